/*
 * Lists groups from ppgroup/list/<type>. The type is "hot" when the screen opens without a tuid
 * extra, "my" with tuid set to show that user's groups, and "search" for the search box.
 * loadGroupList builds each request, and GroupListResponseHandler receives the reply tagged with
 * its type. While a search is shown its list sits over the pull-to-refresh list, and cancel
 * restores the normal view.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ExpandableCategoryAdapter;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.group.GroupSummary;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshScrollView;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description Group list: hot groups, a user's groups and search
 */
public class BasicGroupListActivity extends BasePageActivity implements View.OnClickListener {

	ExpandableCategoryAdapter adapter;
	PinnedHeaderExpandableListView expandableList;
	ListView searchList;
	EditText searchInput;
	TextView cancelButton;
	TextView searchButton;
	PullToRefreshScrollView refreshLayout;
	RelativeLayout refreshButton;
	ImageView iconView;
	List<GroupSummary> resultList;
	List<List<GroupSummary>> groupedResults;
	private LinearLayout backButton;
	private RelativeLayout hintLayout;
	private TextView applyButton;
	List<String> nameList;
	GroupListAdapter listener;
	InputMethodManager inputManager;
	Intent intent;
	int targetUid;
	/**
	 * Version sent with hot and my pages; the refresh button resets it to 0, while searches send
	 * their own ver.
	 */
	long version = 0;
	@SuppressLint("HandlerLeak")
	Handler handler = new BasicGroupListHandler(this);
	List<GroupSummary> hotList = new ArrayList<GroupSummary>();
	List<GroupSummary> myList = new ArrayList<GroupSummary>();

	/**
	 * Binds views and listeners; it reads targetUid, so onCreate must set that first or the hint
	 * row stays visible.
	 */
	private void ensureUserInfo() {
		applyButton = (TextView) findViewById(R.id.iv_bar_more);
		applyButton.setOnClickListener(this);
		hintLayout = (RelativeLayout) findViewById(R.id.iv_search_hint_more);
		searchButton = (TextView) findViewById(R.id.tv_search);
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.refresh_view);
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		searchInput = (EditText) findViewById(R.id.et_sertch);
		expandableList = (PinnedHeaderExpandableListView) findViewById(R.id.list);
		searchList = (ListView) findViewById(R.id.search_list);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		backButton = (LinearLayout) findViewById(R.id.llBack);
		iconView = (ImageView) findViewById(R.id.ivSet);
		refreshButton = (RelativeLayout) findViewById(R.id.rlRefresh);
		refreshButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		expandableList.setOnChildClickListener(new GroupChildClickListener(this));
		expandableList.setOnGroupClickListener(new GroupClickListener(this));
		expandableList.setGroupIndicator(null);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.setOnTouchListener(new ListTouchListener(this));
		// BOTH lets the list be pulled at either end, and GroupListRefreshListener handles both
		// gestures.
		refreshLayout.setMode(Mode.BOTH);
		refreshLayout.setOnRefreshListener(new GroupListRefreshListener(this));
		searchList.setOnItemClickListener(new GroupItemClickListener(this));
		if (targetUid != 0) {
			hintLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fires GET ppgroup/list/<type> with uid, deviceId, ver and search, adding tuid when showing
	 * another user's groups. For example, a refresh with targetUid 42 sends type my, ver 0, an
	 * empty search and tuid 42.
	 */
	final void loadGroupList(String type, long ver, String searchWord) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		if (StringUtils.equals("search", type)) {
			// searches send the passed version, list pages the stored one
			params.put("ver", ver + "");
		} else {
			params.put("ver", this.version + "");
		}
		params.put("search", searchWord);
		if (targetUid != 0) {
			params.put("tuid", targetUid + "");
		}

		AppState.uploadQueue.get(ApiUrls.talkcApiHost + "ppgroup/list/" + type, params, new GroupListResponseHandler(this, type));
	}

	@Override
	public String getName() {
		return "BasicGroupListActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlRefresh:
			// Reset before loading, because list pages send this.version, not the 0 passed in.
			this.version = 0;
			loadGroupList(this.targetUid == 0 ? "hot" : "my", 0, "");
			break;
		case R.id.tv_cancel:
			// Leaves search mode: hides the search list and both buttons, clears the text and
			// closes the keyboard.
			searchList.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			searchInput.setText("");
			inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			break;
		case R.id.tv_search:
			inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			// The query is trimmed, and ver is always 0 from this button.
			loadGroupList("search", 0, searchInput.getText().toString().trim());
			searchList.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
			break;
		case R.id.iv_bar_more:
			intent = new Intent(this, BasicWebActivity.class);
			intent.putExtra("url", ApiUrls.webHost + "ppgroup/apply");
			startActivity(intent);
			break;
		case R.id.llBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_group_list);
		intent = getIntent();
		// Read before ensureUserInfo, which checks it to hide the hint row.
		this.targetUid = intent.getIntExtra("tuid", 0);
		ensureUserInfo();
		// The result lists exist before the first load is sent.
		this.nameList = new ArrayList<String>();
		this.groupedResults = new ArrayList<List<GroupSummary>>();
		if (LoadingDialog.isShowing() != true) {
			LoadingDialog.show(this, true, false);
		}

		loadGroupList(this.targetUid == 0 ? "hot" : "my", 0, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
	}

}
