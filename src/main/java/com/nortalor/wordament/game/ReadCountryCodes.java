/*
 * Singleton holding country and country_code lists; close drops both lists and the instance so
 * getInstance builds fresh, empty ones.
 */
package com.nortalor.wordament.game;

import java.util.LinkedList;

public class ReadCountryCodes {

	public static ReadCountryCodes readCountryCodes;

	public LinkedList<String> country = new LinkedList<String>();
	public LinkedList<String> country_code = new LinkedList<String>();

	public static ReadCountryCodes getInstance() {
		if (readCountryCodes == null) {
			readCountryCodes = new ReadCountryCodes();
		}
		return readCountryCodes;
	}

	public void close() {
		if (country != null)
			country = null;
		if (country_code != null)
			country_code = null;
		readCountryCodes = null;
	}
}
