/*
 * Saves the drawing in the background and then opens the share screen. onPreExecute shows a
 * loading dialog and makes the mode switch unclickable, and doInBackground calls saveDrawing.
 * onPostExecute makes the switch clickable again, shows a centered success toast, closes the
 * loading dialog, starts ShareActivity with the draw object, and finishes the activity.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.util.LoadingDialog;

class SaveDrawingTask extends AsyncTask<String, Integer, String> {
	final LMDSDrawingBoardActivity activity;

	SaveDrawingTask(LMDSDrawingBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		activity.saveDrawing();
		return null;
	}

	@Override
	protected void onPostExecute(String s) {
		// Any toast the activity is still showing is cancelled first, so only the success toast
		// appears.
		if(activity.toast!=null){
			activity.toast.cancel();
		}
		activity.switchModeLayout.setClickable(true);
		Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		activity.intent = new Intent(activity, ShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("draw", activity.draw);
		activity.intent.putExtras(bundle);
		activity.startActivity(activity.intent);
		activity.finish();
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading(activity.getResources().getString(R.string.handling));
		activity.switchModeLayout.setClickable(false);
	}
}
