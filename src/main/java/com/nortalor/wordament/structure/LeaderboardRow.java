package com.nortalor.wordament.structure;

/**
 * One leaderboard entry, parsed by Gson from the leaderBoard array of a leaderboard reply.
 */
public class LeaderboardRow {

	private int rank;
	private String name;
	/**
	 * The score shown in the row.
	 */
	private int primaryData;
	/**
	 * Seconds; the row shows it only when above 0.
	 */
	private int highestScoreTime;
	private String country;
	/**
	 * "pic_N.png", "fb" (picture from fbId), or anything else used as a picture id.
	 */
	private String avtaar;
	private String fbId;
	private int currentLevel;
	/**
	 * Sent back as uniqueId when the player's stats are asked for.
	 */
	private String uniqueId;

	public int getRank() {
		return rank;
	}

	public String getName() {
		return name;
	}

	public int getPrimaryData() {
		return primaryData;
	}

	public int getHighestScoreTime() {
		return highestScoreTime;
	}

	public String getCountry() {
		return country;
	}

	public String getAvtaar() {
		return avtaar;
	}

	public String getFbId() {
		return fbId;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public String getUniqueId() {
		return uniqueId;
	}

}
