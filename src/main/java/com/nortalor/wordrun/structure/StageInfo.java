/*
 * Public-field description of one stage: its number, grid size, puzzle count, name, two
 * components, and its puzzles both as objects and as strings.
 */
package com.nortalor.wordrun.structure;

import java.util.LinkedList;

public class StageInfo {

    public int stageNo;
    public int gridSizeOfStage;
    public int noOfPuzzles;
    public String stageName;
    public String component1;
    public String component2;
    public LinkedList<Puzzles> gameInStage;
    public LinkedList<String> gameInStageAsString;
    public int timeToSolveParticularPuzzle=0;


    /**
     * Returns the stored list, or null if none was set.
     */
    public LinkedList<Puzzles> getGameInStage() {
        if (gameInStage != null)
            gameInStage.size();
        return gameInStage;
    }

    public void setGameInStage(LinkedList<Puzzles> gameInStage) {
        this.gameInStage = gameInStage;
    }
}
