/*
 * Handles a tap on the profile photo. It records an analytics event, then opens a list dialog. The
 * camera, album and delete rows call listeners the activity already holds, and two rows close the
 * dialog.
 */
package com.evnelia.huapipi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.umeng.analytics.MobclickAgent;

class EditPhotoClickListener implements View.OnClickListener {
	
	final UserInfoChangActivity activity;
	
	EditPhotoClickListener(UserInfoChangActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		// The event is sent before the dialog opens, so a tap counts even when the user then
		// cancels.
		MobclickAgent.onEvent(activity, "MyzoneActivity_edit_photo");
		new Dialog(activity, R.style.BackGroundDialog) {
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.dialog_list);
				TextView cancelView = (TextView) findViewById(R.id.cancle_dialog_check_user_portrait);
				TextView portraitView = (TextView) findViewById(R.id.check_user_portrait);
				// Row texts come from string resources set here rather than from the layout; the
				// portrait row is relabelled as a second cancel.
				portraitView.setText(R.string.edit_photo_dialog_cancel);
				TextView cameraView = (TextView) findViewById(R.id.camera_text_view);
				cameraView.setText(R.string.edit_photo_dialog_camera);
				TextView albumView = (TextView) findViewById(R.id.album_text_view);
				albumView
						.setText(R.string.edit_photo_dialog_album);
				TextView deleteView = (TextView) findViewById(R.id.delete_text_view);
				deleteView
						.setText(R.string.edit_photo_dialog_delete_photo);
				// 0 is View.VISIBLE, so the delete row and its divider line are shown explicitly.
				deleteView.setVisibility(0);
				View deleteLine = findViewById(R.id.delete_line);
				deleteLine.setVisibility(0);
				// The row actions are the activity's own listener fields, so the dialog holds no
				// photo logic itself.
				cameraView.setOnClickListener(activity.cameraLisener);
				albumView.setOnClickListener(activity.imageLisener);
				deleteView
						.setOnClickListener(activity.deleteIconLisener);
				// Both cancel rows get their own CancelClickListener bound to this dialog.
				portraitView.setOnClickListener(new CancelClickListener(this));
				cancelView.setOnClickListener(new CancelClickListener(this));
			}
		}.show();
	}
}
