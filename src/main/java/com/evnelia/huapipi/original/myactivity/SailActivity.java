/*
 * Runs a paged channel-picking screen. It requests the selectable channels on creation, and the
 * next button posts the user's choices. Choices live in the static selectionMap, keyed by channel
 * id, and their count lives in the static selectedCount, so any code that updates them while the
 * user picks shares the same state. Page changes move the highlighted dot in the indicator row.
 * When the screen is opened from login, the skip control is hidden and the first-run flag for the
 * current app version is cleared.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.LoadingHelper;
import com.evnelia.huapipi.feature.list.ChannelPagerAdapter;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.utils.DeviceInfo;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扬帆者
 */
public class SailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	ViewPager viewPager;
	ChannelPagerAdapter pagerAdapter;

	LinearLayout indicatorLayout;
	private LinearLayout skipLayout;
	/**
	 * Static so other code can change its background as the selection count changes.
	 */
	public static Button nextButton;

	/**
	 * Maps a channel id to its state. On submit, ids at -1 go into the first id list and ids at 2
	 * into the second, and any other value is left out.
	 */
	public static Map<Integer, Integer> selectionMap = new HashMap<Integer, Integer>();

	ImageView[] dots;
	TextView pageTitle;

	LoadingHelper loadingHelper;
	Intent intent;
	private String from;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	public static int selectedCount;// 选中的频道数
	int dipMargin;
	public int currentIndex = 0;// 当前页-从0开始
	List<GridView> gridViews = new ArrayList<GridView>();
	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

	Handler handler = new SailHandler(this);

	/**
	 * from must already be set, since it is compared with equals. The value "login" clears the
	 * isFirstSail flag for the current version and hides the skip control, and any other value
	 * shows it.
	 */
	private void initViews() {
		skipLayout = (LinearLayout) findViewById(R.id.back_btn_lay);
		if (from.equals("login")) {
			prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("isFirstSail" + DeviceInfo.getHuappVer()
					, false);
			// commit writes the flag synchronously before the screen goes on.
			prefsEditor.commit();
			skipLayout.setVisibility(View.GONE);
		} else {
			skipLayout.setVisibility(View.VISIBLE);
		}
		skipLayout.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.sail_view_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.dot_layout);
		pageTitle = (TextView) findViewById(R.id.sail_page_title);

		nextButton = (Button) findViewById(R.id.sail_next);
		nextButton.setOnClickListener(this);
		// Sets only the initial look, based on selectedCount at this moment.
		if (selectedCount > 0) {
			nextButton
					.setBackgroundDrawable(getResources().getDrawable(R.drawable.sail_finish));
		} else {
			nextButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.sail_disable));
		}
	}

	/**
	 * Exactly one dot gets the highlight image, and a position outside the array leaves every dot
	 * lowlit. dots must be filled before the first page change.
	 */
	private void highlightDot(int position) {

		for (int i = 0; i < dots.length; i++) {
			if (i == position) {
				dots[i].setBackgroundResource(R.drawable.page_indicator_highlight);
			} else {
				dots[i].setBackgroundResource(R.drawable.page_indicator_lowlight);
			}
		}
	}

	/**
	 * Posts both comma-terminated id lists with the user and device ids. ChannelSelectCallback
	 * handles the reply.
	 */
	protected void submitChannelSelect(final String dids, final String aids) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("aids", aids);
		params.put("dids", dids);
		AppState.httpClient.post("http://api.app.example/channel/select", params,
				new ChannelSelectCallback(this));
	}

	public void getChannelSelect() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		AppState.httpClient.get("http://api.app.example/channel/select/list", params,
				new ChannelListCallback(this));
	}

	@Override
	public String getName() {
		return "SailActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_lay:
			finish();
			break;

		case R.id.sail_next:
			StringBuilder like = new StringBuilder();
			StringBuilder dislike = new StringBuilder();
			// HashMap iteration order is unspecified, so the order of ids in each string can vary.
			// For example, ids 3 and 7 at -1 and id 5 at 2 give "3,7," or "7,3," and "5,".
			for (int i : selectionMap.keySet()) {
				if (selectionMap.get(i) == -1) {
					like.append(i).append(",");
				} else if (selectionMap.get(i) == 2) {
					dislike.append(i).append(",");
				}
			}
			// With nothing selected, no request is sent and a toast asks for at least one anime
			// theme.
			if (selectedCount > 0) {
				// like is passed as dids and dislike as aids, following the parameter order of
				// submitChannelSelect.
				submitChannelSelect(like.toString(), dislike.toString());
			} else {
				ToastHelper.showToast("至少选择一个动漫主题", null, this);
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sail);

		intent = getIntent();
		// Read before initViews, which depends on it.
		from = intent.getStringExtra("from");

		dipMargin = AppUtil.dip2Pix(16, this);

		initViews();
		getChannelSelect();
		// The page listener is attached after getChannelSelect has started its request.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		highlightDot(arg0);
	}
}
