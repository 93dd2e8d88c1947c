/*
 * Lists stored scripts from the server in a pull-to-refresh list so one can be picked for
 * DramaAcitivity. ensureUserInfo is the loader: it sends the user and device ids and, when items
 * are loaded, the last item's version as "ver", so the next page follows it. Its results go to
 * DramaChooseResponseHandler. draftState holds the "drama_sta" flag from the opener, and
 * confirmOverwrite shows a confirmation dialog for a given list position. When there is no network
 * at start, the empty placeholder is shown and tapping it retries.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ContentListAdapter;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.dialog.CustomDialogBuilder;
import com.evnelia.huapipi.model.api.GroupData;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class DramaChooseActivity extends BasePageActivity implements
		OnClickListener {

	private TextView backView;
	PullToRefreshListView listView;
	Toast toast;
	int refreshState = 0;
	ContentListAdapter dramaAdapter;
	List<GroupData.Attachment> dramas;
	RelativeLayout emptyLayout;
	ImageView emptyImage;
	int draftState;

	Handler handler = new DramaChooseHandler(this);

	final void ensureUserInfo() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(AppState.userId));
		params.put("deviceId", String.valueOf(AppState.deviceId));
		String version = null;
		// The last item's getVer() is the cursor, so a last version of 12 sends "12". An empty
		// list sends no "ver", asks for the first page, and calls LoadingDialog.isShowing.
		if (CollectionUtils.isNotEmpty(dramas)) {
			version = String.valueOf(dramas.get(dramas.size() - 1).getVer());
			params.put("ver", version);
		} else {
			LoadingDialog.isShowing();
		}
		AppState.uploadQueue.get(ApiUrls.scriptListUrl, params,
				new DramaChooseResponseHandler(this));
	}

	/**
	 * Confirm passes the position to DramaConfirmClickListener; cancel uses
	 * DismissAndFinishListener.
	 */
	final void confirmOverwrite(final int position) {
		CustomDialogBuilder dialog = new CustomDialogBuilder(this);
		dialog.setMessage("已添加剧情是否覆盖？");
		dialog.setPositiveButton("确定",
				new DramaConfirmClickListener(this, position));
		dialog.setNegativeButton("取消",
				new DismissAndFinishListener(this));
		dialog.create().show();
	}

	private void initScreenSize() {
		backView = (TextView) findViewById(R.id.drama_back);
		backView.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.drama_list_view);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new DramaChooseRefreshListener(this));
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new DramaItemClickListener(this));
	}

	@Override
	public String getName() {
		return "DramaChooseActivity";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.drama_back:
			this.finish();
			// The slide-out to the right mirrors the slide-in used when DramaAcitivity opens this
			// screen.
			overridePendingTransition(0, R.anim.slide_out_right);
			break;
		case R.id.empty_layout:
			// Retries only when refreshState is 2, the value set when the screen starts offline.
			if (refreshState == 2) {
				ensureUserInfo();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drama_choose);
		Intent intent = getIntent();
		draftState = intent.getIntExtra("drama_sta", 0);
		initScreenSize();
		// dramas must exist before ensureUserInfo reads it.
		dramas = new ArrayList<GroupData.Attachment>();
		if (AppUtil.isNetWork(this)) {
			ensureUserInfo();
		} else {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.nowifi_loading);
			// Marks the offline state so a tap on the empty placeholder can reload.
			refreshState=2;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.slide_out_right);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
