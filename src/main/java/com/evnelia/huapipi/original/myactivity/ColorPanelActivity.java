/*
 * Lets the user pick a color and returns it to the caller. onCreate passes the ACTION_COLOR_NUM
 * extra to the ColorView, along with the shared history in AppState.paletteColors. Tapping the
 * root view or the confirm button moves the current color to the front of that history and returns
 * color_value and ALAFER with result 1. The drawing-board button and the back key return
 * color_value 0 with result -1.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.view.ColorView;

/**
 * 调色盘
 */
public class ColorPanelActivity extends BaseActivity implements
		View.OnClickListener {
	private ColorView colorView;
	private Button confirmButton;
	private Button drawingButton;
	private LinearLayout panelLayout;

	/**
	 * These are the result codes the caller sees: 1 for a pick and -1 for leaving the color
	 * unchanged.
	 */
	private final Integer resultOk = 1;
	private final Integer resultCancel = -1;
	private boolean hexValueEnabled = false;

    private void initWithExtras(int color, int size) {
		initViews(color, size);
	}

	private void initViews(int color, int size) {
		colorView = (ColorView) findViewById(R.id.colorView);
		// The view shows the incoming color and the history list from AppState.
		colorView.setColor(color);
		colorView.setHistory_colors(AppState.paletteColors);
		drawingButton = (Button) findViewById(R.id.drawingBoard);
		confirmButton = (Button) findViewById(R.id.confirmPick);
		panelLayout = (LinearLayout) findViewById(R.id.root_view);
		panelLayout.setOnClickListener(this);
		drawingButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

	}

	public boolean getHexValueEnabled() {
		return this.hexValueEnabled;
	}

	@Override
	public String getName() {
		return "ColorPanelActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.root_view: {
			// 新增历史记录
			if (!colorView.isIs_need_rember()) {
				AppState.paletteColors.remove(colorView.getNow_index());
			}
			AppState.paletteColors.add(0, colorView.getColor());

			Intent intent = new Intent();
			// 确认选色
			intent.putExtra("color_value", colorView.getColor());
			intent.putExtra("ALAFER", colorView.getmAlpha());

			setResult(resultOk, intent);
			this.finish();
			overridePendingTransition(R.anim.nochange, R.anim.pop_enter);

			break;
		}

		// Gives the same result as tapping the root view, so both paths must be kept in step.
		case R.id.confirmPick: {

			// 新增历史记录
			if (!colorView.isIs_need_rember()) {
				AppState.paletteColors.remove(colorView.getNow_index());
			}
			AppState.paletteColors.add(0, colorView.getColor());

			Intent intent = new Intent();
			// 确认选色
			intent.putExtra("color_value", colorView.getColor());
			intent.putExtra("ALAFER", colorView.getmAlpha());

			setResult(resultOk, intent);
			this.finish();
			overridePendingTransition(R.anim.nochange, R.anim.pop_enter);
			break;

		}
		case R.id.drawingBoard: {
			// 不改变
			Intent intent = new Intent(ColorPanelActivity.this,
					LMDSDrawingBoardActivity.class);
			// The Intent names LMDSDrawingBoardActivity but only serves as result data; setResult
			// does not start that activity.
			intent.putExtra("color_value", 0);

			this.setResult(resultCancel, intent);
			this.finish();
			overridePendingTransition(R.anim.nochange, R.anim.pop_enter);

			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorview2);

		Intent intent = getIntent();
		int color_num = intent.getIntExtra("ACTION_COLOR_NUM", 0);
		int size_num = intent.getIntExtra("ACTION_SIZE_NUM", 0);

		initWithExtras(color_num, size_num);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event acts, so auto-repeats from a held key do nothing; false is
		// returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// 执行返回操作
			// 不改变
			Intent intent = new Intent(ColorPanelActivity.this,
					LMDSDrawingBoardActivity.class);
			intent.putExtra("color_value", 0);

			this.setResult(resultCancel, intent);
			this.finish();
			overridePendingTransition(R.anim.nochange, R.anim.pop_enter);
		}
		return false;
	}
}
