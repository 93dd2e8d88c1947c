/*
 * Asks before deleting a chat. Cancel only closes the dialog. OK deletes the conversation from the
 * chat SDK, drops it from MessageFragment's adapter and refreshes the list. position is a list
 * row, counted with the header at row 0.
 */
package com.evnelia.huapipi.fragment;

import android.content.Context;

import com.evnelia.huapipi.dialog.ChatDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

class ConversationDeleteDialog extends ChatDialog {
	final ConversationLongClickListener outer;
	private final int position;

	ConversationDeleteDialog(ConversationLongClickListener outer, Context context, int theme, String title, String content, String buttonText, boolean flag, int position) {
		super(context,theme,title,content,buttonText,flag);
		this.outer = outer;
		this.position = position;//delete 参数
	}
	
	public void baseDialogCancle(){
		super.baseDialogCancle();
		this.dismiss();
	}

    public void baseDialogOk(){
    	super.baseDialogOk();
    	this.dismiss();
    	// The header takes row 0, so row 3 means conversations index 2.
    	EMConversation conversation=outer.fragment.conversations.get(position-1);
    	EMChatManager.getInstance().deleteConversation(conversation.getUserName(),conversation.isGroup());
    	// The entry is taken out of the adapter before refresh() and notifyDataSetChanged(), so
    	// the redrawn list no longer holds it.
    	outer.fragment.conversationAdapter.remove(conversation);
    	outer.fragment.refresh();
    	outer.fragment.conversationAdapter.notifyDataSetChanged();
    }
}
