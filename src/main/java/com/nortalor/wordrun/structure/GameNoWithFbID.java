/*
 * Pairs an fbId string with a game number and a stage number; CacheServiceData groups lists of
 * these under integer keys.
 */
package com.nortalor.wordrun.structure;

public class GameNoWithFbID {


    private String fbId;
    private int gameNo, stageNo;

    public int getStageNo() {
        return stageNo;
    }

    public void setStageNo(int stageNo) {
        this.stageNo = stageNo;
    }

    public int getGameNo() {
        return gameNo;
    }

    public void setGameNo(int gameNo) {
        this.gameNo = gameNo;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }
}
