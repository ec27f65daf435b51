package com.nortalor.wordament.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A word's score: its letter values, the multiplier of its length slab and the special bonus. */
@RunWith(RobolectricTestRunner.class)
public class CurrentGameTest {

    @Test
    public void scoreMultipliesLetterValuesByTheLengthSlabAndAddsTheSpecialBonus() {
        // under 3 letters: the letter values alone, special or not
        assertEquals(2, CurrentGame.calculateScore("at", true));
        // 3 letters x1 (+5): c3 a1 t1
        assertEquals(5, CurrentGame.calculateScore("cat", false));
        assertEquals(10, CurrentGame.calculateScore("cat", true));
        // 4 to 6 letters x2 (+10): c3 o1 s1 t1
        assertEquals(12, CurrentGame.calculateScore("cost", false));
        assertEquals(22, CurrentGame.calculateScore("cost", true));
        // 7 to 9 letters x3 (+15): c3 l1 o1 s1 e1 t1 e1 d2
        assertEquals(33, CurrentGame.calculateScore("closeted", false));
        assertEquals(48, CurrentGame.calculateScore("closeted", true));
        // 10 letters and more x4 (+20): q10 u1 i1 z10 m3 a1 s1 t1 e1 r1
        assertEquals(120, CurrentGame.calculateScore("quizmaster", false));
        assertEquals(140, CurrentGame.calculateScore("quizmaster", true));
        // a character without a value adds nothing but counts for the length
        assertEquals(10, CurrentGame.calculateScore("don't", false));
    }
}
