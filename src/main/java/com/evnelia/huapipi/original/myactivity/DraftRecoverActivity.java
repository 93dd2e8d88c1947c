/*
 * Pages through the user's cloud paintings in a grid and restores a chosen one into the local
 * draft database. loadList requests the first page, and the scroll listener can call loadMore,
 * which continues from the last item's version. recover asks before overwriting a newer local
 * copy, and otherwise calls fetchDetail to request the painting's details. saveDraftFromCloud
 * reads the details from draftHolder, so that field must be filled first; it then writes the draft
 * on a worker thread and reports back through the handler.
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
import com.evnelia.huapipi.paint.PaintItem;
import com.evnelia.huapipi.paint.PaintDetail;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.adapter.draft.RecoverAdapter;
import com.evnelia.huapipi.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

public class DraftRecoverActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout backLayout;
	private TextView titleView;
	RecoverAdapter adapter;
	/**
	 * This starts as an empty list rather than null, so loadMore and the index lookups never see
	 * null before the first page arrives.
	 */
	List<PaintItem> cloudItems = Collections.emptyList();

	WorkBean draft;
	GridView gridView;
	DraftDao draftDao;
	Toast toast;
	View emptyView;
	boolean firstLoad = true;
	/**
	 * Details of the painting being restored. saveDraftFromCloud reads every field from here.
	 */
	PaintDetail draftHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draftbackup);
		initViews();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppState.brushSize = 4;
		AppState.pageIndex = 8;
		finish();
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.ActivityDraftBackUpGridView);
		gridView.setOnScrollListener(new ScrollListener(this));
		emptyView = findViewById(R.id.emptyView2);
		backLayout = (LinearLayout) findViewById(R.id.CanvasButtonBack2);
		titleView = (TextView) findViewById(R.id.CanvasText);
		titleView.setText("云端恢复");
		backLayout.setOnClickListener(this);
		loadList();
	}

	/**
	 * 获取草稿详细
	 * 
	 * @param position
	 */
	final void fetchDetail(int position) {
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, "恢复中", false, false);
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("uid", AppState.userId + "");
		requestParams.put("deviceId", AppState.deviceId);
		requestParams.put("atoken", AppState.userToken);
		// The position indexes cloudItems, so it must match the adapter's current item order.
		requestParams.put("ypid", cloudItems.get(position).getYpid() + "");
		AppState.httpClient.post("http://ims.paintcloud.example/yun/paintings/detail", requestParams, new DetailCallback(this));
	}

	/**
	 * 加载更多
	 */
	final void loadMore() {
		// Nothing is requested before the first page loads, because there is no last version to
		// continue from.
		if (cloudItems == null || cloudItems.size() == 0) {
			return;
		}
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, true, false);
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("uid", AppState.userId + "");
		requestParams.put("deviceId", AppState.deviceId);
		requestParams.put("atoken", AppState.userToken);
		// The last item's ver acts as the paging cursor, so items must stay in server order for
		// the next page to follow on.
		requestParams.put("ver", cloudItems.get(cloudItems.size() - 1).getVer() + "");
		AppState.httpClient.post("http://ims.paintcloud.example/yun/paintings/list", requestParams, new CloudListCallback(this));
	}

	/**
	 * 初始化数据列表
	 */
	private void loadList() {
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(this, true, false);
		}

		RequestParams requestParams = new RequestParams();
		requestParams.put("uid", AppState.userId + "");
		requestParams.put("deviceId", AppState.deviceId);
		requestParams.put("atoken", AppState.userToken);
		// An empty ver asks for the first page. The same endpoint serves later pages through
		// loadMore, but uses CloudInitCallback here.
		requestParams.put("ver", "");
		AppState.httpClient.post("http://ims.paintcloud.example/yun/paintings/list", requestParams, new CloudInitCallback(this));

	}

	final void saveDraftFromCloud() {
		draftDao = new DraftDao(this);
		// An existing local row with the same ypid is reused, so restoring twice updates one draft
		// instead of creating two.
		draft = draftDao.queryByYpid(draftHolder.getPaint().getYpid());
		if (null == draft) {
			draft = new WorkBean();
		}
		draft.setUid((long) draftHolder.getPaint().getUid());
		draft.setYpid(draftHolder.getPaint().getYpid());
		draft.setWorkID((long) draftHolder.getPaint().getPid());
		draft.setDraw_from(draftHolder.getPaint().getFrom());
		draft.setType(draftHolder.getPaint().getType());
		draft.setImageTemplate(draftHolder.getPaint().getTempId());
		draft.setCreateTime(draftHolder.getPaint().getMCreateTime());
		draft.setModifyTime(draftHolder.getPaint().getMUpdateTime());
		draft.setUpdateTime(draftHolder.getPaint().getVer());
		draft.setVcode(draftHolder.getPaint().getVcode());
		// Mtype is 1 only for the exact type string "BLANK". Any other type, including null, gives
		// 0.
		draft.setMtype("BLANK".equals(draftHolder.getPaint().getType()) ? 1 : 0);

		// The database write runs off the calling thread, and the result reaches the UI only
		// through the handler message.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A negative insert result is reported as an analytics event. Code 5 is sent
				// either way, so the user always sees the same toast.
				if (draftDao.insert(draft) < 0) {
					MobclickAgent.onEvent(DraftRecoverActivity.this, "DraftsActivity_recover");
				}
				handler.sendEmptyMessage(MSG_FIVE);
			}
		}).start();
	}

	public void recover(int position) {
		MobclickAgent.onEvent(getApplication(), "DraftsActivity_recover");
		// Items marked isNewRecover need confirmation before the local copy is overwritten. The
		// dialog is built the same way as the backup screen's.
		if (cloudItems.get(position).isNewRecover()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("本地有更新,是否覆盖?").setCancelable(false)
					.setPositiveButton("否", new CancelRecoverListener(this))
					.setNegativeButton("是", new OverwriteListener(this, position));
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			fetchDetail(position);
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
		return "DraftRecoverActivity";
	}

	private final int MSG_ONE = 1;

	private final int MSG_TWO = 2;

	private final int MSG_THREE = 3;

	private final int MSG_FOUR = 4;

	private final int MSG_FIVE = 5;
	
	private final int MSG_SIX = 6;

	/**
	 * Only code 5 does anything: it closes the loading dialog and shows a long toast. Codes 1 to
	 * 4, and 6, are accepted with no effect.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ONE:
				break;
			case MSG_TWO:
				break;
			case MSG_THREE:
				break;
			case MSG_FOUR:
				break;
			case MSG_FIVE:
				LoadingDialog.cancel();
				Toast.makeText(DraftRecoverActivity.this, "恢复成功", Toast.LENGTH_LONG).show();
				break;
			}
			return false;
		}
	});

}
