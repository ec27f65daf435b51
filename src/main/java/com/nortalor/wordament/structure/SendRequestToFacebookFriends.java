package com.nortalor.wordament.structure;

/**
 * One Facebook request between two users: a "Help" ask or a "Gift". Built for each recipient when
 * a request is sent, and parsed by Gson from the server's sendRequestToFacebookFriends and
 * messagesFromFacebookFriends arrays. date is yyyy-MM-dd.
 */
public class SendRequestToFacebookFriends {

	private int msgId;
	private String fromIds;
	private String toIds;
	private String message;
	private String requestId;
	private String fromFbName;
	private String date;

	public int getMsgId() {
		return msgId;
	}

	public String getFromIds() {
		return fromIds;
	}

	public void setFromIds(String fromIds) {
		this.fromIds = fromIds;
	}

	public String getToIds() {
		return toIds;
	}

	public void setToIds(String toIds) {
		this.toIds = toIds;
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

	public String getFromFbName() {
		return fromFbName;
	}

	public String getDate() {
		return date;
	}

}
