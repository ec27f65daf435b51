/*
 * Parses one puzzle line with Puzzle_Separator.returnGame and checks the Game it fills: a
 * 16-letter grid split on commas, the words, their categories, the special words and the game
 * number. The parental setting in Storage decides whether a word such as damn is kept.
 */
package com.nortalor.wordament.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nortalor.wordament.utility.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A puzzle line GRID###WORDS###CATEGORIES###SPECIALWORDS###INDEX and the parental control. */
@RunWith(RobolectricTestRunner.class)
public class Puzzle_SeparatorTest {

    private static final String LINE =
            "C,A,T,S,O,R,E,D,D,O,G,S,L,I,N,E###art,car,cat,damn,dog###0,0,1,0,1###cats,line###300";

    @Test
    public void aLineGivesTheGridWordsCategoriesSpecialWordsAndIndex() {
        // Parental control is on by default, so it is switched off here for all five words to
        // survive.
        Storage.set_Parental_Status(false);

        Game game = Puzzle_Separator.returnGame(LINE);

        assertEquals(16, game.grid.length);
        assertEquals("C", game.grid[0]);
        assertEquals("E", game.grid[15]);
        assertArrayEquals(new String[]{"art", "car", "cat", "damn", "dog"}, game.words);
        assertArrayEquals(new String[]{"0", "0", "1", "0", "1"}, game.category);
        assertArrayEquals(new String[]{"cats", "line"}, game.spcl_words);
        assertEquals(300, game.gameNo);
    }

    @Test
    public void parentalControlDropsSwearWordsWithTheirCategory() {
        // on unless the player turned it off
        Game game = Puzzle_Separator.returnGame(LINE);

        // damn is dropped together with the category at its position, so the two arrays stay
        // aligned: five entries become four.
        assertArrayEquals(new String[]{"art", "car", "cat", "dog"}, game.words);
        assertArrayEquals(new String[]{"0", "0", "1", "1"}, game.category);
    }

    @Test
    public void aLineWithFewerThanFiveFieldsGivesNoGame() {
        assertNull(Puzzle_Separator.returnGame("C,A,T,S###art,car###0,0###300"));
    }
}
