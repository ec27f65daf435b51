/*
 * Checked exception that carries only a message.
 */
package com.nortalor.wordament.utility;

public class MyException extends Exception {
	public MyException(final String message) {
		super(message);
	}
}
