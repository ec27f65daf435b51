/*
 * Plain holder for a daily streak count and a map of bonus coin values keyed by string; the map
 * getter returns the stored reference, which is null until set.
 */
package com.nortalor.wordrun.structure;

import java.util.HashMap;

public class DailyCoinsData {
    private HashMap<String, Integer> dailyBounusCoinsValues;
    private int dailyStreak;

    public int getDailyStreak() {
        return dailyStreak;
    }

    public void setDailyStreak(int dailyStreak) {
        this.dailyStreak = dailyStreak;
    }

    public HashMap<String, Integer> getDailyBounusCoinsValues() {
        return dailyBounusCoinsValues;
    }

    public void setDailyBounusCoinsValues(HashMap<String, Integer> dailyBounusCoinsValues) {
        this.dailyBounusCoinsValues = dailyBounusCoinsValues;
    }
}
