/*
 * Shows a pull-to-refresh grid of theme attachments, lets the user search for a group by number,
 * and, when opened with from "find", start group creation. onCreate reads "from" and "name",
 * creates the empty themes list and binds views. It then either shows the empty layout with
 * loadState 2 when offline, or calls initScreenSize. HxGroupThemeLoadCallback, HxGroupThemeHandler
 * and the search, pull and item listeners all receive this activity. They share themes,
 * themeAdapter, loadState and the views. Tapping the search box hides the grid, the search row
 * opens GroupSearchActivity, and Cancel restores the grid.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.api.GroupData.Attachment;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshGridView;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.pipi.android.api.ApiResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 话题列表   */
public class HxGroupThemeActivity extends BasePageActivity implements
		OnClickListener {

	private TextView titleView;

	private LinearLayout backLayout;
	private LinearLayout searchHintLayout;
	String from;

	Intent intent;
	RelativeLayout emptyLayout;

	ImageView emptyImage;
	@SuppressWarnings("deprecation")
	PullToRefreshGridView themeGrid;
	HxGroupThemeAdapter themeAdapter;
	private TextView rulesView;
	List<Attachment> themes;
	Toast toast;
	ImageView clearImage;
	EditText searchEdit;
	TextView searchHint;
	RelativeLayout searchLayout;

	TextView createView;
	TextView cancelView;
	ApiResult apiClient;

	@Override
	public String getName() {
		return "HxGroupThemeActivity";
	}

	private void ensureUserInfo() {
		createView = (TextView) findViewById(R.id.create);
		createView.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.topPostLayout);
		titleView = (TextView) findViewById(R.id.topPostTitle);
		// Relies on onCreate assigning title before calling this method; before that it holds only
		// the "" initializer.
		titleView.setText(title);

		rulesView = (TextView) findViewById(R.id.okView);		
		themeGrid = (PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView);
		boolean isTalkc = title.equals("语C群聊");
		emptyImage = (ImageView) findViewById(R.id.empty_layout_image);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_root_layout);
		emptyLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		rulesView.setText("玩法说明");
		rulesView.setVisibility(View.VISIBLE);
		rulesView.setOnClickListener(this);
		clearImage = (ImageView) findViewById(R.id.clear_img);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		searchLayout = (RelativeLayout) findViewById(R.id.searchLy);
		searchLayout.setOnClickListener(this);
		searchHint = (TextView) findViewById(R.id.searchHit);
		searchHintLayout = (LinearLayout) findViewById(R.id.searchHint_root_layout);
		cancelView = (TextView) findViewById(R.id.Cancel);
		cancelView.setOnClickListener(this);
		searchEdit.addTextChangedListener(new HxGroupSearchTextWatcher(this));
		searchEdit
				.setOnEditorActionListener(new HxGroupSearchEditorListener(this));
		// from is never null here, because onCreate defaults it to "other". Only "find" shows the
		// create button and search hint; any other value hides them together with the rules
		// button.
		if(from.equals("find")){
			
			createView.setVisibility(View.VISIBLE);
			searchHintLayout.setVisibility(View.VISIBLE);
		}else {
			rulesView.setVisibility(View.GONE);
			searchHintLayout.setVisibility(View.GONE);
			createView.setVisibility(View.GONE);
		}
	     themeGrid.setMode(PullToRefreshBase.Mode.BOTH);
		themeGrid.setOnRefreshListener(new HxGroupPullListener(this));
		themeGrid.setOnItemClickListener(new HxGroupThemeItemClickListener(this));
	}
	/**
	 * 2 is the state onCreate sets when offline, and the only state in which tapping the empty
	 * layout reloads.
	 */
	int loadState  = 0;
	private String title = "";

	@SuppressLint("HandlerLeak")
	Handler handler = new HxGroupThemeHandler(this);
	// 话题列表
	@SuppressWarnings("deprecation")
	 final void initScreenSize() {

		RequestParams params = new RequestParams();
		
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		// Later pages send the ver of the last loaded theme. The first load, with an empty list,
		// shows the loading dialog instead, unless it is already showing.
		if (CollectionUtils.isNotEmpty(themes)) {
			params.put("ver", themes.get(themes.size() - 1).getVer() + "");
		} else {
			if (!LoadingDialog.isShowing()) {
				LoadingDialog.show(this,true,false);
			}
		}
		AppState.uploadQueue.get(ApiUrls.themeListUrl, params,
				new HxGroupThemeLoadCallback(this));
	}

	private void createGroup() {

		// Posts uid, deviceId and the user token to the create-check URL; HxGroupInfoCallback
		// handles the reply.
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken);

		AppState.uploadQueue.post(ApiUrls.groupCreateCheckUrl, params,
				new HxGroupInfoCallback(this));
	}
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.Cancel:
			// Hides the keyboard, brings the grid back, clears the query and hides Cancel, undoing
			// the search_edit tap.
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			clearImage.setVisibility(View.GONE);
			themeGrid.setVisibility(View.VISIBLE);
			searchEdit.setText("");
			cancelView.setVisibility(View.GONE);
			break;
		case R.id.topPostLayout:
			finish();
			// Called after finish so the exit uses imshow_outed1 with no enter animation, matching
			// the back key below.
			overridePendingTransition(0, R.anim.imshow_outed1);
			break;
		case R.id.empty_root_layout:
			if (loadState == 2) {				
				initScreenSize();
			}
			break;
		case R.id.okView:
			startActivity(new Intent(this, HxGroupDirectionsActivity.class));
			break;
		case R.id.create:
			MobclickAgent.onEvent(this, "ENTRANCE_CREATE_TALKC");
			if (AppUtil.isNetWork(this)) {
				// Taps on the create view are turned off before posting; offline it stays
				// clickable and a toast is shown.
				createView.setClickable(false);
				createGroup();
			} else {
				createView.setClickable(true);
				ToastHelper.nowifiToast(toast, this);
			}
			break;
		case R.id.search_edit:
			// Entering search mode hides the grid and shows the clear and cancel controls.
			themeGrid.setVisibility(View.GONE);
			clearImage.setVisibility(View.VISIBLE);
			cancelView.setVisibility(View.VISIBLE);

			break;
		case R.id.clear_img:
			searchEdit.setText("");
			break;
		case R.id.searchLy:
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			clearImage.setVisibility(View.GONE);
			themeGrid.setVisibility(View.VISIBLE);
			Intent intent = new Intent(this, GroupSearchActivity.class);
			// Sends the trimmed query; GroupSearchActivity substitutes "9999" when it is blank.
			intent.putExtra("groupno", searchEdit.getText().toString().trim());
			startActivity(intent);
			searchEdit.setText("");
			cancelView.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hxgroup_theme);
		intent = getIntent();
		from  = StringUtils.defaultIfBlank(intent.getStringExtra("from"),
				"other");

		// defaultString replaces only null: a missing extra gives "主题", but an empty extra stays
		// "".
		title  = StringUtils.defaultString(intent.getStringExtra("name"),
				"主题");
		themes = new ArrayList<Attachment>();
		ensureUserInfo();	
		
		// The network check runs before the first request; the empty layout then shows
		// no_search_group.
		if (!AppUtil.isNetWork(this)) {
			themeGrid.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.no_search_group);	
			loadState = 2;
		}else{
		initScreenSize();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog so it does not stay up after this activity is destroyed.
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same exit animation as the title-bar back. super.onKeyDown is
		// never called, so default key handling is skipped for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			finish();
			overridePendingTransition(0, R.anim.imshow_outed1);

		}
		return false;
	}

}
