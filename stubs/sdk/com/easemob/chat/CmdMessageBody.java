/* Stand-in for the Easemob chat SDK: a command message body (an action; its arguments are message attributes). */
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}

	@Override
	MessageBody received() {
		return new CmdMessageBody(action);
	}
}
