/*
 * Shows a full-screen daily streak bonus popup, credits the day's chips, and pauses a visible game
 * screen until the popup closes. A caller sets the day with setCurrentDay and fills
 * dailyBounusCoinsValues before the view is created. onCreateView reads both to pick the
 * seventh-day layout or the three-slot layout, fill in coin amounts and start the pulsing and
 * rotating animations. Chips are credited through updateCoins in three ways: when the user taps
 * today's coins, after a successful Facebook share, or on dismissal if nothing was tapped.
 * getTodaysCoins records the tap, and onDismiss then resumes the paused game screen.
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

import androidx.fragment.app.Fragment;

import com.nortalor.BlurDialogFragment;
import com.nortalor.facebook.util.listeners.ShareListener;
import com.nortalor.screens.GameScreen;
import com.nortalor.screens.ScreenSwitchHandler;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.facebook.FacebookException;

import java.util.HashMap;

/**
 * Shows the user Daily Bonus Dialog Screen.
 * <p/>
 * Description along with Images
 */

public class DailyBonusScreenWordathon extends BlurDialogFragment {

    /**
     * Root of whichever layout onCreateView inflated; every helper looks up its views under it, so
     * it must be set before those helpers run.
     */
    private View rootViewDialog;
    /**
     * Chips for currentDay, read once in onCreateView; it keeps that value even if the map changes
     * later.
     */
    private int currentDayCoins;
    /**
     * Holds whichever neighbouring day the layout case needs, not always the next day: the day
     * after on days 1 and 4, but the previous day on days 2, 3 and 5.
     */
    private int secondDayCoins;
    /**
     * Holds the other neighbouring day's chips: two days later on days 1 and 4, the next day on
     * days 2, 5 and 6, and two days earlier on day 3.
     */
    private int thirdDayCoins;
    /**
     * Game screen found and paused in onCreateView; it stays null when no game screen is visible,
     * so onDismiss then resumes nothing.
     */
    Fragment fragment;
    /**
     * Set once the user taps to collect today's chips; while false, onDismiss credits them, so
     * closing the popup still pays out.
     */
    boolean  getTodaysCoins;

    //current day
    private int currentDay;

    //daily bonus coins values
    public  HashMap<String, Integer> dailyBounusCoinsValues;
    public int getCurrentDay() {
        return currentDay;
    }

    /**
     * Must be called before onCreateView, which reads the day to choose a layout and the amounts.
     * A day outside 1 to 7 gets the three-slot layout with no slot labels, amounts or animation.
     */
    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, to take effect; it gives a
        // title-less dialog in the full_screen_dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.full_screen_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is added to the window, so it
        // comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Read before the layout helpers run, because they all display this cached amount.
        currentDayCoins = (int) getCoinsValues(currentDay);
        // Day 7 gets a single-reward layout; every other day gets the three-slot streak layout.
        if (currentDay == 7) {
            rootViewDialog = inflater.inflate(R.layout.seventh_day_daily_bonus_screen_wordathon, container, false);
            changeViewAccordingrtoSeventhDay();
        }else{
            rootViewDialog = inflater.inflate(R.layout.daily_bonus_screen_wordathon,
                    container, false);
            chanegViewAccordingToDay();
        }

        // Both layouts must contain this view and the close icon, because neither lookup is
        // null-checked.
        ImageView doubleMyBonus = (ImageView) rootViewDialog.findViewById(R.id.doubleMyBonusDailyBonusScreen);
        doubleMyBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share flow; the popup stays open until the share succeeds or the user
                // closes it.
                shareOnFb_MultiplyCoins(getCoinsValues(currentDay));
            }
        });
        ImageView close_button = (ImageView) rootViewDialog.findViewById(R.id.daily_popup_close_icon);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs onDismiss, which credits today's chips if they were not
                // collected and resumes the game.
                dismiss();
            }
        });

        // pause the running game while the dialog is shown
        if(getActivity() != null && ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(getActivity(),MyConstants.WORDATHON_GAME_SCREEN_TAG)){
            // Kept in a field so onDismiss can resume the same fragment it paused here.
            fragment = getActivity().getSupportFragmentManager().findFragmentByTag(MyConstants.WORDATHON_GAME_SCREEN_TAG);
            if(fragment instanceof GameScreen){
                ((GameScreen)fragment).onPause();
            }
        }

        return rootViewDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // change the width of the dialog
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Done in onStart because the dialog's window exists by then; height follows the content,
        // so the popup is stretched only horizontally.
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * Fills the seventh-day layout: both texts show the day-7 amount, and tapping the chip image
     * collects it once.
     */
    private void changeViewAccordingrtoSeventhDay() {
        TextView seventhDayCoins = (TextView)rootViewDialog.findViewById(R.id.seventhDayCoins);
        seventhDayCoins.setText(""+(currentDayCoins));
        TextView seventhDayCoinsMessage = (TextView)rootViewDialog.findViewById(R.id.seventhDayCoinsMessage);
        seventhDayCoinsMessage.setText("You have earned "+getCoinsValues(currentDay)+" chips in total by completing 7 day strek!");
        final ImageView sventhDayCoinsImage = (ImageView)rootViewDialog.findViewById(R.id.sventhDayCoinsImage);
        sventhDayCoinsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the listener first means a second tap cannot credit the chips twice.
                sventhDayCoinsImage.setOnClickListener(null);
                updateCoins();
                // Marks the chips as collected so onDismiss does not credit them again.
                getTodaysCoins = true;
            }
        });
    }

    /**
     * Fills the three-slot layout, whose slots show a window of days: 1 to 3, 4 to 6, or 6 and 7.
     * The slot holding today gets the rotating rays and the pulsing, clickable coins, and the
     * other slots show neighbouring days' amounts. For example, on day 5 the slots read 04, 05 and
     * 06 DAY with the chips for days 4, 5 and 6, and slot two is the clickable one.
     */
    private void chanegViewAccordingToDay() {
        TextView current_Day = (TextView) rootViewDialog.findViewById(R.id.currentDay);
        TextView current_Days_1 = (TextView) rootViewDialog.findViewById(R.id.currentDays_1);
        TextView current_Days_2 = (TextView) rootViewDialog.findViewById(R.id.currentDays_2);
        TextView current_Days_3 = (TextView) rootViewDialog.findViewById(R.id.currentDays_3);
        TextView day_1_noOfCoins = (TextView) rootViewDialog.findViewById(R.id.day_1_noOfCoins);
        TextView day_2_noOfCoins = (TextView) rootViewDialog.findViewById(R.id.day_2_noOfCoins);
        TextView day_3_noOfCoins = (TextView) rootViewDialog.findViewById(R.id.day_3_noOfCoins);
        ImageView yellow_rays_1 = (ImageView) rootViewDialog.findViewById(R.id.yellow_rays_1);
        ImageView yellow_rays_2 = (ImageView) rootViewDialog.findViewById(R.id.yellow_rays_2);
        ImageView yellow_rays_3 = (ImageView) rootViewDialog.findViewById(R.id.yellow_rays_3);
        current_Day.setText("DAY " + getCurrentDay());
        // From day 6 only two days remain, so the third slot is hidden and the message points at
        // the last day.
        if (getCurrentDay() >= 6) {
            LinearLayout day_3 = (LinearLayout) rootViewDialog.findViewById(R.id.day_3);
            day_3.setVisibility(View.GONE);
            TextView daily_bonus_message = (TextView) rootViewDialog.findViewById(R.id.daily_bonus_message);
            daily_bonus_message.setText("Your 7 day streak would be complete tomorrow! Don't miss the chance!");
        }

        // Labels are fixed per window rather than computed from currentDay; day 6 fails the second
        // test (< 6) and lands in the two-slot window.
        if (currentDay >=1 && currentDay < 4) {
            current_Days_1.setText("01 DAY");
            current_Days_2.setText("02 DAY");
            current_Days_3.setText("03 DAY");

        }else if (currentDay >=4 && currentDay < 6){
            current_Days_1.setText("04 DAY");
            current_Days_2.setText("05 DAY");
            current_Days_3.setText("06 DAY");
        } else if (currentDay >= 6 && currentDay <= 7){
            current_Days_1.setText("06 DAY");
            current_Days_2.setText("07 DAY");
        }
        // Puts today's amount in the slot matching its position in the window. Neighbouring days
        // come from getCoinsValues, which yields 0 for days missing from the map.
        switch (currentDay) {
            case 1:
            case 4:
                // current Day + 1 and current Day + 2 coins
                secondDayCoins = (int) getCoinsValues(currentDay + 1);
                thirdDayCoins = (int) getCoinsValues(currentDay + 2);
                //current Day coins
                day_1_noOfCoins.setText("+" + currentDayCoins);
                //current Day + 1 coins
                day_2_noOfCoins.setText("+" + secondDayCoins);
                // current Day + 2 coins
                day_3_noOfCoins.setText("+" + thirdDayCoins);
                // current Day coins are the clickable ones
                rotate(yellow_rays_1);
                LinearLayout day_1_clickable_area = (LinearLayout) rootViewDialog.findViewById(R.id.day_1);
                ImageView daily_coins_img_1 = (ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_1);
                // Makes the whole first slot a tap target for collecting today's coins.
                scaleAnimCurrentGame(daily_coins_img_1, day_1_clickable_area);
                break;
            case 2:
            case 5:
            case 7:
                //  current Day -1 coins
                secondDayCoins = (int) getCoinsValues(currentDay - 1);
                //  current Day + 1 coins
                thirdDayCoins = (int) getCoinsValues(currentDay + 1);
                day_1_noOfCoins.setText("+" + secondDayCoins);
                //  current Day coins
                day_2_noOfCoins.setText("+" + currentDayCoins);
                //  current Day + 1 coins
                day_3_noOfCoins.setText("+" + thirdDayCoins);
                // current Day coins are the clickable ones
                day_1_noOfCoins.setBackgroundResource(R.drawable.bonus_btn_active);
                // Today sits in slot two, so slots one and two swap amount backgrounds and rays;
                // the cases with today in slot one keep the layout's defaults.
                day_2_noOfCoins.setBackgroundResource(R.drawable.bonus_button_wordathon);
                yellow_rays_1.setVisibility(View.INVISIBLE);
                yellow_rays_2.setVisibility(View.VISIBLE);
                rotate(yellow_rays_2);
                LinearLayout day_2_clickable_area = (LinearLayout) rootViewDialog.findViewById(R.id.day_2);
                ImageView daily_coins_img_2 = (ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_2);
                scaleAnimCurrentGame(daily_coins_img_2, day_2_clickable_area);
                break;
            // Day 6 has only two slots: today in slot one and day 7 in slot two.
            case 6:
                //  current Day + 1 coins
                thirdDayCoins = (int) getCoinsValues(currentDay + 1);
                //  current Day coins
                day_1_noOfCoins.setText("+" + currentDayCoins);
                //  current Day + 1 coins
                day_2_noOfCoins.setText("+" + thirdDayCoins);
                // current Day coins are the clickable ones
                rotate(yellow_rays_1);
                LinearLayout day_1_clickable_area1 = (LinearLayout) rootViewDialog.findViewById(R.id.day_1);
                ImageView daily_coins_img_4 = (ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_1);
                scaleAnimCurrentGame(daily_coins_img_4, day_1_clickable_area1);
                break;
            // Day 3 ends the first window, so slot one shows day 1, slot two shows day 2, and slot
            // three shows today.
            case 3:
                //  current Day -1 coins
                secondDayCoins = (int) getCoinsValues(currentDay - 1);
                //  current Day -2 coins
                thirdDayCoins = (int) getCoinsValues(currentDay - 2);
                //  current Day -2 coins
                day_1_noOfCoins.setText("+" + thirdDayCoins);
                //  current Day -1 coins
                day_2_noOfCoins.setText("+" + secondDayCoins);
                //  current Day coins
                day_3_noOfCoins.setText("+" + currentDayCoins);
                // current Day coins are the clickable ones
                day_1_noOfCoins.setBackgroundResource(R.drawable.bonus_btn_active);
                // As on day 2, the highlight and rays move off slot one, here to slot three.
                day_3_noOfCoins.setBackgroundResource(R.drawable.bonus_button_wordathon);
                yellow_rays_1.setVisibility(View.INVISIBLE);
                yellow_rays_3.setVisibility(View.VISIBLE);
                rotate(yellow_rays_3);
                ImageView daily_coins_img_3 = (ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_3);
                LinearLayout day_3_clickable_area = (LinearLayout) rootViewDialog.findViewById(R.id.day_3);
                scaleAnimCurrentGame(daily_coins_img_3, day_3_clickable_area);
                break;
        }
        // Runs after the switch so the coin images match the day handled above.
        changeCoinsImage();
    }

    /**
     * Sets each slot's coin artwork per day. Day 1 and unlisted days keep the layout's own images,
     * and on days 2, 3, 6 and 7 the slots not named here keep theirs too.
     */
    private void changeCoinsImage() {
        ImageView daily_coins_img_1 = (ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_1);
        ImageView daily_coins_img_2 = (ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_2);
        ImageView daily_coins_img_3 = (ImageView) rootViewDialog.findViewById(R.id.daily_coins_img_3);
        switch (currentDay) {
            case 2:
                daily_coins_img_1.setBackgroundResource(R.drawable.dilybonus_coin_normal);
                daily_coins_img_2.setBackgroundResource(R.drawable.dilybonus_coin1);
                break;
            case 3:
                daily_coins_img_1.setBackgroundResource(R.drawable.dilybonus_coin_normal);
                daily_coins_img_3.setBackgroundResource(R.drawable.dilybonus_coin2);
                break;
            case 4:
                daily_coins_img_1.setBackgroundResource(R.drawable.dilybonus_coin2);
                daily_coins_img_2.setBackgroundResource(R.drawable.dilybonus_coin2_normal);
                daily_coins_img_3.setBackgroundResource(R.drawable.dilybonus_coin2_normal);
                break;
            case 5:
                daily_coins_img_1.setBackgroundResource(R.drawable.dilybonus_coin2_normal);
                daily_coins_img_2.setBackgroundResource(R.drawable.dilybonus_coin2);
                daily_coins_img_3.setBackgroundResource(R.drawable.dilybonus_coin2_normal);
                break;
            case 6:
                daily_coins_img_1.setBackgroundResource(R.drawable.dilybonus_coin2);
                daily_coins_img_2.setBackgroundResource(R.drawable.dilybonus_coin2_normal);
                break;
            case 7:
                daily_coins_img_1.setBackgroundResource(R.drawable.dilybonus_coin2_normal);
                daily_coins_img_2.setBackgroundResource(R.drawable.dilybonus_coin2);
                break;
        }

    }

    /**
     * Share On Facebook , multiply coins.
     */
    private void shareOnFb_MultiplyCoins(int coins) {
        // Logs the start of the share before the dialog opens; outcomes are logged from the
        // listener.
        CommonUtils.logFlurryEvent("Share Initiated", "From where", "Daily Bonus");
        ShareListener shareListener = new ShareListener() {
            @Override
            public void onShareSuccess() {
                CommonUtils.logFlurryEvent("Share Success", "From where", "Daily Bonus");
                dailyBonusEvent("Success");
                updateCoins();
                dismiss();
            }

            @Override
            public void onShareCancel() {
                // Cancel and failure only log, so the popup stays open and the user can still
                // collect or share again.
                dailyBonusEvent("Cancel");
            }

            @Override
            public void onShareException(FacebookException error) {
                // The error text is added to the analytics event only when an error object is
                // present.
                if (error != null) {
                    CommonUtils.logFlurryEvent("Share Failed", "From where", "Daily Bonus", "Error name", error.toString());
                }
                dailyBonusEvent("Unsuccessful");
            }
        };
        // Both calls cast the host to MainActivity, so this dialog must be shown from that
        // activity.
        String finalUrl = ((MainActivity) getActivity()).buildDeepLink("Come play the most loved word game.", "Wordathon: Boggle Word game", "http://share.example:8080/docs/Android/game/game.png", -1, -1);
        ((MainActivity) getActivity()).shareLinkByDialog(shareListener, finalUrl);
    }

    /**
     * Sends an analytics event for the share.
     */
    public void dailyBonusEvent(String action) {
        // Reports the share outcome as the action under a fixed category and label.
        CommonUtils.sendEvent(getActivity(), "Facebook Share", "Daily Bonus", action);
    }

    /**
     * Play Sound.
     */
    private void play_sound(int resId) {
        // Failures, such as a detached or different host activity, are printed and ignored, so a
        // sound problem does not stop coin crediting.
        try {
            ((MainActivity) getActivity()).play_sound(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * animate and Rotate the Image of Yellow Rays
     */
    public void rotate(View viewToRotate) {
        // A null view is ignored, so a view missing from the inflated layout causes no crash.
        if (viewToRotate == null) {
            return;
        }
        //The following method animates a rotation from 0 to 360 degrees,
        //You can adjust the duration or repeat count to change the speed of the animation
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 4000 ms about the view's centre, repeated forever at constant speed
        // until clearAnimation is called.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(4000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        viewToRotate.startAnimation(rotate);
    }

    /**
     * Animate Scaling of the Current Game coins.
     */
    private void scaleAnimCurrentGame(final ImageView dailyCoins, LinearLayout area) {
        //Scale Animation of Daily coins
        float low_val = .8f;
        // Shrinks to 80% and grows back around the centre, 800 ms each way; with REVERSE mode one
        // full pulse takes 1600 ms, repeating until cleared.
        int duration = 800;
        float high_val = 1.0f;
        ScaleAnimation anim = new ScaleAnimation(low_val, high_val, low_val, high_val, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillAfter(true);
        dailyCoins.startAnimation(anim);
        dailyCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unhooking the listener first makes collection one-shot; later taps on the image
                // or its slot do nothing.
                dailyCoins.setOnClickListener(null);
                dailyCoins.clearAnimation();
                updateCoins();
                getTodaysCoins = true;
                ((MainActivity) getActivity()).showCoinsAnimation(R.drawable.dilybonus_coin, dailyCoins);
                // The tapped image's id picks which slot gets its tick and has its rays stopped.
                if (dailyCoins.getId() == R.id.daily_coins_img_3) {
                    ImageView day_3_tick = (ImageView) rootViewDialog.findViewById(R.id.day_3_tick);
                    day_3_tick.setVisibility(View.VISIBLE);
                    ImageView yellow_rays_3 = (ImageView) rootViewDialog.findViewById(R.id.yellow_rays_3);
                    yellow_rays_3.clearAnimation();

                }else if (dailyCoins.getId() == R.id.daily_coins_img_2) {
                    ImageView day_2_tick = (ImageView) rootViewDialog.findViewById(R.id.day_2_tick);
                    day_2_tick.setVisibility(View.VISIBLE);
                    ImageView yellow_rays_2 = (ImageView) rootViewDialog.findViewById(R.id.yellow_rays_2);
                    yellow_rays_2.clearAnimation();
                } else if (dailyCoins.getId() == R.id.daily_coins_img_1){
                    ImageView day_1_tick = (ImageView) rootViewDialog.findViewById(R.id.day_1_tick);
                    day_1_tick.setVisibility(View.VISIBLE);
                    ImageView yellow_rays_1 = (ImageView) rootViewDialog.findViewById(R.id.yellow_rays_1);
                    yellow_rays_1.clearAnimation();

                }

            }
        });
        // The slot area forwards taps to the image, so both share one collection path; once the
        // image's listener is removed, the forwarded click does nothing.
        if (area != null) {
            area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dailyCoins.performClick();
                }
            });
        }
    }

    /**
     * get coins values accodring to day
     *
     * @param day day of the streak
     * @return coins for that day, or 0 if unknown
     */
    private int getCoinsValues(int day) {
        // Keys follow the day_N pattern, so day 3 looks up day_3; a null map or a missing key
        // yields 0.
        String days = "day_" + day;
        if(dailyBounusCoinsValues != null && dailyBounusCoinsValues.containsKey(days)){
            return  dailyBounusCoinsValues.get(days).intValue();
        }
        return 0;
    }


    /**
     * Adds the day's chips to the stored total, tells the activity when a guest or player id is
     * positive, refreshes any visible total and plays the collect sound. It has no guard of its
     * own, so each call credits again; getTodaysCoins only stops onDismiss from repeating a tap.
     */
    private void updateCoins() {
        int coins = getCoinsValues(currentDay);
        Storage.putTotalNoOfCoins(Storage.getTotalNoOfCoins() + coins);
        // The activity is told only when a guest or player id is positive, and it receives the
        // day_N key rather than the amount.
        if(Storage.getGuestID() > 0 || Storage.getPlayerID() > 0){
            ((MainActivity)getActivity()).updateCoins("day_" +currentDay);
        }
        // Looks in the host activity's layout, not this dialog's, and skips the refresh when that
        // view is absent.
        TextView total_coins = (TextView) getActivity().findViewById(R.id.total_no_of_coins_pu_screen);
        if (total_coins != null) {
            total_coins.setText(""+Storage.getTotalNoOfCoins());
        }
        play_sound(R.raw.coins_collect);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try{
            // Credits the chips if they were not tapped, so closing without collecting still pays
            // out.
            if(!getTodaysCoins) {
                updateCoins();
            }
            // Resumes the game screen paused in onCreateView.
            if(fragment != null && fragment instanceof GameScreen){
                ((GameScreen)fragment).onResume();
            }
        }catch (Exception e){
            // Exceptions are printed and swallowed so super.onDismiss still runs.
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
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
