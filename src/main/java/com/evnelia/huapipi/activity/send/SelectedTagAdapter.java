/*
 * Renders each chosen label as a TextView showing the label, spacing and a mark character, with a
 * click listener that removes that label.
 */
package com.evnelia.huapipi.activity.send;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;

import java.util.List;

class SelectedTagAdapter extends TagAdapter<String> {
	
	final SendPicActivity activity;

	SelectedTagAdapter(SendPicActivity activity,List<String> datas) {
		
		super(datas);
		this.activity = activity;

	}

	@Override
	public View getView(FlowLayout parent, int position, String s) {
		final TextView view = (TextView) LayoutInflater.from(
				activity.getApplicationContext()).inflate(2130903283, activity.labelFlow,
				false);

		// The label text is followed by four spaces and then the mark.
		String viewText = new StringBuilder().append(s).append("    ").append("\u00d7")
				.toString();
		view.setText(viewText);
		// The listener captures the position at bind time, so the views must be rebound after the
		// list changes for positions to stay correct.
		view.setOnClickListener(new SelectedTagRemoveListener(this, position, s));

		return view;
	}
}
