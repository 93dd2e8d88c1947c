/*
 * Shows the current user's painting albums in a grid that loads more on pull-up. Pages are fetched
 * with GET from a mySimple path followed by the user id, sending the screen size and a ver cursor.
 * onCreate reads the did, fromAdd and didty extras, builds the views, then loads the first page.
 * When didty is 1, leaving the screen returns result code 2 with didty=1 to the caller. Listener
 * classes that receive this activity handle item clicks and paging.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.model.VersionInfo2;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的画册
 * 
 */
public class MyPaintActivity extends BasePageActivity implements
		View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private LinearLayout backLayout;
	Intent intent;
	private TextView titleText;
	PullToRefreshGridView gridView;
	List<VersionInfo2> paints = new ArrayList<VersionInfo2>();
	MyPaintAdapter adapter;
	Handler handler = new MyPaintHandler(MyPaintActivity.this);
	Toast toast;
	int didType;
	/**
	 * Read from the "did" extra; it is 0 when the extra is absent.
	 */
	Long paintId;
	boolean fromAdd;
	RelativeLayout emptyLayout;
	ImageView emptyImage;

	private void ensureUserInfo() {

		emptyImage = (ImageView) findViewById(R.id.paintEmptyImg);
		emptyLayout = (RelativeLayout) findViewById(R.id.paintEmptyLayout);
		gridView = (PullToRefreshGridView) findViewById(R.id.gridView);
		titleText = (TextView) findViewById(R.id.tittle_text);
		titleText.setText("我的画册");
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		gridView.setMode(Mode.PULL_FROM_END);
		// 返回
		backLayout.setOnClickListener(this);
		titleText.setOnClickListener(this);
		gridView.setOnRefreshListener(new MyPaintRefreshListener(
				MyPaintActivity.this));
		gridView.setOnItemClickListener(new MyPaintItemClickListener(
				MyPaintActivity.this));

	}

	/**
	 * Sends deviceId, the screen width and height as w and h, and, once paints has items, the last
	 * item's ver. A 720x1280 screen sends w "720" and h "1280". The user is identified only by the
	 * id appended to the path.
	 */
	final void initScreenSize() {
		RequestParams params = new RequestParams();
		params.put("deviceId", AppState.deviceId);
		params.put("w", new StringBuilder(
				String.valueOf(ScreenConfig.screenSize.width)).toString());
		params.put("h", new StringBuilder(
				String.valueOf(ScreenConfig.screenSize.height)).toString());
		if (CollectionUtils.isNotEmpty(paints)) {
			params.put(
					"ver",
					paints.get(paints.size() - 1).getVer() + "");
		}
		AppState.uploadQueue.get("http://api.paintapp.example/paintings/list/mySimple/"
				+ AppState.userId, params, new MyPaintListCallback(
				MyPaintActivity.this));
	}

	/**
	 * 活动名称
	 */
	@Override
	public String getName() {
		return "MyPaintActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131165324:
			// The result is set only when opened with didty 1. Otherwise the screen finishes
			// without a result, so the caller gets RESULT_CANCELED.
			if (didType == 1) {
				intent = new Intent(this, WebActivity.class);
				intent.putExtra("didty", 1);
				setResult(2, intent);
			}
			finish();
			// Called right after finish so the exit uses these animations instead of the default
			// transition.
			overridePendingTransition(R.anim.pop_notty_enter,
					R.anim.pop_notify_exit);
			break;
		case 2131165315:
			CollectionUtils.isNotEmpty(paints);
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_mypaint);
		intent = getIntent();
		// Missing extras default to 0, false and 0.
		paintId = intent.getLongExtra("did", 0L);
		fromAdd = intent.getBooleanExtra("fromAdd", false);
		didType = intent.getIntExtra("didty", 0);
		ensureUserInfo();
		initScreenSize();
	}
}
