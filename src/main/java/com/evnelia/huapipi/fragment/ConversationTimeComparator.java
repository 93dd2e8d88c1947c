/*
 * Sorting with this comparator puts the largest time first.
 */
package com.evnelia.huapipi.fragment;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * Newest first: orders (last message time, conversation) pairs by time, descending.
 */
class ConversationTimeComparator implements Comparator<Pair<Long, EMConversation>> {
	final MessageFragment fragment;

	ConversationTimeComparator(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Pair<Long, EMConversation> a, Pair<Long, EMConversation> b) {
		// Comparing b to a reverses the natural Long order: for times 5 and 9 the result is
		// positive, so 9 sorts first.
		return b.first.compareTo(a.first);
	}
}
