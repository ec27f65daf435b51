package com.nortalor.wordament;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.screens.AboutScreen;
import com.nortalor.screens.Dictionary;
import com.nortalor.screens.HelpScreen;
import com.nortalor.screens.HomeScreen;
import com.nortalor.screens.HowToPlay;
import com.nortalor.screens.ScreenSwitchHandler;
import com.nortalor.screens.SwearList;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.servicehandler.RequestData;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.fragment_screens.SettingScreen;
import com.nortalor.wordrun.helper.ReadPuzzleFromFile;
import com.nortalor.wordrun.structure.AllStageInfo;
import com.facebook.AccessToken;

/**
 * Abstract base activity for the game's screens. It owns the side-menu drawer, which opens from
 * the END edge, and sends every side-menu row click through the single onClick below.
 */
public abstract class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public DrawerLayout drawer_layout;
    public RequestData requestData;
    Callback callback;
    AlertDialog whatsNewDialog;
    RelativeLayout consentAdsPrefrence;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Permission results for request code 1060 are never checked. The pending callback gets an
        // empty string whether or not the permission was granted. Every other request code goes to
        // the superclass.
        switch (requestCode) {
            case 1060:
                try {
                    if (callback != null) {
                        callback.responseRecieved("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void initDrawerLayout() {
        // The sharing items are refreshed once here and again each time the drawer closes.
        sideMenuSharingItems();
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the listener for the drawer open and close
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerClosed(View drawerView) {
                sideMenuSharingItems();
            }

            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        ImageView side_menu_icon = (ImageView) findViewById(R.id.left_drawer_icon);
        side_menu_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (drawer_layout.isDrawerOpen(Gravity.END)) {
                    drawer_layout.closeDrawer(Gravity.END);
                } else {
                    // A drawer locked closed stays shut when the icon is tapped. The icon can
                    // still close a drawer that is already open.
                    if (drawer_layout.getDrawerLockMode(Gravity.END) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                        drawer_layout.openDrawer(Gravity.END);
                    }
                }
            }
        });

        final ImageView backButtonMainActivity = (ImageView) findViewById(R.id.backButtonMainActivity);
        backButtonMainActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getPuzzles() {
        // Both conditions must hold: the in-memory stage list is empty and the database-written
        // flag is unset. When they do, the puzzle files are read one after another on the calling
        // thread, from 2x2 up to 8x8.
        if (AllStageInfo.getInstance().getAllStageInfos().size() <= 0 && !Storages_For_WordRun.getSucessfullyWriteDataInDB()) {

            new ReadPuzzleFromFile().readPuzzle(this, "twobytwo.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "threebythree.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "fourbyfour.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "fivebyfive.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "sixbysix.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "sevenbyseven.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "eightbyeight.csv");

            new Thread(new Runnable() {
                public void run() {
                }
            }).start();
        }
    }

    private void moveToWordRun() {
        FrameLayout parentLayout = (FrameLayout) findViewById(R.id.activity_parent_layout);
        parentLayout.setBackgroundResource(0);
        parentLayout.setBackgroundResource(R.drawable.purple_bg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Every side-menu tap closes the drawer first, including taps on rows not handled below.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        }

        if (id == R.id.google_community_row) {
            onGoogleCommunity();
        } else if (id == R.id.htp_row) {
            CommonUtils.sendEvent(this, "Clicked", "How to Play", "");
            callScreen(new HowToPlay());
        } else if (id == R.id.help_row) {
            callScreen(new HelpScreen());
        } else if (id == R.id.dics_row) {
            callScreen(new Dictionary());
        } else if (id == R.id.whatsnew) {
            CommonUtils.sendEvent(this, "Clicked", "What's New!", "");
            callWhatsNewpopup();
        } else if (id == R.id.share_row) {
            onClickShare();
        } else if (id == R.id.more_games_row) {
            onClickMoreGames();
        } else if (id == R.id.fb_row) {
            onClickFB();
        } else if (id == R.id.about_row) {
            callScreen(new AboutScreen());
        } else if (id == R.id.setting_row) {
            callScreen(new SettingScreen());
        } else if (id == R.id.consentAdsPrefrence) {
            showConsentForm();
        } else if (id == R.id.faceBookLoginRow) {
            // The stats panel is raised only when all of these hold: a Facebook token exists, a
            // player id is positive, the home screen is the visible fragment, the stats view is in
            // the layout, and the bottom view is not already up.
            if (AccessToken.getCurrentAccessToken() != null && Storage.getPlayerID() > 0) {
                View statsWithFacebook = findViewById(R.id.statsWithFacebook);
                boolean checkCurrentFragmentIsVisibleOrNot = ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(this,
                        MyConstants.HOMESCREEN_TAG);
                Fragment fragmentInstance = ScreenSwitchHandler.getFragmentInstance(this,
                        MyConstants.HOMESCREEN_TAG);
                if (checkCurrentFragmentIsVisibleOrNot && statsWithFacebook != null && fragmentInstance instanceof HomeScreen) {
                    HomeScreen homeScreen = (HomeScreen) fragmentInstance;
                    if (!homeScreen.isBottomViewUP) {
                        try {
                            homeScreen.translateAnimationForBottomView_Up(statsWithFacebook, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (id == R.id.fbButton) {
            // With no Facebook token this shows the login popup. With a token but no player id it
            // creates the player. With both it does nothing.
            if (AccessToken.getCurrentAccessToken() == null) {
                logInWithFaceBookWordathonPopup(null, "Side Menu", "Side Menu");
            } else if (Storage.getPlayerID() <= 0) {
                getPlayerInfoForCreatePlayer(null);
            }
        } else if (id == R.id.inviteFrnsRow) {
            // The first tap ever only shows the invite popup and stores the flag. Later taps send
            // the life request, logging in to Facebook first if needed. A failed login does
            // nothing.
            if (!getIsInvitedPopUp_Show()) {
                putIsInvitedPopUp_Show(true);
                showInvitedUser_Popup();
            } else {
                if (AccessToken.getCurrentAccessToken() == null) {
                    logInWithFaceBookWordathonPopup(new ChangeInUI() {
                        @Override
                        public void onSucces() {
                            lifeRequestForFbFreinds("from Side Menu");
                        }

                        @Override
                        public void onFail() {

                        }
                    }, "Invite Friends", "Invite Friends");
                } else {
                    lifeRequestForFbFreinds("from Side Menu");
                }
            }

        }
    }

    private void initSideMenuItems() {
        findViewById(R.id.inviteFrnsRow).setOnClickListener(this);
        findViewById(R.id.google_community_row).setOnClickListener(this);
        findViewById(R.id.htp_row).setOnClickListener(this);
        findViewById(R.id.help_row).setOnClickListener(this);
        findViewById(R.id.dics_row).setOnClickListener(this);
        findViewById(R.id.whatsnew).setOnClickListener(this);
        findViewById(R.id.share_row).setOnClickListener(this);
        findViewById(R.id.more_games_row).setOnClickListener(this);
        findViewById(R.id.fb_row).setOnClickListener(this);
        findViewById(R.id.about_row).setOnClickListener(this);
        findViewById(R.id.faceBookLoginRow).setOnClickListener(this);
        findViewById(R.id.fbButton).setOnClickListener(this);
        findViewById(R.id.setting_row).setOnClickListener(this);

        consentAdsPrefrence = (RelativeLayout) findViewById(R.id.consentAdsPrefrence);
        consentAdsPrefrence.setOnClickListener(this);
        // The ad-consent row is shown only to users flagged as European.
        if (Storage.isEuropean()) {
            consentAdsPrefrence.setVisibility(View.VISIBLE);
        } else {
            consentAdsPrefrence.setVisibility(View.GONE);
        }

        showGenerateCodeInSideMenu();
    }

    public void ifFbLoginChangeView() {
        ImageView fbProfileImageView = (ImageView) findViewById(R.id.fbProfileImageView);
        // An "fb" avatar loads the Facebook profile picture only when a token and a positive
        // player id both exist; otherwise the image is left as it is. Any other avatar uses a
        // bundled image.
        if (Storage.getAvatar().equalsIgnoreCase("fb")) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null && Storage.getPlayerID() > 0) {
                String imageUrl = CommonUtils.getUrl(accessToken.getUserId());
                requestData.setBitmapInImageViewFromURL(fbProfileImageView,
                        imageUrl, 0, 0, 0, true);
            }
        } else {
            fbProfileImageView.setImageResource(Statistics.getProfileImage(Storage.getAvatar()));
        }
        TextView fbProfileName = (TextView) findViewById(R.id.fbProfileName);
        fbProfileName.setText("" + Storage.getName());
        findViewById(R.id.profileImageLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.facebookLoginButtonLayout).setVisibility(View.GONE);

        // The home screen is refreshed only while it is visible.
        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(MyConstants.HOMESCREEN_TAG);
        if (homeFragment != null && homeFragment.isVisible() &&
                homeFragment instanceof HomeScreen) {
            ((HomeScreen) homeFragment).changeIfFbLogin();
        }
    }

    private void onClickControl(View v) {
        swearListAgeGate();
    }

    /**
     * Age gate for the swear list. Only "yes" opens it; "no" just closes the dialog.
     */
    private void swearListAgeGate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

// Set up the dialog box
        builder.setMessage("Click yes if you are 18 year or older !")
                .setTitle("Confirm your age");

// Add the buttons
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callScreen(new SwearList());
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

// Create the AlertDialog object
        AlertDialog dialogView = builder.create();
        colorAlertDialogTitle(dialogView);
        dialogView.show();

    }

    public void onGoogleCommunity() {
        CommonUtils.sendEvent(this, "Clicked", "GoogleCommunity", null);
        // Any failure to start the viewer, such as no app to handle the link, is printed instead
        // of thrown.
        Uri uri = Uri.parse("https://plus.google.com/u/0/communities/000000000000000000000");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored in the private preference file "com.wordathon" under key "invitedPopUp". It defaults
     * to false, so the first invite tap shows the popup.
     */
    public static boolean getIsInvitedPopUp_Show() {
        return MyApp.getContext().getSharedPreferences("com.wordathon", 0)
                .getBoolean("invitedPopUp", false);

    }

    public static void putIsInvitedPopUp_Show(boolean isInvitedPop_Show) {

        SharedPreferences.Editor preferencesSetter = MyApp.getContext().getSharedPreferences(
                "com.wordathon", 0).edit();

        preferencesSetter.putBoolean("invitedPopUp", isInvitedPop_Show);

        // apply() writes to disk in the background, but the new value can be read back at once.
        preferencesSetter.apply();
    }

    public void callWhatsNewpopup() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.whats_new_from_server, null);
        whatsNewDialog = dialogBuilder.create();
        whatsNewDialog.setView(dialogView);
        whatsNewDialog.setCancelable(true);
        // The dialog is shown only while the activity is not finishing. Its views are looked up
        // after show() because the dialog content is built when it is shown.
        if (!isFinishing()) {
            whatsNewDialog.show();
        }
        Button whatsNewClose = (Button) whatsNewDialog.findViewById(R.id.whatsNewClose);
        whatsNewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsNewDialog.dismiss();
            }
        });

        final WebView myWebView = (WebView) whatsNewDialog.findViewById(R.id.webView_WhatsNew);
        // Posted so the WebView has been laid out and has a width. The height is set to 1.5 times
        // the width, e.g. 600 px wide gives 900 px tall.
        myWebView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myWebView.getLayoutParams();
                layoutParams.height = (int) (1.5f * myWebView.getWidth());
                myWebView.setLayoutParams(layoutParams);
                initWebView(myWebView);
            }
        });
    }

    public void showCopyGeneratedCodePopup() {
        String code = null;
        // A guest id takes precedence over a player id. With neither one positive, no popup is
        // shown.
        if (Storage.getGuestID() > 0) {
            code = "G" + Storage.getGuestID();
        } else if (Storage.getPlayerID() > 0) {
            code = "P" + Storage.getPlayerID();
        }
        if (code != null) {
            CommonUtils.loggingServerEvents(MyApp.getContext(),
                    "Sync", "Begin", "", "", "");

            View layout = getLayoutInflater().inflate(R.layout.gen_code_for_sycing, null);
            // Sync code: the id length, then each id character preceded by a random digit
            StringBuilder genCode = new StringBuilder("");
            // The length is written in decimal, so a code of ten or more characters starts with
            // two digits. Example: "G42" has length 3, and random digits 7, 1, 5 give "37G1452".
            genCode.append(code.length());
            for (int i = 0; i < code.length(); i++) {
                int random = getRandomVal(10);
                genCode.append(random).append(code.charAt(i));
            }
            // This only starts the please-wait loader.
            checkForGenratedCode(layout);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(layout);
            alert.setCancelable(true);
            final AlertDialog ad = alert.show();
            TextView codeTxt = (TextView) layout.findViewById(R.id.gen_code_txt);
            codeTxt.setText(genCode.toString());
            // Final reference so the click listener can read the code.
            final StringBuilder finalGenCode = genCode;
            TextView copyButton = (TextView) layout.findViewById(R.id.copy_button);
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyOnClipBoard(finalGenCode.toString());
                    ad.dismiss();
                }
            });
            TextView message = (TextView) layout.findViewById(R.id.msg_txt);
            message.setText(getString(R.string.gen_code_msg,
                    Storages_For_WordRun.getEndDateForSyncing()));
            TextView dwnTxt = (TextView) layout.findViewById(R.id.dwn_txt);
            setTextInHtmlFonts(dwnTxt, getString(R.string.download_txt));
            dwnTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(getString(R.string.al_dwn_link));
                }
            });
            TextView issuesTxt = (TextView) layout.findViewById(R.id.issues_txt);
            setTextInHtmlFonts(issuesTxt, getString(R.string.contact_for_gen_code));
            issuesTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String subject = "Word Alchemy Beta | Version " +
                            CommonUtils.getAppVersion(MyApp.getContext()) + "|" +
                            MainActivity.this.getString(R.string.side_menu_gen_code);
                    sendEmail(subject);
                }
            });
        }
    }

    private void checkForGenratedCode(View layout) {
        startLoader(getString(R.string.please_wait), true);
    }

    public void setTextInHtmlFonts(TextView view, String des) {
        if (view == null) {
            return;
        }
        // The two-argument fromHtml exists from API 24 (N); flag 0 is the legacy parsing mode.
        // Older releases use the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setText(Html.fromHtml(des, 0));
        } else {
            view.setText(Html.fromHtml(des));
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyOnClipBoard(String text) {
        // Below API 11 only the text-only android.text clipboard exists.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("text label", text);
            clipboard.setPrimaryClip(clip);
        }
        CommonUtils.loggingServerEvents(MyApp.getContext(),
                "Sync", "Copy", "", "", "");
        CoustomToast.coustomToast(this);
        CoustomToast.setMessages(getString(R.string.cpy_code));
    }

    class WebViewClosed {
        @JavascriptInterface
        public void closeWevView() {
            if (whatsNewDialog != null) {
                whatsNewDialog.dismiss();
            }
        }
    }

    private void initWebView(WebView myWebView) {

        myWebView.getSettings().setJavaScriptEnabled(true);
        // "WebViewClosed" is the name of the JavaScript object the page calls.
        myWebView.addJavascriptInterface(new WebViewClosed(), "WebViewClosed");
        String startingUrl = CommonUtils.getWhatsNewUrl(this);
        myWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
            }

        });

        myWebView.setWebViewClient(new WebViewClient() {
            // On a load error the view turns transparent and loads an empty URL, replacing the
            // error page.
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                myWebView.setBackgroundResource(R.color.transparent);
                myWebView.loadUrl("");
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        myWebView.loadUrl(startingUrl);
    }

    /**
     * This method calls share intent to share app
     */
    public void onClickShare() {
        try {
            CommonUtils.logFlurryEvent("Share Initiated",
                    "From where", "Side Menu");
            CommonUtils.sendEvent(this, "Shared",
                    "Generic", "Side Menu");
            Intent sendIntent = new Intent();
            // NEW_TASK puts the share chooser in its own task.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Try Wordathon, an addictive Boggle word game");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "" + getShareMessage_NewText());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent,
                    getResources().getText(R.string.share)));

        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
        CommonUtils.sendEvent(this, "Share", "Clicked",
                null);
    }

    /**
     * this method generates the message to share
     */
    private String getShareMessage_NewText() {
        return "Hey!!!\n\n" + "I play " + "\"" + "Wordathon: Classic Boggle Word game" + "\""
                + " and I am challenging you now with my Boggle score: "
                + MyApp.userScoreStats.highest_score_made +
                "!" + "\n\nCome beat it!"
                + "\n\nHere is the link: " + MyConstants.GOOGLE_GENERIC_SHARE;
    }

    /**
     * more games list intent opens
     */
    private void onClickMoreGames() {
        Uri uri = Uri.parse(MyConstants.MORE_GAMES_URL);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        CommonUtils.sendEvent(this, "Clicked", "More Games",
                null);
    }

    public void onClickFB() {
        CommonUtils.sendEvent(this, "Clicked", "Facebook",
                null);
        Uri uri = Uri.parse("http://www.facebook.com/pages/Example-Studio/000000000000000");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

}
