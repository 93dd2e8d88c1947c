/*
 * Caches the views of one chat message row, so a reused row can be rebound without looking them up
 * again.
 */
package com.evnelia.huapipi.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MessageViewHolder{
	 TextView timeView;
	 ImageView avatarView;
	 TextView contentView;
	 ImageView imageView;
	 ImageView thumbView;
	 ProgressBar progressBar;
	 Button resendButton;
	 TextView titleView;
	 TextView subtitleView;
	 TextView countView;
}
