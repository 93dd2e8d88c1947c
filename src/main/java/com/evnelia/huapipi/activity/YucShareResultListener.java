/*
 * Reports a social share outcome through toasts. Status 200 shows success plus the code, and every
 * other status shows failure plus the code.
 */
package com.evnelia.huapipi.activity;

import android.widget.Toast;

import com.evnelia.huapipi.activity.chat.ChatGoodFriendActivity;
import com.evnelia.huapipi.common.ToastHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class YucShareResultListener implements SnsPostListener {//分享回调接口

		final ChatGoodFriendActivity activity;
		
		YucShareResultListener(ChatGoodFriendActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// -101 also fails the 200 test below, so it shows two toasts: first "分享失败[-101] 没有授权",
			// then "分享失败-101".
			if(stCode == -101){  
		        Toast.makeText(activity, "分享失败[" + stCode + "] 没有授权", Toast.LENGTH_SHORT).show();   
		    }  
			if(stCode ==200 )
			{
				// A null toast argument is passed to ToastHelper.showToast along with the
				// activity.
				ToastHelper.showToast("分享成功"+stCode,null,activity);
			}
			else 
			{
				ToastHelper.showToast("分享失败"+stCode,null,activity);

			}

		}


		@Override
		public void onStart() {

		}
	}
