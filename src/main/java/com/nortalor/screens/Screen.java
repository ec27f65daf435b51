/*
 * Declares the callbacks an implementing screen must handle: creation, start, resume, pause, stop
 * and destroy, state saving, clicks, back presses, entering and leaving, player standings and maze
 * layout.
 */
package com.nortalor.screens;

import android.os.Bundle;
import android.view.View;

/**
 * Base interface for all the screens.
 *
 */
public interface Screen {

	void onUpdatePlayer(int index, int playerRank, int playerScore, int playerTotalScore);


	boolean onCreate(Bundle savedInstanceState);

	void onResume();

	void onStart();

	void onPause();
	
	void onClickAction(int id, View v);

	void onSaveInstanceState(Bundle bundle);

	void onRestoreInstanceState(Bundle bundle);

	int onBackPressed();

	void onDestroy();

	void onStop();

	void onCurrentScreen();

	void onLeaveScreen();

	void setMazeData(int width, int height, int mazeCode, int boatCode, int CastleCode, boolean castleOnRightOrLeft);
}
