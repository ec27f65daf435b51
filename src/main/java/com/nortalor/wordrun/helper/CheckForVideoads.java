/*
 * Checks whether a bonus-coin video ad may still be offered today, resetting stored day-tracking
 * values in Storages_For_WordRun whenever the formatted date changes.
 */
package com.nortalor.wordrun.helper;

import com.nortalor.wordrun.constants.Storages_For_WordRun;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckForVideoads {


    public static boolean checkForGetBonusCoins_VideoAds() {


        Date date = new Date();
        String todaysDate = new SimpleDateFormat("yyyyMMdd").format(date);
        if (!todaysDate.equals(Storages_For_WordRun.getTodayDate_VideoAds())) {
            Storages_For_WordRun.setTodayDate_VideoAds(todaysDate);
            Storages_For_WordRun.setTodayCoins_VideoAds(1);

        }
        // The comparison is inclusive, so a shown count equal to the limit still returns true.
        return Storages_For_WordRun.getVideoAdsShownToday() <= Storages_For_WordRun.getLimitOfVideoAdsInWordRun();

    }

}
