/*
 * Handles the publish screen's messages. Every message first dismisses a showing LoadingDialog.
 * The case then updates ShareActivity using extraIndex, levelInfo and extraCount, which it reads
 * from the activity.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * Messages of the publish screen: 1 published (the level dialog, or at full level back to the
 * main screen), 2 failed, 3 the experience this drawing brings, 4 no experience answer.
 */
class ShareHandler extends Handler {
	final ShareActivity activity;

	ShareHandler(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog closes for every code, unknown ones included, so any answer ends the waiting
		// state.
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		switch (msg.what) {
		case 1:
			// The level dialog needs extraIndex 0 and a non-null levelInfo. Otherwise the screen
			// opens MainActivity, sets AppState.mainTab to 1 and finishes.
			if (activity.extraIndex == 0 && activity.levelInfo != null) {
				activity.showLevelDialog();
			} else {
				Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
				activity.startActivity(new Intent(activity, MainActivity.class));
				AppState.mainTab = 1;
				activity.finish();
			}
			break;
		case 2:
			Toast.makeText(activity, "网络好像有问题呦,再试一下吧", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// extraIndex 0 shows the extraCount hint; any other value hides it and shows a fixed
			// text instead.
			if (activity.extraIndex == 0) {
				activity.expHintView.setVisibility(View.VISIBLE);
				activity.expTextView.setText(activity.getResources().getString(R.string.one_more_draw_hint));
				// Prefixing an empty string turns the int into a String, so setText does not take
				// it as a resource id.
				activity.expHintView.setText("" + activity.extraCount);
			} else {
				activity.expTextView.setText("作为大角虫，你已经修炼到需要用更高级方式获取经验的境界啦");
				activity.expHintView.setText("");
				activity.expHintView.setVisibility(View.GONE);
			}
			break;
		case 4:
			// The hint is both emptied and hidden, so no stale count from an earlier message 3
			// remains.
			activity.expTextView.setText("经验值被网络状态带走啦");
			activity.expHintView.setText("");
			activity.expHintView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
