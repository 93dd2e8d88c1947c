/*
 * Holds the five views of one join request row, looked up once when the row is inflated, plus the
 * adapter that created it.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RequestViewHolder
{
	TextView titleView;
	TextView timeView;
	TextView descView;
	TextView statusView;
	 final PaperRequestAdapter adapter;

	RequestViewHolder(PaperRequestAdapter requestAdapter)
	{
		adapter = requestAdapter;
	}
	ImageView avatarView;

}
