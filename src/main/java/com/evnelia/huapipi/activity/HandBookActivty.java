/*
 * Shows a static handbook page titled "达人手册" whose back layout is closed through
 * HandBookCloseListener.
 */
package com.evnelia.huapipi.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;

/**
 *  查看手册
 */
public class HandBookActivty extends BasePageActivity {
	private LinearLayout backLayout;
	private TextView titleView;
	
	@Override
	public String getName() {
		return "HandBookActivty";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handbook);
		backLayout = (LinearLayout)findViewById(R.id.topPostLayout);
		titleView = (TextView)findViewById(R.id.topPostTitle);
		titleView.setText("达人手册");
		backLayout.setOnClickListener(new HandBookCloseListener(this));
	}

}
