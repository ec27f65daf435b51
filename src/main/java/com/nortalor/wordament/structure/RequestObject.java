/*
 * Describes one service call by name, app name, app version and serial number, with a map of extra
 * parameters. The extra map starts empty, and getExtraParams returns it directly, so callers can
 * add entries in place. setExtraParams replaces the map.
 */
package com.nortalor.wordament.structure;

import java.util.HashMap;

public class RequestObject {

	private String callName, appName, appVersion, serialNumber;
	private HashMap<String, Object> extra_params = new HashMap<String,Object>();

	public RequestObject(String callName, String appName, String appVersion,
			String serialNumber) {
		this.callName = callName;
		this.appName = appName;
		this.appVersion = appVersion;
		this.serialNumber = serialNumber;
	}

	/**
	 * serialNumber has a setter but no getter, so outside this class it shows up only through
	 * toString.
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getCallName() {
		return callName;
	}

	public void setCallName(String callName) {
		this.callName = callName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setExtraParams(HashMap<String, Object> params) {
		this.extra_params = params;
	}

	public HashMap<String, Object> getExtraParams() {
		return this.extra_params;
	}

	/**
	 * Joins the four strings with ' : ' and leaves out the extras, so ("login", "app", "1.0",
	 * "42") gives "login : app : 1.0 : 42".
	 */
	public String toString() {
		return callName + " : " + appName + " : " + appVersion + " : "
				+ serialNumber;
	}

}
