/*
 * Callback for being told that puzzles have finished downloading.
 */
package com.nortalor.wordament.game;

public interface PuzzlesDownloaded {
	void successFullDownoaded();
}
