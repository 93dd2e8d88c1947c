/*
 * Lists the user's local drafts in a grid and backs a chosen one up to the cloud. On load, each
 * draft gets a version-check request. backUp asks before overwriting when a draft is flagged new,
 * otherwise it calls startBackup. startBackup checks the layer and composite MD5s, then uploads
 * the first layer through uploadFile. The callbacks and BackUpMessageHandler share the
 * package-private fields floors, floorIndex, floorUploads, uploadType, coverUrl, templateUrl and
 * currentDraft. submitBackup posts the draft's metadata together with the collected upload
 * records. Every request carries uid, deviceId and atoken from AppState.
 */
package com.evnelia.huapipi.activity.draft;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.draft.BackUpAdapter;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.BitmapUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.paint.PaintVersion;
import com.evnelia.huapipi.util.LoadingDialog;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/***
 *
 * 草稿箱备份
 *
 */
public class DraftBackUpActivity extends BaseActivity {
	private LinearLayout backButton;
	private TextView titleView;
	// 草稿箱为空
	private RelativeLayout emptyView;

	Toast toast;

	// 草稿箱为空背景图
	private ImageView emptyImage;
	private GridView gridView;
	/**
	 * Starts as an empty list, not null, and keeps it if the query in initScreenSize throws.
	 */
	List<DrawBean> drafts = Collections.emptyList();

	RuntimeExceptionDao<DrawBean, Integer> drawDao;
	private final int columns = 8;
	/**
	 * Index into floors of the layer that uploadFile sends next when called with "floor".
	 */
	int floorIndex = 0;
	DrawBean currentDraft;
	BackUpAdapter adapter;
	int selectedIndex;
	/**
	 * Messages sent to handler are processed by BackUpMessageHandler; uploadFile sends 40 when the
	 * file cannot be attached.
	 */
	Handler handler = new Handler(new BackUpMessageHandler(this));
	List<FloorInfo> floors;
	/**
	 * Reset to a new list in startBackup and sent as JSON in the content parameter by
	 * submitBackup.
	 */
	List<DraftUploadItem> floorUploads;
	String uploadType;

	/**
	 * coverUrl and templateUrl are sent as url and tempUrl by submitBackup.
	 */
	String coverUrl;
	String tempName;
	String templateUrl;
	String from;
	PaintVersion cloudInfo;

	/***
	 * 初始化视图
	 */
	private void loadUserInfo() {
		// initScreenSize runs last because it uses gridView, emptyView and emptyImage.
		gridView = (GridView) findViewById(R.id.impression_gird);
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		backButton = (LinearLayout) findViewById(R.id.return_back_left);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.main_draft_back_up));
		backButton.setOnClickListener(new BackUpCloseListener(this));
		initScreenSize();
	}

	private void checkCloudVersion(int position) {
		// Clears the draft's isNew flag before the check. backUp reads that flag to decide whether
		// to ask before overwriting the cloud copy.
		DrawBean vo = drafts.get(position);
		vo.setNew(false);

		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		// The draft's cloud pid is sent as ypid; BackUpVerCheckCallback receives the grid position
		// to match the reply.
		params.put("ypid", drafts.get(position).getCloudPid() + "");
		AppState.uploadQueue.post("https://ims.drawboard.example/yun/paintings/verCheck", params,
				new BackUpVerCheckCallback(this, position));
	}

	/***
	 * 上传文件
	 * 
	 * @param fileName
	 * @param fileUrl
	 */
	final void uploadFile(String fileName, String fileUrl) {
		// With "floor", the layer at floorIndex is uploaded and fileUrl is ignored. With any other
		// name, the file at fileUrl is uploaded.
		File file = null;
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken + "");
		DraftUploadItem upload = new DraftUploadItem(this);
		if (fileName.equals("floor")) {
			String localPath = floors.get(floorIndex).getLocalPath();
			FloorInfo info = floors.get(floorIndex);
			// Both branches record the layer's stroke count. CREATION drafts also record the floor
			// type as rank. Other drafts map type 1 to LINE and 2 to COLOR, and leave the type
			// unset for any other value.
			if (StringUtils.equals(from, "CREATION")) {
				upload.setStrokes(info.getNumStroke());
				upload.setRank(info.getFloorType());
			} else {
				upload.setStrokes(info.getNumStroke());
				if (info.getFloorType() == 1) {
					upload.setType("LINE");
				} else if (info.getFloorType() == 2) {
					upload.setType("COLOR");
				}

			}
			file = new File(localPath);
		} else {
			file = new File(fileUrl);
		}
		// If the file cannot be attached, message 40 goes to handler and no request is sent.
		try {
			params.put("imageFile", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(40);
			return;
		}
		// The callback receives the file name and the upload record for the layer just sent.
		AppState.uploadQueue.post("https://ims.drawboard.example/yun/painting/upload", params,
				new BackUpUploadCallback(this, fileName, upload));
	}

	/***
	 * 初始化列表
	 */
	private void initScreenSize() {
		// Reopens the DAO and queries this user's drafts, newest first by updateTime.
		drawDao = ((AppDatabaseHelper) getHelper()).getDrawDataDao();
		QueryBuilder<DrawBean, Integer> queryBuilder = drawDao.queryBuilder();
		try {
			drafts = queryBuilder.orderBy("updateTime", false).where()
					.eq("uid", AppState.userId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (CollectionUtils.isNotEmpty(drafts)) {
			for (int i = 0; i < drafts.size(); i++) {
				// Sends one version-check request per draft before the grid is shown; for example,
				// 3 drafts start 3 requests.
				checkCloudVersion(i);
			}
			// Each grid cell is half the screen width.
			int gridwidth = ScreenConfig.screenSize.width / 2;
			adapter = new BackUpAdapter(this, drafts, gridwidth);
			gridView.setAdapter(adapter);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.draft_empty);
			gridView.setVisibility(View.GONE);
		}
	}

	final void startBackup() {
		// A backup goes ahead only if several checks pass. The draft must have layers. Each layer
		// with a stored MD5 must match its file. The composite image, if it has a stored MD5, must
		// match synPath.
		from = currentDraft.getFrom();
		floors = JSONObject.parseArray(currentDraft.getFloorWrok(),
				FloorInfo.class);
		boolean isValid = true;
		if (CollectionUtils.isNotEmpty(floors)) {
			for (FloorInfo f : floors) {
				if (StringUtils.isNotBlank(f.getFloorMd5())) {
					String calMd5 = BitmapUtils.md5(f
							.getLocalPath());
					if (!StringUtils.equals(f.getFloorMd5(), calMd5)) {
						isValid = false;
						break;
					}
				}
			}
		} else {
			// A draft with no layers is never uploaded.
			isValid = false;
		}

		String synMd5 = currentDraft.getSynMd5();
		if (StringUtils.isNotEmpty(synMd5)
				&& !StringUtils.equals(synMd5, BitmapUtils.md5(currentDraft
						.getSynPath()))) {
			isValid = false;
		}

		if (isValid) {
			// Shows the loading dialog only if one is not already open.
			if (!LoadingDialog.isShowing()) {
				LoadingDialog.show(this, false, false);
			}
			// Starts a fresh record list, then uploads the layer at floorIndex as the first step
			// of the sequence.
			floorUploads = new ArrayList<DraftUploadItem>();
			uploadType = "floor";
			uploadFile(uploadType, "");
		} else {
			ToastHelper.showToast("作品存在异常", toast, this);
		}
	}

	/**
	 * 提交备份
	 */
	final void submitBackup() {
		// Sends the draft's ids, type, source, stroke total, vcode and timestamps, with canvasVer
		// fixed at "2".
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("atoken", AppState.userToken + "");
		params.put("canvasVer", "2");
		params.put("tempId", currentDraft.getStencilID() + "");
		params.put("tempUrl", templateUrl);
		params.put("pid", currentDraft.getWorkID() + "");
		params.put("ypid", currentDraft.getCloudPid() + "");
		params.put("type", currentDraft.getType());
		params.put("from", currentDraft.getFrom());
		params.put("strokes", currentDraft.getNum_syn() + "");
		params.put("vcode", currentDraft.getVcode());
		params.put("mCreateTime", currentDraft.getCreateTime() + "");
		params.put("mUpdateTime", currentDraft.getUpdateTime() + "");
		params.put("url", coverUrl);
		// The upload records collected for the layers go out as one JSON array.
		params.put("content", JSONObject.toJSONString(floorUploads));
		AppState.uploadQueue.post("https://ims.drawboard.example/yun/painting/backup", params,
				new BackUpSyncCallback(this));
	}

	public void backUp(int position) {
		MobclickAgent.onEvent(this, "DraftsActivity_backup");
		// The chosen draft becomes currentDraft, which startBackup and submitBackup both read.
		currentDraft = drafts.get(position);
		if (currentDraft != null) {
			if (currentDraft.isNew()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The buttons are swapped: "否" is the positive button and cancels, while "是" is
				// the negative one and calls BackUpConfirmListener with the position.
				builder.setMessage("云端有更新,是否覆盖?").setCancelable(false)
						.setPositiveButton("否", new BackUpCancelListener(this))
						.setNegativeButton("是", new BackUpConfirmListener(this, position));
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				// Records the grid item being backed up before the uploads start.
				selectedIndex = position;
				startBackup();
			}
		}
	}

	@Override
	public String getName() {
		return "DraftBackUpActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadUserInfo needs the layout set first, because it looks up views and starts the list
		// query.
		setContentView(R.layout.draft_backup_activity);
		loadUserInfo();
	}
}
