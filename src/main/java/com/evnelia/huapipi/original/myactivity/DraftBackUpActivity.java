/*
 * Lists the signed-in user's local drafts in a two-column grid and uploads a chosen draft to the
 * cloud in several network steps. loadDrafts reads the drafts from DraftDao and starts one version
 * check per draft, and the adapter shows whatever is found. backUp either asks the user before
 * overwriting a newer cloud copy or goes straight to backUpDraft. After that, the steps run one at
 * a time through the handler: image, line, color and works uploads, then a success or failure
 * result. Every step reads the shared draft field, so it must point at the chosen draft before
 * backUpDraft runs.
 */
package com.evnelia.huapipi.original.myactivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.db.DraftDao;
import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.ui.adapter.DraftBackUpAdapter;
import com.evnelia.huapipi.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class DraftBackUpActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private GridView gridView;
	private LinearLayout backLayout;
	private TextView titleView;
	List<WorkBean> drafts;
	DraftBackUpAdapter adapter;

	/**
	 * The draft being backed up right now, shared by backUpDraft, the four upload methods and the
	 * handler. It is assigned in backUp only when no conflict dialog is needed.
	 */
	WorkBean draft;
	private View emptyView;
	private DraftDao draftDao;
	Toast toast;
	int pendingPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draftbackup);

		initViews();
	}

	@Override
	public void onBackPressed() {
		// The global brush size and page index are reset to the same values that the back button
		// sets in onClick, so both exits leave AppState the same way.
		super.onBackPressed();
		AppState.brushSize = 4;
		AppState.pageIndex = 8;
		finish();
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.ActivityDraftBackUpGridView);
		emptyView = findViewById(R.id.emptyView);
		backLayout = (LinearLayout) findViewById(R.id.CanvasButtonBack2);
		titleView = (TextView) findViewById(R.id.CanvasText);
		titleView.setText("草稿备份");
		backLayout.setOnClickListener(this);
		loadDrafts();

	}

	private void loadDrafts() {
		draftDao = new DraftDao(this);
		drafts = draftDao.getListByUid();
        // A null or empty list shows the empty view and hides the grid, so no adapter is ever set
        // in that case.
        if(drafts!=null&&drafts.size()>0){
        	// One request is posted per draft, so N drafts send N verCheck calls that all run at
        	// once, each tagged with its own list index.
        	for (int i = 0; i < drafts.size(); i++) {
    			checkVersion(i);
    		}
        	// Integer division gives each column half the screen width; for example 1081 px gives
        	// 540 px columns.
        	int columnWidth = ScreenConfig.screenSize.width / 2;
    		adapter = new DraftBackUpAdapter(this, drafts, columnWidth);
    		gridView.setAdapter(adapter);
        }else{
        	emptyView.setVisibility(View.VISIBLE);
        	gridView.setVisibility(View.GONE);
        }
		
	}

	/**
	 * 获取当前的vercode，看是新的还是旧的
	 * 
	 * @param position
	 */
	private void checkVersion(final int position) {
		// The isNew flag is cleared before the request, so it stays false unless it is set again
		// after the check. backUp reads this flag to decide whether to ask the user first.
		WorkBean draft = drafts.get(position);
		draft.setNew(false);
		RequestParams requestParams = new RequestParams();
		requestParams.put("uid", AppState.userId + "");
		requestParams.put("deviceId", AppState.deviceId);
		requestParams.put("atoken", AppState.userToken);
		requestParams.put("ypid", drafts.get(position).getYpid() + "");
		// The callback gets the position instead of the draft, so the drafts list must not be
		// reordered while checks are still pending.
		AppState.httpClient.post("http://ims.paintcloud.example/yun/paintings/verCheck",
				requestParams,
				new VersionCheckCallback2(DraftBackUpActivity.this,position)

		);

	}

	final void backUpDraft() {
		// Checking first keeps a single loading dialog across the chained steps. The dialog is
		// only closed by the final handler codes.
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, "备份中", false, false);
		}

		RequestParams requestParams = new RequestParams();
		requestParams.put("uid", AppState.userId + "");
		requestParams.put("deviceId", AppState.deviceId);
		requestParams.put("atoken", AppState.userToken);
		requestParams.put("ypid", draft.getYpid() + "");
		requestParams.put("type", draft.getType());
		requestParams.put("from", draft.getDraw_from());
		requestParams.put("tempId", draft.getImageTemplate() + "");
		requestParams.put("strokes", draft.getNum_syn() + "");
		
		// updateVcode runs before getVcode is read, so the vcode sent is the one left on the draft
		// after the DAO call.
		draftDao.updateVcode(draft);
		requestParams.put("vcode", draft.getVcode());

		// A zero timestamp is replaced with the current time. Create and modify are read in two
		// separate calls, so they can differ by a millisecond.
		if (draft.getCreateTime() == 0L) {
			draft.setCreateTime(System.currentTimeMillis());
		}
		if (draft.getModifyTime() == 0L) {
			draft.setModifyTime(System.currentTimeMillis());
		}
		requestParams.put("mCreateTime", draft.getCreateTime() + "");
		requestParams.put("mUpdateTime", draft.getModifyTime() + "");
		AppState.httpClient.post("http://ims.paintcloud.example/yun/paintings/upcheck", requestParams, new BackUpCallback(DraftBackUpActivity.this));
	}

	final void uploadImage() {
		RequestParams requestParams = new RequestParams();
		// The four upload methods send the same keys and differ only in the file sent, the
		// fileType tag and the strokes value. TEMP always sends "0", while LINE, COLOR and WORKS
		// send the draft's stroke, color and syn counts.
		File file = new File(draft.getLocalImagePath());
		try {
			requestParams.put("uid", AppState.userId + "");
			requestParams.put("deviceId", AppState.deviceId);
			requestParams.put("atoken", AppState.userToken);
			requestParams.put("imageFile", file);
			requestParams.put("ypid", draft.getYpid() + "");
			requestParams.put("pid", draft.getWorkID() + "");
			requestParams.put("mUpdateTime", draft.getModifyTime() + "");
			requestParams.put("fileType", "TEMP");
			requestParams.put("strokes", "0");
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		}
		AppState.httpClient.post("http://ims.paintcloud.example/yun/paintings/uploadFile", requestParams, new UploadImageCallback(DraftBackUpActivity.this));
	}

	final void uploadLine() {
		RequestParams requestParams = new RequestParams();
		File file = new File(draft.getFilePath_h_stroke());
		try {
			requestParams.put("uid", AppState.userId + "");
			requestParams.put("deviceId", AppState.deviceId);
			requestParams.put("atoken", AppState.userToken);
			requestParams.put("imageFile", file);
			requestParams.put("ypid", draft.getYpid() + "");
			requestParams.put("pid", draft.getWorkID() + "");
			requestParams.put("mUpdateTime", draft.getModifyTime() + "");
			requestParams.put("fileType", "LINE");
			requestParams.put("strokes", draft.getNum_stroke() + "");
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		}
		AppState.httpClient.post("http://ims.paintcloud.example/yun/paintings/uploadFile", requestParams, new UploadLineCallback(DraftBackUpActivity.this));
	}

	final void uploadColor() {
		RequestParams requestParams = new RequestParams();
		File file = new File(draft.getFilePath_h_color());
		try {
			requestParams.put("uid", AppState.userId + "");
			requestParams.put("deviceId", AppState.deviceId);
			requestParams.put("atoken", AppState.userToken);
			requestParams.put("imageFile", file);
			requestParams.put("ypid", draft.getYpid() + "");
			requestParams.put("pid", draft.getWorkID() + "");
			requestParams.put("mUpdateTime", draft.getModifyTime() + "");
			requestParams.put("fileType", "COLOR");
			requestParams.put("strokes", draft.getNum_color() + "");
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		}
		AppState.httpClient.post("http://ims.paintcloud.example/yun/paintings/uploadFile", requestParams, new UploadColorCallback(DraftBackUpActivity.this));

	}

	final void uploadWorks() {
		RequestParams requestParams = new RequestParams();
		File file = new File(draft.getFilePath_h_syn());
		try {
			requestParams.put("uid", AppState.userId + "");
			requestParams.put("deviceId", AppState.deviceId);
			requestParams.put("atoken", AppState.userToken);
			requestParams.put("imageFile", file);
			requestParams.put("ypid", draft.getYpid() + "");
			requestParams.put("pid", draft.getWorkID() + "");
			requestParams.put("mUpdateTime", draft.getModifyTime() + "");
			requestParams.put("fileType", "WORKS");
			requestParams.put("strokes", draft.getNum_syn() + "");

		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		}
		AppState.httpClient.post("http://ims.paintcloud.example/yun/paintings/uploadFile", requestParams, new UploadWorksCallback(DraftBackUpActivity.this));
	}

	public void backUp(int position) {
		MobclickAgent.onEvent(getApplication(), "DraftsActivity_backup");
		// A draft marked new by the version check needs confirmation before its cloud copy is
		// overwritten. Otherwise the backup starts at once.
		if (drafts.get(position).isNew()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The dialog cannot be dismissed, so the user must press one of the two buttons. The
			// positive button carries NoButtonListener; the negative button carries
			// YesButtonListener with the position.
			builder.setMessage("云端有更新,是否覆盖?").setCancelable(false).setPositiveButton("否", new NoButtonListener(this))
					.setNegativeButton("是", new YesButtonListener(this,position));
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			draft = drafts.get(position);
			backUpDraft();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.CanvasButtonBack2:
			AppState.brushSize = 4;
			AppState.pageIndex = 8;
			finish();
			break;
		}

	}

	@Override
	public String getName() {
		return "DraftBackUpActivity";
	}

	/**
	 * Message codes for the handler below: 1 to 4 start the upload steps, 5 and 6 end the backup,
	 * 7 restarts it, and 8 is accepted but does nothing.
	 */
	private final int MSG_ONE = 1;

	private final int MSG_TWO = 2;

	private final int MSG_THREE = 3;

	private final int MSG_FOUR = 4;

	private final int MSG_FIVE = 5;

	private final int MSG_SIX = 6;

	private final int MSG_SEVEN = 7;
	private final int MSG_EIGHT = 8;

	/**
	 * Built as a field, the handler attaches to the looper of the thread that creates the
	 * activity, so its cases run on that thread and can touch views and dialogs.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Each case only starts its own request. The next step begins when the next code
			// arrives, so the order depends on the order in which the codes are sent.
			case MSG_ONE:
				uploadImage();
				break;
			case MSG_TWO:
				uploadLine();
				break;
			case MSG_THREE:
				uploadColor();
				break;

			case MSG_FOUR:
				uploadWorks();
				break;
			// Codes 5 and 6 both refresh the vcode through the DAO and close the loading dialog.
			// They differ only in the toast text shown.
			case MSG_FIVE:
				draftDao.updateVcode(draft);
				LoadingDialog.cancel();
				Toast.makeText(DraftBackUpActivity.this, "备份成功", Toast.LENGTH_SHORT).show();
				break;
			case MSG_SIX:
				draftDao.updateVcode(draft);
				LoadingDialog.cancel();
				Toast.makeText(DraftBackUpActivity.this, "备份失败", Toast.LENGTH_SHORT).show();
				break;
			// This reruns the whole backup for the same draft, including a fresh vcode update and
			// new timestamps if they are still zero.
			case MSG_SEVEN:
					backUpDraft();
				break;
			case MSG_EIGHT:
				break;
			}
			// Returning false lets Handler also call its own handleMessage after this callback.
			return false;
		}

	});
	
	
	

}
