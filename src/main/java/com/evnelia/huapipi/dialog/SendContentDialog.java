/*
 * Presents the entry sheet for creating content: rows for a comic post, a picture post and joining
 * a group chat, plus a grid of activities. onCreate inflates the layout and starts the
 * activity-list request handled by SendContentResponseHandler. initView then binds the rows and
 * grid and slides the panel in. Each row logs analytics events, starts its screen from the
 * dialog's context and dismisses the dialog; the close icon only dismisses.
 */
package com.evnelia.huapipi.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.HxGroupThemeActivity;
import com.evnelia.huapipi.activity.send.SendComicActivity;
import com.evnelia.huapipi.activity.send.SendPicActivity;
import com.evnelia.huapipi.bean.CategoryBean;
import com.evnelia.huapipi.bean.WorkListBean;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.CategoryItem;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SendContentDialog extends Dialog implements View.OnClickListener {

	private View contentView;
	private LayoutInflater inflater;
	private ImageView closeButton;
	private Intent intent;

	private RelativeLayout panel;
	private LinearLayout picPostRow;
	private LinearLayout comicRow;
	private LinearLayout groupRow;
	/**
	 * Must be an Activity: the row clicks cast it to call overridePendingTransition, so a
	 * non-Activity context throws ClassCastException.
	 */
	Context context;
	private Animation slideAnimation;
	GridView activityGrid;
	TextView titleView;
	WorkListBean activityInfo;
	List<CategoryItem> activities;
	ActivityAdapter activityAdapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new SendContentDialogHandler(this);
	CategoryBean userInfo;

	public SendContentDialog(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public SendContentDialog(Context context, int theme) {
		super(context, theme);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Posts the current user's id and device id; SendContentResponseHandler, given this dialog,
	 * processes the response.
	 */
	private void loadActivities() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		AppState.httpClient.post("http://api.sketchapp.example/activity/list", params, new SendContentResponseHandler(this));
	}

	public void initView() {
		slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom_alpha);
		panel = (RelativeLayout) findViewById(R.id.layout_dialog_main);
		picPostRow = (LinearLayout) findViewById(R.id.pic_post_list_item);
		picPostRow.setOnClickListener(this);
		groupRow = (LinearLayout) findViewById(R.id.group_list_item);
		groupRow.setOnClickListener(this);
		comicRow = (LinearLayout) findViewById(R.id.comic_list_item);
		comicRow.setOnClickListener(this);
		// setAnimation schedules the slide-in to run when the panel is next drawn, rather than
		// starting it at once.
		panel.setAnimation(slideAnimation);
		closeButton = (ImageView) findViewById(R.id.btn_close_dialog);
		closeButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.window_title);
		activityGrid = (GridView) findViewById(R.id.activities_grid_view);
		// Grid item taps go to ActivityItemClickListener, which is given this dialog.
		activityGrid.setOnItemClickListener(new ActivityItemClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comic_list_item :
				// Logs the tap with both MobclickAgent and TCAgent before opening the comic
				// editor.
				MobclickAgent.onEvent(context, "ENTRANCE_CLICK_PAINT");
				TCAgent.onEvent(context, "h_faqi_huihua");
				intent = new Intent();
				intent.setClass(context, SendComicActivity.class);
				// The transition override must follow startActivity directly to apply to that
				// launch.
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.in_translate_to_bottom, R.anim.out_translate_to_bottom);
				dismiss();
				break;
			case R.id.btn_close_dialog :
				this.dismiss();
				break;
			case R.id.pic_post_list_item :
				MobclickAgent.onEvent(context, "ENTRANCE_CLICK_TALK");
				TCAgent.onEvent(context, "h_faqi_tuwen");
				dismiss();
				intent = new Intent();
				intent.setClass(context, SendPicActivity.class);
				intent.putExtra("from", "pic");
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.in_translate_to_bottom, R.anim.out_translate_to_bottom);
				break;
			case R.id.group_list_item :
				TCAgent.onEvent(context, "h_faqi_yuc");
				// The group screen gets from=find and a title string as name, and it uses a
				// horizontal slide transition instead of the bottom slide used by the other rows.
				intent = new Intent(context, HxGroupThemeActivity.class);
				intent.putExtra("from", "find");
				intent.putExtra("name", "选择主题加入群聊");
				context.startActivity(intent);
				groupRow.setClickable(true);
				dismiss();
				((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				break;
			default :
				break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = inflater.inflate(R.layout.select_send_content_type, null);
		setContentView(contentView);
		// The list request is issued before initView binds the grid that shows the activities.
		loadActivities();
		initView();
	}
}
