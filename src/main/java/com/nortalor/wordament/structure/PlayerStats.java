/*
 * Holds one player's running totals and best results, plus a level, XP points, a coin count and
 * one position index for each of four puzzle kinds. Each value sits behind a plain getter and
 * setter pair. Nothing here checks or derives values: every setter stores its argument as given,
 * so keeping totals and bests consistent is the caller's job. Guest and Player each hold a
 * reference to an instance.
 */
package com.nortalor.wordament.structure;

public class PlayerStats {
	/**
	 * Nothing here ties this value to the owning Player's userId, so the two are set
	 * independently.
	 */
	private int userId;

	/**
	 * A free-form string; no set of allowed values is enforced.
	 */
	private String userType;

	private String bestWordMade;

	/**
	 * These running totals start at 0 and, as ints, wrap to a negative number once they pass
	 * 2,147,483,647.
	 */
	private int totalGamesPlayed;
	private int totalWordsFound;
	private int totalScoreMade;
	private int bestWordsScore;
	private int highestScore;
	/**
	 * longestWord and longestWordScore are separate fields, so setting one does not update the
	 * other.
	 */
	private String longestWord;
	private int longestWordScore;

	private int highestScoreTime;
	/**
	 * Stored as text rather than a number, so comparing two of these values means the caller has
	 * to parse them.
	 */
	private String bestAverageTimePerWord;
	private int totalNoOfCoins;
	private int best_no_of_wordsfound;
	/**
	 * These percentages and accuracy values are floats that start at 0.0, and no range such as 0
	 * to 100 or 0 to 1 is enforced.
	 */
	private float bestpercentage_of_best_no_of_wordsfound;
	private float best_accuracy;
	private float bestpercentage_of_words_found;
	/**
	 * The level and its XP points are stored separately, and nothing here raises the level when
	 * the XP grows.
	 */
	private int current_level;
	private int current_level_xp_points;
	/**
	 * One position index for each puzzle kind, each 0 until it is set.
	 */
	private int currentGameIndex_Normal;
	private int currentGameIndex_EndsWith;
	private int currentGameIndex_StartsWith;
	private int currentGameIndex_Double;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setCurrentGameIndex_Normal(int currentGameIndex_Normal) {
		this.currentGameIndex_Normal = currentGameIndex_Normal;
	}

	public String getUserType() {
		return userType;
	}

	public void setCurrentGameIndex_Double(int currentGameIndex_Double) {
		this.currentGameIndex_Double = currentGameIndex_Double;
	}

	public void setCurrentGameIndex_StartsWith(int currentGameIndex_StartsWith) {
		this.currentGameIndex_StartsWith = currentGameIndex_StartsWith;
	}

	public void setCurrentGameIndex_EndsWith(int currentGameIndex_EndsWith) {
		this.currentGameIndex_EndsWith = currentGameIndex_EndsWith;
	}

	public int getCurrentGameIndex_Double() {
		return currentGameIndex_Double;
	}

	public int getCurrentGameIndex_StartsWith() {
		return currentGameIndex_StartsWith;
	}

	public int getCurrentGameIndex_EndsWith() {
		return currentGameIndex_EndsWith;
	}

	public int getCurrentGameIndex_Normal() {
		return currentGameIndex_Normal;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getBestWordMade() {
		return bestWordMade;
	}

	public void setBestWordMade(String bestWordMade) {
		this.bestWordMade = bestWordMade;
	}

	public int getTotalGamesPlayed() {
		return totalGamesPlayed;
	}

	public void setTotalGamesPlayed(int totalGamesPlayed) {
		this.totalGamesPlayed = totalGamesPlayed;
	}

	public int getTotalWordsFound() {
		return totalWordsFound;
	}

	public void setTotalWordsFound(int totalWordsFound) {
		this.totalWordsFound = totalWordsFound;
	}

	public int getTotalScoreMade() {
		return totalScoreMade;
	}

	public void setTotalScoreMade(int totalScoreMade) {
		this.totalScoreMade = totalScoreMade;
	}

	public int getBestWordsScore() {
		return bestWordsScore;
	}

	public void setBestWordsScore(int bestWordsScore) {
		this.bestWordsScore = bestWordsScore;
	}

	public int getHighestScore() {
		return highestScore;
	}

	public void setHighestScore(int highestScore) {
		this.highestScore = highestScore;
	}

	public String getLongestWord() {
		return longestWord;
	}

	public void setLongestWord(String longestWord) {
		this.longestWord = longestWord;
	}

	public int getLongestWordScore() {
		return longestWordScore;
	}

	public void setLongestWordScore(int longestWordScore) {
		this.longestWordScore = longestWordScore;
	}

	public String getBestAverageTimePerWord() {
		return bestAverageTimePerWord;
	}

	public void setBestAverageTimePerWord(String bestAverageTimePerWord) {
		this.bestAverageTimePerWord = bestAverageTimePerWord;
	}

	public int getHighestScoreTime() {
		return highestScoreTime;
	}

	public void setHighestScoreTime(int highestScoreTime) {
		this.highestScoreTime = highestScoreTime;
	}

	/**
	 * Unlike the other accessors, these two use a lowercase t after get and set, and callers must
	 * spell them that way.
	 */
	public int gettotalNoOfCoins() {
		return totalNoOfCoins;
	}

	public void settotalNoOfCoins(int totalNoOfCoins) {
		this.totalNoOfCoins = totalNoOfCoins;
	}

	public int getBest_no_of_wordsfound() {
		return best_no_of_wordsfound;
	}

	public void setBest_no_of_wordsfound(int best_no_of_wordsfound) {
		this.best_no_of_wordsfound = best_no_of_wordsfound;
	}

	public float getBestpercentage_of_best_no_of_wordsfound() {
		return bestpercentage_of_best_no_of_wordsfound;
	}

	public void setBestpercentage_of_best_no_of_wordsfound(
			float bestpercentage_of_best_no_of_wordsfound) {
		this.bestpercentage_of_best_no_of_wordsfound = bestpercentage_of_best_no_of_wordsfound;
	}

	public float getBestpercentage_of_words_found() {
		return bestpercentage_of_words_found;
	}

	public void setBestpercentage_of_words_found(
			float bestpercentage_of_words_found) {
		this.bestpercentage_of_words_found = bestpercentage_of_words_found;
	}

	public float getBest_accuracy() {
		return best_accuracy;
	}

	public void setBest_accuracy(float best_accuracy) {
		this.best_accuracy = best_accuracy;
	}

	public int getCurrent_level() {
		return current_level;
	}

	public void setCurrent_level(int current_level) {
		this.current_level = current_level;
	}

	public int getCurrent_level_xp_points() {
		return current_level_xp_points;
	}

	public void setCurrent_level_xp_points(int current_level_xp_points) {
		this.current_level_xp_points = current_level_xp_points;
	}

}
