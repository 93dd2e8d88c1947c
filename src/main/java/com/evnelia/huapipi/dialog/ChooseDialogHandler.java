/*
 * Runs on the looper of the thread that created it. PieceChooseResponseHandler stores
 * dialog.currentUser and then posts 1, 2 or 3. Case 1 fills the dialog's label and tag layout from
 * that stored profile, and cases 2 and 3 only toast.
 */
package com.evnelia.huapipi.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.GroupMember;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * Messages of PieceChooseResponseHandler. On 1 the card shows the member as "role-name" and one
 * tag per trait; the trait arrives as a bracketed list such as ["fun","kind"].
 */
class ChooseDialogHandler extends Handler {
	final PieceChooseDialog dialog;

	ChooseDialogHandler(PieceChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			GroupMember user = dialog.currentUser.getUser();
			if (user == null) {
				break;
			}
			dialog.firstLabel.setText(user.getRole() + "-" + user.getName());
			String trait = user.getTrait();
			// Drops the first and last characters. For example ["fun","kind"] becomes
			// "fun","kind", which splits into "fun" and "kind" still quoted; the quotes are
			// stripped per tag below. A null trait or one of a single character gives "".
			String inner = trait != null && trait.length() > 1 ? trait.substring(1, trait.length() - 1) : "";
			if (StringUtils.isNotBlank(inner)) {
				dialog.items = Arrays.asList(inner.split(","));
				// Clearing first keeps a repeated message from duplicating tags; with a blank
				// trait the earlier tags are left as they were.
				dialog.tagLayout.removeAllViews();
				for (String tag : dialog.items) {
					// Inflating with attachToRoot false gives the tag tagLayout's layout params;
					// addView then attaches it.
					View tagView = dialog.inflater.inflate(R.layout.tag_item, dialog.tagLayout, false);
					((TextView) tagView.findViewById(R.id.name_view)).setText(tag.replace("\"", ""));
					dialog.tagLayout.addView(tagView);
				}
			}
			break;
		case 2:
			// The string concatenation turns any msg value into text for the toast.
			ToastHelper.Toastn(dialog.chatActivity, dialog.currentUser.getMsg() + "");
			break;
		case 3:
			// The dialog's toast is passed in so the no-network message reuses it.
			ToastHelper.nowifiToast(dialog.toast, dialog.chatActivity);
			break;
		}
	}
}
