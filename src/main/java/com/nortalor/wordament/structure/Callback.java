/*
 * Receives the response text that SendHttpRequestTask delivers once a request has finished.
 */
package com.nortalor.wordament.structure;

public interface Callback {

	public void responseRecieved(String data) throws Exception;

}
