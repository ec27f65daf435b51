/*
 * Holds one special game's state: position, title, purchase flag, progress, discovered word count,
 * total word count and, optionally, words already used. Fields are package-private, so code in
 * this package can also change them directly. getNumOfWords and setNumOfWords act on the
 * discovered count; the total is reached through getAllWords and setAllWords.
 */
package com.nortalor.wordament.game;

import java.util.Vector;

public class SpecialGameData {

	int position;
	int progress;
	boolean isPurchased;
	String title;
	int numOfWordsDiscovered;
	Vector<String> usedWords;
	int allWords;

	/**
	 * Leaves usedWords null until setUsedWords is called, so getUsedWords can return null.
	 */
	public SpecialGameData(int position, String title, int num,
			boolean isPurchased, int progress, int allWords) {
		this.position = position;
		this.title = title;
		this.numOfWordsDiscovered = num;
		this.isPurchased = isPurchased;
		this.progress = progress;
		this.allWords = allWords;
	}

	/**
	 * Stores the caller's Vector itself, so later changes made through either reference are seen
	 * by both.
	 */
	public SpecialGameData(int position, String title, int num,
			boolean isPurchased, int progress, Vector<String> usedWords, int allWords) {
		this.position = position;
		this.title = title;
		this.numOfWordsDiscovered = num;
		this.isPurchased = isPurchased;
		this.progress = progress;
		this.usedWords = usedWords;
		this.allWords = allWords;
	}

	public int getPosition() {
		return position;
	}

	public int getProgress() {
		return progress;
	}

	public boolean isPurchased() {
		return isPurchased;
	}

	public String getTitle() {
		return title;
	}

	public int getNumOfWords() {
		return numOfWordsDiscovered;
	}

	public void setNumOfWords(int numOfWords) {
		this.numOfWordsDiscovered = numOfWords;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPurchased(boolean isPurchased) {
		this.isPurchased = isPurchased;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Vector<String> getUsedWords() {
		return usedWords;
	}

	public void setUsedWords(Vector<String> usedWords) {
		this.usedWords = usedWords;
	}
	
	public void setAllWords(int numOfALlWords){
		allWords = numOfALlWords;
	}
	
	public int getAllWords(){
		return allWords;
	}
}
