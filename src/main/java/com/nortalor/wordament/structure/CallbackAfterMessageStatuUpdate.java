/*
 * Works like Callback, but an int is passed along with the response text.
 */
package com.nortalor.wordament.structure;

public interface CallbackAfterMessageStatuUpdate {
	 public void responseRecieved(String data, int mid) throws Exception;
}
