/*
 * Record with public fields: user and guest ids, stats, a name, an avtaar and fb-prefixed profile
 * fields.
 */
package com.nortalor.wordament.structure;

public class Player {
	public int userId;
	public int guestId;
	public int isActive;


	public PlayerStats playerStats;
	public String name;

	public String fbId;
	public String fbEmail;
	public String fbName;
	public String fbGender;
	public String avtaar;
}
