package com.nortalor.wordament.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortalor.screens.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The path search over the 4x4 board (the same 8-neighbour search DfsSearch runs for the results
 * screen): a word is found through adjacent cells, diagonals included, each cell used once.
 */
@RunWith(RobolectricTestRunner.class)
public class DfsSearchForPowerUpTest {

    // normal puzzle 300
    private static final String[][] BOARD = {
            {"D", "R", "E", "L"}, {"S", "N", "C", "O"}, {"G", "E", "S", "E"}, {"N", "I", "T", "D"}};

    @Test
    public void aWordIsTracedThroughNeighbouringCellsEachUsedOnce() {
        List<int[]> path = new ArrayList<>();
        assertTrue(search(BOARD, "descends", path));

        assertEquals(8, path.size());
        HashSet<Integer> used = new HashSet<>();
        StringBuilder spelt = new StringBuilder();
        for (int i = 0; i < path.size(); i++) {
            int[] cell = path.get(i);
            spelt.append(BOARD[cell[0]][cell[1]]);
            used.add(cell[0] * 4 + cell[1]);
            if (i > 0) {
                int[] before = path.get(i - 1);
                assertTrue(Math.abs(cell[0] - before[0]) <= 1 && Math.abs(cell[1] - before[1]) <= 1);
            }
        }
        assertEquals("DESCENDS", spelt.toString());
        assertEquals(8, used.size());

        // N (1,1) lies diagonally below D (0,0)
        assertTrue(search(BOARD, "dn", new ArrayList<>()));
        // D and L are not neighbours; D E D would need D (3,3) twice
        assertFalse(search(BOARD, "dl", new ArrayList<>()));
        assertFalse(search(BOARD, "ded", new ArrayList<>()));
    }

    @Test
    public void aMultiLetterTileIsOneCellWrittenAsDollar() {
        // starts-with puzzle 300, its UN tile as the game screen passes it
        String[][] board = {{"A", "S", "R", "D"}, {"E", "S", "E", "$"}, {"C", "R", "T", "I"}, {"V", "E", "D", "U"}};

        assertTrue(search(board, "$it", new ArrayList<>()));
        assertFalse(search(board, "unit", new ArrayList<>()));
    }

    /** Runs the search; path gets the cells of the word found, first letter first. */
    private static boolean search(String[][] board, String word, List<int[]> path) {
        GameScreen screen = new GameScreen() {
            @Override
            public void setSolutionPath_PowerUp(int i, int j) {
                path.add(new int[]{i, j});
            }
        };
        boolean found = DfsSearchForPowerUp.exist(screen, board, word);
        // the cells come last letter first
        Collections.reverse(path);
        return found;
    }
}
