/*
 * Drives the power-up chooser through the Play helpers: each test starts at home, opens the
 * chooser with one of the home play buttons, taps picks by view id and checks the coins shown, the
 * screen that follows and the stored totals. The expected numbers rest on a starting balance of 20
 * coins. The second test confirms it: taking the 20-coin north star leaves 0 and the stored total
 * stays 20. Storage and the Constants_PowerUps counters are static, so playChosen's game and the
 * stored values are read straight from them.
 */
package com.nortalor.screens;

import static com.nortalor.screens.Play.click;
import static com.nortalor.screens.Play.home;
import static com.nortalor.screens.Play.playChosen;
import static com.nortalor.screens.Play.shown;
import static com.nortalor.screens.Play.text;
import static com.nortalor.screens.Play.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The power-up chooser opened from HomeScreen: free and paid picks, paying, the shop, the help. */
@RunWith(RobolectricTestRunner.class)
public class PowerUpChooseScreenTest {

    @Test
    public void playChargesThePaidPicksAndOpensTheGameOfTheGridType() throws Exception {
        FullGameActivity activity = home();
        click(activity, R.id.playDoubleLetterButton);
        View chooser = shown(activity).getView();
        assertEquals("10 15 20 20", text(chooser, R.id.freezeCoins) + " " + text(chooser, R.id.peepCoins) + " "
                + text(chooser, R.id.tripleWordCoins) + " " + text(chooser, R.id.northStarCoins));
        // the first game comes with a free peep in slot 1
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.firstFreeRibbon).getVisibility());

        click(activity, R.id.freeze_imageView);
        // The label shows the coins left: 20 at the start minus the freeze's 10. The peep in slot
        // 1 is free, so it costs nothing.
        assertEquals("10", text(chooser, R.id.total_no_of_coins_pu_screen));
        GameScreen game = playChosen(activity);

        // The double-letter button leads to the digram grid. The tile string pins the exact board
        // the chosen game loads.
        assertEquals(MyConstants.GRID_DIGRAM, game.gridType);
        assertEquals("D,T,D,A,E,S,E,TH,T,S,I,R,O,R,E,L", tiles(game));
        // The bought freeze and the free peep from slot 1 are each counted once.
        assertEquals(1, Constants_PowerUps.NO_OF_FREEZE);
        assertEquals(1, Constants_PowerUps.NO_OF_PEEP);
        // the server stand-in took the freeze's price and answered the new total
        AppHost.waitFor(() -> Storage.getUpdatedCoinsKeys() == null, 5000);
        assertEquals(10, Storage.getTotalNoOfCoins());
    }

    @Test
    public void aPickBeyondTheCoinsOpensTheShopAndChargesNothing() throws Exception {
        FullGameActivity activity = home();
        click(activity, R.id.playNormalButton);
        // The north star costs all 20 coins and leaves 0, so the 10-coin freeze can no longer be
        // afforded.
        click(activity, R.id.north_star_imageView);
        assertEquals("0", text(shown(activity).getView(), R.id.total_no_of_coins_pu_screen));

        click(activity, R.id.freeze_imageView);

        assertTrue(shown(activity) instanceof MoreChipsScreen);
        // Picking alone changes no stored coins, so the full 20 remain.
        assertEquals(20, Storage.getTotalNoOfCoins());
    }

    @Test
    public void helpOpensThePowerUpHelp() throws Exception {
        FullGameActivity activity = home();
        click(activity, R.id.playStartsWithButton);

        click(activity, R.id.help_text_layout);

        assertTrue(shown(activity) instanceof PowerUpHelpScreen);
    }
}
