/*
 * AsyncTask whose steps split between threads: onPreExecute and onPostExecute run on the main
 * thread, and doInBackground runs saveDrawing on a worker.
 */
package com.evnelia.huapipi.canves;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.ShareActivity;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * The save button: saves every page and the merged picture off the main thread, then opens
 * ShareActivity with the drawing and closes the board.
 */
class SaveTask extends AsyncTask<String, Integer, String> {
	final BlankDrawnActivity activity;

	SaveTask(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The check keeps a second loading dialog from appearing when one is already up.
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(activity, false, true);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		activity.saveDrawing();
		return null;
	}

	@Override
	protected void onPostExecute(String s) {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		Toast toast = Toast.makeText(activity.getApplicationContext(),
				activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		Intent intent = new Intent(activity, ShareActivity.class);
		Bundle bundle = new Bundle();
		// activity.draw goes to ShareActivity as a Serializable under the key "draw".
		bundle.putSerializable("draw", activity.draw);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// The board finishes after starting ShareActivity, so Back from sharing does not return to
		// it.
		activity.finish();
	}
}
