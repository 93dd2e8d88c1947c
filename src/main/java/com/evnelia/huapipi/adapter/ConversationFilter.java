/*
 * Narrows ConversationAdapter's list by a typed prefix. performFiltering runs on Filter's worker
 * thread and matches against adapter.allConversations, using a group's name when the conversation
 * belongs to a known group and the user name otherwise. publishResults then runs on the UI thread:
 * it refills adapter.conversations in place and notifies the list.
 */
package com.evnelia.huapipi.adapter;

import android.widget.Filter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

class ConversationFilter extends Filter{

	final ConversationAdapter adapter;
	List<EMConversation> conversations = null;
	
	/**
	 * Receives the adapter's own list; filtering reads a copy of the full list in
	 * allConversations instead.
	 */
	public ConversationFilter(ConversationAdapter adapter,List conversations){
		this.adapter = adapter;
		this.conversations = conversations;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();

		if (conversations == null) {
			conversations = new ArrayList<EMConversation>();
		}

		// A null or empty query yields the whole unfiltered list.
		if (constraint == null || constraint.length() == 0) {
			results.values = adapter.allConversations;
			results.count = adapter.allConversations.size();
		} else {
			String cs = constraint.toString();
			// Iterates over a copy of allConversations rather than the live list.
			List<EMConversation> source = new ArrayList<EMConversation>(adapter.allConversations);
			int count = source.size();
			List<EMConversation> filterConversations = new ArrayList<EMConversation>();
			for (int i = 0; i < count; i++) {
				EMConversation conversation = source.get(i);
				String username = conversation.getUserName();
				// When the conversation's user name matches a known group, the group's display
				// name is matched instead.
				EMGroup group = EMGroupManager.getInstance().getGroup(username);
				if (group != null) {
					username = group.getGroupName();
				}

				// Case-sensitive prefix match on the whole name or on any space-separated word.
				// Query "ja" matches "jane" and "mary jane", but not "Jane" or "ajax".
				if (username.startsWith(cs)) {
					filterConversations.add(conversation);
				} else {
					String[] words = username.split(" ");
					for (String word : words) {
						if (word.startsWith(cs)) {
							filterConversations.add(conversation);
							// Stops at the first matching word so a conversation is added only
							// once.
							break;
						}
					}
				}
			}
			results.values = filterConversations;
			results.count = filterConversations.size();
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// The adapter's list object is cleared and refilled rather than replaced.
		adapter.conversations.clear();
		adapter.conversations.addAll((List<EMConversation>) results.values);
		// The filtering flag is only set when something matched, and an empty result invalidates
		// the list instead.
		if (results.count > 0) {
			adapter.filtering = true;
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
