/*
 * On tap, passes the group id and 3 to the chat activity's PiecePaperGroup when a network is
 * available. Otherwise it shows the no-network toast.
 */
package com.evnelia.huapipi.adapter;

import android.view.View;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.AppUtil;

class PiecePaperType3Listener implements View.OnClickListener
{
	private final String groupId;
	final ChatAdapter adapter;

	PiecePaperType3Listener(ChatAdapter chatAdapter, String groupId)
	{
		adapter = chatAdapter;
	this.groupId = groupId;
	}

	public void onClick(View view)
	{
		if (AppUtil.isNetWork(adapter.activity))
			adapter.activity.PiecePaperGroup(groupId, 3);
		else
			ToastHelper.nowifiToast(adapter.toast, adapter.activity);
	}
}
