package com.nortalor.wordament;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.servicehandler.RequestData;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.fragment_dialog.InviteFriendsForGoldPopup;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base activity holding the claim and invite popups, the banner ad and the permission
 * helper. requestData must be non-null before any popup loads a profile picture.
 */
public abstract class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public RequestData requestData;
    AdView bannerAdView;
    /**
     * Stays 0 until the first banner load succeeds.
     */
    long bannerAdViewLoadTime;
    Callback callback;

    /**
     * Reads comma-separated request_ids from the launch intent's data URI, and only when a
     * Facebook token exists.
     */
    private void isLifeRequest() {
        if (AccessToken.getCurrentAccessToken() == null) {
        } else {
            Intent intent = getIntent();
            Uri data = intent.getData();
            Log.e("targert", "Target uri: " + data);

            if (data != null) {
                String graphRequestIDsForSendingUser = data.getQueryParameter("request_ids");
                System.out.println("graphRequestIDsForSendingUser  " + graphRequestIDsForSendingUser);

                if (graphRequestIDsForSendingUser != null) {
                    // split never returns an empty array for a non-null string, so requestID[0]
                    // always exists. Only the first request's sender is fetched, but every ID is
                    // deleted and counted.
                    String[] requestIds = graphRequestIDsForSendingUser.split(",");
                    getLifeRequestInfo(requestIds);
                }
            }
        }
    }

    void getLifeRequestInfo(final String[] requestID) {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest graphRequest = GraphRequest.newGraphPathRequest(
                    accessToken,
                    requestID[0],
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            System.out.println("getLifeRequestInfo ========================================================================= ");
                            try {
                                if (response.getError() == null) {
                                    Log.e("tah", "response : " + response);
                                    JSONObject object = response.getJSONObject();
                                    // All request IDs are deleted as soon as the first one's
                                    // details arrive, before the popup is built, so the deletion
                                    // does not depend on the popup or on a later claim tap.
                                    deleteFromFb(accessToken, requestID);

                                    JSONObject fromObj = object.getJSONObject("from");
                                    showClaimCoins_PopupForSendedChips(fromObj, requestID);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            graphRequest.executeAsync();
        }
    }

    /**
     * Issues one async delete per ID; each result is only logged.
     */
    public static void deleteFromFb(AccessToken accessToken, String[] requestID) {
        for(int i =0;i<requestID.length;i++){
            GraphRequest graphRequest = GraphRequest.newDeleteObjectRequest(
                    accessToken,
                    requestID[i],
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            Log.e("targert", "response: " + response);

                        }
                    });

            graphRequest.executeAsync();

        }
    }

    /**
     * Does nothing without a current token or with a null ID.
     */
    public static void deleteFromFb(String requestID) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && requestID != null) {

            GraphRequest graphRequest = GraphRequest.newDeleteObjectRequest(
                    accessToken,
                    requestID,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            Log.e("targert", "response: " + response);

                        }
                    });

            graphRequest.executeAsync();
        }
    }

    public void showClaimCoins_PopupForSendedChips(JSONObject obj, String[] requestID) {
        // A null sender or an empty ID array shows nothing.
        if (obj != null && requestID.length > 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewgroup = inflater.inflate(R.layout.coins_claim_popup, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            final AlertDialog popup = builder.create();
            popup.setView(viewgroup);
            // The dialog is shown before any findViewById, because an AlertDialog installs its
            // content view on show and the lookups would return null before that.
            popup.show();

            TextView noOfCoins_coinsClaimPopUp = popup.findViewById(R.id.noOfCoins_coinsClaimPopUp);
            // One coin per request ID, e.g. "a,b,c" shows 3.
            noOfCoins_coinsClaimPopUp.setText("" + requestID.length);

            TextView msgOnClaimPopUP = popup.findViewById(R.id.msgOnClaimPopUP);
            msgOnClaimPopUP.setText(new StringBuilder().append("").append("Your friends have sent you a gift.").toString());

            final TextView bonusTextView_clainPopUp = popup.findViewById(R.id.bonusTextView_clainPopUp);
            bonusTextView_clainPopUp.post(new Runnable() {
                @Override
                public void run() {
                    float textSize = getResources().getDimension(R.dimen.lederboard_header_text_size);
                    // The size is 1.72 times the base dimension, e.g. 20px becomes 20 + 14.4 =
                    // 34.4px. It is set in pixels because getDimension already returns pixels; a
                    // plain setTextSize would treat the value as sp and scale it again.
                    textSize = textSize + (getResources().getDimension(R.dimen.lederboard_header_text_size) * 72) / 100;
                    bonusTextView_clainPopUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            });

            final ImageView facebookProfilePic = popup.findViewById(R.id.profile_pic_1);
            facebookProfilePic.setVisibility(View.VISIBLE);
            try {
                // The picture URL is built from the sender's "id" field; if that field is missing,
                // the picture is skipped and the popup still works.
                String url = CommonUtils.getUrl(obj.getString("id"));
                requestData.setBitmapInImageViewFromURL(facebookProfilePic, url, 0, 0, 0, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            View claimCoinsButton = popup.findViewById(R.id.claimCoinsButton);

            final int finalTotalCoins = requestID.length;
            claimCoinsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View summary = popup.findViewById(R.id.play_slider_ClaimCoins);
                    // A gift claim always reports a single user, whatever the number of requests.
                    collapse(summary, popup, finalTotalCoins, 1);
                }
            });

            popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    }
                    // Returning false leaves the key to default handling; the builder is
                    // non-cancelable, so back does not close this popup.
                    return false;
                }
            });
        }
    }


    /**
     * Only the first entry supplies the name and picture; the count shown is finalTotalCoins as
     * passed in.
     */
    private void showPopUp_NewUser_GetCoins(final int finalTotalCoins, Vector<ArrayList<String>> userName_userId_coins) {
        if (userName_userId_coins != null && userName_userId_coins.size() > 0) {
            CommonUtils.logFlurryEvent("Bonus received", "Which bonus", "Joining bonus");
            String detail = "joining bonus";
            invitedFriendsEvent(detail, "");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewgroup = inflater.inflate(R.layout.gifted_coins_claim_popup, null);
            final AlertDialog popup = builder.create();
            popup.setView(viewgroup);
            popup.show();

            final TextView bonusTextView_clainPopUp = popup.findViewById(R.id.giftText);
            bonusTextView_clainPopUp.post(new Runnable() {
                @Override
                public void run() {
                    float textSize = getResources().getDimension(R.dimen.lederboard_header_text_size);
                    // The same scaling at 1.85 times, e.g. 20px becomes 37px.
                    textSize = textSize + (getResources().getDimension(R.dimen.lederboard_header_text_size) * 85) / 100;
                    bonusTextView_clainPopUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            });

            TextView noOfCoins_coinsClaimPopUp = popup.findViewById(R.id.noOfCoins_Gifted_coins_ClaimPopUp);
            noOfCoins_coinsClaimPopUp.setText("" + Integer.toString(finalTotalCoins));

            ArrayList userName_and_userId = userName_userId_coins.get(0);

            String msg = "";
            if (userName_userId_coins.size() >= 1) {
                msg = (String) userName_and_userId.get(0) + " has sent";
            }
            TextView msgOnClaimPopUP = popup.findViewById(R.id.giftedpersonName);
            msgOnClaimPopUP.setText("" + msg);

            ArrayList<String> userNameAndId = userName_userId_coins.get(0);

            final ImageView facebookProfilePic = popup.findViewById(R.id.profile_pic_gifted_claimPopUp);
            facebookProfilePic.setVisibility(View.VISIBLE);
            // Each entry needs at least 4 elements, or get(3) throws.
            if (userNameAndId.get(3) != null) {
                String url = CommonUtils.getUrl(userNameAndId.get(3));
                requestData.setBitmapInImageViewFromURL(facebookProfilePic, url, 0, 0, 0, true);
            }
            View claimCoinsButton = popup.findViewById(R.id.gifted_ClaimCoinsButton);
            claimCoinsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View summary = popup.findViewById(R.id.play_slider_gifted_ClaimCoins);
                    collapse(summary, popup, finalTotalCoins, 1);
                }
            });
            popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    }
                    return false;
                }
            });
        }
    }

    public void showClainCoins_Popup(final Vector<ArrayList<String>> userName_userId_coins) {

        if (userName_userId_coins == null || userName_userId_coins.size() <= 0)
            return;

        String details = userName_userId_coins.size() + " friends joined";
        invitedFriendsEvent("friend referred bonus", details);

        CommonUtils.logFlurryEvent("Bonus received", "Which bonus", "Referral Bonus");

        int totalCoins = 0;

        for (int i = 0; i < userName_userId_coins.size(); i++) {
            // Index 2 of each entry is its coin count and must parse as an int, or
            // NumberFormatException escapes this method. Index 0 is the name and index 3 the ID
            // used for the picture URL.
            totalCoins += Integer.parseInt(userName_userId_coins.get(i).get(2));
        }

        final int[] profilePic_id = {R.id.profile_pic_1, R.id.profile_pic_2,
                R.id.profile_pic_3, R.id.profile_pic_4, R.id.profile_pic_5, R.id.profile_pic_6, R.id.profile_pic_7, R.id.profile_pic_8};

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewgroup = inflater.inflate(R.layout.coins_claim_popup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final AlertDialog popup = builder.create();
        popup.setView(viewgroup);
        popup.show();

        TextView noOfCoins_coinsClaimPopUp = popup.findViewById(R.id.noOfCoins_coinsClaimPopUp);
        noOfCoins_coinsClaimPopUp.setText("" + Integer.toString(totalCoins));

        ArrayList userName_and_userId = userName_userId_coins.get(0);

        String msg;
        // One friend gives "Your friend X has accepted invitation"; three give "X and 2 more
        // friends you invited have joined".
        if (userName_userId_coins.size() == 1)
            msg = "Your friend " + (String) userName_and_userId.get(0) + " has accepted invitation";
        else
            msg = (String) userName_and_userId.get(0) + " and " + (userName_userId_coins.size() - 1) + " more friends you invited have joined";
        TextView msgOnClaimPopUP = popup.findViewById(R.id.msgOnClaimPopUP);
        msgOnClaimPopUP.setText("" + msg);

        final TextView bonusTextView_clainPopUp = popup.findViewById(R.id.bonusTextView_clainPopUp);
        bonusTextView_clainPopUp.post(new Runnable() {
            @Override
            public void run() {
                float textSize = getResources().getDimension(R.dimen.lederboard_header_text_size);
                textSize = textSize + (getResources().getDimension(R.dimen.lederboard_header_text_size) * 72) / 100;
                bonusTextView_clainPopUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        // At most 8 pictures are shown; further friends still count toward the total and the
        // message.
        for (int i = 0; i < profilePic_id.length && i < userName_userId_coins.size(); i++) {
            ArrayList<String> userNameAndId = userName_userId_coins.get(i);
            final ImageView facebookProfilePic = popup.findViewById(profilePic_id[i]);
            facebookProfilePic.setVisibility(View.VISIBLE);
            if (userNameAndId.get(3) != null) {
                String url = CommonUtils.getUrl(userNameAndId.get(3));
                requestData.setBitmapInImageViewFromURL(facebookProfilePic, url, 0, 0, 0, true);
            }
        }
        View claimCoinsButton = popup.findViewById(R.id.claimCoinsButton);
        final int finalTotalCoins = totalCoins;
        claimCoinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View summary = popup.findViewById(R.id.play_slider_ClaimCoins);
                // Every listed friend counts as one user for the server update.
                collapse(summary, popup, finalTotalCoins, userName_userId_coins.size());
            }
        });
        popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                }
                return false;
            }
        });
    }

    public void update_to_fbId(List<String> fbIdList, String fromWhere) {
        GameServerInteraction gameServer = new GameServerInteraction(this);
        gameServer.update_to_fbId(new Callback() {
            @Override
            public void responseRecieved(String responseString) {

                // The loader is stopped before parsing, so it stops even when the response is null
                // or not a success.
                stopLoader();
                ResponseObject responseObject = new Gson().fromJson(responseString,
                        ResponseObject.class);
                if (responseObject == null) {
                } else {
                    // The success toast appears only for error code 0; any other code is silent.
                    if (responseObject.getErrorCode() == 0) {
                        String msg = getString(R.string.invitationSentSuccessfully);
                        showCustomToast(msg);
                    }
                }
            }
        }, fbIdList, fromWhere);
    }

    private void showInvitedUser_Popup() {
        InviteFriendsForGoldPopup inviteFriendsForGoldPopup = new InviteFriendsForGoldPopup();
        inviteFriendsForGoldPopup.show(getSupportFragmentManager(), "inviteFriendsForGoldpopup");
    }

    public void showInvitedUser_Popup(final String fromSWhere) {
        invitedFriendsEvent("popup", "shown");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewgroup = inflater.inflate(R.layout.invite_friends_popup_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final AlertDialog popup = builder.create();
        popup.setView(viewgroup);
        popup.show();

        TextView earnTextView = popup.findViewById(R.id.earnTextView);

        earnTextView.post(new Runnable() {
            @Override
            public void run() {
                float textSize = getResources().getDimension(R.dimen.time_up_textsize);
                // The same scaling at 1.2 times, e.g. 20px becomes 24px.
                textSize = textSize + (getResources().getDimension(R.dimen.time_up_textsize) * 20) / 100;
                earnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        TextView noOfCoins = popup.findViewById(R.id.text_2_inivitePopup);
        noOfCoins.setText("Earn " + Storages_For_WordRun.getReferralBonusGoldValue() + " chips for every friend who joins and logs in.");

        popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // This dialog is cancelable by default, so back closes it after the event is
                // logged. There is no action filter, so both the key down and the key up events
                // are logged.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    invitedFriendsEvent("popup", "dismiss");
                return false;
            }
        });

        LinearLayout inviteFriendButtonLayout_popUP = popup.findViewById(R.id.inviteFriendButtonLayout_popUP);
        inviteFriendButtonLayout_popUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitedFriendsEvent("popup", "clicked");
                // The popup closes before login or invite starts, so it cannot be tapped twice.
                if (popup != null)
                    popup.dismiss();
                // Without a Facebook token, login runs first and the invite follows only on
                // success; a failed login ends the flow.
                if (AccessToken.getCurrentAccessToken() == null) {
                    logInWithFaceBookWordathonPopup(new ChangeInUI() {
                        @Override
                        public void onSucces() {
                            lifeRequestForFbFreinds(fromSWhere);
                        }

                        @Override
                        public void onFail() {

                        }
                    }, "Invite Friends", "Invite Friends");
                } else {
                    lifeRequestForFbFreinds(fromSWhere);
                }
            }
        });

    }

    private void collapse(View summary, AlertDialog popup, int finalTotalCoins, int noOfUsers) {
        int finalHeight = 0;
        try {
            finalHeight = getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
        } catch (UnsupportedOperationException e) {
        }
        // finalHeight stays 0 if the dimension lookup throws, so the animator then runs from 0 to
        // 0.
        summary.measure(finalHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        ValueAnimator animator = slideAnimator(0, finalHeight, summary);

        // Coins are credited to the local total as soon as claim is tapped, before the animation
        // runs and whether or not the server update below happens.
        Storages_For_WordRun.setTotalGoldsInWordRun(Storages_For_WordRun.getTotalGoldsInWordRun() + finalTotalCoins);

        // The server is told only when a guest or player ID is positive; otherwise only the local
        // total changes.
        if (Storage.getGuestID() > 0 || Storage.getPlayerID() > 0) {
            String referralId = "";
            // One token per user joined by commas, e.g. 3 users give
            // "referralBonus,referralBonus,referralBonus". With 0 users the string stays empty and
            // the trim below is skipped.
            for (int i = 0; i < noOfUsers; i++) {
                referralId += "referralBonus,";
            }
            if (referralId.length() > 1)
                referralId = referralId.substring(0, referralId.length() - 1);
            updateGolds(referralId, "referalBonus", + Storages_For_WordRun.getReferralBonusGoldValue());
        }
        try {
            // The sound is started before the animation; a TimeoutException is only printed and
            // the claim continues.
            play_sound(R.raw.coins_collect);
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                popup.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The popup is dismissed only when the animation ends; a cancelled animation leaves it
        // open.
        animator.start();
    }

    /**
     * Drives layoutParams.width on each frame. No duration is set, so ValueAnimator's default of
     * 300 ms applies.
     */
    private ValueAnimator slideAnimator(int start, int end, final View summary) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
                layoutParams.width = value;
                summary.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    private Bundle restoreFromPreferences() {
        Bundle bundle = null;
        SharedPreferences prefs = getSharedPreferences("com.wordathon", MODE_PRIVATE);
        String parcelString = prefs.getString("parcel", null);
        if (parcelString != null) {
            Parcel parcel = Parcel.obtain();
            try {
                byte[] data = Base64.decode(parcelString, 0);
                // unmarshall leaves the read position at the end of the data, so it must be reset
                // to 0 before readBundle.
                parcel.unmarshall(data, 0, data.length);
                parcel.setDataPosition(0);
                bundle = parcel.readBundle();
            } finally {
                // The parcel goes back to the pool even if decoding or reading throws.
                parcel.recycle();
            }
        }
        return bundle;
    }

    public void saveGamePlayedToServer(String listOfWords) {
        // A null word list sends nothing to the server.
        if (listOfWords == null)
            return;
        GameServerInteraction serverInteraction = new GameServerInteraction(this);
        serverInteraction.updatePlayer_CurrentGamePlay(new Callback() {
            @Override
            public void responseRecieved(String responseString) {
            }
        }, listOfWords);
    }

    public void bannerAdView() {
        try {
            bannerAdView = new com.google.android.gms.ads.AdView(this);
            bannerAdView.setAdSize(AdSize.BANNER);
            bannerAdView.setAdUnitId(getString(R.string.mopub_banner_ads_key));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .build();
            bannerAdView.loadAd(adRequest);
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Wall-clock milliseconds of the most recent successful load.
                    bannerAdViewLoadTime = new Date().getTime();
                    Log.d("AdHandler", "global banner on ad loaded");
                }
            });
            // If the layout has no ad_layout, the ad still loads but is never attached.
            LinearLayout ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
            if (ad_layout != null) {
                ad_layout.removeAllViews();
                ad_layout.addView(bannerAdView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rotate(View rotate) {
        if (rotate == null)
            return;
        // Pivots on the view's own center, making one full turn every 4000 ms with no end.
        // fillAfter keeps the last frame once the animation stops.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setInterpolator(new LinearInterpolator());  // for rotation without a stop
        rotateAnimation.setFillAfter(true);
        rotate.startAnimation(rotateAnimation);
    }

    public void resetProgressBar(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // The view's parent must be a RelativeLayout or this cast throws. The change is
                // posted, so it runs on the UI thread after pending layout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.width = 0;
                view.setLayoutParams(params);
            }
        });
    }

    public void appPermissionForScreenShot(Callback callback) {
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callback is stored before the request so it is still held when the result for
        // request code 1060 arrives asynchronously.
        this.callback = callback;
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1060);
        } else if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                try {
                    // When permission is already held, the callback runs at once with an empty
                    // string, and any exception it throws is only printed.
                    callback.responseRecieved("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
