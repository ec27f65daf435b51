/*
 * Pairs an msd string with a JSON string. The public hitForTest field starts at -1.
 */
package com.nortalor.wordament.structure;

public class MsdWithRequestObject {

	String msd;
	String json;

	public int hitForTest = -1;

	public void setMsd(String msd) {
		this.msd = msd;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getMsd() {
		return msd;
	}

}
