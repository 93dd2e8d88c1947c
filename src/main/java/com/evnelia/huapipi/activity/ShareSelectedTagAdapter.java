/*
 * Renders ShareActivity's chosen labels into labelFlowLayout: user-added ones get a "×" suffix and
 * a remove listener, while labels already on the painting are shown plain and can't be removed
 * here.
 */
package com.evnelia.huapipi.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;

import java.util.List;

class ShareSelectedTagAdapter extends TagAdapter<UploadParams> {
		final com.evnelia.huapipi.activity.ShareActivity activity;
		ShareSelectedTagAdapter(com.evnelia.huapipi.activity.ShareActivity shareActivity,List<UploadParams> mVals) {
			super(mVals);
			this.activity = shareActivity;
		}
		
		@Override
		public View getView(FlowLayout parent, int position,
				UploadParams t) {
			TextView tv;
			tv = (TextView) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.removetagview, activity.labelFlowLayout, false);
			if(!t.flag){
			  	tv.setText(t.text+"    "+"×");
			  	// The listener removes labelList at this bind-time position, so this adapter's
			  	// list and labelList must keep the same order.
			  	tv.setOnClickListener(new TagRemoveClickListener(this,position,t));
			}else{
				tv.setText(t.text);
			}
          return tv;
        }
	}
