/*
 * Carries out, on the given looper, the UI steps that the send-picture callbacks request by
 * message code. Code 4 toasts a failure, 1 finishes after a post, 28 chains image uploads one at a
 * time, 29 resets after an upload failure, 30 returns to MainActivity and 3 shows the channel
 * tags. Upload progress lives in the activity's imageIndex and selectedPaths; the upload callback
 * advances them and this handler reads or resets them.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnelia.huapipi.adapter.ImageGridAdapter3;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.DataStringUtil;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.tag.OnTagClickListener;

import java.util.Arrays;
import java.util.List;

class PicHandler extends Handler {

	final SendPicActivity activity;

	PicHandler(SendPicActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message re-enables the send button first, so any reply, success or failure, lets
		// the user tap again.
		activity.sendButton.setClickable(true);

		switch (msg.what) {
		case 4:
			ToastHelper.nowifiToast(activity.toast, activity);
			break;
		case 1:
			// Mentioned user ids are merged into cachedAtUsers and stored in the shared
			// preferences, only when atIds is non-empty.
			if (activity.atIds != null && activity.atIds.length > 0) {
				List<String> userList = Arrays.asList(activity.atIds);
				if (activity.cachedAtUsers.size() > 0) {
					for (int i = 0; i < activity.cachedAtUsers.size(); i++) {
						for (int j = 0; j < userList.size(); j++) {

							if (!activity.cachedAtUsers.get(i).equals(userList.get(j))) {
								activity.cachedAtUsers.add(userList.get(j));
								DataStringUtil.removeDuplicateWithOrder(activity.cachedAtUsers);
								// Past 10 entries, the element at index 9 is removed by value.
								if (activity.cachedAtUsers.size() > 10) {
									activity.cachedAtUsers.remove(activity.cachedAtUsers.get(9));
								}
							}
						}
					}
				} else {
					activity.cachedAtUsers.addAll(userList);
				}

				// commit writes synchronously on this thread before returning.
				SharedPreferences.Editor edit = activity.userPrefs.edit();
				edit.putString("at_user", AppState.userId + "");
				edit.putString("atlist_at", DataStringUtil.listToString(activity.cachedAtUsers));
				edit.commit();
			}
			AppState.brushSize = 1;
			AppState.refreshFlag = 1;
			AppState.launchCount = 1;

			ToastHelper.showBasicToast("\u53d1\u5e03\u6210\u529f", activity.toast, activity);
			activity.finish();

			break;
		case 28:
			activity.sendButton.setClickable(true);
			// Upload loop: UploadImageCallback increments imageIndex and posts 28 after each
			// image. With 3 images, uploadImg runs for indexes 0, 1 and 2, and then savepict saves
			// the post.
			if (activity.imageIndex < ImageGridAdapter3.selectedPaths.size()) {
				activity.uploadImg();
			} else {
				activity.savepict();
			}
			break;
		case 29:
			activity.sendButton.setClickable(true);
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			// Resets upload progress so a retry starts from the first image with no URLs
			// collected.
			activity.imageIndex = 0;
			activity.selectedPaths.delete(0, activity.selectedPaths.length());

			ToastHelper.showBasicToast("\u4e0a\u4f20\u5931\u8d25", activity.toast, activity);
			break;
		case 30:
			activity.sendButton.setClickable(true);
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}

			AppState.refreshFlag = 1;
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), MainActivity.class);
			// The static selection is cleared before leaving.
			ImageGridAdapter3.selectedPaths.clear();
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(2130968613, 2130968612);

			break;
		case 3:
			// Tags come from the apiResult rows filled by TagListCallback, and the click listener
			// reads the same rows by position.
			activity.selectedLabelFlow.setAdapter(new AtUserTagAdapter(this, activity.apiResult.getRows()));
			OnTagClickListener onTagClickListener = new AtUserTagClickListener(this);
			activity.selectedLabelFlow.setOnTagClickListener(onTagClickListener, false);

			break;
		default:
			break;
		}
	}
}
