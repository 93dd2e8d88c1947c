/*
 * Ranking screen with two tabs, an overall list and a newcomer list, built on the same tab view
 * ids as the three-tab layout; the third tab is hidden. Each tab creates a RankListFragment for
 * the rank endpoint on first selection, and later selections only show or hide it within one
 * transaction. The screen opens on the overall tab.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.fragment.RankListFragment;

public class TopActivity extends BaseStatusBarActivity implements View.OnClickListener {

	private TextView newcomerLabel;
	private ImageView newcomerIndicator;
	private TextView normalLabel;
	private ImageView normalIndicator;
	private RankListFragment newcomerFragment;
	private RankListFragment normalFragment;
	private FragmentManager fragmentManager;
	private TextView titleView;
	private LinearLayout backLayout;
	private RelativeLayout newcomerTab;
	private RelativeLayout normalTab;
	private RelativeLayout thirdTab;
	/**
	 * "recommend" is the overall tab, so the screen opens on it.
	 */
	private String currentTab = "recommend";

	private int selectedColor;
	private int normalColor;

	private void hideFragments(FragmentTransaction transaction) {
		if (newcomerFragment != null) {
			transaction.hide(newcomerFragment);
		}
		if (normalFragment != null) {
			transaction.hide(normalFragment);
		}
	}

	private void initViews() {
		// The recommend ids carry the overall list and the hot ids carry the newcomer list.
		normalLabel = (TextView) findViewById(R.id.recommend_label);
		newcomerLabel = (TextView) findViewById(R.id.hot_label);
		normalIndicator = (ImageView) findViewById(R.id.recommend_indicator);
		newcomerIndicator = (ImageView) findViewById(R.id.hot_indicator);
		normalTab = (RelativeLayout) findViewById(R.id.recommend_tab);
		newcomerTab = (RelativeLayout) findViewById(R.id.hot_tab);
		thirdTab = (RelativeLayout) findViewById(R.id.latest_tab);
		normalTab.setVisibility(View.VISIBLE);
		newcomerTab.setVisibility(View.VISIBLE);
		newcomerTab.setOnClickListener(this);
		normalTab.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setOnClickListener(this);
		titleView.setText("榜单");
		backLayout = (LinearLayout) this.findViewById(R.id.back_bar);
		backLayout.setOnClickListener(this);
		initTabs();
	}

	/**
	 * Hides the unused third tab, then selects the current tab.
	 */
	private void initTabs() {
		thirdTab.setVisibility(View.GONE);
		setTabSelection(currentTab);
	}

	/**
	 * Resets both labels to their plain text, colour and hidden indicator before setTabSelection
	 * marks one.
	 */
	private void resetTabs() {
		newcomerLabel.setText("新人榜");
		normalLabel.setText("总榜");
		newcomerLabel.setTextColor(normalColor);
		normalLabel.setTextColor(normalColor);
		newcomerIndicator.setVisibility(View.GONE);
		normalIndicator.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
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
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedColor = this.getResources().getColor(
				R.color.bright_pink_color);
		normalColor = this.getResources().getColor(
				R.color.dark_gray_color);
		fragmentManager = this.getSupportFragmentManager();
		this.setContentView(R.layout.activity_top);
		initViews();
	}

	/**
	 * Hides both fragments, resets the tabs, then marks the named tab and adds or shows its
	 * fragment. A name other than "recommend" or "hot" leaves nothing visible.
	 */
	public void setTabSelection(String currentTab) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		resetTabs();
		switch (currentTab) {
		case "recommend":
			normalIndicator.setVisibility(View.VISIBLE);
			normalLabel.setTextColor(selectedColor);
			normalLabel.setText("╮( 总榜  )╭");
			this.currentTab = "recommend";
			if (normalFragment == null) {
				// The overall list is built with "normal" and 0; the newcomer list below uses
				// "newcomer" and 1.
				normalFragment = (RankListFragment) RankListFragment.newInstanceBasic(
						ApiUrls.RANK_LIST, "normal",0);
				transaction.add(2131166151, normalFragment);
			} else {
				transaction.show(normalFragment);
			}
			break;
		case "hot":
			newcomerLabel.setTextColor(selectedColor);
			newcomerLabel.setText("╮( 新人榜)╭");
			newcomerIndicator.setVisibility(View.VISIBLE);
			this.currentTab = "hot";
			if (newcomerFragment == null) {
				newcomerFragment = (RankListFragment) RankListFragment.newInstanceBasic(
						ApiUrls.RANK_LIST, "newcomer",1);
				transaction.add(2131166151, newcomerFragment);
			} else {
				transaction.show(newcomerFragment);
			}
			break;
		}
		// Above API level 10, commits without throwing even if the activity's state has already
		// been saved.
		if (Build.VERSION.SDK_INT > 10) {
			transaction.commitAllowingStateLoss();
		} else {
			transaction.commit();
		}
	}
}
