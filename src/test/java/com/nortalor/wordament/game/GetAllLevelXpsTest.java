/*
 * Checks how GetAllLevelXps looks up the XP needed to leave a level and the coins a level-up
 * gives, first from its built-in tables and then from tables parsed from server JSON. The server
 * tables sit in the static fields levelXp and levelCoins. The @After step therefore replaces them
 * with empty tables, so one test's server data cannot reach the next.
 */
package com.nortalor.wordament.game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

/** XP needed to leave each level and the coins a level-up gives. */
@RunWith(RobolectricTestRunner.class)
public class GetAllLevelXpsTest {

    @After
    public void dropServerTables() {
        GetAllLevelXps.levelXp = new Hashtable<>();
        GetAllLevelXps.levelCoins = new Hashtable<>();
    }

    @Test
    public void theBuiltInTablesHoldTheLastLevelPastTheirEnd() {
        GetAllLevelXps levels = GetAllLevelXps.getInstance(null);

        assertEquals(40, levels.getCurrentlevelXp(1));
        assertEquals(90, levels.getCurrentlevelXp(2));
        assertEquals(7680, levels.getCurrentlevelXp(35));
        assertEquals(8125, levels.getCurrentlevelXp(36));
        assertEquals(9750, levels.getCurrentlevelXp(45));
        assertEquals(9750, levels.getCurrentlevelXp(60));
        // Level 0 answers like level 1, so a level below the table's start gives the first entry
        // rather than an error.
        assertEquals(40, levels.getCurrentlevelXp(0));

        assertEquals(2, levels.getCurrentlevelXpCoin(1));
        assertEquals(300, levels.getCurrentlevelXpCoin(45));
        assertEquals(300, levels.getCurrentlevelXpCoin(60));
    }

    @Test
    public void theServerTableWinsWhereItHasTheLevel() {
        GetAllLevelXps levels = GetAllLevelXps.getInstance(null);

        // The keys take the form level<N> and level<N>_coins. Only level 1 is overridden, so level
        // 2 still answers from the built-in table with 90 XP and 4 coins.
        levels.initLevelXpFromServer("{\"level1\":50}");
        levels.initLevelCoinsFromServer("{\"level1_coins\":7}");

        assertEquals(50, levels.getCurrentlevelXp(1));
        assertEquals(90, levels.getCurrentlevelXp(2));
        assertEquals(7, levels.getCurrentlevelXpCoin(1));
        assertEquals(4, levels.getCurrentlevelXpCoin(2));

        // an empty server table parses to none, and the built-in one answers
        levels.initLevelXpFromServer("");
        levels.initLevelCoinsFromServer("");
        assertEquals(90, levels.getCurrentlevelXp(2));
        assertEquals(4, levels.getCurrentlevelXpCoin(2));
    }
}
