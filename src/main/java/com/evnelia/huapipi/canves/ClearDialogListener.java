/*
 * Click handler that dismisses the activity's preview popup and clears that reference, hides the
 * cropped preview image, and drops the page container's drawing cache.
 */
package com.evnelia.huapipi.canves;

import android.view.View;
import android.widget.ImageView;

import com.evnelia.huapipi.R;

class ClearDialogListener implements View.OnClickListener{
    
    final BlankDrawnActivity activity;
    
    ClearDialogListener(final BlankDrawnActivity activity){
      this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
     activity.previewPopup .dismiss();
     activity.previewPopup =null;
     
     ImageView preImg = (ImageView)activity.previewView.findViewById(R.id.crop_image);
     preImg.setVisibility(View.GONE);
     
     activity.pageContainer.destroyDrawingCache();
    }

    
}
