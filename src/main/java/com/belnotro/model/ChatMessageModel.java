/*
 * A plain mutable holder with a no-argument constructor, filled one setter at a time before it is
 * stored or shown. The action flag and the type take YotaMacros constants: sent or received, and
 * text, image or map location. Date and time are kept as strings that were formatted earlier and
 * are never parsed here.
 */
package com.belnotro.model;

/**
 * One row of table_message: the admin chat's messages as stored on this device.
 */
public class ChatMessageModel {
	/**
	 * A message sent from XMPPChatDemoActivity gets the adapter count plus one, so with one stored
	 * message the new id is 2.
	 */
	int messageId;
	int messageType;
	int messageActionFlag;
	String messageContent;
	String messageDate;
	String messageTime;

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getMessageActionFlag() {
		return messageActionFlag;
	}

	public void setMessageActionFlag(int messageActionFlag) {
		this.messageActionFlag = messageActionFlag;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageDate() {
		return messageDate;
	}

	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	@Override
	public String toString() {
		// Any field that is null prints as "null".
		return "{messageId=" + messageId + ", messageType=" + messageType
				+ ", messageActionFlag=" + messageActionFlag + ", messageContent="
				+ messageContent + ", messageDate=" + messageDate
				+ ", messageTime=" + messageTime + "}";
	}
}
