/* Stand-in for the Easemob chat SDK: a message body that carries a file. */
package com.easemob.chat;

import com.easemob.EMCallBack;

public abstract class FileMessageBody extends MessageBody {
	/** Told when EMChatManager.asyncFetchMessage fetches the file again. */
	EMCallBack downloadCallback;

	public void setDownloadCallback(EMCallBack callback) {
		this.downloadCallback = callback;
	}
}
