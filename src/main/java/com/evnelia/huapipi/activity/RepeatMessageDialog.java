/*
 * Shows a dialog-styled page with three buttons; only the close button has its own branch in
 * onClick, so clicks on the other two reach the default case.
 */
package com.evnelia.huapipi.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.evnelia.huapipi.R;

public class RepeatMessageDialog extends BasePageActivity implements OnClickListener{
	private Button btnRepeatOne,btnRepeatTwo,btnClose;

	@Override
	public String getName() {
		return "RepeatMessageDialog";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClose:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repeat_message);
		btnRepeatOne=(Button) findViewById(R.id.btnRepeatOne);
		btnRepeatTwo=(Button) findViewById(R.id.btnRepeatTwo);
		btnClose=(Button) findViewById(R.id.btnClose);
		
		btnClose.setOnClickListener(this);
		btnRepeatTwo.setOnClickListener(this);
		btnRepeatOne.setOnClickListener(this);
	}

	/**
	 * Any touch that no child view consumes, such as one outside the buttons, closes the page and
	 * is reported as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	
}
