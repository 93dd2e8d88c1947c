/* Stand-in for the Easemob chat SDK: the body of a message (text, image or command). */
package com.easemob.chat;

public abstract class MessageBody {
	/** The body the receiver's copy of the message gets. */
	abstract MessageBody received();
}
