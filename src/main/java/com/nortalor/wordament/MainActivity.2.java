package com.nortalor.wordament;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.nortalor.FragamentWithBackPress;
import com.nortalor.facebook.util.facebookdemo.InitFacebook;
import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.facebook.util.listeners.LoginListener;
import com.nortalor.screens.HomeScreen;
import com.nortalor.wordament.game.ObsceneList;
import com.nortalor.wordament.notification.SetPopUp;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.ForExitInterstitialAds;
import com.nortalor.wordament.utility.ForInterstitialAds;
import com.nortalor.wordament.utility.InAppPurchase;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.fragment_dialog.FacebookLoginPopupWhenClickOnMessage;
import com.nortalor.wordrun.int_ads.GameScreenWordRunInterstitialAds;
import com.nortalor.wordrun.structure.GetFbEmailCallback;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsConstants;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeoutException;

/**
 * Abstract base activity that owns the banner ad, the remove-ads purchase, Facebook login, the
 * side drawer and back navigation for the screens built on it.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public abstract class MainActivity extends AppCompatActivity implements
        View.OnClickListener {

    /****************************Ad related variables******************************/
    boolean onCreateCalled = false;
    // Banner ad
    AdView bannerAdView;

    SetPopUp setPopUp;
    MediaPlayer mp;

    public boolean adsRemoved = false;

    public CallbackManager callbackManager;
    public InitFacebook initFaceBook;
    public boolean isSideMenuHideAndLocked = false;

    /**************Billing*************/
    public BillingClient billingClient;
    public boolean isBillingSupported;
    ProductDetails noAdsProductDetails;

    /**************Navigation Drawer*************/
    public DrawerLayout drawer_layout;
    public Path solutionPath;
    public Vector<Integer> gridsPlayed = new Vector<>();

    private PendingAction pendingAction;

    /**
     * Destroys the banner and nulls the field so that onPause, onResume and onDestroy skip it from
     * then on. The interstitial singletons are closed and adsRemoved is set before any layout
     * lookup, so both still take effect if a view below is missing. Every exception is swallowed,
     * so a failure only cuts the remaining layout steps short.
     */
    public void removeAllAds() {
        try {
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }

            ForInterstitialAds.getInstance(this).close();
            ForExitInterstitialAds.getInstance(this).close();
            GameScreenWordRunInterstitialAds.getInstance(this).close();

            adsRemoved = true;
            View removeAdIcon = findViewById(R.id.removeads_icon_fulllayout);
            if (removeAdIcon != null) {
                removeAdIcon.setVisibility(View.GONE);
            }
            FrameLayout ad_layout_parent = findViewById(R.id.ad_layout_parent);
            View ad_layout = findViewById(R.id.ad_layout);
            // If ad_layout_parent is not in the current layout, this throws, the catch ends the
            // method, and the padding below stays as it was.
            ad_layout_parent.removeView(ad_layout);
            View view_for_margin = findViewById(R.id.total_screen_area_word_run);
            view_for_margin.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * A tap does nothing unless billing is supported and the client exists. Errors are swallowed.
     */
    public void onClickRemoveAds() {
        if (isBillingSupported) {
            try {
                if(billingClient!=null)
                {
                    launchBillingFlowRemoveAds();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void launchBillingFlowRemoveAds() {
        // Query the product details.
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId("wordathon_ads_free")
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        // The listener runs asynchronously. It keeps only a product whose id is
        // "wordathon_ads_free". An empty list or no match leaves noAdsProductDetails unchanged.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                if (productDetailsList.size() > 0) {
                    for (ProductDetails productDetails : productDetailsList) {
                        if (productDetails.getProductId().equals("wordathon_ads_free")) {
                            noAdsProductDetails = productDetails;
                            break;
                        }
                    }
                }
            }
        });

        // Uses the product details stored by an earlier query
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(noAdsProductDetails)
                                .setOfferToken("")
                                .build()
                );

        // Set the parameters for the bill flow.
        BillingFlowParams billingFlowParams =
                BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

        // Launch the bill flow with the given params.
        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    // Completes the Remove ads purchase
    public void removeAds(Purchase purchase) {
        // Returns without recording or acknowledging anything when billingClient is null, for
        // example once onDestroy has cleared it.
        if (billingClient == null) {
            return;
        }

        InAppPurchase.purchaseEvent_ecomm_analytics(this, purchase, 3.0); // FOR REMOVE ADS

        // The flag is persisted before the UI is changed. It is still stored even when
        // removeAllAds stops early, and onStart reads it to skip the consent check. Acknowledging
        // comes last.
        Storage.setRemoveAds(true);
        removeAllAds();

        InAppPurchase.acknowledgePurchase(purchase, this);
    }

    /**************************************************************
     * Sets the preferred avatar and updates the online name
     **************************************************************/

    public void changeNameInHighScoreBoard(String name, String avatar)
    {
        // A null or empty avatar keeps the stored one. The name is stored locally at once and
        // marked not updated. Only a server reply with error code 0 marks it updated.
        if(avatar!=null && avatar.length()>0)
        {
            Storage.setAvatar(avatar);
        }
        Storage.setName(name);
        Storage.setIsNameUpdated(false);
        // The guest ID wins over the player ID. When neither is positive, only the local change is
        // made and the name stays marked not updated.
        if(Storage.getGuestID() > 0) {
            Callback updateGuestCallback = new Callback() {
                @Override
                public void responseRecieved(String result)
                {
                    Gson gson = new Gson();
                    // Gson returns null for an empty reply. Such a reply, or any non-zero error
                    // code, leaves the name marked not updated.
                    ResponseObject wordament_responseObject = gson.fromJson(result, ResponseObject.class);
                    if (wordament_responseObject != null && wordament_responseObject.getErrorCode() == 0)
                    {
                        Storage.setName(name);
                        Storage.setIsNameUpdated(true);
                        Storages_For_WordRun.setAvtaarAndUpdated(true);
                    }
                }
            };

            new GameServerInteraction(this).updateGuestName(updateGuestCallback, name);

        } else if ( Storage.getPlayerID() > 0){
            Callback updateLoggedinPlayerCallback = new Callback() {
                @Override
                public void responseRecieved(String result) {
                    Gson gson = new Gson();
                    ResponseObject wordament_responseObject = gson.fromJson(result, ResponseObject.class);
                    if (wordament_responseObject != null && wordament_responseObject.getErrorCode() == 0)
                    {
                        Storage.setName(name);
                        Storage.setIsNameUpdated(true);
                        Storages_For_WordRun.setAvtaarAndUpdated(true);
                    }
                }
            };

            new GameServerInteraction(this).updatePlayerName(updateLoggedinPlayerCallback, name);
        }
    }

    /********************************************************************
     * This function knows the Context and plays the sound that is given as its parameter
     ********************************************************************/
    public void play_sound(int sound_resource_id) throws TimeoutException {
        // Nothing plays when sound is off. Each call creates a new MediaPlayer and overwrites mp,
        // and any exception is swallowed.
        if (Storage.getSound()) {
            try {
                mp = MediaPlayer.create(this, sound_resource_id);
                mp.setVolume(0.5f, 0.5f);
                if (mp != null) {
                    mp.start();
                }
                if (mp != null) {
                    // The listener's parameter shadows the field, so it releases the player that
                    // finished. That still holds after a later call has replaced mp with a newer
                    // sound.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            if (mp != null) {
                                try {
                                    mp.release();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    /***********************************************************************************
     * This function closes the nav drawer if it is open
     * then closes the fragment being shown
     **********************************************************************************/
    @Override
    public void onBackPressed() {

        /***************close the drawer if it is opened*******************/
        if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
            // An open drawer takes the back press by itself; nothing else runs.
            drawer_layout.closeDrawer(GravityCompat.END);
            return;
        }

        //get the fragment being shown
        /***************close the fragment**************************/
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {

            /*************If the fragment is inside wordament play area, the journey between
             * the fragments is controlled in that fragment************/
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Only the fragment in the main container is checked. It gets the back press only if
            // it implements FragamentWithBackPress and is visible, and then the home screen check
            // below is skipped.
            Fragment fragment = fragmentManager.findFragmentById(R.id.total_screen_area_word_run);
            Log.e("Fragment ", String.valueOf(fragment != null ? fragment.getTag() : null));
            if (fragment != null && fragment instanceof FragamentWithBackPress && fragment.isVisible()) {
                FragamentWithBackPress wordRunFragment = (FragamentWithBackPress) fragment;
                wordRunFragment.onBackPressedFromFragment();
                return; // DON't execute below code for wordRun!
            } else {
                // If the side menu fragment is visible and current, show and unlock the drawer
                Fragment sideMenuFragment;
                sideMenuFragment = getSupportFragmentManager().findFragmentByTag("side menu");
                // The drawer is shown and unlocked before the pop, and only while the side menu
                // fragment is visible and passes checkIsCurrentFragmentAvilable.
                if (sideMenuFragment != null && sideMenuFragment.isVisible() && checkIsCurrentFragmentAvilable(sideMenuFragment)) {
                    showAndUnLockedAnimationDrawerLayout();
                }
                /***************close the fragment if any***************************/
                Log.e("Fragment ", "Other Screen");
                try {
                    // popBackStack only enqueues the pop, so the count check below still sees the
                    // count from before this press. With one entry left, the home screen is not
                    // re-added on this same press. IllegalStateException here is ignored, and the
                    // stack is left as it was.
                    getSupportFragmentManager().popBackStack();
                } catch (IllegalStateException ignored) {

                }
            }

        }


        //nav drawer is closed and no fragment is being shown
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            // Back never finishes the activity from here. With an empty stack the home screen is
            // put back and recorded on the back stack, so the next press pops it and the press
            // after that adds it again.
            HomeScreen fragment = new HomeScreen();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(MyConstants.HOMESCREEN_TAG);
            ft.replace(R.id.total_screen_area_word_run, fragment, MyConstants.HOMESCREEN_TAG)
                    .commit();
        }

    }

    /************************************************************************
     * This function loads the user's statistics
     ***********************************************************************/
    void get_user_stats() {
        Statistics.loadOnStart(this);
    }

    /**********************************************************************
     * This function gets the parameters related to review
     *********************************************************************/
    void get_review_params() {
        MyApp.showReview = Storage.getShowReview();
        MyApp.showTip = Storage.getShowTip();
        MyApp.showChangeName = Storage.getChangeName();
    }

    /**
     * **********************************************************************
     * Save state before activity killed
     * **********************************************************************
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.nortalor.wordament", pendingAction.name());
        // Bundle stores int arrays, so the Vector is copied in order. onRestoreInstanceState
        // rebuilds it in the same order.
        int[] array_grids_played = new int[gridsPlayed.size()];
        for (int i = 0; i < gridsPlayed.size(); i++) {
            array_grids_played[i] = gridsPlayed.elementAt(i);
        }
        outState.putIntArray(MyConstants.BUNDLE_GRIDS_PLAYED, array_grids_played);
        // The session counters live in static MyApp fields. They are saved here so they come back
        // after the process is recreated, and they default to 0 when a key is absent.
        outState.putInt(MyConstants.BUNDLE_GAME_COUNT_CURRENT_SESSION, MyApp.game_count_in_this_session);
        outState.putInt(MyConstants.BUNDLE_BACK_COUNT_CURRENT_SESSION, MyApp.home_count_in_this_session);
        outState.putInt(MyConstants.BUNDLE_GAMECOMPLETED_COUNT_CURRENT_SESSION, MyApp.gamecompleted_count_in_this_session);
        outState.putInt(MyConstants.BUNDLE_INTERSTITIALS_COUNT, MyApp.total_interstitials_displayed);
        outState.putBoolean("isSideMenuHideAndLocked", isSideMenuHideAndLocked);
        outState.putBoolean(MyConstants.BUNDLE_ADS_REMOVED, adsRemoved);
    }

    /***************************************************************************
     * Restore state before activity killed
     *****************************************************************************/
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        gridsPlayed = new Vector<>();
        int[] array_grids_played = savedInstanceState
                .getIntArray(MyConstants.BUNDLE_GRIDS_PLAYED);
        for (int i = 0; i < array_grids_played.length; i++)
            gridsPlayed.add(array_grids_played[i]);
        MyApp.game_count_in_this_session = savedInstanceState.getInt(MyConstants.BUNDLE_GAME_COUNT_CURRENT_SESSION, 0);
        MyApp.gamecompleted_count_in_this_session = savedInstanceState.getInt(MyConstants.BUNDLE_GAMECOMPLETED_COUNT_CURRENT_SESSION, 0);
        MyApp.home_count_in_this_session = savedInstanceState.getInt(MyConstants.BUNDLE_BACK_COUNT_CURRENT_SESSION, 0);
        MyApp.total_interstitials_displayed = savedInstanceState.getInt(MyConstants.BUNDLE_INTERSTITIALS_COUNT, 0);
        // A missing key reads as false. The persistent purchase flag in Storage is separate from
        // this one.
        adsRemoved = savedInstanceState.getBoolean(MyConstants.BUNDLE_ADS_REMOVED);
    }

    /********************************************************************
     * This function checks for ad consent unless ads were removed,
     * then starts the Flurry session
     *************************************************************/
    @Override
    protected void onStart() {
        super.onStart();
        // Consent is checked only while the remove-ads purchase is not stored. The Flurry session
        // started here is ended in onStop.
        if (!Storage.isRemoveAds()) {
            checkForConsent();
        }
        FlurryAgent.onStartSession(this);
    }

    /***********************************************************************
     * Stop Flurry session and cancel the SetPopUp task
     ***********************************************************************/
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        // The popup task is cancelled and its dialog dismissed so that no popup stays open on a
        // stopped activity.
        if (setPopUp != null) {
            setPopUp.cancel(true);
            setPopUp.dismissDialog();
        }
        onCreateCalled = false;
    }

    /**************************************************************
     * This function closes the obscene word list,
     * releases billing and the banner ad
     * and closes the singletons
     *************************************************************/
    @Override
    protected void onDestroy() {
        ObsceneList.getInstance().close();
        if(billingClient !=null)
        {
            billingClient =null;
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // Singletons are closed before super.onDestroy, while the activity is still a valid
        // context.
        closeAllSingleton();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * *********************************************************
     * Opens a valid URL link with a VIEW intent.
     ***********************************************************
     */
    public void openUrl(String link) {
        try {
            // A null or blank link does nothing. Any failure, such as no app to handle the link,
            // is only printed.
            if (link != null && link.trim().length() > 0) {
                Uri url = Uri.parse(link);
                Intent openurlintent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(openurlintent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /********************************************************************
     * Function: onPause
     * This function pauses the banner ad
     * calls the super class's onPause() method
     ****************************************************************/
    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAdView != null) {
            bannerAdView.pause();
        }

    }

    /********************************************************************
     * Function: onResume
     * calls the super class's onResume() method
     * hides and locks the side menu if needed
     * and resumes the banner ad
     *****************************************************************/
    @Override
    protected void onResume() {
        super.onResume();

        if (isSideMenuHideAndLocked) {
            hideAndLockedAnimationDrawerLayout();
        }

        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    /*********************************************************
     * Displays a toast message
     *********************************************************
     */
    public void toastMessage(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*********************************************************
     * This function opens the app's page in the Play Store
     ********************************************************/
    public void launchMarket() {
        try {
            // If no store app can handle the link, the tap is ignored without a message.
            Uri uri = Uri.parse(MyConstants.LAUNCH_PLAY_STORE + "com.nortalor.wordament");
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
        }

    }

    /*********************************************************
     * This function adds the given tile of the small board
     * to the solution path
     ********************************************************/
    public void setGreenColor(int row, int col) {
        // The tile centre is index * side + (index + 1) * margin + side / 2. For example, side
        // 100, margin 4 and col 2 give 200 + 12 + 50 = 262. getWidth returns 0 before the tile is
        // laid out, so this must run after layout.
        float tile_side = ((TextView) findViewById(MyConstants.small_tile_ids_matrix[row][col])).getWidth();
        float ypos_solution_path = row * tile_side
                + (row + 1)
                * getResources().getDimension(
                R.dimen.smallboard_margin_around_tiles) + tile_side
                / 2;
        float xpos_solution_path =
                col
                        * tile_side
                        + (col + 1)
                        * getResources().getDimension(
                        R.dimen.smallboard_margin_around_tiles) + tile_side
                        / 2;
        // The first call starts the path at the tile and later calls draw a line to each new tile.
        // A caller must null solutionPath to begin a new path.
        if ((solutionPath == null)) {
            solutionPath = new Path();
            solutionPath.moveTo(xpos_solution_path, ypos_solution_path);
        } else {
            solutionPath.lineTo(xpos_solution_path,
                    ypos_solution_path);

        }

    }

    /***************************************************************
     * This function is the global sendEmail function
     ***************************************************************/
    public void sendEmail(String msg) {
        String username = Storage.getName();
        String devicename = Build.MANUFACTURER + " " + Build.MODEL;

        String androidversion = Build.VERSION.RELEASE;

        String playerInfo = "\nPlayer Info: ";
        // The guest ID takes precedence. When neither ID is positive, only the label is added.
        if (Storage.getGuestID() > 0) {
            playerInfo += "G-" + Storage.getGuestID();
        } else if (Storage.getPlayerID() > 0) {
            playerInfo += "P-" + Storage.getPlayerID();
        }

        String emailbody =
                "Feedback:\n\n\n" +
                        "To help us help you faster:\n" +
                        "Player Name: " + username +
                        "\nDevice Name: " + devicename +
                        "\nAndroid Version: " + androidversion +
                        playerInfo;

        String[] mailto = {"feedback@wordgame.example"};

        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        // Gmail is targeted only when it is installed. Otherwise any app that handles
        // message/rfc822 may take the intent.
        if (isPackageInstalled("com.google.android.gm", getBaseContext())) {
            sendIntent.setPackage("com.google.android.gm");
        }

        sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, msg);
        sendIntent.putExtra(Intent.EXTRA_TEXT, emailbody);
        sendIntent.setType("message/rfc822");
        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException means the package could not be found, which is reported as not
            // installed.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*****************************************************
     * Asks the user's age; turns parental control off
     * if the user is 18 or older
     *****************************************************/
    public void showAgePopUp() {


		/*Display a dialog popup asking user's age*/
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Only "Yes" changes state. "No" leaves the parental setting as it was.
        builder.setMessage("Are you 18 years or older?\n\nWe need this information to set Parental Control settings for you.")
                .setIcon(R.drawable.ic_launcher)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Storage.set_Parental_Status(false);
                        // The label is updated only if the current layout contains it. The stored
                        // setting changes either way.
                        TextView tv = findViewById(R.id.parental_control);
                        if (tv != null) {
                            tv.setText("Off");
                        }
                    }
                });
        AlertDialog alert = builder.create();
        colorAlertDialogTitle(alert);
        alert.show();
    }

    public void initFaceBook()
    {
        callbackManager = CallbackManager.Factory.create();
        initFaceBook = new InitFacebook(this, this, callbackManager);
    }

    /*****Function for login to Facebook Wordathon SDK*****/
    public void logInWithFaceBookWordathonPopup(final ChangeInUI changeInUI, final String fromWhere, final String fromWhereForFlurry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Tip: If you are playing on multiple devices, sync using the device on which you have scored better.")
                .setNegativeButton("I GOT IT!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only this button continues to login. Closing the dialog any other way
                        // does not start it.
                        logInWithFaceBook(changeInUI, fromWhere, fromWhereForFlurry, "");
                    }
                });
        AlertDialog alert = builder.create();
        colorAlertDialogTitle(alert);
        alert.show();
    }

    /*****Function for login to Facebook WordRun SDK*****/
    public void logInWithFaceBookWordRunPopup(final ChangeInUI changeInUI)
    {
        // The "facebookDialog" tag keeps a second login dialog from being shown while one is
        // attached.
        Fragment facebookDialogWordRun = getSupportFragmentManager().findFragmentByTag("facebookDialog");
        if (facebookDialogWordRun != null) {
            return;
        } else {
            FacebookLoginPopupWhenClickOnMessage facebookLoginPopupWhenClickOnMessage = new FacebookLoginPopupWhenClickOnMessage();
            facebookLoginPopupWhenClickOnMessage.changeInUI = changeInUI;
            facebookLoginPopupWhenClickOnMessage.show(getSupportFragmentManager(), "facebookDialog");
        }
    }

    public void logInWithFaceBook(final ChangeInUI changeInUI, final String fromWhere, final String fromWhereForFlurry, String fromPlayer) {

        CommonUtils.logFlurryEvent("Facebook Login initiated", "From where", fromWhereForFlurry);
        // initFaceBook() must have run first so that initFaceBook and callbackManager are set.
        initFaceBook.loginWithReadAndPublishPermission(new LoginListener() {

            @Override
            public void onLoginSuccess() {
                ArrayList<String> permissionNeeds = new ArrayList<>();
                permissionNeeds.add("email");

                // The player is created whether or not the email permission is granted. The popup
                // only gives the user a chance to allow it.
                if (initFaceBook.hasPermission(AccessToken.getCurrentAccessToken(), permissionNeeds)) {
                    proceedForCreatingPlayer(changeInUI, fromWhere, fromWhereForFlurry);
                } else {
                    askForEmailPopup(new GetFbEmailCallback() {
                        @Override
                        public void allowed() {
                            proceedForCreatingPlayer(changeInUI, fromWhere, fromWhereForFlurry);
                        }

                        @Override
                        public void notAllowed() {
                            proceedForCreatingPlayer(changeInUI, fromWhere, fromWhereForFlurry);
                        }
                    });
                }
            }

            @Override
            public void onLoginCancel() {
                loginToFacebookEvent(fromWhere, "Unsuccessful cancel");
            }

            @Override
            public void onLoginException(FacebookException exception) {
                String errName;
                errName = exception.toString();

                if (null != errName) {
                    CommonUtils.logFlurryEvent("Facebook Login Failed", "From where", fromWhereForFlurry, "Error name", errName);
                    loginToFacebookEvent(fromWhere, "Unsuccessful " + errName);
                }
            }
        });
    }

    /**
     * The server player request is issued before the success analytics are logged.
     */
    private void proceedForCreatingPlayer(ChangeInUI changeInUI, String fromWhere, String fromWhereForFlurry) {
        /*******Create Player on sever******/
        getPlayerInfoForCreatePlayer(changeInUI);
        CommonUtils.logFlurryEvent("Facebook Login Successful", "From where", fromWhereForFlurry);
        loginToFacebookEvent(fromWhere, "Successful");

        // Set up analytics
        CommonUtils.logFirebaseLoginEvent(MainActivity.this, fromWhere);
        Bundle facebook_registration_Params = new Bundle();
        facebook_registration_Params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "Facebook");
        CommonUtils.facebookLogEvents(MyApp.getContext(), getAppEventsLogger(), AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, facebook_registration_Params);
    }
}
