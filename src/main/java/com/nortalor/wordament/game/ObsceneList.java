/*
 * Keeps a singleton with two Obscene arrays: obsceneWords, sized by createListArray, and an
 * initial swear list filled slot by slot.
 */
package com.nortalor.wordament.game;

import com.nortalor.wordament.utility.MyConstants;

public class ObsceneList {
	private static ObsceneList OBSECEN_LIST;
	public Obscene[] obsceneWords = null;
	private Obscene[] initSwearList = new Obscene[MyConstants.PROFANE_LIST_COUNT];

	private ObsceneList() {
	}

	public static ObsceneList getInstance() {
		if (OBSECEN_LIST == null) {
			OBSECEN_LIST = new ObsceneList();
		}
		return OBSECEN_LIST;
	}
	
	public void creatInitSwearList(int listSize){
		initSwearList = new Obscene[listSize];
	}
	
	public void createListArray(int arrayLength){
		obsceneWords = new Obscene[arrayLength];
	}

	public Obscene[] returnInitSwearList() {
		// The list counts as unloaded when it is null, has zero length, or has a null first slot;
		// the swear CSV is then read through CsvReader.
		if (initSwearList == null || initSwearList.length == 0
				|| initSwearList[0] == null) {
			CsvReader.readCsv(MyConstants.SWEAR_PUZZLES_PATH,
					MyConstants.GRID_SWEAR);
		}

		return initSwearList;
	}

	public void putInInitSwearList(int index, String obceneWord) {
		// Every entry added here is flagged "true", so parental lock removes it from puzzles.
		initSwearList[index] = new Obscene(obceneWord, "true");
	}
	
	public void close(){
		obsceneWords = null;
		OBSECEN_LIST = null;
	}
}
