/*
 * Builds one chip per channel tag string for ShareActivity's tagFlowLayout, inflating the tagview
 * layout with the application context.
 */
package com.evnelia.huapipi.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;

import java.util.List;

class ShareFlowTagAdapter extends TagAdapter<String> {
		final ShareHandler handler;
		ShareFlowTagAdapter(ShareHandler shareHandler,List<String> mVals) {
			super(mVals);
			this.handler = shareHandler;
		}
		
		@Override
		public View getView(FlowLayout parent, int position, String t) {
			// Passing tagFlowLayout as parent with attachToRoot false gives the view that parent's
			// layout params and leaves the adding to the FlowLayout.
			TextView tv = (TextView) LayoutInflater.from(
					handler.activity.getApplicationContext()).inflate(
					R.layout.tagview, handler.activity.tagFlowLayout , false);
			tv.setText(t);
			return tv;
		}
		
	}
