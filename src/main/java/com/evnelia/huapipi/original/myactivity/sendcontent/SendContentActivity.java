/*
 * Publishing hub with clickable tiles. The scrollView tile opens SendComicActivity and the
 * viewPager tile opens ImageFloderActivity. The red_package tile gets the same click listener but
 * has no matching case in onClick. Back closes the screen.
 */
package com.evnelia.huapipi.original.myactivity.sendcontent;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.activity.send.ImageFloderActivity;
import com.evnelia.huapipi.activity.send.SendComicActivity;

/**
 * 发布内容界面
 * 
 */
public class SendContentActivity extends BaseActivity implements View.OnClickListener {
	//漫画
	private LinearLayout comicButton;
	//本地图片
	private LinearLayout imageFolderButton;

	private LinearLayout drawingButton;
	
	private Intent intent;

	@Override
	public String getName() {
		return SendContentActivity.class.getSimpleName();
	}

	/**
	 * The layout ids named here must match the case labels in onClick, since that switch picks the
	 * destination by view id.
	 */
	public void initView() {
		drawingButton = (LinearLayout) this.findViewById(R.id.red_package);
		drawingButton.setOnClickListener(this);

		imageFolderButton = (LinearLayout) this.findViewById(R.id.viewPager);
		imageFolderButton.setOnClickListener(this);

		comicButton = (LinearLayout) this.findViewById(R.id.scrollView);
		comicButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scrollView: // 手绘漫画
			intent = new Intent();
			intent.setClass(SendContentActivity.this, SendComicActivity.class);
			startActivity(intent);
			break;
		case R.id.viewPager: // 本地图片
			intent = new Intent();
			intent.setClass(SendContentActivity.this, ImageFloderActivity.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendcontent);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen directly and returns true so the default handling does not
		// also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SendContentActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
