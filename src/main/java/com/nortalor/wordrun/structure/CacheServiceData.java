/*
 * Lazily created singleton caching service results: which friends are on which stage, per-puzzle
 * solve percentages keyed by string, and a total user count.
 */
package com.nortalor.wordrun.structure;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

public class CacheServiceData {
    private static CacheServiceData cacheServiceData;
    /**
     * TreeMap iterates its integer keys in ascending order; each key maps to a list of
     * GameNoWithFbID entries.
     */
    TreeMap<Integer, LinkedList<GameNoWithFbID>> whichFriendOnWhichStage;
    HashMap<String, Integer> percentageWhoSolveThisPuzzle;
    int totalNoOfUser = -1;

    public static CacheServiceData getInstance() {
        if (cacheServiceData == null)
            cacheServiceData = new CacheServiceData();
        return cacheServiceData;
    }

    public TreeMap<Integer, LinkedList<GameNoWithFbID>> getWhichFriendOnWhichStage() {
        return whichFriendOnWhichStage;
    }

    public void setWhichFriendOnWhichStage(TreeMap<Integer, LinkedList<GameNoWithFbID>> whichFriendOnWhichStage) {
        this.whichFriendOnWhichStage = whichFriendOnWhichStage;
    }

    /**
     * The map is created on first access, so this getter never returns null, unlike the friend map
     * getter.
     */
    public HashMap<String, Integer> getPercentageWhoSolveThisPuzzle() {
        if (percentageWhoSolveThisPuzzle == null)
            percentageWhoSolveThisPuzzle = new HashMap<>();
        return percentageWhoSolveThisPuzzle;
    }

    public int getTotalNoOfUser() {
        return totalNoOfUser;
    }

    public void setTotalNoOfUser(int totalNoOfUser) {
        this.totalNoOfUser = totalNoOfUser;
    }

    /**
     * Also drops the singleton, so the next getInstance returns a new object holding -1 and no
     * maps.
     */
    public void clearData() {
        this.whichFriendOnWhichStage = null;
        this.percentageWhoSolveThisPuzzle = null;
        cacheServiceData = null;
        this.totalNoOfUser = -1;
    }
}
