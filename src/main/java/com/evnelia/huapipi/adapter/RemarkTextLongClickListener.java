/*
 * On a long press of a feed row's comment text, hands AppUtil.pop_w the adapter's context, the
 * pressed view, the context's inflater and the holder's remark text. It returns false, so the
 * press is not consumed.
 */
package com.evnelia.huapipi.adapter;

import android.app.Activity;
import android.view.View;

import com.evnelia.huapipi.util.AppUtil;

//评论人 按住事件
class  RemarkTextLongClickListener implements View.OnLongClickListener{
	
	final FeedListAdapter ower;
	private final FeedViewHolder holder;
	
	RemarkTextLongClickListener(FeedListAdapter owner,FeedViewHolder holder){
		this.ower=owner;
		this.holder=holder;
	}

	@Override
	public boolean onLongClick(View view) {
		AppUtil.pop_w(ower.context, view,
				((Activity) ower.context).getLayoutInflater(), holder.remarkText);
		return false;
	}

}
