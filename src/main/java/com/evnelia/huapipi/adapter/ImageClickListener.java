package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnelia.huapipi.activity.ShowBigImageActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import java.io.File;

/**
 * Opens a chat image full screen, using the locally stored file when it exists and otherwise the
 * remote path together with the body's secret. Before starting ShowBigImageActivity, it sends a
 * read receipt for a received, unacknowledged one-to-one message and marks that message
 * acknowledged.
 */
class ImageClickListener implements View.OnClickListener
{
	final ChatAdapter adapter;
	private final String remotePath;
	private final String localPath;
	private final EMMessage message;

	ImageClickListener(ChatAdapter chatAdapter, String localPath, EMMessage message, String remotePath)
	{
		adapter = chatAdapter;
		this.localPath = localPath;
		this.message = message;
		this.remotePath = remotePath;
	}


	public void onClick(View view)
	{
		Intent intent = new Intent(adapter.activity, ShowBigImageActivity.class);
		File file = new File(localPath);
		// The local copy is preferred; otherwise the viewer is given what it needs to fetch the
		// image remotely.
		if (file.exists())
			intent.putExtra("uri", Uri.fromFile(file));
		else
		{
			intent.putExtra("secret", ((ImageMessageBody)message.getBody()).getSecret());
			intent.putExtra("remotepath", remotePath);
		}
		// Group chat and chat room messages are excluded, so only direct messages get a read
		// receipt here.
		if ((message != null) && (message.direct == EMMessage.Direct.RECEIVE) && (!message.isAcked) && (message.getChatType() != EMMessage.ChatType.GroupChat)
				&& (message.getChatType() != EMMessage.ChatType.ChatRoom))
			try
			{
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				// Set only after the ack call returns, so a failed ack leaves the message eligible
				// on the next tap.
				message.isAcked = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		adapter.activity.startActivity(intent);
	}
}
