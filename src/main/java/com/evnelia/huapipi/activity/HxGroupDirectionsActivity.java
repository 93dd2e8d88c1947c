/*
 * Shows a static rules page titled "玩法说明". Only a tap on the back layout finishes it. The title
 * and okView listeners fall through to the default case and do nothing.
 */
package com.evnelia.huapipi.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;

public class HxGroupDirectionsActivity extends BasePageActivity implements
		OnClickListener {

	private TextView titleView;
	private LinearLayout backLayout;

	private TextView rulesView;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.topPostLayout:
			finish();
			break;
		default:
			break;
		}
	}

	private void ensureUserInfo() {

		titleView = (TextView) findViewById(R.id.topPostTitle);
		backLayout = (LinearLayout) findViewById(R.id.topPostLayout);
		rulesView = (TextView) findViewById(R.id.okView);
		titleView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		rulesView.setOnClickListener(this);
		titleView.setText("玩法说明");
	}

	@Override
	public String getName() {
		return "HxGroupDirectionsActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hxgroup_directions);
		ensureUserInfo();
	}
}
