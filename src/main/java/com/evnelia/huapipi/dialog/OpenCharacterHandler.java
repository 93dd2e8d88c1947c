/*
 * Updates OpenCharacterDialog from the result that OpenCharacterCallback stored in
 * dialog.callback. Code 3 fills the title as role-name and the source line, then adds one tag_item
 * view per trait tag. Code 8 shows the server message and dismisses the dialog. Code 4 shows a
 * no-network toast naming the group.
 */
package com.evnelia.huapipi.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

class OpenCharacterHandler extends Handler {
	final OpenCharacterDialog dialog;

	OpenCharacterHandler(OpenCharacterDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			// Appending an empty string turns a null message into the text null instead of
			// throwing.
			ToastHelper.Toastn(dialog.context, dialog.callback.message + "");
			dialog.dismiss();
			break;
		case 3:
			if (dialog.callback.getUser() != null) {
				dialog.noTagsView.setVisibility(View.GONE);
				dialog.titleView.setText(dialog.callback.getUser().getRole()
						+ "-" + dialog.callback.getUser().getName());
				dialog.sourceView.setText("来自：" + dialog.source);
				if (StringUtils.isNotBlank(dialog.callback.getUser()
						.getTrait())) {
					String trait = dialog.callback.getUser().getTrait();
					// A trait such as ["a","b"] loses its brackets and splits into "a" and "b"
					// with quotes; the quotes are removed when each tag view is filled, giving a
					// and b.
					if (trait.length() > 0) {
						// the trait string is wrapped in brackets, tags are comma separated
						String[] tagArray = trait.substring(1,
								trait.length() - 1).split(",");
						dialog.tags = Arrays.asList(tagArray);
						if (dialog.tags == null || dialog.tags.size() <= 0) {
							dialog.noTagsView.setVisibility(View.VISIBLE);
						} else {
							// Tag views are appended to tagLayout without clearing it first, so
							// every code 3 message adds another set of tags.
							for (int i = 0; i < dialog.tags.size(); i++) {
								View tagView = dialog.inflater.inflate(
										R.layout.tag_item, null);
								tagView.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
								((TextView) tagView.findViewById(R.id.tag))
										.setText(dialog.tags.get(i).toString()
												.replace("\"", ""));
								dialog.tagLayout.addView(tagView);
							}
						}
					}
				} else {
					// A blank trait shows the no-tags view instead of any tags.
					dialog.noTagsView.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 4:
			ToastHelper.nowifiToast(dialog.groupName, dialog.context);
			break;
		}
	}
}
