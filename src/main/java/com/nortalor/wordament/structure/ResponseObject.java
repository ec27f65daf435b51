package com.nortalor.wordament.structure;

import java.util.HashMap;

/**
 * Every game-server reply, parsed by Gson: {"errorCode":0,"extra_params":{...}}. errorCode 0 means
 * success. Gson reads the numbers inside extra_params as Double.
 */
public class ResponseObject {

	private int errorCode;
	private HashMap<String, Object> extra_params;

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * null when the reply has no extra_params.
	 */
	public HashMap<String, Object> getExtra_params() {
		return extra_params;
	}

}
