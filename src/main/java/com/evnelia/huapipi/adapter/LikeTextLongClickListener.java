/*
 * On a long press of a feed row's like line, hands AppUtil.pop_w the adapter's context, the
 * pressed view, the context's inflater and the holder's like text.
 */
package com.evnelia.huapipi.adapter;

import android.app.Activity;
import android.view.View;

import com.evnelia.huapipi.util.AppUtil;

//点赞人列表按住事件
class LikeTextLongClickListener  implements View.OnLongClickListener{
	
	final FeedListAdapter owner;
	private final FeedViewHolder holder;
	
	LikeTextLongClickListener(FeedListAdapter owner,FeedViewHolder holder){
		this.owner=owner;
		this.holder=holder;
	}

	@Override
	public boolean onLongClick(View view) {
		// The context is cast to Activity, so the adapter must be built with one. Returning false
		// leaves the long press unconsumed.
		AppUtil.pop_w(owner.context, view,
				((Activity) owner.context).getLayoutInflater(), holder.likeText);
		return false;
	}

}
