/*
 * Runs ShareActivity's result messages: upload success (1) or failure (2), the experience reply
 * (3) or its failure (4), painting labels (28) and the channel tags (30). The callbacks set
 * activity fields before sending, and the cases here read those fields.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.DataStringUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.Arrays;
import java.util.List;

class ShareHandler extends Handler {
	final ShareActivity activity;

	ShareHandler(ShareActivity shareActivity){
		this.activity = shareActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message, including unhandled ones, dismisses a showing loading dialog first.
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		switch (msg.what) {
			case 1:
				// drawHeight holds the full-level flag from GainExpCallback; when it is 0, the
				// level dialog is shown instead of running the finish path below.
				if (activity.drawHeight == 0) {
					activity.showLevelDialog();
				} else {
					// Merges the @-ed user ids into atList. An existing entry for an id is removed
					// and the id is appended, and once atList exceeds 10, index 9 is removed
					// first.
					if (activity.atIds != null && activity.atIds.length > 0) {
						List<String> strList = Arrays.asList(activity.atIds);
						DataStringUtil.removeDuplicateWithOrder(activity.atUserList);
						for (int j = 0; j < strList.size(); j++) {
							activity.atUserList.remove(strList.get(j));
							if (activity.atUserList.size() > 10) {
								activity.atUserList.remove(activity.atUserList.get(9));
							}
							activity.atUserList.add(strList.get(j));
						}

						// Written only when the upload carried @-ids; commit() stores the user id
						// and the merged list synchronously, before finish().
						SharedPreferences.Editor editor = activity.userPrefs.edit();
						editor.putString("at_user", AppState.userId + "");
						editor.putString("atlist_at", DataStringUtil.listToString(activity.atUserList));
						editor.commit();
					}
					Toast.makeText(activity, "上传成功",
							Toast.LENGTH_SHORT).show();
					// A draft only closes this screen; otherwise MainActivity starts and brushSize
					// and mainTab are set to 1.
					if (!activity.isDraft) {
						Intent backtoSelfIntent = new Intent(activity,
								MainActivity.class);
						activity.startActivity(backtoSelfIntent);
						AppState.brushSize = 1;
						AppState.mainTab = 1;
					}
					activity.finish();
				}
	          break;
	      case 2:
	          Toast.makeText(activity, "网络好像有问题呦,再试一下吧", Toast.LENGTH_SHORT).show();
	          break;
	      case 4:
	          activity.expValueText.setText("经验值被网络状态带走啦");
	          activity.expText.setText("");
	          activity.expText.setVisibility(View.GONE);
	          break;
	      case 3:
	        // drawHeight 0 shows the hint plus drawWidth, so a gain of 5 shows "5"; any other
	        // value shows the full-level text and hides expText.
	        if (activity.drawHeight == 0) {
	          activity.expText.setVisibility(View.VISIBLE);
	          activity.expValueText.setText(activity
	          		.getResources().getString(
	              R.string.one_more_draw_hint));
	          activity.expText.setText("" + activity.drawWidth);
	        } else {
	          activity.expValueText.setText("作为大角虫，你已经修炼到需要用更高级方式获取经验的境界啦");
	          activity.expText.setText("");
	          activity.expText.setVisibility(View.GONE);
	        }
          break;
      case 28:
      	// Existing painting labels enter as fixed entries (flag true): they get no remove mark and
      	// can't be toggled off by a tag click.
      	if (CollectionUtils.isNotEmpty(activity.paintingInfo.getLabels())) {
      		for (int i = 0; i < activity.paintingInfo.getLabels().size(); i++) {
      			activity.labelList.add(new UploadParams(activity, true, activity.paintingInfo.getLabels().get(i)));
      		}
      		activity.loadUserInfo();
	  		activity.contentLayout.setVisibility(View.VISIBLE);
	  		activity.toolbarLayout.setVisibility(View.GONE);
	  		activity.addLabelText.setVisibility(View.GONE);
      	}else{
      		activity.addLabelText.setVisibility(View.GONE);
      		activity.getMainLabel();
      	}
      	break;
      case 30:
      	activity.addLabelText.setVisibility(View.VISIBLE);
          // Message 30 arrives only after a non-empty successful reply, so getRows() has tags
          // here.
          activity.tagFlowLayout.setAdapter(new ShareFlowTagAdapter(this, activity.responseCallback.getRows()));
          activity.tagFlowLayout.setOnTagClickListener(new ShareTagClickListener(this), false);
          break;
      default:
          break;
      }
  }
	
}
