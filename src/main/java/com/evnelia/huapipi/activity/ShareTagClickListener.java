/*
 * Toggles a clicked channel tag into or out of ShareActivity's labelList, capped at 8 labels, and
 * calls loadUserInfo() after every change.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.OnTagClickListener;

import org.apache.commons.lang3.StringUtils;

class ShareTagClickListener implements OnTagClickListener {
		final ShareHandler handler;
		ShareTagClickListener(ShareHandler shareHandler){
			this.handler = shareHandler;
		}

		@Override
		public boolean onTagClick(View view, int position, FlowLayout fl) {
			// With exactly 8 labels, nothing is added or removed here; only the limit toast
			// appears.
			if(handler.activity.labelList.size()!=8){
				String text = handler.activity.responseCallback.getRows().get(position);
				boolean flag = false;
				for(int i = 0;i<handler.activity.labelList.size();i++){
					UploadParams param = handler.activity.labelList.get(i);
					if(StringUtils.equals(text, param.text)){
						flag = true;
	  				// A fixed label (flag true) is refused; a user-added one is removed, and
	  				// returning at once avoids stepping over the shifted list.
	  				if(param.flag){
	  					ToastHelper.showCenterToast("该标签已经打过", handler.activity);
	  					return true;
	  				}else{
	  					handler.activity.labelList.remove(i);
	  					handler.activity.loadUserInfo();
	  					return true;
	  				}
					}
				}
				// Unseen text is appended as a user-added label (flag false); for example, 3
				// labels become 4.
				if(!flag){
					handler.activity.labelList.add(new UploadParams(handler.activity,false,text));
					handler.activity.loadUserInfo();
				}
			}else{
				ToastHelper.showCenterToast("标签最多能打8个", handler.activity);
			}
			return true;
		}
	}
