/*
 * Holds power-up id strings, per-type counts starting at zero and per-type times of 15, all as
 * mutable statics that any code can change.
 */
package com.nortalor.wordament.utility;

public class Constants_PowerUps {

    public static String PEEP_POWERUP = "peep";
    public static String NORTHSTAR_POWERUP = "north_star";
    public static String TRIPLE_WORD_POWERUP = "triple_word";
    public static String FREEZE_POWERUP = "freeze";

    public static int NO_OF_PEEP = 0;
    public static int NO_OF_NORTH = 0;
    public static int NO_OF_TW = 0;
    public static int NO_OF_FREEZE = 0;

    public  static int NORHT_STAR_TIME = 15;
    public  static int PEEP_TIME = 15;
    public  static int TW_TIME = 15;
    public  static int FREEZE_TIME = 15;
}
