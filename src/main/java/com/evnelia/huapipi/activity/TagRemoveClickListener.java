/*
 * Removes a user-added label from ShareActivity when its "×" chip is clicked, then finds the
 * channel tag with the same text and calls doSelect on its chip.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

import com.evnelia.huapipi.view.tag.TagView;

import org.apache.commons.lang3.StringUtils;

class TagRemoveClickListener implements View.OnClickListener {
  		private final UploadParams tag;

        private final int index;
		final ShareSelectedTagAdapter adapter;

        TagRemoveClickListener(ShareSelectedTagAdapter shareSelectedTagAdapter, int index, UploadParams t) {
  			this.adapter = shareSelectedTagAdapter;
            this.index = index;
            this.tag = t;
        }

        public void onClick(View v) {
        	adapter.activity.labelList.remove(index);
        	// Tag clicks are turned off only when exactly 8 labels remain, matching the limit in
        	// ShareTagClickListener.
        	adapter.activity.tagFlowLayout.setClick(adapter.activity.labelList.size()==8?false:true);
        	adapter.notifyDataChanged();
        	String text;
        	for(int i = 0;i<adapter.activity.responseCallback.getRows().size();i++){
				text = adapter.activity.responseCallback.getRows().get(i);
				if(StringUtils.equals(tag.text, text)){
					// Child i of tagFlowLayout matches row i because ShareFlowTagAdapter builds
					// one chip per row, in order.
					adapter.activity.tagFlowLayout.doSelect((TagView) adapter.activity.tagFlowLayout.getChildAt(i), i);
					break;
				}
			}
        }
    }
