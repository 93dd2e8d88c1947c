/*
 * Lists received script notes in a pull-to-refresh list with paging. onCreate binds the views and
 * loads the first page if online; offline, it shows the retry placeholder and sets loadState to 2.
 * initScreenSize pages by sending the ver of the last loaded item, and shows the loading dialog
 * only when the list is empty. Refresh, item click and long-press go to separate listener classes.
 * showJoinDialog offers deletion, and deletePiece posts the delete with
 * PiecePaperGroupListCallback. Returning with request code 52 clears the list and reloads from the
 * start.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;
import com.evnelia.huapipi.adapter.PaperRequestAdapter;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.JoinRequest;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.pipi.android.api.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示-【脚本】列表界面
 * @category Activity
 */
@SuppressLint("HandlerLeak")
public class PiecePaperGroupActivity extends BasePageActivity implements
		OnClickListener {
	private LinearLayout headerLayout;
	private TextView titleView;
	ImageView sexIcon;
	RelativeLayout refreshLayout;
	PullToRefreshListView pieceList;
	List<JoinRequest> pieceItems;
	Toast toast;
	ApiResult apiClient;
	PaperRequestAdapter pieceAdapter;
	/**
	 * 2 marks the offline state in which the placeholder is visible; onClick retries loading only
	 * in that state.
	 */
	int loadState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piece_paper_group); 
		ensureUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Clearing pieceItems first makes initScreenSize send no ver, so the list reloads from the
		// first page instead of appending.
		case 52:

			if (AppUtil.isNetWork(PiecePaperGroupActivity.this)) {
				pieceItems.clear();
				initScreenSize();
			} else {
				// Offline, this sends message 29 to PiecePaperGroupHandler, which decides how to
				// react.
				handler.sendEmptyMessage(29);
			}
			break;
		}
	}

	/**
	 * ensure user information
	 */
	private void ensureUserInfo() {

		titleView = (TextView) findViewById(R.id.tab_title_name);
		titleView.setText("小纸条");
		headerLayout = (LinearLayout) findViewById(R.id.header_back);
		headerLayout.setOnClickListener(this);

		sexIcon = (ImageView) findViewById(R.id.enl_icon);
		refreshLayout = (RelativeLayout) findViewById(R.id.enl_layout);
		refreshLayout.setOnClickListener(this);

		pieceList = (PullToRefreshListView) findViewById(R.id.piece_paper_list);
		((ListView) pieceList.getRefreshableView()).setDividerHeight(0);
		// BOTH enables pull-down and pull-up; PiecePaperGroupRefreshListener receives both.
		pieceList.setMode(Mode.BOTH);
		pieceList.setOnRefreshListener(new PiecePaperGroupRefreshListener(this));
		((ListView) pieceList.getRefreshableView())
				.setOnItemLongClickListener(new PiecePaperGroupLongClickListener(this));
		pieceList.setOnItemClickListener(new PiecePaperGroupItemClickListener(this));
		// The list must exist before the first initScreenSize, which reads it to decide whether to
		// page.
		pieceItems = new ArrayList<JoinRequest>();
		if (!AppUtil.isNetWork(PiecePaperGroupActivity.this)) {
			pieceList.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			sexIcon.setImageResource(R.drawable.face_default);
			loadState = 2;
		} else {
			initScreenSize();
		}
	}
	
	/** Delete item dialog */
	@SuppressLint("InflateParams")
	final void showJoinDialog(String productSn) {
		final Dialog dialog;	  
		
		LinearLayout deleteLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.operate_paper_request_dialog, null);
		dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is set, because AlertDialog builds its own
		// content on show and would replace a view set earlier.
		dialog.show();
		dialog.getWindow().setContentView(deleteLayout);
		TextView deleteButton = (TextView) deleteLayout.findViewById(R.id.delete_piece);
		// The delete listener gets the note id and the dialog it belongs to.
		deleteButton.setOnClickListener(new DeleteConfirmListener2(this, productSn, dialog));
		TextView closeButton = (TextView) deleteLayout.findViewById(R.id.piece_action_close);
 		closeButton.setOnClickListener(new DismissDialogListener3(this,dialog));
	}
	
	final void initScreenSize() {

		// 在主线程中请求RPC接口时
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		// For example, if the last loaded item has ver 120, the request carries ver=120 for the
		// next page; with no items no ver is sent, and the loading dialog opens unless it is
		// already showing.
		if (CollectionUtils.isNotEmpty(pieceItems)) {
			JoinRequest lastItem = pieceItems.get(pieceItems.size() - 1);
			params.put("ver", lastItem.getVer() + "");
		} else {
			if (!LoadingDialog.isShowing())
				LoadingDialog.show(PiecePaperGroupActivity.this, true, false);
		}

		AppState.uploadQueue.get(ApiUrls.scripListUrl, params,new PiecePaperGroupLoadCallback(this));
	}

	final void deletePiece(String productSn) {

		// 在主线程中请求RPC接口时
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken);
		// productSn is the note's id string, sent as "id".
		params.put("id", productSn);
		AppState.uploadQueue.post(ApiUrls.scripDelUrl, params,
				new PiecePaperGroupListCallback(this));
	}

	@Override
	public String getName() {
		return "PiecePaperGroupActivity";
	}

	/**
	 * handle received piece 
	 */
	Handler handler = new PiecePaperGroupHandler(this);
	

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.enl_layout:
			if (loadState == 2) {
				// Retries only when loadState is 2, and does not check the network again before
				// requesting.
				initScreenSize();
			}
			break;
		}
	}
}
