/*
 * Shows a swipeable guide of four full-image pages, with a row of page indicators and an enter
 * button that appears only on the last page. onCreate sets the layout and calls ensureUserInfo,
 * which decodes each guide image into a page view, attaches the pager and then wires the
 * indicators through initScreenSize. Page swipes arrive in onPageSelected and indicator taps in
 * onClick; both move the indicator through updateIndicator, which keeps currentPage in step.
 * enterApp sends the user to the main or login screen and finishes, and onDestroy recycles the
 * decoded bitmaps.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ViewPagerAdapter;
import com.evnelia.huapipi.util.AppUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BasePageActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private SharedPreferences prefs;
	private ViewPager pager;
	private List<View> pages;
	private TextView enterButton;
	private ImageView[] indicators;
	private int currentPage;

	SharedPreferences.Editor editor;

	private static final int[] GUIDE_IMAGE_IDS = { R.drawable.splash1, R.drawable.splash2, R.drawable.splash3, R.drawable.splash4 };
	/**
	 * Static, so one array of decoded bitmaps is shared by every instance; each slot is filled in
	 * ensureUserInfo and recycled in onDestroy.
	 */
	private static final Bitmap[] guideBitmaps = new Bitmap[GUIDE_IMAGE_IDS.length];

	private ViewPagerAdapter adapter;

	private void ensureUserInfo() {
		enterButton = (TextView) findViewById(R.id.enter_button);
		enterButton.setOnClickListener(new SplashClickListener(this));

		pages = new ArrayList<View>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < GUIDE_IMAGE_IDS.length; i++) {
			ImageView img = new ImageView(this);
			img.setLayoutParams(params);

			BitmapFactory.Options opt = new BitmapFactory.Options();
			// ALPHA_8 stores one byte per pixel, and the purgeable and input-shareable flags let
			// the decoder drop and re-read pixel data, which keeps four full-screen images cheap
			// to hold.
			opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream is = getResources().openRawResource(GUIDE_IMAGE_IDS[i]);
			guideBitmaps[i] = BitmapFactory.decodeStream(is, null, opt);
			img.setImageBitmap(guideBitmaps[i]);

			pages.add(img);
		}

		pager = (ViewPager) findViewById(R.id.vp_splash);

		adapter = new ViewPagerAdapter(pages);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		// Runs after the pager is attached, so the indicator state starts at page 0 and matches
		// the pager's first item.
		initScreenSize();
	}

	private void setCurrentPage(int newPageIndex) {
		// Ignores indexes outside the four pages, so an indicator tag can only move the pager to a
		// page that exists.
		if (newPageIndex >= 0 && newPageIndex < GUIDE_IMAGE_IDS.length) {
			pager.setCurrentItem(newPageIndex);
		}
	}

	// 加载引导页图片后，显示图片下面的页数指示器
	private void initScreenSize() {
		// 把页数指示器图片转化为ImageView对象
		LinearLayout group = (LinearLayout) findViewById(R.id.screen_sizes);
		indicators = new ImageView[GUIDE_IMAGE_IDS.length];
		for (int i = 0; i < GUIDE_IMAGE_IDS.length; i++) {
			// Expects the screen_sizes layout to hold at least four ImageView children in page
			// order; the child index becomes the tag that onClick reads back.
			indicators[i] = (ImageView) group.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(this);
			indicators[i].setTag(Integer.valueOf(i));
		}
		currentPage = 0;
		// A disabled indicator marks the current page and enabled ones mark the rest, so page 0
		// starts disabled.
		indicators[currentPage].setEnabled(false);
	}

	// 实现页面切换功能
	private void updateIndicator(int newPageIndex) {
		// Out-of-range or unchanged indexes return early; for example, moving from page 0 to 2
		// disables indicator 2, re-enables indicator 0 and sets currentPage to 2.
		if (newPageIndex < 0 || newPageIndex > GUIDE_IMAGE_IDS.length - 1 || currentPage == newPageIndex) return;

		indicators[newPageIndex].setEnabled(false);
		indicators[currentPage].setEnabled(true);

		currentPage = newPageIndex;
	}

	final void enterApp() {
		boolean isLogin = AppUtil.isLogin(this);
		if (isLogin) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		// Finishing takes the guide off the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	@Override
	public String getName() {
		return "SplashActivity";
	}

	@Override
	public void onClick(View view) {
		int newPageIndex = ((Integer) view.getTag()).intValue();
		setCurrentPage(newPageIndex);
		// If setCurrentItem reports the change through onPageSelected, that call has already
		// updated the indicator, and this second call returns early because currentPage matches.
		updateIndicator(newPageIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		editor = prefs.edit();
		ensureUserInfo();
	}

	@Override
	protected void onDestroy() {
		for (int i = 0; i < GUIDE_IMAGE_IDS.length; i++) {
			if (guideBitmaps[i] != null && !guideBitmaps[i].isRecycled()) {
				guideBitmaps[i].recycle();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 重载页面切换时的动作
	@Override
	public void onPageSelected(int postion) {
		// 加载图片后，切换页面指示器的状态
		updateIndicator(postion);

		// 如果切换到后一页，显示"进入"按钮，
		if (postion == GUIDE_IMAGE_IDS.length - 1) {
			// With four images the button shows only at index 3, and it hides again on any earlier
			// page.
			enterButton.setVisibility(View.VISIBLE);
		} else {
			enterButton.setVisibility(View.GONE);
		}
	}

}
