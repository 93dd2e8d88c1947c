/*
 * Handles a tap on a cell of a feed row's liker grid. Usually the tap opens that liker's works
 * page. When the post has more than ten likes, the tenth cell opens the full liker list instead.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.LikeActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.umeng.analytics.MobclickAgent;

class LikeUserItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The feed row's index in owner.items; onItemClick's postition is the cell within that row's
	 * grid.
	 */
	private final int position;
	final FeedListAdapter owner;
	
    LikeUserItemClickListener(FeedListAdapter owner,int position){
    	this.owner=owner;
    	this.position = position;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postition, long id) {
		  MobclickAgent.onEvent(owner.context, "Dynamic_zanuser");
          // The uid is read before branching, so the cell index must exist in the like uid list
          // even on the tenth-cell path.
          int uid = (Integer)((Dynamic) owner.items.get(position)).getLikeUids().get(postition);
          //如果是最后一个，跳转到赞的人列表
          if(((Dynamic) owner.items.get(position)).getLikes() >10 && (postition == 9)){
               // For example, 15 likes and cell 9 open LikeActivity with the post id, while 10
               // likes and cell 9 open the liker's profile.
               Intent intent = new Intent();
               intent.putExtra("pid", ((Dynamic) owner.items.get(position)).getId());
               intent.putExtra("type", "l1");
               intent.setClass(owner.context, LikeActivity.class);
               owner.context.startActivity(intent);
       	} else {
               Intent intent = new Intent();
               intent.putExtra("tuid", uid);
               intent.setClass(owner.context, OpusActivity.class);  
               owner.context.startActivity(intent);
         }
	}

	

}
