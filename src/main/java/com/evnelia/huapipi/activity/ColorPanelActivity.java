/*
 * Color picker screen. onCreate passes the ACTION_COLOR_NUM extra to the ColorView, which also
 * gets the shared AppState.paletteColors history. Confirming with OK or the back layout puts the
 * chosen color at the front of that history and returns color_value and ALAFER with result 1.
 * Cancel or the back key returns color_value 0 with result -1.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.view.ColorView;

public class ColorPanelActivity extends BasePageActivity implements View.OnClickListener{

	private ColorView colorView;
	private Button cancelButton;
	private Button okButton;
	private LinearLayout backLayout;
	/**
	 * Callers tell the outcomes apart by these raw values: 1 carries a chosen color, -1 carries
	 * color_value 0.
	 */
	private final Integer resultCancelled = -1;
	private final Integer resultOk = 1;

	private boolean hexValueEnabled = false;
	/**
	 * Forwards to initViews and must run after setContentView, because it looks up views in the
	 * layout.
	 */
	private void setup(int color,int max_size) {
		initViews(color,max_size);		
	}

	private void initViews(int color,int max_size) {
		colorView = (ColorView) findViewById(R.id.color_view);
		colorView.setColor(color);
		colorView.setHistory_colors(AppState.paletteColors);
		cancelButton = (Button) findViewById(R.id.quickaction_btn_cancel);
		okButton = (Button) findViewById(R.id.quickaction_btn_ok);
		backLayout = (LinearLayout)findViewById(R.id.color_picker_back);
		
		backLayout.setOnClickListener(this);;
		
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	/**
	 * Always false, since nothing in this class sets hexValueEnabled.
	 */
	public boolean getHexValueEnabled() {
		return hexValueEnabled;
	}

	@Override
	public String getName() {
		return "ColorPanelActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_picker);
		Intent intent = getIntent();
		setup(intent.getIntExtra("ACTION_COLOR_NUM", 0),intent.getIntExtra("ACTION_SIZE_NUM", 0));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with no repeat, cancels; the method returns false for every
		// key without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {	
			Intent intent = new Intent();
			intent.putExtra("color_value",0);
			setResult(resultCancelled, intent);

			finish();
			overridePendingTransition(R.anim.main_open_enter,
					R.anim.main_open_exit);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.color_picker_back:
			// When isIs_need_rember() is false, the entry at getNow_index() is removed first; then
			// the chosen color is inserted at index 0 of the shared AppState.paletteColors list.
			// The OK button below repeats the same steps.
			if(!colorView.isIs_need_rember()){
				AppState.paletteColors.remove(colorView.getNow_index());
			}			
			AppState.paletteColors.add(0, colorView.getColor());
			Intent intent1 = new Intent();
			intent1.putExtra("color_value", colorView.getColor());
			intent1.putExtra("ALAFER", colorView.getmAlpha());
			setResult(resultOk, intent1);

			finish();
			overridePendingTransition(R.anim.main_open_enter,R.anim.main_open_exit);
			break;
		case R.id.quickaction_btn_cancel:			
			// Cancel leaves the palette history untouched.
			Intent intent2 = new Intent();
			intent2.putExtra("color_value", 0);
			setResult(resultCancelled, intent2);
			finish();
			overridePendingTransition(R.anim.main_open_enter,
					R.anim.main_open_exit);
			break;
		case R.id.quickaction_btn_ok:		
			if(!colorView.isIs_need_rember()){
				AppState.paletteColors.remove(colorView.getNow_index());
			}			
			AppState.paletteColors.add(0, colorView.getColor());
			Intent intent = new Intent();
			intent.putExtra("color_value", colorView.getColor());
			intent.putExtra("ALAFER", colorView.getmAlpha());
			setResult(resultOk, intent);			
			finish();
			overridePendingTransition(R.anim.main_open_enter,
					R.anim.main_open_exit);
			break;

		}		
	}
}
