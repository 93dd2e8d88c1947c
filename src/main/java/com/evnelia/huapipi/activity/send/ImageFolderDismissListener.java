/*
 * When the folder popup of ImageFloderActivity closes, hides the activity's mask view and resets
 * the arrow icon to the down_arrow drawable.
 */
package com.evnelia.huapipi.activity.send;

import android.view.View;
import android.widget.PopupWindow.OnDismissListener;

import com.evnelia.huapipi.R;

class ImageFolderDismissListener implements OnDismissListener {

	final ImageFloderActivity activity;

	ImageFolderDismissListener(ImageFloderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.maskView.setVisibility(View.GONE);
		activity.arrowImage.setImageResource(R.drawable.down_arrow);
	}
}
