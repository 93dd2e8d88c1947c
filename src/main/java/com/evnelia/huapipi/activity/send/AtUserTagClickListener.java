/*
 * Toggles a tapped tag in or out of the activity's chosen labels, then calls initScreenSize to
 * refresh the screen. The tag text is looked up by position in apiResult rows, so positions must
 * match the order the flow was built from.
 */
package com.evnelia.huapipi.activity.send;

import android.view.View;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.OnTagClickListener;

import org.apache.commons.lang3.StringUtils;

class AtUserTagClickListener implements OnTagClickListener {
	
	final PicHandler picHandler;

	AtUserTagClickListener(PicHandler picHandler) {
		this.picHandler = picHandler;
	}

	@Override
	public boolean onTagClick(View view, int position,
			FlowLayout parent) {

		// The cap is checked before the toggle. With 8 labels chosen, even tapping an already
		// chosen tag only shows the toast and removes nothing.
		if (picHandler.activity.labels.size() == 8) {
			ToastHelper.showCenterToast("\u6807\u7b7e\u6700\u591a\u80fd\u62538\u4e2a", picHandler.activity);
			return true;
		}

		String newTag = picHandler.activity.apiResult.getRows().get(position);
		// Removes the first matching label and stops. If none matches, the tag is appended at the
		// end.
		for (int i = 0; i < picHandler.activity.labels.size(); i++) {
			if (StringUtils.equals(newTag, picHandler.activity.labels.get(i))) {

				picHandler.activity.labels.remove(i);
				picHandler.activity.initScreenSize();
				return true;
			}
		}
		picHandler.activity.labels.add(newTag);
		picHandler.activity.initScreenSize();

		return true;
	}

}
