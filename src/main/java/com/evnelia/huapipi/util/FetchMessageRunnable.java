/*
 * Runnable that passes the load task's message to the chat manager's asynchronous fetch, reading
 * task.message only when run.
 */
package com.evnelia.huapipi.util;

import com.easemob.chat.EMChatManager;

/**
 * 获取消息
 *
 */
class FetchMessageRunnable implements Runnable {

	final ChatImageLoadTask task;

	FetchMessageRunnable(ChatImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		EMChatManager.getInstance().asyncFetchMessage(task.message);
	}

}
