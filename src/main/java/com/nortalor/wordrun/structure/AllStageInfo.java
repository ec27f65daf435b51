/*
 * Holds one shared list of StageInfo objects behind a lazily created singleton.
 */
package com.nortalor.wordrun.structure;

import java.util.LinkedList;

public class AllStageInfo {
    private static AllStageInfo allStageInfo;
    private LinkedList<StageInfo> allStageInfos = new LinkedList<>();

    public static AllStageInfo getInstance() {
        if (allStageInfo == null)
            allStageInfo = new AllStageInfo();
        return allStageInfo;
    }

    private AllStageInfo() {
    }

    public LinkedList<StageInfo> getAllStageInfos() {
        allStageInfos.size();
        return allStageInfos;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are visible here.
     */
    public void setAllStageInfos(LinkedList<StageInfo> allStageInfos) {
        this.allStageInfos = allStageInfos;
    }

    /**
     * After close, getInstance builds a fresh instance with an empty list, while the old instance
     * returns null from getAllStageInfos.
     */
    public void close() {
        if (allStageInfos != null)
            allStageInfos = null;
        if (allStageInfo != null)
            allStageInfo = null;
    }
}
