/*
 * Shows the signed-in user's local drafts, newest first. The user can reopen one in a drawing
 * screen, delete one after confirming, or open the cloud backup and recover screens. Each onResume
 * moves any rows left in the old work table into the draw table, then requeries drafts and
 * switches between the list and the empty view. DeleteDraftClickListener and BackClickListener
 * work directly on the package-private fields drafts, draftList, emptyView, adapter and drawDao.
 * onCreate binds the views before any refresh uses them.
 */
package com.evnelia.huapipi.activity.draft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.LMDSDrawingBoardActivity;
import com.evnelia.huapipi.adapter.draft.DraftAdapter;
import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.canves.BlankDrawnActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.canves.FloorInfo;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.db.WorkToDrawConverter;
import com.evnelia.huapipi.dialog.CustomDialogBuilder;
import com.evnelia.huapipi.original.utils.BitmapUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/***
 *
 * 草稿箱
 *
 */
public class DraftActivity extends BaseActivity {
	/**
	 * Set to this in onCreate; it is the Context for the intents started in myClick.
	 */
	private DraftActivity activity;
	private LinearLayout backButton;
	private TextView titleView;
	// 画布页
	private Intent intent;
	// 草稿箱为空
	RelativeLayout emptyView;
	// 草稿箱为空背景图
	private ImageView emptyImage;

	private Toast toast;

	// 草稿箱
	ListView draftList;
	// 草稿列表数据
	List<DrawBean> drafts;

	/**
	 * Package-private so DeleteDraftClickListener can delete through it; it is assigned on every
	 * initScreenSize call.
	 */
	RuntimeExceptionDao<DrawBean, Integer> drawDao;
	private RuntimeExceptionDao<WorkBean, Integer> workDao;

	/**
	 * Created on the first refresh that finds drafts; until then it stays null.
	 */
	DraftAdapter adapter;

	/***
	 * 初始化视图
	 */
	private void loadUserInfo() {
		// Binds the empty view, title, back button and list. This must run after setContentView
		// and before refreshDraftList, which uses emptyView and draftList.
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		emptyImage.setImageResource(R.drawable.draft_empty);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("草稿箱");
		backButton = (LinearLayout) findViewById(R.id.return_back_left);
		backButton.setOnClickListener(new BackClickListener(this));
		draftList = (ListView) findViewById(R.id.draft_list);
	}

	/***
	 * 初始化列表
	 */
	private void initScreenSize() {
		// Runs on every resume, so both DAOs are fetched again and the migration below repeats
		// whenever old rows are found.
		workDao = ((AppDatabaseHelper) getHelper()).getWorkDataDao();
		drawDao = ((AppDatabaseHelper) getHelper()).getDrawDataDao();

		// 先把数据保存到新表里，然后删除老表数据
		List<WorkBean> works = workDao.queryForAll();
		// Each old WorkBean is converted, stored as a new draw row, then deleted. A later pass
		// finds nothing to move.
		if (CollectionUtils.isNotEmpty(works)) {
			for (WorkBean w : works) {
				DrawBean draw = WorkToDrawConverter.chang(w);
				// The old table's id may already name a draft of the new table.
				draw.setId(null);
				// With the id cleared, ORMLite's createOrUpdate inserts a new row instead of
				// updating an existing one.
				drawDao.createOrUpdate(draw);
				// The old row is deleted only after its copy has been stored.
				workDao.delete(w);
			}
		}

		QueryBuilder<DrawBean, Integer> queryBuilder = drawDao.queryBuilder();
		try {
			// Gets only this user's drafts, sorted by updateTime descending. If the query throws,
			// drafts keeps its previous value.
			drafts = queryBuilder.orderBy("updateTime", false).where()
					.eq("uid", AppState.userId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 重新加载草稿箱的列表
	 */
	private void refreshDraftList() {
		// Migration and query run first, so the views below reflect the latest table contents.
		initScreenSize();
		if (CollectionUtils.isNotEmpty(drafts)) {
			emptyView.setVisibility(View.GONE);
			draftList.setVisibility(View.VISIBLE);
			// The adapter is built once; later refreshes hand it the new list through setList.
			if (adapter == null) {
				adapter = new DraftAdapter(this, drafts);
				draftList.setAdapter(adapter);
			}
			adapter.setList(drafts);
			adapter.notifyDataSetChanged();
		} else {
			draftList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/***
	 * 删除的草稿
	 * 
	 * @param position
	 * @param bean
	 */
	public void deleteDraft(int position, DrawBean bean) {
		// Only asks for confirmation here. The draft is deleted when "是" is tapped, through
		// DeleteDraftClickListener, which holds the position and bean.
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setMessage("草稿一旦删除，无法还原");

		builder.setPositiveButton("是", new DeleteDraftClickListener(this, bean,
				position));

		builder.setNegativeButton("否", new CancelDialogClickListener(this));

		builder.create().show();
	}

	@Override
	public String getName() {
		return "DraftActivity";
	}

	/***
	 * 点击事件
	 * 
	 * @param v
	 */
	public void myClick(View v) {
		// Each button logs its own analytics event, then opens the recover or backup screen; any
		// other view id is ignored.
		switch (v.getId()) {
		case R.id.btn_draft_recover: {
			MobclickAgent.onEvent(DraftActivity.this, "DRAFT_CLICK_RECOVERY");
			startActivity(new Intent(activity, DraftRecoverActivity.class));
			break;
		}
		case R.id.btn_draft_backup: {
			MobclickAgent.onEvent(DraftActivity.this, "DRAFT_CLICK_BACKUP");
			startActivity(new Intent(activity, DraftBackUpActivity.class));
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before myClick runs, since its intents use this field as the Context.
		activity = this;
		setContentView(R.layout.draft_activity);
		loadUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made while another screen was open are shown when
		// returning.
		refreshDraftList();
	}

	/**
	 * 重画
	 * 
	 * @param position
	 * @param d
	 */
	public void redraw(int position, DrawBean d) {
		MobclickAgent.onEvent(this, "DRAFT_CLICK_TOPAINT");
		// Drafts of type TRACING reopen in LMDSDrawingBoardActivity; every other type opens in
		// BlankDrawnActivity.
		if (StringUtils.equals(d.getType(), "TRACING")) {
			intent = new Intent(this, LMDSDrawingBoardActivity.class);
		} else {
			intent = new Intent(this, BlankDrawnActivity.class);
		}

		boolean valid = true;
		// Defaults to an empty list, so a draft with blank layer JSON skips the file check and
		// counts as valid.
		List<FloorInfo> floors = Collections.emptyList();
		String floorJson = d.getFloorWrok();
		if (StringUtils.isNotBlank(floorJson)) {
			floors = JSON.parseArray(floorJson, FloorInfo.class);
		}

		// 验证文件
		if (CollectionUtils.isNotEmpty(floors)) {
			for (FloorInfo floor : floors) {
				// Layers without a stored MD5 are not checked. The first layer whose file MD5
				// differs from the stored one marks the draft invalid and stops the loop.
				if (StringUtils.isNotBlank(floor.getFloorMd5())) {
					String calMd5 = BitmapUtils
							.md5(floor.getLocalPath());
					if (!StringUtils.equals(floor.getFloorMd5(), calMd5)) {
						valid = false;
						break;
					}
				}
			}
		}

		if (valid) {
			Bundle bundle = new Bundle();
			// The whole DrawBean travels to the drawing screen as the Serializable extra "draw".
			bundle.putSerializable("draw", d);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// An invalid draft is not opened; only the toast is shown.
			ToastHelper.showBasicToast("作品存在异常", toast, this);
		}

	}
}
