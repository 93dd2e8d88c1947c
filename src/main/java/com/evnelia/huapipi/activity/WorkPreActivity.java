/*
 * Shows one image from the "url" extra in a zoomable TouchImageView, loaded by Universal Image
 * Loader with plainPlaceholderOptions. The dismiss button and the image's own dismiss hook both go
 * to listener objects built with this activity.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.view.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WorkPreActivity extends BasePageActivity {
	Intent intent;
	private String url;
	private TouchImageView imageView;
	private Button dismissButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pipi_work_pre);
		intent = getIntent();
		url = intent.getStringExtra("url");
		imageView = (TouchImageView) findViewById(R.id.showImage);
		dismissButton = (Button) findViewById(R.id.dismiss);
		intent = getIntent();
		initView();
	}

	@Override
	public String getName() {
		return WorkPreActivity.class.getSimpleName();
	}
	
	/**
	 * Must run after onCreate has set url and looked up both views, because it uses all three.
	 */
	public void initView() {
		ImageLoader.getInstance().displayImage(url, imageView,
				ImageOptions.plainPlaceholderOptions);
		dismissButton.setOnClickListener(new WorkPreSendClickListener(this));
		imageView.setIvDismiss(new WorkPreResultCallback(this));
	}
}
