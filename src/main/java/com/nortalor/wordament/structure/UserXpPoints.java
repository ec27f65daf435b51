/*
 * Holds five float percentages and a Double speed as public fields; speed is null until it is set.
 */
package com.nortalor.wordament.structure;

public class UserXpPoints {

	public float accuracyPercentage;
	public float scoreMadePercetage;
	public float wordsFoundPercetage;
	public float bestWordScorePercentage;
	public float longestWordLenghtPercentage;
	public Double speed;

}
