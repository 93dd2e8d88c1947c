/*
 * Closes the activity's preview popup and hides the stencil image inside the preview view.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.widget.ImageView;

import com.evnelia.huapipi.R;

class DismissPopupClickListener implements View.OnClickListener {
    final LMDSDrawingBoardActivity activity;

    DismissPopupClickListener(LMDSDrawingBoardActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.previewWindow.dismiss();
    	// previewWindow is set to null right after dismiss, so the field is null once this
    	// listener has closed the popup.
    	activity.previewWindow = null;
        ImageView temImg = (ImageView) activity.previewView.findViewById(R.id.stencil_view);
        temImg.setVisibility(View.GONE);
    }
}
