/*
 * Handles taps on the copy popup built by AppUtil.pop_w. Item type 0 copies the trimmed text of
 * the highlighted TextView to the clipboard, closes the popup and shows a toast; type 1 only
 * closes it.
 */
package com.evnelia.huapipi.util;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.view.OnLayoutItemClickListener;

class CopyPopupItemListener implements OnLayoutItemClickListener {

	private final Context context;
	private final TextView view;
	private final PopupWindow popupWindow;

	CopyPopupItemListener(Context context, TextView view,
			PopupWindow popupWindow) {
		this.context = context;
		this.view = view;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(LinearLayout itemLayout, int position, int type) {
		switch (type) {
		case 0: {// 复制
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(view.getText().toString().trim());
			popupWindow.dismiss();
			ToastHelper.Toastn(context, "已复制到粘贴板！");
			break;
		}
		case 1: {// 取消
			popupWindow.dismiss();
			break;
		}
		}
	}
}
