/*
 * Tabbed list screen in which each tab hosts its own PaintListFragment. Fragments are created on
 * first selection and then only shown or hidden within one FragmentManager transaction. The "from"
 * extra selects the mode. "handDrawn" shows two tabs, opens on latest, and uses a camera button
 * that starts ImageFloderActivity. Any other value shows three tabs, opens on hot, and uses a help
 * button that opens a local HTML page. onResume watches the global AppState.REFRESH flag to reload
 * or create the latest tab.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.send.ImageFloderActivity;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.fragment.PaintListFragment;
import com.evnelia.huapipi.util.AppUtil;

import org.apache.commons.lang3.StringUtils;

public class OriginalActivity extends BaseStatusBarActivity implements View.OnClickListener {

	private TextView hotLabel;
	private ImageView hotIndicator;
	private TextView latestLabel;
	private ImageView latestIndicator;
	private TextView recommendLabel;
	private ImageView recommendIndicator;
	/**
	 * Null until their tab is first selected, then kept and reused.
	 */
	private PaintListFragment hotFragment;
	private PaintListFragment latestFragment;
	private PaintListFragment recommendFragment;
	private FragmentManager fragmentManager;
	private TextView titleView;
	private Button helpButton;
	private LinearLayout backLayout;

	/**
	 * List endpoint passed to every fragment, chosen by mode before the first tab is selected.
	 */
	private String contentType;
	private RelativeLayout hotTab;
	private RelativeLayout latestTab;
	private RelativeLayout recommendTab;
	/**
	 * Initial value only; initViews replaces it in both modes.
	 */
	private String currentTab = "recommend";
	private int selectedColor;
	private int normalColor;
	private Intent intent;
	private String source;

	/**
	 * Hides each fragment created so far; the null checks cover tabs not yet opened.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (hotFragment != null) {
			transaction.hide(hotFragment);
		}
		if (latestFragment != null) {
			transaction.hide(latestFragment);
		}
		if (recommendFragment != null) {
			transaction.hide(recommendFragment);
		}
	}

	private void initViews() {
		helpButton = (Button) findViewById(R.id.help_button);
		recommendLabel = (TextView) findViewById(R.id.recommend_label);
		hotLabel = (TextView) findViewById(R.id.hot_label);
		latestLabel = (TextView) findViewById(R.id.latest_label);
		recommendIndicator = (ImageView) findViewById(R.id.recommend_indicator);
		hotIndicator = (ImageView) findViewById(R.id.hot_indicator);
		latestIndicator = (ImageView) findViewById(R.id.latest_indicator);
		recommendTab = (RelativeLayout) findViewById(R.id.recommend_tab);
		hotTab = (RelativeLayout) findViewById(R.id.hot_tab);
		latestTab = (RelativeLayout) findViewById(R.id.latest_tab);
		hotTab.setOnClickListener(this);
		latestTab.setOnClickListener(this);
		recommendTab.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setOnClickListener(this);
		backLayout = (LinearLayout) this.findViewById(R.id.back_bar);
		backLayout.setOnClickListener(this);
		helpButton.setVisibility(View.VISIBLE);
		helpButton.setOnClickListener(this);
		// source is never null here, because onCreate defaults it to "other".
		if (source.equals("handDrawn")) {
			contentType = ApiUrls.HAND_DRAWN_LIST;
			recommendTab.setVisibility(View.GONE);
			hotTab.setVisibility(View.VISIBLE);
			latestTab.setVisibility(View.VISIBLE);
			helpButton.setBackgroundResource(R.drawable.photo_camera);
			titleView.setText("手绘");
			helpButton.setOnClickListener(this);
			currentTab = "latest";
			setTabSelection(currentTab);
		} else {
			contentType = ApiUrls.ORIGINAL_LIST;
			helpButton.setText("说明");
			// Right-aligns the help button with a 12dp right margin and full parent height.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, AppUtil.dip2Pix(12, this), 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			helpButton.setLayoutParams(params);
			hotTab.setVisibility(View.VISIBLE);
			latestTab.setVisibility(View.VISIBLE);
			recommendTab.setVisibility(View.VISIBLE);
			titleView.setText("原创");
			currentTab = "hot";
			setTabSelection(currentTab);
		}
	}

	/**
	 * Returns all three labels to plain text and colour with no indicator; setTabSelection then
	 * marks only the chosen tab.
	 */
	private void resetTabs() {
		hotLabel.setText("热门");
		latestLabel.setText("最新");
		recommendLabel.setText("推荐");
		hotLabel.setTextColor(normalColor);
		latestLabel.setTextColor(normalColor);
		recommendLabel.setTextColor(normalColor);
		hotIndicator.setVisibility(View.GONE);
		latestIndicator.setVisibility(View.GONE);
		recommendIndicator.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.help_button:
			// The button's target depends on mode: an image folder picker in hand-drawn mode,
			// otherwise a local page with a title.
			if (source.equals("handDrawn")) {
				intent = new Intent(this, ImageFloderActivity.class);
				intent.putExtra("from", "handDrawn");
			} else {
				intent = new Intent(this, LocalUrlActivity.class);
				intent.putExtra("title", "原创说明");
				intent.putExtra("url", " file:////android_asset/original.html");
			}
			startActivity(intent);
			break;
		case R.id.back_bar:
			this.finish();
			break;
		case R.id.recommend_tab:
			currentTab = "recommend";
			setTabSelection(currentTab);
			break;
		case R.id.hot_tab:
			currentTab = "hot";
			setTabSelection(currentTab);
			break;
		case R.id.latest_tab:
			currentTab = "latest";
			setTabSelection(currentTab);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedColor = this.getResources().getColor(
				R.color.bright_pink_color);
		normalColor = this.getResources().getColor(
				R.color.dark_gray_color);
		// Obtained before initViews, because initViews calls setTabSelection, which uses it.
		fragmentManager = this.getSupportFragmentManager();
		this.setContentView(R.layout.activity_original);
		intent = this.getIntent();
		// A null, empty or blank extra becomes "other", so the later equals calls have a non-null
		// receiver; this must happen before initViews.
		source = StringUtils.defaultIfBlank(intent.getStringExtra("from"), "other");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AppState.REFRESH is a one-shot flag and is cleared before use. An existing latest
		// fragment has its list emptied and reloaded. Otherwise the latest tab is selected, which
		// creates the fragment.
		if (AppState.REFRESH) {
			AppState.REFRESH = false;
			if (latestFragment != null) {
				latestFragment.paintList.clear();
				latestFragment.initPaintsData();
			} else {
				setTabSelection("latest");
			}
		}
	}

	/**
	 * Hides every fragment, resets all tabs, then highlights the named tab and adds its fragment
	 * to R.id.content on first use or shows the existing one. Any other string leaves all tabs
	 * plain and no fragment visible.
	 */
	public void setTabSelection(String currentTab) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		resetTabs();
		switch (currentTab) {
		case "recommend":
			recommendIndicator.setVisibility(View.VISIBLE);
			recommendLabel.setTextColor(selectedColor);
			recommendLabel.setText("╮( 推荐  )╭");
			this.currentTab = "recommend";
			if (recommendFragment == null) {
				recommendFragment = (PaintListFragment) PaintListFragment.newInstanceBasic(
						contentType, this.currentTab);
				transaction.add(R.id.content, recommendFragment);
			} else {
				transaction.show(recommendFragment);
			}
			break;
		case "hot":
			hotLabel.setTextColor(selectedColor);
			hotLabel.setText("╮( 热门)╭");
			hotIndicator.setVisibility(View.VISIBLE);
			this.currentTab = "hot";
			if (hotFragment == null) {
				hotFragment = (PaintListFragment) PaintListFragment.newInstanceBasic(contentType,
						this.currentTab);
				transaction.add(R.id.content, hotFragment);
			} else {
				transaction.show(hotFragment);
			}
			break;
		case "latest":
			latestIndicator.setVisibility(View.VISIBLE);
			latestLabel.setTextColor(selectedColor);
			latestLabel.setText("╮( 最新  )╭");
			this.currentTab = "latest";
			if (latestFragment == null) {
				latestFragment = (PaintListFragment) PaintListFragment.newInstanceBasic(contentType,
						this.currentTab);
				transaction.add(R.id.content, latestFragment);
			} else {
				transaction.show(latestFragment);
			}
			break;
		}
		// Above API level 10, commitAllowingStateLoss avoids the exception commit throws after the
		// activity's state has been saved.
		if (Build.VERSION.SDK_INT > 10) {
			transaction.commitAllowingStateLoss();
		} else {
			transaction.commit();
		}
	}
}
