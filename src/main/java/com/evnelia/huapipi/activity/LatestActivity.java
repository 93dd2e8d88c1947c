/*
 * Loads a paged list of works from the latest-list endpoint into a pull-to-refresh grid and lets
 * the user like, open a more-options dialog for, or delete each entry. The grid switches between
 * two columns and one column. That choice is read from the "user_info" preferences in onCreate,
 * before initView uses it, and is written back when the user leaves through the back bar or the
 * back key. Request URLs and user credentials come from AppState. Each request hands its response
 * to a callback object built with this activity. Results from a child screen under request code 3
 * either reload one entry's like list or remove that entry.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.PaintGridAdapter;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evnelia.huapipi.dialog.MoreDialog;

public class LatestActivity extends BasePageActivity implements View.OnClickListener {
	PullToRefreshGridView gridView;
	PaintGridAdapter gridAdapter;
	/**
	 * Data behind the grid; the ver of its last element is sent as a paging cursor by
	 * initPaintsData.
	 */
	public List<Dynamic> works = new ArrayList<Dynamic>();
	public Map<Integer, String> titles = new HashMap<Integer, String>();
	public Map<Integer, UserInfo2> details = new HashMap<Integer, UserInfo2>();

	int position;
	public DynamicFeed adapter;
	RelativeLayout refreshLayout;
	ImageView imageView;
	private Button toggleButton;
	Toast toast;
	private TextView titleView;
	private LinearLayout backLayout;
	/**
	 * 1 means a single column, and any other value gives two columns with 24px spacing; the
	 * default 0 applies when no preference is stored.
	 */
	int layoutType = 0;
	int pageNum = 1;
	/**
	 * A tap on center_layout reloads only while this equals 1.
	 */
	int refreshState = 0;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	@SuppressLint("HandlerLeak")
	Handler handler = new LatestActivityHandler(this);
	/**
	 * Set by showDeleteDialog before the dialog opens.
	 */
	int pendingType;
	private boolean canDelete = false;

	/**
	 * Issues a GET with the entry id appended to the path and the current user id as uid; position
	 * goes to the callback with the request.
	 */
	private void loadSmallList(final long did, final int position) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		AppState.httpClient.get("https://api.paintapp.example/like/v3/smallList/l1/" + did, params,
				new LoadSmallListCallback(this, position));
	}

	/**
	 * Builds a confirmation dialog that cannot be cancelled, so back or an outside tap does not
	 * close it and a button must be chosen. The confirm listener receives paintId and did.
	 */
	protected void showDeleteDialog(int type, final long did,
			final String paintId) {
		this.pendingType = type;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要删除该作品吗?")
				.setCancelable(false)
				.setPositiveButton("取消", new CancelDeleteListener(this))
				.setNegativeButton("确定", new ConfirmDeleteListener(this, paintId, did));
		builder.create().show();
	}

	@Override
	public String getName() {
		return "LatestActivity";
	}

	/**
	 * Sends the page number and, once works is non-empty, the ver of its last item. For example,
	 * with 20 works loaded the cursor is works.get(19).getVer(). On the first load the list is
	 * empty and no ver is sent.
	 */
	public void initPaintsData() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("pnum", pageNum + "");
		if (CollectionUtils.isNotEmpty(works)) {
			params.put("ver", works.get(works.size() - 1).getVer() + "");
		}
		AppState.httpClient.get(ApiUrls.LATEST_LIST, params, new PaintsListCallback(this));

	}

	public void initView() {
		backLayout = (LinearLayout) this.findViewById(R.id.back_bar);
		gridView = (PullToRefreshGridView) this.findViewById(R.id.topicGridView);
		toggleButton = (Button) findViewById(R.id.toggle_button);
		// Must run after layoutType has been restored, so the column count and toggle icon match
		// the saved layout.
		if (layoutType == 1) {
			gridView.getRefreshableView().setNumColumns(1);
			toggleButton.setBackgroundResource(R.drawable.appbar_list);
		} else {
			gridView.getRefreshableView().setNumColumns(2);
			gridView.getRefreshableView().setHorizontalSpacing(24);
			toggleButton.setBackgroundResource(R.drawable.appbar_grid);
		}
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("最新");
		refreshLayout = (RelativeLayout) findViewById(R.id.center_layout);
		refreshLayout.setOnClickListener(this);
		toggleButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.loading_img);
		// BOTH allows pulling from the top as well as from the bottom of the grid.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(new RefreshListener(this));
		gridView.getRefreshableView().setOnScrollListener(new ScrollListener(this));
	}

	/**
	 * uid, type and ver are built into the URL path, while pid, location and the user's id, device
	 * id and token go as POST parameters; pid and position go to the callback.
	 */
	public void like(final long uid, String type, final long pid, int ver,
			int likeType, final int position, final String currentPosition) {
		RequestParams params = new RequestParams();
		params.put("pid", pid + "");
		params.put("likeSrc", "1");
		params.put("location", currentPosition);
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.httpClient.post("https://api.paintapp.example/like/v3/l1/" + uid + "/" + type + "/"
				+ ver, params, new LikeCallback(this, pid, position));
	}

	public void more(final int type, Context context, String userName,
			final long did, long authorId, String likeNum, final String paintId,
			final int position) {
		// Anonymous subclass whose delete() closes this dialog and then opens the delete
		// confirmation for the same entry.
		MoreDialog dialog = new MoreDialog(context, R.style.MyDialog,
				userName, did, authorId, likeNum, paintId, position, 0,
				this.canDelete) {

			@Override
			public void delete() {
				this.dismiss();
				showDeleteDialog(type, did, paintId);
			}

		};
		Window window = dialog.getWindow();
		// Anchors the dialog to the bottom of the screen and animates it with the pop style.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.pop_anim_style);
		dialog.show();
		// After show(), stretches the window to the configured screen width with its height
		// wrapping its content.
		dialog.getWindow().setLayout(ScreenConfig.screenSize.width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Results without an Intent are ignored. For request code 3, result 3 reloads the like
		// list for the entry at position, and result 1 removes that entry and redraws the grid.
		if (data != null) {
			long did = data.getExtras().getLong("did");
			int position = data.getExtras().getInt("position");

			if (requestCode == 3 && resultCode == 3) {
				loadSmallList(did, position);
			} else if (requestCode == 3 && resultCode == 1) {
				works.remove(position);
				gridAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_bar:
			// Stores the current layout so the next onCreate restores it.
			prefsEditor.putInt("latest_type", layoutType);
			prefsEditor.commit();
			this.finish();
			break;
		case R.id.center_layout:
			if (refreshState == 1) {
				// Restarts paging from the first page.
				pageNum = 1;
				refreshLayout.setClickable(false);// 避免重复刷新
				initPaintsData();
			}
			break;
		// Flips between layouts. For example, with layoutType 0 a tap sets 1, shows one column and
		// re-binds the adapter with works and details before notifying it. The grid then scrolls
		// back to the stored position.
		case R.id.toggle_button:
			if (layoutType == 1) {
				layoutType = 0;
				toggleButton.setBackgroundResource(R.drawable.check_left_btn);
				gridView.getRefreshableView().setNumColumns(2);
				gridView.getRefreshableView().setHorizontalSpacing(24);
				if (gridAdapter != null) {
					gridAdapter.setType(layoutType);
					gridView.setAdapter(gridAdapter);
				}
			} else {
				layoutType = 1;
				toggleButton.setBackgroundResource(R.drawable.icon_set);
				gridView.getRefreshableView().setNumColumns(1);
				if (gridAdapter != null) {
					gridView.setAdapter(gridAdapter);
					gridAdapter.setList(works, details);
					gridAdapter.setType(layoutType);
					gridAdapter.notifyDataSetChanged();
				}
			}
			gridView.getRefreshableView().setSelection(position);
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_latest);
		prefs = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Falls back to 0, the two-column layout, when nothing has been saved.
		layoutType = prefs.getInt("latest_type", 0);
		initView();
		initPaintsData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled like the back bar, saving the layout before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			prefsEditor.putInt("latest_type", layoutType);
			prefsEditor.commit();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
