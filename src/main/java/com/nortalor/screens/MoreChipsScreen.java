/*
 * Runs the coin shop screen: it shows the player's chip balance, four purchasable coin packs with
 * store prices, and two daily-capped ways to earn free chips, a Facebook share and a rewarded
 * video. onCreateView captures the host activity and root view, which every later helper relies
 * on, then wires click listeners and dims the free-chip tiles once today's quota is used. Each
 * free-chip route tracks its quota as a day stamp plus a counter in the "com.wordathon"
 * preferences. A grant goes through updatesCoinsOnServer, which credits local storage, refreshes
 * the balance label and syncs with the server when an ID exists.
 */
package com.nortalor.screens;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.facebook.util.listeners.ShareListener;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.InAppPurchase;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.structure.RewardAdsListener;
import com.facebook.AccessToken;
import com.facebook.FacebookException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MoreChipsScreen extends Fragment implements View.OnClickListener {
    /**
     * Passed unchanged as the last argument of every purchaseCoins call from this screen.
     */
    public String fromWhichScreen = "From home";
    /**
     * Subtracted from the stored total wherever the balance is shown, so it must be set before
     * onCreateView to affect the first displayed value.
     */
    public int userdCoindInPowerUp = 0;
    /**
     * Inflated layout; every findViewById here goes through it, so those methods only work after
     * onCreateView has run.
     */
    View rootView;
    private Activity mActivity;
    private View rewardVideoCoins;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.more_chips_layout_new, container,
                false);
        // Every preferences helper and MainActivity cast below reads mActivity, so none of them
        // may run before this assignment.
        mActivity = getActivity();
        initViews();
        return rootView;
    }

    private void initViews() {
        TextView totalCoinsTxt = rootView.findViewById(R.id.totalNoOfCoinsOnStore);
        TextView numberOfCoins_VideoAds = rootView.findViewById(R.id.numberOfCoins_VideoAds);
        // Shows the stored total minus coins already spent on the power-up, e.g. 120 stored and 20
        // spent shows 120 - 20 = 100.
        totalCoinsTxt.setText("" + (Storage.getTotalNoOfCoins() - userdCoindInPowerUp));
        numberOfCoins_VideoAds.setText("" + Integer.toString(Storage.getVideoAdsCoins()));
        addListernerOnMoreChips();
        if (MyConstants.can_InApp_Purchase)
            setTextOfCoinsPrice();
    }

    public void setTextOfCoinsPrice() {
        try {
            // Uses the cached price map when it has entries; otherwise asks the billing client for
            // SKU details, and the labels keep their layout text until this method runs again.
            if (InAppPurchase.skuPrice != null && InAppPurchase.skuPrice.size() > 0) {
                TextView fiftyCoinsPrice = rootView.findViewById(R.id.fiftyCoinsPrice);
                if (fiftyCoinsPrice != null)
                    fiftyCoinsPrice.setText("" + InAppPurchase.skuPrice.get("get50coins"));
                TextView hundredCoinsPrice = rootView
                        .findViewById(R.id.hundredCoinsPrice);
                if (hundredCoinsPrice != null)
                    hundredCoinsPrice.setText("" + InAppPurchase.skuPrice.get("get100coins"));
                TextView fiveHundredCoinsPrice = rootView
                        .findViewById(R.id.fiveHundredCoinsPrice);
                if (fiveHundredCoinsPrice != null)
                    fiveHundredCoinsPrice.setText("" + InAppPurchase.skuPrice.get("get500coins"));
                TextView thousendCoinsPrice = rootView
                        .findViewById(R.id.thousandCoinsPrice);
                if (thousendCoinsPrice != null)
                    thousendCoinsPrice.setText("" + InAppPurchase.skuPrice.get("get1000coins"));
            } else {
                InAppPurchase.getSkuDetails(
                        ((MainActivity) mActivity).billingClient,
                        ((MainActivity) mActivity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListernerOnMoreChips() {
        Date c = new Date();
        // The yyyyMMdd stamp in the device's default time zone is the day key the quota checks
        // compare against.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
        String currentTime = dateformat.format(c);
        LinearLayout fbShareLayout = rootView
                .findViewById(R.id.fb_share_morechips_screen);
        fbShareLayout.setOnClickListener(this);
        // Dims only when the counter is past the limit and the stored day is today, so a stale
        // count from an earlier day never dims the tile.
        if (getTodayCoins_FaceBook() > MyConstants.SHARE_IN_ONE_DAY
                && currentTime.equals(getTodayDate_FaceBook())) {
            // Dimming is visual only; the tile stays clickable and onClick's quota check is what
            // blocks another share.
            fbShareLayout.setAlpha(0.4f);
        }
        rootView.findViewById(R.id.inviteFriends_Coins_Layout)
                .setOnClickListener(this);
        if (MyConstants.can_InApp_Purchase) {
            rootView.findViewById(R.id.fiftyCoins).setOnClickListener(this);
            rootView.findViewById(R.id.hundredCoins).setOnClickListener(this);
            rootView.findViewById(R.id.fiveHundredCoins).setOnClickListener(
                    this);
            rootView.findViewById(R.id.thousandsCoins).setOnClickListener(this);

            /*REWARD VIDEOS*/
            rewardVideoCoins = rootView
                    .findViewById(R.id.rewardVideoCoins);
            // The reward-video tile shows only while ads are not removed; INVISIBLE keeps its
            // space in the layout.
            if (!Storage.isRemoveAds()) {
                rewardVideoCoins.setVisibility(View.VISIBLE);
                rewardVideoCoins.setOnClickListener(this);
            } else {
                rewardVideoCoins.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without in-app purchases the four packs are removed from the layout with GONE, and
            // the reward-video tile gets no click listener.
            rootView.findViewById(R.id.fiftyCoins).setVisibility(View.GONE);
            rootView.findViewById(R.id.hundredCoins).setVisibility(View.GONE);
            rootView.findViewById(R.id.fiveHundredCoins).setVisibility(
                    View.GONE);
            rootView.findViewById(R.id.thousandsCoins).setVisibility(View.GONE);
        }
        if (getTodayCoins_VideoAds() > Storage.get_WatchVideoInaDay_FromPrefrences()
                && currentTime.equals(getTodayDate_VideoAds())) {
            // Looks the tile up again because the field is only assigned inside the purchase
            // branch above.
            rewardVideoCoins = rootView.findViewById(R.id.rewardVideoCoins);
            rewardVideoCoins.setAlpha(0.4f);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int eventId = v.getId();
            if (eventId == R.id.inviteFriends_Coins_Layout) {
                // The first tap ever only shows the invite popup and records that it was shown;
                // later taps go on to the Facebook friend request, logging in first when no access
                // token exists.
                if (!getIsInvitedPopUp_Show()) {
                    putIsInvitedPopUp_Show(true);
                    ((MainActivity) mActivity)
                            .showInvitedUser_Popup("from Shop");
                } else if (AccessToken.getCurrentAccessToken() == null) {
                    ((MainActivity) mActivity)
                            .logInWithFaceBookWordathonPopup(new ChangeInUI() {

                                @Override
                                public void onSucces() {
                                    ((MainActivity) mActivity)
                                            .lifeRequestForFbFreinds("from Shop");
                                }

                                @Override
                                public void onFail() {
                                }
                            }, "Invite Friends", "Shop Screen");
                } else {
                    ((MainActivity) mActivity)
                            .lifeRequestForFbFreinds("from Shop");
                }
            } else if (eventId == R.id.fiftyCoins) {
                ((MainActivity) mActivity).purchaseCoins(MyConstants.FIFTY_COINS,
                        userdCoindInPowerUp, fromWhichScreen);
            } else if (eventId == R.id.rewardVideoCoins) {
                // Over quota the tap does nothing, with no message; the check also resets the
                // counter when the day has changed.
                if (checkForGetBonusCoins_VideoAds()) {
                    if (CommonUtils.isConnectingToInternet(mActivity)) {
                        playVideosAds();
                    } else {
                        // With no connection a toast is shown and no video is requested.
                        CoustomToast.coustomToast(mActivity);
                        CoustomToast
                                .setMessages(R.string.unableToUpdateAvataar);
                    }
                }
            } else if (eventId == R.id.hundredCoins) {
                ((MainActivity) mActivity).purchaseCoins(MyConstants.HUNDRED_COINS,
                        userdCoindInPowerUp, fromWhichScreen);
            } else if (eventId == R.id.fiveHundredCoins) {
                ((MainActivity) mActivity).purchaseCoins(
                        MyConstants.FIVE_HUNDRED_COINS, userdCoindInPowerUp,
                        fromWhichScreen);
            } else if (eventId == R.id.thousandsCoins) {
                ((MainActivity) mActivity).purchaseCoins(MyConstants.THOUSAND_COINS,
                        userdCoindInPowerUp, fromWhichScreen);
            } else if (eventId == R.id.fb_share_morechips_screen) {
                if (checkForGetBonusCoins_FaceBook()) {
                    if (CommonUtils.isConnectingToInternet(mActivity)) {
                        shareImageAndLink();
                    } else {
                        CoustomToast.coustomToast(mActivity);
                        CoustomToast
                                .setMessages(R.string.unableToUpdateAvataar);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareImageAndLink() {

        CommonUtils.logFlurryEvent("Share Initiated", "From where", "Shop");

        ShareListener fbShareListener = new ShareListener() {

            @Override
            public void onShareSuccess() {
                CommonUtils.logFlurryEvent("Share Success", "From where",
                        "Shop");
                // The counter rises only after a successful share. With SHARE_IN_ONE_DAY = 3 it
                // runs 1→2→3→4, and at 4 the tile dims and the next check fails, allowing three
                // shares a day.
                setTodayCoins_FaceBook(getTodayCoins_FaceBook() + 1);
                if (getTodayCoins_FaceBook() > MyConstants.SHARE_IN_ONE_DAY) {
                    LinearLayout fbShareLayout = rootView
                            .findViewById(R.id.fb_share_morechips_screen);
                    fbShareLayout.setAlpha(0.4f);
                }
                play_sound(R.raw.coins_collect);
                CoustomToast.coustomToast(mActivity);
                CoustomToast.setMessages("You got "
                        + Storage.getFbShareCoins()
                        + " chips!");
                // Credits the share reward locally and, when an ID exists, on the server.
                updatesCoinsOnServer("coins_for_fb_share",
                        Storage.getFbShareCoins());
                InAppPurchase.purchaseEvent(mActivity,
                        "Share on Fb", "Successful");
                CommonUtils
                        .sendEvent(mActivity, "Facebook Share", "Shop screen", "Success");
            }

            @Override
            public void onShareCancel() {
                InAppPurchase.purchaseEvent(mActivity, "Share on Fb",
                        "Unsuccessful cancel");
            }

            @Override
            public void onShareException(FacebookException e) {
                if (e != null)
                    CommonUtils.logFlurryEvent("Share Failed", "From where",
                            "Shop", "Error name", e.toString());
                InAppPurchase.purchaseEvent(mActivity, "Share on Fb",
                        "Unsuccessful" + e);
                CommonUtils
                        .sendEvent(mActivity, "Facebook Share", "Shop screen", "Failed");
            }
        };

        // Text, title and image URL go into the deep link that the share dialog posts.
        String shareText = "Come play the most loved word game.";
        String title = "Wordathon: Boggle Word game";
        String urlImage = "http://share.example:8080/docs/Android/game/share.png";

        String shareURL = ((MainActivity) getActivity()).buildDeepLink(shareText, title, urlImage, -1, -1);
        ((MainActivity) getActivity()).shareLinkByDialog(fbShareListener, shareURL);
    }

    public void updatesCoinsOnServer(String fromWhere, int coinsToUpdate) {
        // The local total is updated before the label and the server call, so both read the new
        // value.
        Storage.putTotalNoOfCoins(Storage.getTotalNoOfCoins() + coinsToUpdate);
        int totalCoins = Storage.getTotalNoOfCoins() - userdCoindInPowerUp;
        // Looked up through the activity rather than rootView, hence the null check when the label
        // is not on screen.
        TextView totalCoins_Shop = mActivity
                .findViewById(R.id.totalNoOfCoinsOnStore);
        if (totalCoins_Shop != null)
            totalCoins_Shop.setText("" + totalCoins);
        // Without a guest or player ID the chips stay local only.
        if (Storage.getGuestID() > 0 || Storage.getPlayerID() > 0)
            ((MainActivity) mActivity).updateCoins(fromWhere);
    }

    /**
     * Returns whether another free-chip share is allowed today. When the stored day differs from
     * today, including when none is stored yet, the day is replaced and the counter restarts at 1.
     */
    public boolean checkForGetBonusCoins_FaceBook() {
        Date c = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
        String currentTime = dateformat.format(c);
        if (!currentTime.equals(getTodayDate_FaceBook())) {
            setTodayDate_FaceBook(currentTime);
            setTodayCoins_FaceBook(1);
        }
        return getTodayCoins_FaceBook() <= MyConstants.SHARE_IN_ONE_DAY;
    }

    private String getTodayDate_FaceBook() {
        // All quota helpers share this private preferences file (mode 0), each under its own key.
        SharedPreferences myPrefs = mActivity.getSharedPreferences(
                "com.wordathon", 0);
        return myPrefs.getString("getBonusDate_FaceBook", "");
    }

    private void setTodayDate_FaceBook(String date) {
        SharedPreferences myPrefs = mActivity.getSharedPreferences(
                "com.wordathon", 0);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("getBonusDate_FaceBook", date);
        editor.apply();
    }

    private int getTodayCoins_FaceBook() {
        SharedPreferences myPrefs = mActivity.getSharedPreferences(
                "com.wordathon", 0);
        // The default of 1 matches the reset value, so a never-written counter behaves like a
        // fresh day.
        return myPrefs.getInt("noOfTimes_FaceBook", 1);
    }

    private void setTodayCoins_FaceBook(int i) {
        SharedPreferences myPrefs = mActivity.getSharedPreferences(
                "com.wordathon", 0);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("noOfTimes_FaceBook", i);
        editor.apply();
    }

    /**
     * Static and reading through the application context, so it works without this fragment being
     * attached.
     */
    public static boolean getIsInvitedPopUp_Show() {
        SharedPreferences myPrefs = MyApp.getContext().getSharedPreferences(
                "com.wordathon", 0);
        return myPrefs.getBoolean("invitedPopUp_onMoreChips", false);
    }

    public static void putIsInvitedPopUp_Show(boolean isShown) {
        SharedPreferences myPrefs = MyApp.getContext().getSharedPreferences(
                "com.wordathon", 0);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("invitedPopUp_onMoreChips", isShown);
        editor.apply();
    }

    /**
     * Plays only when sound is enabled; any failure, such as a host that is not MainActivity, is
     * silently ignored.
     */
    private void play_sound(int sound) {
        try {
            if (Storage.getSound()) {
                ((MainActivity) mActivity).play_sound(sound);
            }
        } catch (Exception e) {
        }
    }

    /*
    REWARD VIDEOS ADS
     */
    public void playVideosAds() {

        CommonUtils.sendEvent(mActivity, "Shop", "Rewarded ads", "Clicked");
        CommonUtils.logFlurryEvent("Clicked", "RewardAds", "Shop");
        ((MainActivity) getActivity())
                .showRewardedVideo(new RewardAdsListener() {

                    @Override
                    public void onComplete(int rewardAmount) {
                        CommonUtils
                                .sendEvent(mActivity, "Shop", "Rewarded ads", "Completed");
                        CommonUtils.logFlurryEvent("Clicked",
                                "RewardAds", "Completed");
                        updatesCoinsOnServer("coins_for_videos_ads",
                                Storage.getVideoAdsCoins());
                        play_sound(R.raw.coins_collect);
                        CoustomToast.coustomToast(mActivity);
                        CoustomToast
                                .setMessages("You got " + Storage.getVideoAdsCoins() + " chips!");
                        // Counted after crediting, like the share flow; once the counter passes
                        // the stored daily limit the tile dims.
                        setTodayCoins_VideoAds(getTodayCoins_VideoAds() + 1);
                        if (getTodayCoins_VideoAds() > Storage.get_WatchVideoInaDay_FromPrefrences()) {
                            View rewardVideoCoins_all = rootView
                                    .findViewById(R.id.rewardVideoCoins);
                            if (rewardVideoCoins_all != null)
                                rewardVideoCoins_all.setAlpha(0.4f);
                        }

                    }

                    @Override
                    public void onClosed() {
                    }
                });
    }

    /**
     * Same day-stamp and counter scheme as the Facebook check, but the daily limit comes from
     * stored preferences instead of a constant.
     */
    public boolean checkForGetBonusCoins_VideoAds() {
        Date c = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
        String currentTime = dateformat.format(c);
        if (!currentTime.equals(getTodayDate_VideoAds())) {
            setTodayDate_VideoAds(currentTime);
            setTodayCoins_VideoAds(1);
        }
        return getTodayCoins_VideoAds() <= Storage.get_WatchVideoInaDay_FromPrefrences();
    }

    private String getTodayDate_VideoAds() {
        SharedPreferences myPrefs = mActivity.getSharedPreferences(
                "com.wordathon", 0);
        return myPrefs.getString("getBonusDate_VideoAds", "");
    }

    private void setTodayDate_VideoAds(String date) {
        SharedPreferences myPrefs = mActivity.getSharedPreferences(
                "com.wordathon", 0);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("getBonusDate_VideoAds", date);
        editor.apply();
    }

    private int getTodayCoins_VideoAds() {
        SharedPreferences myPrefs = mActivity.getSharedPreferences(
                "com.wordathon", 0);
        return myPrefs.getInt("noOfTimes_VideoAds", 1);
    }

    private void setTodayCoins_VideoAds(int i) {
        SharedPreferences myPrefs = mActivity.getSharedPreferences(
                "com.wordathon", 0);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("noOfTimes_VideoAds", i);
        editor.apply();
    }

}
