/*
 * Runs a find-friends screen with two lists: a contacts list headed by a recommendation header,
 * and a search-result list. onCreate fetches the input-method service, wires the views and starts
 * the recommendation request. The search box is unfocusable until SearchTouchListener reacts to
 * it. The scroll, touch, focus, editor and HTTP callback classes each receive this activity and
 * work through its package-private fields and the final request methods below. Results come back
 * through those callbacks and the handler.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.feed.model.page.UserPage;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.AppUtil;

public class SearchActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView title;
	View resultContainer;
	TextView searchButton;
	EditText searchInput;
	private View backButton;
	ListView contactsList, searchResultList;
	UserCardAdapter contactsAdapter, searchAdapter;
	UserPage recommendData, searchData;
	UserPage recommendMoreData, searchMoreData;
	int margin;
	private View headerView;
	Toast toast;
	InputMethodManager inputMethodManager;

	private final int STATE_1 = 1, STATE_2 = 2, STATE_3 = 3, STATE_4 = 4,
			STATE_5 = 5, STATE_6 = 6, STATE_7 = 7, STATE_8 = 8;

	/**
	 * All three flags start true, and they are package-private so the listener and callback
	 * objects holding this activity can read and flip them.
	 */
	boolean loadingRecommend = true, loadingSearch = true, searchCleared = true;

	/**
	 * The no-looper Handler constructor binds to the looper of the thread that builds the
	 * activity, which is the main thread, so messages handled by SearchHandlerCallback run there.
	 */
	Handler handler = new Handler(new SearchHandlerCallback(this));

	private void initViews() {
		contactsList = (ListView) findViewById(R.id.list_contacts);
		searchResultList = (ListView) findViewById(R.id.list_searchResult);
		contactsList.setOnScrollListener(new ContactsScrollListener(this));
		searchResultList.setOnScrollListener(new SearchScrollListener(this));
		// Ten dp converted to pixels for this screen's density; resetSearch reuses it for all four
		// margins of resultContainer.
		margin = AppUtil.dip2Pix(10, this);
		resultContainer = findViewById(R.id.layout_resultContainer);
		searchButton = (TextView) findViewById(R.id.text_searchButton);
		searchButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("找朋友");
		backButton = (View) findViewById(R.id.layout_back);
		backButton.setOnClickListener(this);
		// The header is inflated without a parent and added during onCreate. This is before any
		// request is sent, and older Android releases require addHeaderView before setAdapter.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.li_searchresult_header, null);
		contactsList.addHeaderView(headerView);
		searchInput = (EditText) findViewById(R.id.edit_searchInput);
		// 刚开始不可编辑
		searchInput.setFocusable(false);
		searchInput.setOnTouchListener(new SearchTouchListener(this));
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput.setOnEditorActionListener(new SearchEditorListener(this));
	}

	/**
	 * Plain GET with no parameters; RecommendCallback receives this activity to deal with the
	 * response.
	 */
	private void loadRecommend() {
		AppState.httpClient.get("http://api.paintapp.example/userinfo/rcmd",
				new RecommendCallback(this));
	}

	/**
	 * Reads recommendData.getVer(), so recommendData must already be non-null or this throws.
	 */
	final void refreshRecommend() {
		RequestParams params = new RequestParams();
		params.put("ver", recommendData.getVer() + "");
		AppState.httpClient.get("http://api.paintapp.example/userinfo/rcmd",
				new RefreshRecommendCallback(this));
	}

	/**
	 * StringUtils.isBlank treats empty and whitespace-only text alike. For input "   ", it shows
	 * the not-found toast and empties any earlier result rows without sending a request.
	 */
	final void searchUser() {
		RequestParams params = new RequestParams();
		params.put("nickname", searchInput.getText().toString());
		if (org.apache.commons.lang3.StringUtils.isBlank(searchInput
				.getText().toString())) {
			ToastHelper.showBasicToast("没有找到该用户", toast, this);
			// Both searchData and its row list are checked, so a search before any result arrived
			// just shows the toast.
			if (searchData != null && searchData.getRows() != null)
				searchData.getRows().clear();
		} else
			AppState.httpClient.get("http://user.paintapp.example/userinfo/search", params,
					new SearchCallback(this));
	}

	/**
	 * The current row count is sent as "ver": with 20 rows already loaded, the request carries
	 * ver=20. searchData and its rows must be non-null here.
	 */
	final void loadMoreSearch() {
		RequestParams params = new RequestParams();
		params.put("nickname", searchInput.getText().toString());
		params.put("ver", searchData.getRows().size() + "");
		AppState.httpClient.get("http://user.paintapp.example/userinfo/search", params,
				new LoadMoreCallback(this));
	}

	/**
	 * Returns the screen to its idle state. It clears the text, marks the search as cleared, hides
	 * the button and the result list, shows the contacts list, hides the keyboard and restores the
	 * container's margins.
	 */
	private void resetSearch() {
		// 清空文本框
		searchInput.setText("");
		searchCleared = true;
		// 点击搜索后去除搜索框的焦点
		searchInput.setFocusable(false);
		searchButton.setVisibility(View.GONE);
		searchResultList.setVisibility(View.GONE);
		contactsList.setVisibility(View.VISIBLE);
		// 收起键盘
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(),
				0);
		// FILL_PARENT is the older name for MATCH_PARENT, so the container fills its parent inset
		// by margin on every side.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins(margin, margin, margin, margin);
		resultContainer.setLayoutParams(layoutParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchuser);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		// Runs after initViews so the views the recommendation callback may touch already exist.
		loadRecommend();
	}

	@Override
	public String getName() {
		return "SearchActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			SearchActivity.this.finish();
			break;
		case R.id.text_searchButton:
			// The button with id text_searchButton resets the search rather than sending one.
			resetSearch();
			break;
		default:
			break;
		}
	}

}
