/*
 * Shows a daily-reward dialog for a seven-day streak and adds that day's coins to the stored gold
 * total. The caller sets currentDay and fills dailyBounusCoinsValues before the view is created.
 * onCreateView then picks a seventh-day layout or a three-slot layout, and getCoinsValues looks up
 * each day's amount by a "day_N" key. Coins are credited through updateGold in three cases: when
 * the player taps the pulsing coin, when a share callback completes, or on dismiss if no tap has
 * set getTodaysCoins. updateGold also refreshes any total-coin TextViews found in the host
 * activity and plays a sound.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.BlurDialogFragment;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.structure.GoldsOnFbSharing;

import java.util.HashMap;

public class DailyBonusScreen extends BlurDialogFragment {

    /**
     * Root of the inflated layout; every view lookup goes through it, so it stays null until
     * onCreateView has run.
     */
    private View rootViewDialog;

    /**
     * Streak day; the branches below handle 1 to 7. It must be set before the view is created,
     * because onCreateView reads it at once.
     */
    private int currentDay;
    private int currentDayCoins;
    /**
     * Despite their names, these two fields hold whichever neighbouring days the current branch
     * needs. On day 3, for example, secondDayCoins holds the day 2 amount and thirdDayCoins holds
     * the day 1 amount.
     */
    private int secondDayCoins;
    private int thirdDayCoins;
    /**
     * Set once a tap has credited the coins; onDismiss reads it so that closing the dialog does
     * not credit the same day a second time.
     */
    private boolean getTodaysCoins;

    /**
     * Map from keys like "day_3" to coin amounts, filled by the caller; a null map or a missing
     * key makes the amount 0.
     */
    public HashMap<String, Integer> dailyBounusCoinsValues;

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added to the dialog
        // window, so it comes before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Computed before choosing the layout because both view setups display today's amount.
        currentDayCoins = getCoinsValues(currentDay);

        // Day 7 gets its own layout; the doubleMyBonus, close icon and banner lookups below are
        // shared by both layouts.
        if(currentDay == 7) {
            rootViewDialog = inflater.inflate(R.layout.seventh_day_daily_bonus_screen,
                    container, false);
            changeViewAccordingrtoSeventhDay();

        } else {
            rootViewDialog = inflater.inflate(R.layout.daily_bonus_screen,
                    container, false);
            chanegViewAccordingToDay();
        }

        ImageView doubleMyBonus = (ImageView) rootViewDialog.findViewById(R.id.doubleMyBonusDailyBonusScreen);
        doubleMyBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnFb_MultiplyCoins();
            }
        });

        ImageView closeicon = (ImageView) rootViewDialog.findViewById(R.id.daily_popup_close_icon);
        closeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView image = (ImageView)rootViewDialog.findViewById(R.id.bannerImage);
        // The banner is only loaded when the layout has that view and the fragment is attached to
        // an activity.
        if (image != null && getActivity() != null) {
            CommonUtils.loadImage(getActivity(), R.drawable.dailybonus_title_wordrun, image);
        }
        return rootViewDialog;
    }

    /**
     * Shows the seventh-day total in two places and makes the coin image the single claim target.
     */
    private void changeViewAccordingrtoSeventhDay() {
        ((TextView) rootViewDialog.findViewById(R.id.seventhDayCoins)).setText(currentDayCoins + "");

        ((TextView) rootViewDialog.findViewById(R.id.seventhDayCoinsMessage )).setText("You have earned " + getCoinsValues(currentDay) + " chips in total by completing 7 day strek!");

        final ImageView sventhDayCoinsImage = (ImageView) rootViewDialog.findViewById(R.id.sventhDayCoinsImage);
        sventhDayCoinsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is removed before crediting, so a second tap on the image does
                // nothing and the coins are added once.
                sventhDayCoinsImage.setOnClickListener(null);
                updateGold();
                getTodaysCoins = true;
            }
        });
    }

    /**
     * Lays out three day slots. Days 1 to 3 label them 01–03, days 4 and 5 label them 04–06, and
     * days 6 and 7 label them 06–07 with the third slot hidden. Today sits in slot 1 on days 1, 4
     * and 6, in slot 2 on days 2, 5 and 7, and in slot 3 on day 3. For day 5 the slots show the
     * day 4, 5 and 6 amounts, and the rays and pulse are on slot 2.
     */
    private void chanegViewAccordingToDay() {
        TextView currentDay_text = (TextView) rootViewDialog.findViewById(R.id.currentDay);
        TextView currentDays_1 = (TextView) rootViewDialog.findViewById(R.id.currentDays_1);
        TextView currentDays_2 = (TextView) rootViewDialog.findViewById(R.id.currentDays_2);
        TextView currentDays_3 = (TextView) rootViewDialog.findViewById(R.id.currentDays_3);

        TextView day_1_noOfCoins = (TextView) rootViewDialog.findViewById(R.id.day_1_noOfCoins);
        TextView day_2_noOfCoins = (TextView) rootViewDialog.findViewById(R.id.day_2_noOfCoins);
        TextView day_3_noOfCoins = (TextView) rootViewDialog.findViewById(R.id.day_3_noOfCoins);

        ImageView yellow_rays_1 = (ImageView) rootViewDialog.findViewById(R.id.yellow_rays_1);
        ImageView yellow_rays_2 = (ImageView) rootViewDialog.findViewById(R.id.yellow_rays_2);
        ImageView yellow_rays_3 = (ImageView) rootViewDialog.findViewById(R.id.yellow_rays_3);


        currentDay_text.setText("DAY " + getCurrentDay());

        // From day 6 on there is only one day left in the streak, so the third slot is removed and
        // the message points to tomorrow.
        if(getCurrentDay() >= 6) {
            ((LinearLayout) rootViewDialog.findViewById(R.id.day_3)).setVisibility(View.GONE);
            ((TextView) rootViewDialog.findViewById(R.id.daily_bonus_message)).setText("Your 7 day streak would be complete tomorrow! Don't miss the chance!");
        }

        // A day outside 1 to 7 matches none of these ranges or the amount branches below, so the
        // layout keeps its default texts.
        if(currentDay >= 1 && currentDay < 4) {
            currentDays_1.setText("01 DAY");
            currentDays_2.setText("02 DAY");
            currentDays_3.setText("03 DAY");

        } else if(currentDay >= 4 && currentDay < 6) {
            currentDays_1.setText("04 DAY");
            currentDays_2.setText("05 DAY");
            currentDays_3.setText("06 DAY");

        } else if(currentDay >= 6 && currentDay <= 7){
            currentDays_1.setText("06 DAY");
            currentDays_2.setText("07 DAY");

        }


        // Today is the first slot. For day 4, the slots show days 4, 5 and 6, and the first slot's
        // rays spin and its coin pulses.
        if(currentDay == 1 || currentDay == 4) {
            secondDayCoins = getCoinsValues(currentDay + 1);
            thirdDayCoins = getCoinsValues(currentDay + 2);
            day_1_noOfCoins.setText("+" + currentDayCoins);
            day_2_noOfCoins.setText("+" + secondDayCoins);
            day_3_noOfCoins.setText("+" + thirdDayCoins);
            rotate(yellow_rays_1);
            scaleAnimCurrentGame((ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_1), (LinearLayout)rootViewDialog.findViewById(R.id.day_1));
        } else if(currentDay == 2 ||currentDay == 5 || currentDay == 7) {
            secondDayCoins = getCoinsValues(currentDay - 1);
            thirdDayCoins = getCoinsValues(currentDay + 1);
            day_1_noOfCoins.setText("+" + secondDayCoins);
            day_2_noOfCoins.setText("+" + currentDayCoins);
            day_3_noOfCoins.setText("+" + thirdDayCoins);
            day_1_noOfCoins.setBackgroundResource(R.drawable.bonus_btn_active);
            day_2_noOfCoins.setBackgroundResource(R.drawable.bonus_btn);
            yellow_rays_1.setVisibility(View.INVISIBLE);
            yellow_rays_2.setVisibility(View.VISIBLE);
            rotate(yellow_rays_2);
            scaleAnimCurrentGame((ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_2), (LinearLayout)rootViewDialog.findViewById(R.id.day_2));
        } else if(currentDay == 3){
            secondDayCoins = getCoinsValues(currentDay - 1);
            thirdDayCoins = getCoinsValues(currentDay - 2);
            day_1_noOfCoins.setText("+" + thirdDayCoins);
            day_2_noOfCoins.setText("+" + secondDayCoins);
            day_3_noOfCoins.setText("+" + currentDayCoins);
            day_1_noOfCoins.setBackgroundResource(R.drawable.bonus_btn_active);
            day_3_noOfCoins.setBackgroundResource(R.drawable.bonus_btn);
            yellow_rays_1.setVisibility(View.INVISIBLE);
            yellow_rays_3.setVisibility(View.VISIBLE);
            rotate(yellow_rays_3);
            scaleAnimCurrentGame((ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_3), (LinearLayout)rootViewDialog.findViewById(R.id.day_3));
        } else if(currentDay == 6){
            thirdDayCoins = getCoinsValues(currentDay+1);
            day_1_noOfCoins.setText("+" + currentDayCoins);
            day_2_noOfCoins.setText("+" + thirdDayCoins);

            rotate(yellow_rays_1);
            scaleAnimCurrentGame((ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_1), (LinearLayout)rootViewDialog.findViewById(R.id.day_1));
        }


        // Runs after the slot texts so that the coin drawables match the slot chosen above.
        changeCoinsImage();
    }

    /**
     * Swaps coin drawables for the slots of the current day. Day 1 and any day outside 2 to 7 keep
     * the images from the layout.
     */
    private void changeCoinsImage() {
        ImageView day_2_coin_image = (ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_2);
        ImageView day_3_coin_image = (ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_3);
        ImageView day_1_coin_image = (ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_1);
        switch (currentDay) {
            case 2:
                day_1_coin_image.setBackgroundResource(R.drawable.dilybonus_coin_normal_wordrun);
                day_2_coin_image.setBackgroundResource(R.drawable.dilybonus_coin1_wordrun);
                break;

            case 3:
                day_1_coin_image.setBackgroundResource(R.drawable.dilybonus_coin_normal_wordrun);
                day_3_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_wordrun);
                break;

            case 4:
                day_1_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_wordrun);
                day_2_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_normal_wordrun);
                day_3_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_normal_wordrun);
                break;
            case 5:
                day_1_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_normal_wordrun);
                day_2_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_wordrun);
                day_3_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_normal_wordrun);
                break;
            case 6:
                day_1_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_wordrun);
                day_2_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_normal_wordrun);
                break;
            case 7:
                day_1_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_normal_wordrun);
                day_2_coin_image.setBackgroundResource(R.drawable.dilybonus_coin2_wordrun);
                break;

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart, once the dialog window is set up: full width, with height following
        // the content. The cast back to WindowManager.LayoutParams is needed because the value is
        // held in a ViewGroup.LayoutParams variable.
        ViewGroup.LayoutParams layoutParams = getDialog().getWindow()
                .getAttributes();
        if (layoutParams != null) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) layoutParams);
        }
    }

    /**
     * Builds a deep link through the host activity, then shares it by one of two Facebook calls.
     * Both calls get the same callback, which credits the day's coins and closes the dialog. The
     * host activity must be a MainActivity, or the casts throw.
     */
    private void shareOnFb_MultiplyCoins() {

        CommonUtils.logFlurryEvent("Share Initiated","From where","Daily Bonus");

        String link = ((MainActivity) getActivity())
                .buildDeepLink("Description would be:Find WORDS and create elements! Enjoy your discoveries!",
                        getResources().getString(R.string.wordRunAppName),
                        "http://media.example:8080/docs/Android/game/game.png",
                        -1, -1);

        GoldsOnFbSharing goldsOnFbSharing = new GoldsOnFbSharing() {
            @Override
            public void onComplete(Object object) {
                updateGold();
                dismiss();
            }
        };
        // A stored probability passed to checkProbability picks between shareOnFacebook and
        // shareContentOnFacebook; the message, link and callback are the same in both.
        if (((MainActivity) getActivity()).checkProbability(Storages_For_WordRun
                .getProbabilityForPublishPermissionPopupOnStageCompletionScreen())) {
            ((MainActivity) getActivity()).shareOnFacebook("Love word(mind) games with challenging puzzles? Word Alchemy is for you.",
                    link, goldsOnFbSharing);
        } else {
            ((MainActivity) getActivity()).shareContentOnFacebook
                    ("Love word(mind) games with challenging puzzles? Word Alchemy is for you.", link, goldsOnFbSharing);
        }
    }

    /**
     * Sends an event for a daily bonus share.
     * @param where
     */
    public void dailyBonusEvent(String where) {
        // Passes "Facebook Share", "Daily Bonus" and the given string to CommonUtils.sendEvent
        // with the host activity.
        CommonUtils.sendEvent(getActivity(), "Facebook Share", "Daily Bonus", where);
    }

    private void play_sound(int Sound) {
        // Any exception here, such as a missing or different host activity, is printed and
        // ignored, so a sound failure does not interrupt crediting.
        try {
            ((MainActivity) getActivity()).play_sound(Sound);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spins the view one full turn around its centre every 4000 ms, at a steady speed and without
     * end, until clearAnimation is called on it; a null view is ignored.
     */
    public void rotate (View view) {
        if (view == null) {
            return;
        }
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(4000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        view.startAnimation(rotate);

    }

    /**
     * Pulses the coin between 80% and 100% of its size around its centre, 800 ms each way and
     * without end, and makes a tap on it claim today's coins.
     */
    private void scaleAnimCurrentGame( final ImageView imageView, final LinearLayout layout) {
        ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1.0f,
                0.8f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(800);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setFillAfter(true);
        imageView.startAnimation(scaleAnim);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the listener first makes later taps on the image, or on the slot that
                // forwards to it, do nothing, so one claim credits once.
                imageView.setOnClickListener(null);

                imageView.clearAnimation();
                updateGold();
                getTodaysCoins = true;

                ((MainActivity) getActivity()).showCoinsAnimation(R.drawable.dilybonus_coin_wordrun, imageView);

                // The tapped image's id identifies its slot, so only that slot gets its tick shown
                // and its rays stopped.
                if(imageView.getId() == R.id.daily_coins_img_1) {
                    ((ImageView)rootViewDialog.findViewById(R.id.day_1_tick)).setVisibility(View.VISIBLE);
                    ((ImageView)rootViewDialog.findViewById(R.id.yellow_rays_1)).clearAnimation();
                } else if(imageView.getId() == R.id.daily_coins_img_2) {
                    ((ImageView)rootViewDialog.findViewById(R.id.day_2_tick)).setVisibility(View.VISIBLE);
                    ((ImageView)rootViewDialog.findViewById(R.id.yellow_rays_2)).clearAnimation();

                } else if(imageView.getId() == R.id.daily_coins_img_3) {
                    ((ImageView)rootViewDialog.findViewById(R.id.day_3_tick)).setVisibility(View.VISIBLE);
                    ((ImageView)rootViewDialog.findViewById(R.id.yellow_rays_3)).clearAnimation();

                }
            }
        });

        // Taps anywhere in the slot are forwarded to the coin image, so the whole slot acts as the
        // claim button.
        if (layout != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageView.performClick();
                }
            });
        }

    }

    /**
     * Builds the key from the day number, so day 3 reads "day_3". A null map or an absent key
     * returns 0, which makes crediting that day add nothing.
     */
    private int getCoinsValues(int currentDay) {
        String key = "day_" + currentDay;
        if(dailyBounusCoinsValues != null && dailyBounusCoinsValues.containsKey(key)) {
            return dailyBounusCoinsValues.get(key);
        } else {
            return 0;
        }
    }

    public void updateGold() {
        // Adds the day's amount to the stored total, then tells the host to update golds only when
        // a guest or player id is positive.
        int coins = getCoinsValues(currentDay);
        Storages_For_WordRun.setTotalGoldsInWordRun(Storages_For_WordRun.getTotalGoldsInWordRun() + coins);

        if(Storage.getGuestID() > 0 || Storage.getPlayerID() > 0) {
            ((MainActivity) getActivity()).updateGolds("day_" + currentDay, "Daily bonus", coins);
        }

        // Each of these total-coin views lives in a different activity layout; only those present
        // in the current screen are found and refreshed, and null results are skipped.
        TextView totalCoins = (TextView) getActivity().findViewById(R.id.totalNoOfCoinsWordRunStageScreen);
        if (totalCoins != null) {
            totalCoins.setText(""+Storages_For_WordRun.getTotalGoldsInWordRun());
        }
        TextView totalCoinsInStageScreen = (TextView) getActivity()
                .findViewById(R.id.totalNoOfCoinsWordRunGameInaStageScreen);
        if (totalCoinsInStageScreen != null) {
            totalCoinsInStageScreen.setText(""+Storages_For_WordRun.getTotalGoldsInWordRun());
        }
        TextView totalCoinsInGameScreen = (TextView) getActivity()
                .findViewById(R.id.totalNoOfCoinsWordRunGameScreen);
        if (totalCoinsInGameScreen != null) {
            totalCoinsInGameScreen.setText(""+Storages_For_WordRun.getTotalGoldsInWordRun());
        }
        play_sound(R.raw.coins_collect);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // If no tap has claimed the coins, they are credited on close, so dismissing still
            // awards the day. Exceptions are caught so that super.onDismiss always runs.
            if(!getTodaysCoins) {
                updateGold();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {

        // The dialog's dismiss message is cleared before teardown, so it is not sent when the
        // dialog goes away with the view.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
