package com.nortalor.wordament.structure;

/**
 * One received message ("Help" or "Gift") as read back from the local database and shown in the
 * messages list. fromId "BOT" marks a gift that came from no friend.
 */
public class GetMessagesFromFacebookFriends {

	private int msgId;
	private String fromId;
	private String fromName;
	private String picUrl;
	private String message;
	private String requestId;

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

}
