/*
 * Crop screen for group and member images: confirm clips and saves the image and returns the path
 * under "path", using the int from the "type" extra as the result code. Cancel and back finish
 * without setResult, so the caller gets the platform's cancelled result with no data. Unlike
 * CropActivity, it changes no shared AppState.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.GroupsSetActivity;
import com.evnelia.huapipi.activity.chat.SetYuCGroupUsesrInfoActivty;
import com.evnelia.huapipi.original.views.ClipImageLayout;

import org.apache.commons.lang3.StringUtils;

public class CropUserActivity extends BasePageActivity implements
		OnClickListener {
	private ClipImageLayout clipLayout;
	private Button confirmButton;
	private Button cancelButton;
	private String from;
	private int resultCode;

	@Override
	public String getName() {
		return "CropUserActivity";
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.cancel_button:
			finish();
			break;
		case R.id.confirm_button:
			String savePath = clipLayout.saveToLocal(clipLayout.clip());
			// "setyuc" names SetYuCGroupUsesrInfoActivty, any other non-blank value names
			// GroupsSetActivity, and a blank or missing value names MainActivity; the caller
			// receives the Intent in every case.
			if (StringUtils.isNotBlank(from)) {
				if (from.equals("setyuc")) {
					intent = new Intent(this,
							SetYuCGroupUsesrInfoActivty.class);
				} else {
					intent = new Intent(this, GroupsSetActivity.class);
				}
			} else {
				intent = new Intent(this, MainActivity.class);
			}
			intent.putExtra("path", savePath);
			setResult(resultCode, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		// When "type" is absent the code is 0, the same value as RESULT_CANCELED, so a confirmed
		// crop can then be told apart from a cancel only by its data.
		resultCode = intent.getIntExtra("type", 0);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		clipLayout = (ClipImageLayout) findViewById(R.id.clip_image_layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

}
