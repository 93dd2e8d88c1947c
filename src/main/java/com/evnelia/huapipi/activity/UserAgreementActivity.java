/*
 * Shows the user agreement layout under a fixed title, and closes through AgreementCloseListener,
 * which receives this activity, when the back layout is tapped.
 */
package com.evnelia.huapipi.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;

public class UserAgreementActivity extends BasePageActivity {
	private LinearLayout backLayout;
	private TextView titleView;

	@Override
	public String getName() {
		return "UserAgreementActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("用户协议");
		backLayout.setOnClickListener(new AgreementCloseListener(this));
	}
}
