/*
 * Searches for users by nickname and shows the matches in a list. onCreate inflates the layout and
 * calls ensureUserInfo to bind views and listeners, then schedules SearchUserShowKeyboardTask for
 * 300 ms later. initScreenSize sends the first search, and loadMore asks for more results using
 * how many rows searchResult already holds. Each response goes to its own handler object, which is
 * given this activity. clearSearch resets the search box, firstSearch, the list and the content
 * layout.
 */
package com.evnelia.huapipi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.SyncResult;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.AppUtil;

import java.util.Timer;

import org.apache.commons.lang3.StringUtils;

/**
* 找朋友页面
* 
*/
public class SearchUserActivity extends BasePageActivity implements
		View.OnClickListener {
	View contentLayout;
	ListView resultList;
	TextView clearButton;
	SyncResult searchResult;
	UserCardAdapter adapter;
	EditText searchInput;
	InputMethodManager inputMethodManager;
	int margin;
	private final int statusIdle = 3;
	private final int statusLoading = 4;
	private final int statusEmpty = 7;
	private final int statusError = 8;
	boolean firstSearch = true;
	private View backButton;
	private TextView titleView;
	Toast toast;
	SyncResult pendingResult;

	/**
	 * Built while the activity is being constructed, so it binds to the main thread's looper;
	 * every message it gets is processed by SearchUserHandlerCallback, which holds this activity.
	 */
	Handler handler = new Handler(new SearchUserHandlerCallback(this));

	public SearchUserActivity() {
	}

	private void ensureUserInfo() {
		resultList = (ListView) findViewById(R.id.result_list);
		resultList.setOnScrollListener(new SearchUserScrollListener(this));
		resultList.setOnItemClickListener(new SearchUserItemClickListener(this));
		// Stores 10 dp as pixels, so clearSearch can apply the same margin without converting
		// again.
		margin = AppUtil.dip2Pix(10, this);
		contentLayout = (View) findViewById(R.id.content_layout);
		clearButton = (TextView) findViewById(R.id.clear);
		clearButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.search_title);
		titleView.setText("找朋友");
		backButton = (View) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.addTextChangedListener(new SearchUserTextWatcher(this));
		searchInput.setOnFocusChangeListener(new SearchUserFocusListener(this));
		searchInput.setOnEditorActionListener(new SearchUserEditorActionListener(this));
	}

	final void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("nickname", searchInput.getText().toString());
		// When the nickname is empty or only whitespace, no request is sent. A toast is shown and
		// any rows already held are emptied; the null checks allow for no earlier search or a
		// result that has no rows.
		if(StringUtils.isBlank(searchInput.getText().toString())){
			ToastHelper.showBasicToast("没有找到该用户", toast,
					SearchUserActivity.this);
			if(searchResult!=null&&searchResult.getRows()!=null){
			searchResult.getRows().clear();}
		}else{
		// The response goes to SearchUserResponseHandler. It receives this activity and can update
		// searchResult and the list.
		AppState.httpClient.get("http://user.sketchapp.example/userinfo/search", params,
				new SearchUserResponseHandler(this));}
	}

	final void loadMore() {
		RequestParams params = new RequestParams();
		params.put("nickname", searchInput.getText().toString());
		// Sends the number of rows already loaded as "ver", so with 20 rows shown the request
		// carries ver=20. searchResult must already hold rows from an earlier search when this
		// runs.
		params.put("ver", searchResult.getRows().size() + "");
		AppState.httpClient.get("http://user.sketchapp.example/userinfo/search", params,
				new SearchUserLoadMoreResponseHandler(this));
	}

	private void clearSearch() {
		searchInput.setText("");
		// Sets firstSearch back to true, its starting value, so the activity is in the same state
		// as when it opened.
		firstSearch = true;
		clearButton.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		// Gives the content layout full width and height with the stored margin on all four sides.
		// This replaces whatever params it had before.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		params.setMargins(margin, margin, margin, margin);
		contentLayout.setLayoutParams(params);
	}

	@Override
	public String getName() {
		return "SearchUserActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.clear:
			clearSearch();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_user_layout);
		ensureUserInfo();
		Timer timer = new Timer();
		// java.util.Timer runs the task once, 300 ms later, on the timer's own background thread
		// rather than the UI thread.
		timer.schedule(new SearchUserShowKeyboardTask(this), 300);
	}
}
