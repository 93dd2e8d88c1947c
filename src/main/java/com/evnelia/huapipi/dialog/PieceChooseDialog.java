/*
 * Shows an action sheet about one member of a group chat, opened from HXChatActivity. onCreate
 * inflates dialog_main and calls initViews, which binds the buttons and picks the visible action
 * rows from mode and isAdmin. When a network is available, initViews also requests that member's
 * group profile, handing the reply to PieceChooseResponseHandler with a reference back to this
 * dialog. Clicks then pass removal to the activity's removeUserFromGroup, open PiecPaperGoActivity
 * with the member's details, or dismiss the dialog.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.PiecPaperGoActivity;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.UserResult;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.tag.FlowLayout;

import java.util.List;

public class PieceChooseDialog extends Dialog implements View.OnClickListener {

	private View contentView;
	LayoutInflater inflater;
	private TextView paperButton;
	private TextView removeButton;
	private TextView cancelButton;
	private View removeRow;
	private View paperRow;
	private String targetUid;
	private String role;
	private int mode;
	Toast toast;
	public List<String> items;
	private String userName;
	private String groupName;
	private String groupId;
	int sex;
	boolean isAdmin;
	/**
	 * Owning chat screen; it is the Context for the inflater, the network checks and the toasts,
	 * and it carries out the remove action.
	 */
	HXChatActivity chatActivity;
	FlowLayout tagLayout;
	TextView firstLabel;
	TextView secondLabel;
	TextView thirdLabel;
	ImageView leftIcon;
	ImageView rightIcon;
	private RelativeLayout dismissArea;
	/**
	 * Group profile of the target member; it may be null, so the paper action adds a portrait
	 * extra only when the user and its portrait are both present.
	 */
	UserResult currentUser;

	Handler handler = new ChooseDialogHandler(this);

	/**
	 * Only stores its arguments; no views exist yet, since initViews looks them up after onCreate
	 * sets the content view.
	 */
	public PieceChooseDialog(HXChatActivity activity, String targetUid, int theme, int mode, String role, String userName, int sex, String groupName,
			String groupId, boolean isAdmin) {
		super(activity, theme);
		inflater = LayoutInflater.from(activity);
		this.chatActivity = activity;
		this.targetUid = targetUid;
		this.role = role;
		this.userName = userName;
		this.groupName = groupName;
		this.groupId = groupId;
		this.sex = sex;
		this.mode = mode;
		this.isAdmin = isAdmin;
	}

	private void initViews() {
		paperButton = (TextView) findViewById(R.id.button_paper);
		removeButton = (TextView) findViewById(R.id.button_remove);
		cancelButton = (TextView) findViewById(R.id.button_cancel);
		removeRow = findViewById(R.id.remove_list_item);
		paperRow = findViewById(R.id.paper_list_item);

		paperButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		tagLayout = (FlowLayout) findViewById(R.id.layout_taglist);
		thirdLabel = (TextView) findViewById(R.id.text_third);
		firstLabel = (TextView) findViewById(R.id.text_first);
		secondLabel = (TextView) findViewById(R.id.text_second);
		leftIcon = (ImageView) findViewById(R.id.image_left_arrow);
		rightIcon = (ImageView) findViewById(R.id.image_right_arrow);
		dismissArea = (RelativeLayout) findViewById(R.id.layout_dismiss_area);
		dismissArea.setOnClickListener(this);

		// The checks run in this order. Mode 0 hides both actions only for admins, mode 1 shows
		// both only for admins, and modes 3 and 4 apply to anyone. Any other combination, e.g.
		// mode 1 with isAdmin false, matches no branch and keeps the visibility set in the layout.
		if (mode == 0 && isAdmin) {
			removeButton.setVisibility(View.GONE);
			removeRow.setVisibility(View.GONE);
			paperButton.setVisibility(View.GONE);
			paperRow.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		} else if (isAdmin && mode == 1) {
			removeButton.setVisibility(View.VISIBLE);
			removeRow.setVisibility(View.VISIBLE);
			paperButton.setVisibility(View.VISIBLE);
			paperRow.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		} else if (mode == 3) {
			removeButton.setVisibility(View.GONE);
			removeRow.setVisibility(View.GONE);
			paperButton.setVisibility(View.GONE);
			paperRow.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		} else if (mode == 4) {
			removeButton.setVisibility(View.GONE);
			removeRow.setVisibility(View.GONE);
			paperButton.setVisibility(View.VISIBLE);
			paperRow.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		}

		// The profile request runs only when a network is available; otherwise a no-connection
		// toast is shown and no request is made.
		if (AppUtil.isNetWork(chatActivity)) {
			requestGroupInfo();
		} else {
			ToastHelper.nowifiToast(toast, chatActivity);
		}

	}

	/**
	 * Sends the current user's id and device id together with the target uid and group id as query
	 * parameters of a GET; PieceChooseResponseHandler, given this dialog, processes the result.
	 */
	private void requestGroupInfo() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("tuid", targetUid);
		params.put("groupId", groupId);
		AppState.httpClient.get(ApiUrls.groupUserInfoUrl, params, new PieceChooseResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_remove :
				// Removal is delegated to the chat activity; the dialog stays open here.
				chatActivity.removeUserFromGroup(targetUid);
				break;
			case R.id.button_cancel :
				this.dismiss();
				break;
			case R.id.layout_dismiss_area :
				this.dismiss();
				break;
			case R.id.button_paper :
				// Connectivity is checked again at tap time, because it may have changed since the
				// dialog opened.
				if (AppUtil.isNetWork(chatActivity)) {
					// 送信件
					Intent intent = new Intent(chatActivity, PiecPaperGoActivity.class);
					intent.putExtra("sex", sex);
					intent.putExtra("role", role);
					intent.putExtra("name", userName);
					intent.putExtra("groupName", groupName);
					intent.putExtra("groupId", groupId);
					intent.putExtra("tuid", targetUid);
					if (currentUser != null && currentUser.getUser() != null && currentUser.getUser().getPortrait() != null) {
						intent.putExtra("portrait", currentUser.getUser().getPortrait() + "");
					}

					chatActivity.startActivity(intent);
					this.dismiss();
				} else {
					ToastHelper.nowifiToast(toast, chatActivity);
				}

			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there reads from
		// this content view.
		contentView = inflater.inflate(R.layout.dialog_main, null);
		setContentView(contentView);
		initViews();
	}
}
