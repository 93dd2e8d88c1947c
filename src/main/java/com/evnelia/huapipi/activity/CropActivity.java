/*
 * Crop screen: confirm clips the image in ClipImageLayout, saves it locally and returns the saved
 * path under "path" with result code 8, while cancel and back close without a result.
 * AppState.isDraftSaved records the outcome, true on confirm and false on cancel or back.
 * AppState.brushSize is reset to 4 on cancel, confirm and destroy.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.views.ClipImageLayout;

import org.apache.commons.lang3.StringUtils;

public class CropActivity extends BasePageActivity implements OnClickListener {
	private ClipImageLayout clipLayout;
	private Button confirmButton;
	private Button cancelButton;
	private String from;

	@Override
	public String getName() {
		return "CropActivity";
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.cancel_button:
			finish();
			AppState.isDraftSaved = false;
			AppState.brushSize = 4;
			break;
		case R.id.confirm_button:
			String savePath = clipLayout.saveToLocal(clipLayout.clip());
			// The "from" extra only picks the class named in the Intent; setResult still delivers
			// it to whichever activity started this one. A blank or missing "from" behaves like
			// any value other than "main".
			if (StringUtils.isNotBlank(from)) {
				if (from.equals("main")) {
					intent = new Intent(this, MainActivity.class);
				} else {
					intent = new Intent(this, UserInfoChangActivity.class);
				}
			} else {
				intent = new Intent(this, UserInfoChangActivity.class);
			}
			intent.putExtra("path", savePath);
			setResult(8, intent);
			AppState.isDraftSaved = true;
			AppState.brushSize = 4;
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
		confirmButton = (Button) findViewById(R.id.confirm_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		clipLayout = (ClipImageLayout) findViewById(R.id.clip_image_layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppState.brushSize = 4;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike cancel, back leaves brushSize to be reset by onDestroy.
			finish();
			AppState.isDraftSaved = false;

		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

}
