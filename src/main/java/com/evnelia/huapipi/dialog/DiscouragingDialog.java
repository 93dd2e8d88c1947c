/*
 * Offers to remove a member from a group. Tapping the confirm text dismisses this dialog and opens
 * a yes/no confirmation built with CustomDialogBuilder. removeMember and startKickThread are
 * package-visible, so the listener and task classes handed this dialog can call back into it.
 * removeMember posts the current user's id, token and device id, together with the target user and
 * group, to the group-quit URL through AppState's upload queue.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;

public class DiscouragingDialog extends Dialog implements View.OnClickListener {
	private TextView quitButton;
	private TextView cancelButton;
	private LayoutInflater inflater;
	private View contentView;
	Context context;
	Toast toast;
	String userId;
	String groupId;

	public DiscouragingDialog(Context context, String groupId, String userId,
			int theme) {
		super(context, theme);
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.groupId = groupId;
		this.userId = userId;
	}

	private void initViews() {
		cancelButton = (TextView) findViewById(R.id.cancle_button);
		cancelButton.setOnClickListener(this);
		quitButton = (TextView) findViewById(R.id.quit_button);
		quitButton.setOnClickListener(this);
		quitButton.setText("劝退");
		cancelButton.setText("取消");
	}

	final void removeMember(String groupId, String userId) {
		RequestParams params = new RequestParams();
		// Appending "" turns the id into a string whatever its type.
		params.put("uid", AppState.userId + "");
		params.put("atoken", AppState.userToken);
		params.put("deviceId", AppState.deviceId);
		params.put("tuid", userId);
		params.put("groupId", groupId);

		AppState.uploadQueue.post(ApiUrls.groupQuitUrl, params,
				new QuitGroupCallback(this));
	}

	private void showKickConfirm() {
		// The builder uses the context given to this dialog, because this dialog has already been
		// dismissed when the confirmation is built.
		final CustomDialogBuilder builder = new CustomDialogBuilder(context);
		builder.setMessage("是否将踢出群聊？");
		builder.setPositiveButton("是",
				new DiscouragingConfirmListener(this));
		builder.setNegativeButton("否", new DiscouragingCancelListener(this));
		builder.create().show();
	}

	final void startKickThread() {
		Thread thread = new Thread(new RemoveGroupMemberTask(this));
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quit_button:
			// Dismissing before showKickConfirm means only the yes/no confirmation is on screen.
			dismiss();
			showKickConfirm();
			break;
		case R.id.cancle_button:
			dismiss();
			break;
		default:
			break;
		}
	}

	public void rl() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = inflater
				.inflate(R.layout.dialog_discouraging_member, null);
		setContentView(contentView);
		initViews();
	}
}
