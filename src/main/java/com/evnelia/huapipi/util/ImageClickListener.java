/*
 * Click handler for chat image views that opens ShowBigImageActivity with either a local file Uri
 * or the remote path. Before it starts the activity, a received one-to-one message that is not yet
 * acknowledged is marked acked locally. A read ack is then sent through the chat manager, and
 * errors from that send are only printed.
 */
package com.evnelia.huapipi.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnelia.huapipi.activity.ShowBigImageActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;

import java.io.File;

/**
 * 图片点击类
 */
class ImageClickListener implements View.OnClickListener {
	final ChatImageLoadTask task;

	ImageClickListener(ChatImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		// imagePath is set by ChatImageLoadTask before it attaches this listener.
		if (this.task.imagePath != null) {
			Intent intent = new Intent(this.task.activity, ShowBigImageActivity.class);
			// The fallback file is preferred: if it exists the viewer gets it as "uri", otherwise
			// it gets the "remotepath" extra.
			File file = new File(this.task.fallbackPath);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.putExtra("uri", uri);
			} else {
				intent.putExtra("remotepath", this.task.remotePath); // 远程路径
			}
			ChatType chatType = this.task.message.getChatType();
			ChatType defaultType = ChatType.Chat;
			// Group and chat-room messages are excluded; isAcked is set before the call, so repeat
			// clicks skip the ack even if sending it throws.
			if ((this.task.message != null) && (this.task.message.direct == Direct.RECEIVE)
					&& (!this.task.message.isAcked) && (this.task.message.getChatType() != ChatType.GroupChat)
					&& (this.task.message.getChatType() != ChatType.ChatRoom)) {
				this.task.message.isAcked = true;
				try {
					EMChatManager.getInstance()
						.ackMessageRead(this.task.message.getFrom(), this.task.message.getMsgId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.task.activity.startActivity(intent);
		}
	}
}
