/*
 * Queued to the UI thread after a comment saves. It empties the comment box, restores its hint
 * from resources and makes the send button clickable again.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.R;

class ProDetailTwoClearInputRunnable implements Runnable
{
	final ProDetailTwoCommentCallback	owner;

	ProDetailTwoClearInputRunnable(final ProDetailTwoCommentCallback _this)
	{
		this.owner = _this;
	}

	@Override
	public void run()
	{
		this.owner.activity.commentInput.setText("");
		this.owner.activity.commentInput.setHint(this.owner.activity.getResources().getText(R.string.detail_input_edit_hint));
		this.owner.activity.sendButton.setClickable(true);
	}
}
