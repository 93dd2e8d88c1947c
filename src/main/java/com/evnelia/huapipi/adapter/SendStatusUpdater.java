/*
 * Runs on the UI thread after a send finishes and sets the row from the message's final status:
 * success hides the spinner and the failure icon, while failure shows the icon (which resends on
 * click) and a short toast. It then calls notifyDataSetChanged so the list redraws.
 */
package com.evnelia.huapipi.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;

class SendStatusUpdater implements Runnable {
	final ChatAdapter adapter;
	private final MessageViewHolder holder;
	private final EMMessage message;

	SendStatusUpdater(ChatAdapter adapter, EMMessage message, MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	public void run() {

		if (message.getType() == EMMessage.Type.VIDEO) {
			holder.timeView.setVisibility(View.GONE);
		}
		if (message.status == EMMessage.Status.SUCCESS) {
			if (message.getType() == EMMessage.Type.FILE) {
				// File rows use INVISIBLE, which keeps the views' space in the layout; other rows
				// use GONE, which collapses it.
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.imageView.setVisibility(View.INVISIBLE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.GONE);
			}
		} else if (message.status == EMMessage.Status.FAIL) {
			if (message.getType() == EMMessage.Type.FILE) {
				holder.progressBar.setVisibility(View.INVISIBLE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
			}
			holder.imageView.setVisibility(View.VISIBLE);
			Toast.makeText(adapter.activity, "发送失败", 0).show();
		}
		// Any status other than success or failure changes no views here and only triggers the
		// redraw.
		adapter.notifyDataSetChanged();
	}
}
