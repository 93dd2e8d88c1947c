/*
 * Pages through the user's cloud backups in a grid and restores a chosen one into a local draft.
 * initScreenSize requests a page of items, using the last loaded item's ver as the cursor. recover
 * asks first when an item is flagged isNewRecover, otherwise it calls fetchPainting to request the
 * painting detail. RecoverListCallback, RecoverDetailCallback, RecoverMessageHandler and
 * DraftSynthesizeTask work on shared package-private fields such as cloudItems, paintingDetail and
 * imageLoader. saveFloorFile writes one downloaded layer to disk; startRestoreTask runs
 * DraftSynthesizeTask on a new thread.
 */
package com.evnelia.huapipi.activity.draft;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.draft.RecoverAdapter;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.BitmapUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.paint.PaintDetail;
import com.evnelia.huapipi.paint.PaintFile;
import com.evnelia.huapipi.paint.PaintItem;
import com.evnelia.huapipi.util.FileUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/***
 *
 * 草稿箱恢复
 *
 */
public class DraftRecoverActivity extends BaseActivity {
	private LinearLayout backButton;
	private TextView titleView;
	// 草稿箱为空
	RelativeLayout emptyView;

	Toast toast;

	// 草稿箱为空背景图
	ImageView emptyImage;
	GridView gridView;
	/**
	 * Its last item's ver is the paging cursor in initScreenSize; while the list is empty, no ver
	 * is sent.
	 */
	List<PaintItem> cloudItems = new ArrayList<PaintItem>();
	RuntimeExceptionDao<DrawBean, Integer> drawDao;
	boolean hasMore = true;
	String lastVer;
	RecoverAdapter adapter;
	ImageLoader imageLoader;
	PaintDetail paintingDetail;
	// 消息
	Handler handler = new Handler(new RecoverMessageHandler(this));

	/***
	 * 初始化视图
	 */
	private void loadUserInfo() {
		drawDao = ((AppDatabaseHelper) getHelper()).getDrawDataDao();
		gridView = (GridView) findViewById(R.id.impression_gird);
		gridView.setOnScrollListener(new RecoverScrollListener(this));
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		backButton = (LinearLayout) findViewById(R.id.return_back_left);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("云端恢复");
		backButton.setOnClickListener(new RecoverCloseListener(this));
		// The first list request is sent only after the views and the scroll listener are in
		// place.
		initScreenSize();
	}
	
	final void fetchPainting(int ypid) {
		// Shows the "恢复中" dialog only if no loading dialog is already open.
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, "恢复中", false, false);
		}
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("ypid", ypid + "");
		// Asks for the same canvas version, "2", that the backup screen sends.
		params.put("canvasVer", "2");
		AppState.uploadQueue.post("https://ims.drawboard.example/yun/paintings/detail", params,
				new RecoverDetailCallback(this));
	}

	/**
	 * Downloads one layer and saves it as path/<type>_<createTime><type>.png. For example, type 1
	 * with create time 1000 gives 1_10001.png. The layer is then appended to floors with its MD5.
	 * If saving fails it sends message 29 and returns false, and the restore stops.
	 */
	final boolean saveFloorFile(int strokeType, String path, PaintFile paintFile,
			List<FloorInfo> floors) {
		FloorInfo floor = new FloorInfo();
		floor.setFloorType(strokeType);
		floor.setLocalPath(path + "/" + strokeType + "_"
				+ paintingDetail.getPaint().getMCreateTime() + strokeType
				+ ".png");
		floor.setNumStroke(paintFile.getStrokes());
		// loadImageSync blocks until the image has loaded, so the calling thread waits on the
		// download.
		Bitmap bitmap = imageLoader.loadImageSync(paintFile.getUrl(),
				ImageOptions.exactScaleOptions);
		boolean result = FileUtils.saveBitmapToFile(bitmap,
				floor.getLocalPath());
		if (!result) {
			handler.sendEmptyMessage(29);
			return false;
		} else {
			// A failed MD5 calculation is only logged; the layer is still added to floors.
			try {
				floor.setFloorMd5(BitmapUtils.md5(new File(floor
						.getLocalPath())));
			} catch (IOException e) {
				e.printStackTrace();
			}
			floors.add(floor);
		}
		return true;
	}

	/***
	 * 初始化列表
	 */
	final void initScreenSize() {
		// Shows the loading dialog only if one is not already open.
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, true, false);
		}
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		if (CollectionUtils.isNotEmpty(cloudItems)) {
			// Passes the last loaded item's ver, so each request continues after the items already
			// in cloudItems.
			params.put("ver", cloudItems.get(cloudItems.size() - 1).getVer() + "");
		}
		AppState.uploadQueue.post("https://ims.drawboard.example/yun/paintings/list", params,
				new RecoverListCallback(this));
	}
	
	
	final void startRestoreTask() {
		// Each call starts a new thread for the restore work.
		new Thread(new DraftSynthesizeTask(this)).start();
	}

	@Override
	public String getName() {
		return "DraftRecoverActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draft_backup_activity);
		imageLoader = ImageLoader.getInstance();
		loadUserInfo();
	}

	public void recover(int ypid, int position) {
		MobclickAgent.onEvent(getApplication(), "DraftsActivity_recover");
		// The buttons are swapped: "否" is positive and cancels, while "是" is negative and calls
		// RecoverConfirmListener with the ypid.
		if (cloudItems.get(position).isNewRecover()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("本地有更新,是否覆盖?").setCancelable(false)
					.setPositiveButton("否", new RecoverCancelListener(this))
					.setNegativeButton("是", new RecoverConfirmListener(this, ypid));
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// Items without the flag are fetched without asking.
			fetchPainting(ypid);
		}

	}
}
