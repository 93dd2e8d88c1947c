/*
 * Shows the same dialog_main action sheet for a group member, opened from YucGroupMemberActivity
 * instead of the chat screen. onCreate inflates the layout, and initViews binds the four buttons
 * and picks the visible rows from mode alone. Remove goes to the activity's removeUserFromGroup,
 * paper opens PiecPaperGoActivity with the member's details, and cancel dismisses.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.PiecPaperGoActivity;
import com.evnelia.huapipi.activity.chat.YucGroupMemberActivity;

public class PieceChooseDialog1 extends Dialog implements View.OnClickListener {

	private View contentView;
	private LayoutInflater inflater;
	private TextView paperButton;
	private TextView moreButton;
	private TextView removeButton;
	private TextView cancelButton;
	private View removeRow;
	private View paperRow;
	private YucGroupMemberActivity activity;
	private String targetUid;
	private String role;
	private int mode;
	private String userName;
	private String groupName;
	private String groupId;
	private int sex;

	/**
	 * Stores its arguments only; the views are looked up after onCreate sets the content view.
	 */
	public PieceChooseDialog1(YucGroupMemberActivity activity, String targetUid, int theme, int mode, String role, String userName, int sex,
			String groupName, String groupId) {
		super(activity, theme);
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.targetUid = targetUid;
		this.role = role;
		this.userName = userName;
		this.groupName = groupName;
		this.groupId = groupId;
		this.sex = sex;
		this.mode = mode;
	}

	private void initViews() {
		paperButton = (TextView) findViewById(R.id.button_paper);
		removeButton = (TextView) findViewById(R.id.button_remove);
		cancelButton = (TextView) findViewById(R.id.button_cancel);
		moreButton = (TextView) findViewById(R.id.button_more);
		removeRow = findViewById(R.id.remove_list_item);
		paperRow = findViewById(R.id.paper_list_item);

		paperButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// Mode 0 leaves just cancel and more visible. Any other value shows paper and remove with
		// their rows, while cancel and more keep whatever visibility the layout gives them.
		if (mode == 0) {
			paperButton.setVisibility(View.GONE);
			removeButton.setVisibility(View.GONE);
			removeRow.setVisibility(View.GONE);
			paperRow.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.VISIBLE);
		} else {
			paperButton.setVisibility(View.VISIBLE);
			removeButton.setVisibility(View.VISIBLE);
			removeRow.setVisibility(View.VISIBLE);
			paperRow.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_remove :
				// The dialog stays open after asking the activity to remove the user.
				activity.removeUserFromGroup(targetUid);
				break;
			case R.id.button_cancel :
				this.dismiss();
				break;
			case R.id.button_paper :
				// 送信件
				Intent intent = new Intent(activity, PiecPaperGoActivity.class);
				// Passes the same extras as PieceChooseDialog except the portrait, and makes no
				// connectivity check before starting the screen.
				intent.putExtra("sex", sex);
				intent.putExtra("role", role);
				intent.putExtra("name", userName);
				intent.putExtra("groupName", groupName);
				intent.putExtra("groupId", groupId);
				intent.putExtra("tuid", targetUid);
				activity.startActivity(intent);
				this.dismiss();
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content must be set before initViews, since all of its lookups read from it.
		contentView = inflater.inflate(R.layout.dialog_main, null);
		setContentView(contentView);
		initViews();
	}
}
