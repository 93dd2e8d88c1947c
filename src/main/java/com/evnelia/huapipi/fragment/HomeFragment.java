package com.evnelia.huapipi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FragmentListPagerAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two tabs in a ViewPager: page 0 is the square (PlazaFragment) and page 1 is the friend
 * feed.
 */
public class HomeFragment extends Fragment implements OnClickListener {
	private View rootView;
	private LinearLayout friendLayout;
	private LinearLayout squareLayout;
	/**
	 * Static reference set in onCreateView; it points to the most recently created HomeFragment.
	 */
	public static HomeFragment instance;
	TextView friendTab, squareTab;
	ImageView friendIcon, squareIcon;
	
	private int screenWidth;
	private ImageView indicator;
	private ViewPager viewPager;
	FriendFragment friendFragment;
	PlazaFragment squareFragment;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentListPagerAdapter pagerAdapter;

	private void bindViews() {
		squareTab = (TextView) rootView.findViewById(R.id.square_tab);
		squareTab.setOnClickListener(this);
		friendTab = (TextView) rootView.findViewById(R.id.friends_tab);
		friendTab.setOnClickListener(this);
		indicator = (ImageView) rootView.findViewById(R.id.iv_indicator);
		viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
		squareLayout = (LinearLayout) rootView.findViewById(R.id.square_layout);
		friendLayout = (LinearLayout) rootView.findViewById(R.id.friend_layout);
		squareIcon = (ImageView) rootView.findViewById(R.id.square_icon);
		friendIcon = (ImageView) rootView.findViewById(R.id.friend_icon);
		squareLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
	}

	private void initPager() {
		friendFragment = (FriendFragment) FriendFragment.newInstanceFriend();
		squareFragment = new PlazaFragment();
		// This order fixes the page indexes: 0 is square and 1 is friends, matching the tab clicks
		// and HomePageChangeListener.
		fragments.add(squareFragment);
		fragments.add(friendFragment);
		pagerAdapter = new FragmentListPagerAdapter(getActivity()
				.getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
	}

	private void initIndicator() {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		this.screenWidth = localDisplayMetrics.widthPixels;
		LayoutParams localLayoutParams = (LayoutParams) this.indicator.getLayoutParams();
		// The indicator is one eighth of the screen width, e.g. 1080 px gives 135 px.
		localLayoutParams.width = (this.screenWidth / 8);
		this.indicator.setLayoutParams(localLayoutParams);
	}

	final void resetTabColors() {
		squareTab.setTextColor(Color.BLACK);
		friendTab.setTextColor(Color.BLACK);
	}

	/**
	 * Jumps to the friend page (index 1) before calling friendFragment.reloadAll().
	 */
	public void Ndic() {
		viewPager.setCurrentItem(1);
		friendFragment.reloadAll();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_home, container, false);
		instance = this;
		// bindViews must run first, because initPager and initIndicator use viewPager and
		// indicator.
		bindViews();
		initPager();
		initIndicator();
		return rootView;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 4 reloads the friend data; other results are ignored.
		if (resultCode == 4 && friendFragment != null) {
			friendFragment.getFriendData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
		if (viewPager.getCurrentItem() == 0) {
			// Only the page now on screen is told about the change, and it receives true when this
			// fragment becomes visible.
			squareFragment.statusChange(hidden ? false : true);
		} else {
			friendFragment.statusChange(hidden ? false : true);
		}
	}

	/**
	 * Passes the pause state to the page on screen; the square fragment also gets the activity.
	 */
	public void homeTalkingData(boolean onPause) {
		if (viewPager.getCurrentItem() == 0) {
			squareFragment.statusChange(getActivity(), onPause);
		} else {
			friendFragment.statusChange(onPause);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.square_tab:
			TCAgent.onEvent(getActivity(),"h_shouye_guangchang");
			viewPager.setCurrentItem(0);
			break;
		case R.id.friends_tab:
			TCAgent.onEvent(getActivity(),"h_shouye_haoyou");
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

}
