/*
 * Mutable record of a guest: an id, a device id, a name, an avtaar string and attached
 * PlayerStats. The constructor leaves playerStats null and isActive 0 until they are set. isActive
 * has no accessor, so only code in this package can read or change it.
 */
package com.nortalor.wordament.structure;

public class Guest {

	int guestId;
	PlayerStats playerStats;
	String deviceId;
	String name;
	String avtaar;
	int isActive;

	public Guest(int guestId, String deviceId, String name, String avtaar) {
		this.guestId = guestId;
		this.deviceId = deviceId;
		this.name = name;
		this.avtaar = avtaar;
	}

	public int getGuestId() {
		return guestId;
	}

	public void setGuestId(int guestId) {
		this.guestId = guestId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvtaar() {
		return avtaar;
	}

	public void setAvtaar(String avtaar) {
		this.avtaar = avtaar;
	}

	public void setPlayerStats(PlayerStats playerStats) {
		this.playerStats = playerStats;
	}

	public PlayerStats getPlayerStats() {
		return playerStats;
	}

}
