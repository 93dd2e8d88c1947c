/*
 * Shows a full-screen pager over the shared PictureHolder.pictures list, opening at the page
 * passed in the "position" extra. onCreate binds the views and reads that index, then initView
 * attaches the adapter, jumps to the page and hands this activity to the back-button and
 * page-change listeners.
 */
package com.evnelia.huapipi.original.activity.tracing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.PictureHolder;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.view.MyViewPage;

/**
 * 大图浏览类
 */
public class PreViewPicActivity extends BaseActivity {
	private Intent intent;
	PreviewPagerAdapter adapter;
	MyViewPage pageView;
	private Button actionButton;
	int position;

	@Override
	public String getName() {
		return "PreViewPhoto";
	}

	public void initView() {

		if (adapter == null) {
			// Built only on the first call, so a later initView keeps the same adapter and the
			// list it was given.
			adapter = new PreviewPagerAdapter(this, PictureHolder.pictures);
		}

		pageView.setAdapter(adapter);

		pageView.setCurrentItem(position);

		actionButton.setOnClickListener(new PreviewButtonClickListener(this));
		pageView.setOnPageChangeListener(new PreviewPageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_pic);

		pageView = (MyViewPage) findViewById(R.id.myPager);
		actionButton = (Button) findViewById(R.id.back_button);

		intent = getIntent();
		// Defaults to page 0 when the extra is missing.
		position = intent.getIntExtra("position", 0);

		initView();
	}

}
