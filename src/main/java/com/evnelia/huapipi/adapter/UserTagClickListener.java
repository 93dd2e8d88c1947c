/*
 * Opens the tagged user's works page, passing the uid as "tuid" and reaching the context through
 * the tag adapter's owning feed adapter.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

class UserTagClickListener implements View.OnClickListener {
	
	final UserTagAdapter parent;
	private final Integer uid;
	
	UserTagClickListener(UserTagAdapter parent,Integer uid){
		this.parent=parent;
		this.uid=uid;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
        intent.putExtra("tuid", uid);
        intent.setClass(parent.owner.context, OpusActivity.class);
        parent.owner.context.startActivity(intent);
	}

}
