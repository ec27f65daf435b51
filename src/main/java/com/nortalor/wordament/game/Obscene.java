/*
 * Pairs a word with a string flag that Puzzle_Separator counts as obscene only when it equals
 * "true".
 */
package com.nortalor.wordament.game;

public class Obscene implements Comparable<Obscene>{
	private String word;
	private String isObscene;

	public Obscene(String word, String isObscene) {
		this.word = word;
		this.isObscene = isObscene;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String isObscene() {
		return isObscene;
	}

	public void setObscene(String isObscene) {
		this.isObscene = isObscene;
	}
	
	/**
	 * Sorts alphabetically by word with String.compareTo, so the order is case-sensitive.
	 */
	@Override
	public int compareTo(Obscene o) {
		String cmpString = o.getWord();
		return this.getWord().compareTo(cmpString);
	}
}
