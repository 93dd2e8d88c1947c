/*
 * Reacts on the handler's thread to the two messages sent by LevelProgressRunnable. Message 1
 * writes currentExp into the level text and fades in the experience text; when currentExp exceeds
 * level it also gives the level text a 220 ms pulse scaling it 2.2 times around its centre.
 * Message 2 shows an upload success toast and opens MainActivity. It then sets AppState.brushSize
 * and needRefresh to 1, dismisses the dialog and finishes the host activity.
 */
package com.evnelia.huapipi.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.common.AppState;

class LevelUpdateHandler implements Handler.Callback {
	final LevelDialog dialog;

	LevelUpdateHandler(LevelDialog owner) {
		this.dialog = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dialog.levelText.setText(dialog.currentExp + "");
			dialog.expText.setVisibility(View.VISIBLE);
			AlphaAnimation animation_exp = new AlphaAnimation(0.1f, 1.0f);
			animation_exp.setDuration(500);
			dialog.expText.setAnimation(animation_exp);
			if (dialog.currentExp > dialog.level) {
				ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2.2f, 1, 2.2f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setDuration(220);
				dialog.levelText.setAnimation(scaleAnimation);
			}
			break;
		case 2:
			Toast.makeText(dialog.activity, "上传成功", 0).show();
			Intent intent = new Intent(dialog.activity, MainActivity.class);
			dialog.activity.startActivity(intent);
			AppState.brushSize = 1;
			AppState.needRefresh = 1;
			dialog.dismiss();
			dialog.activity.finish();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}
}
