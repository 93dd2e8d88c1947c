/* Stand-in for the Easemob chat SDK: one event handed to EMEventListeners. */
package com.easemob;

public class EMNotifierEvent {
	public enum Event {
		EventNewMessage, EventNewCMDMessage, EventOfflineMessage, EventConversationListChanged, EventDeliveryAck, EventReadAck
	}

	private final Event event;
	// An EMMessage, or a List<EMMessage> for EventOfflineMessage, or null.
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public Event getEvent() {
		return event;
	}
}
