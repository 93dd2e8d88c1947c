/*
 * Runnable queued on the UI thread that writes a fixed comment count into the detail activity's
 * label, e.g. 5 becomes "5条评论".
 */
package com.evnelia.huapipi.activity;

class ProDetailCommentCountUpdater implements Runnable
{
	final ProDetailCommentCountCallback	owner;
	private final int						count;

	ProDetailCommentCountUpdater(final ProDetailCommentCountCallback _this, final int count)
	{
		this.owner = _this;
		this.count = count;
	}

	@Override
	public void run()
	{
		this.owner.activity.emptyText.setText(String.valueOf(count) + "条评论");
	}
}
