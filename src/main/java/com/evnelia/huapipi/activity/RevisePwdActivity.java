/*
 * Shows the user's pipiNo taken from the Intent and offers two actions: the password row opens
 * SetPipiNOActivity with hasPwd true and from "revise", and the underlined agreement text opens a
 * fixed page in OpenUrlActivity.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;

public class RevisePwdActivity extends BasePageActivity implements OnClickListener {

	private LinearLayout backLayout;
	private TextView titleView;
	private Intent intent;
	private String pipiNo;
	private TextView pipiNoView;
	private TextView agreementView;
	private RelativeLayout pwdLayout ;
	/**
	 * Set to the current activity in onCreate and never cleared in this class.
	 */
	public static RevisePwdActivity instance = null;

	@Override
	public String getName() {
		return "RevisePwdActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutBack:
			finish();
			break;
		case R.id.rl_pwd:
			intent = new Intent(RevisePwdActivity.this,SetPipiNOActivity.class);
			intent.putExtra("pipiNo", pipiNo);
			intent.putExtra("hasPwd", true);
			intent.putExtra("from","revise");
			startActivity(intent);
			break;
		case R.id.agreementView:
			intent = new Intent(RevisePwdActivity.this,OpenUrlActivity.class);
			intent.putExtra("url", "http://static.sketchapp.example/apphtml/user.html");
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		intent = getIntent();
		instance = RevisePwdActivity.this;
		pipiNo = intent.getStringExtra("pipiNo");
		// An absent or zero hasPwd int closes the page, but finish() only schedules the close, so
		// the rest of onCreate still runs.
		if (intent.getIntExtra("hasPwd", 0) == 0) {
			finish();
		}
		pipiNoView = (TextView) findViewById(R.id.pipiNoView);
		agreementView = (TextView) findViewById(R.id.agreementView);
		pwdLayout = (RelativeLayout)findViewById(R.id.rl_pwd);
		backLayout = (LinearLayout) findViewById(R.id.layoutBack);
		titleView = (TextView) findViewById(R.id.txtTitle);

		// setFlags replaces every paint flag with the underline flag alone, which is why
		// anti-aliasing is switched back on in the next line.
		agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		agreementView.getPaint().setAntiAlias(true); // 抗锯齿

		pipiNoView.setText(pipiNo);
		titleView.setText("皮皮号");
		backLayout.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
	}

}
