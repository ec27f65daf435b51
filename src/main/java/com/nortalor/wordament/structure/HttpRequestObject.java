/*
 * Carries the url, the JSON body and the callback into SendHttpRequestTask's execute call.
 */
package com.nortalor.wordament.structure;

public class HttpRequestObject {

	public String url;
	public String jsonParams;
	public Callback callback;

}
