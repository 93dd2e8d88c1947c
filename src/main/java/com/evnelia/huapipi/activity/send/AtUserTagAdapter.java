/*
 * Supplies the views for the selectable tag list: each string in the data list becomes a TextView
 * inflated from a fixed layout, with the string as its text.
 */
package com.evnelia.huapipi.activity.send;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;

import java.util.List;

class AtUserTagAdapter extends TagAdapter<String> {
	
	final PicHandler picHandler;

	AtUserTagAdapter(PicHandler picHandler,List<String> datas) {
		
		super(datas);
		this.picHandler = picHandler;

	}

	@Override
	public View getView(FlowLayout parent, int position, String s) {
		// Passing false means the parent only supplies layout params; the view is returned
		// unattached for the caller to place.
		final TextView view = (TextView) LayoutInflater.from(
				picHandler.activity.getApplicationContext()).inflate(2130903284, picHandler.activity.selectedLabelFlow,
				false);
		view.setText(s);

		return view;
	}
}
