package com.nortalor.screens;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.Statistics;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyAnimations;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.SoundHandling;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.facebook.AccessToken;

/**
 * Home screen, the hub shown after the first start and the screen back returns to. It opens the
 * power-up chooser for each grid type, resumes a paused game, and opens the leaderboard, the shop
 * and, on back, the exit screen. The view is inflated again each time the screen is shown, so the
 * coins, stats and resume button are read fresh on every return.
 */
public class HomeScreen extends FragamentWithBackPress {

    /**
     * Length of the stats panel slide for a speed factor of 1.
     */
    private static final int BOTTOM_VIEW_ANIMATION_DURATION = 300;

    View rootView;
    Activity mActivity;
    /**
     * True while the stats panel is slid up. It lives on the fragment, so a view inflated again
     * after a return from another screen shows the panel in the same position.
     */
    public boolean isBottomViewUP = false;
    /**
     * Shows the new coin total that Statistics and MainActivity.updateCoins store and announce as
     * "SYNC_COINS".
     */
    private final BroadcastReceiver syncCoinsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCoins();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = getActivity();
        rootView = inflater.inflate(R.layout.home_screen, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Reaching the home screen ends the first start, so later launches skip HowToPlay.
        Storage.setIsFirstTime(false);
        ((MainActivity) mActivity).showAndUnLockedAnimationDrawerLayout();
        ((MainActivity) mActivity).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_HOME);

        rootView.findViewById(R.id.playNormalButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickGrid(MyConstants.GRID_NORMAL);
            }
        });
        rootView.findViewById(R.id.playDoubleLetterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickGrid(MyConstants.GRID_DIGRAM);
            }
        });
        rootView.findViewById(R.id.playStartsWithButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickGrid(MyConstants.GRID_STARTSWITH);
            }
        });
        rootView.findViewById(R.id.playEndsWithButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickGrid(MyConstants.GRID_ENDSSWITH);
            }
        });
        rootView.findViewById(R.id.resumeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToResumeGameScreen();
            }
        });
        rootView.findViewById(R.id.leaderBoardButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToLeaderBoardScreen();
            }
        });
        rootView.findViewById(R.id.homeCoinsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToMoreChipsScreen();
            }
        });
        rootView.findViewById(R.id.removeAdsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) mActivity).onClickRemoveAds();
            }
        });
        hideRemoveAdsIfRemoved();

        final View statsWithFacebook = rootView.findViewById(R.id.statsWithFacebook);
        rootView.findViewById(R.id.homeStatsHeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBottomViewUP) {
                    translateAnimationForBottomView_Down(statsWithFacebook, 1);
                } else {
                    translateAnimationForBottomView_Up(statsWithFacebook, 1);
                }
            }
        });
        // Posted so the panel has been measured; while it is down only its header stays on
        // screen.
        statsWithFacebook.post(new Runnable() {
            @Override
            public void run() {
                if (!isBottomViewUP) {
                    statsWithFacebook.setTranslationY(getBottomViewDownOffset(statsWithFacebook));
                }
            }
        });

        // The resume button shows only while a paused game is saved (prefs com.wordathon,
        // isResume).
        if (Storage.getPrefrencesForResume()) {
            viewIfResume();
        } else {
            viewWithoutResume();
        }
        updateCoins();
        changeIfFbLogin();
        showUserStats(false);
        showIntAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the purchase flow, the ads may have been removed meanwhile.
        hideRemoveAdsIfRemoved();
        mActivity.registerReceiver(syncCoinsReceiver, new IntentFilter("SYNC_COINS"));
    }

    @Override
    public void onPause() {
        super.onPause();
        mActivity.unregisterReceiver(syncCoinsReceiver);
    }

    private void hideRemoveAdsIfRemoved() {
        if (Storage.isRemoveAds()) {
            rootView.findViewById(R.id.removeAdsButton).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the stored coin total.
     */
    public void updateCoins() {
        TextView totalNoOfCoins = (TextView) rootView.findViewById(R.id.totalNoOfCoins);
        totalNoOfCoins.setText("" + Storage.getTotalNoOfCoins());
    }

    /**
     * Fills the stats panel from MyApp.userScoreStats. A value never reached yet reads "_". With
     * playScreenChangeAnimation the panel bounces, to show that the stats have changed.
     */
    public void showUserStats(boolean playScreenChangeAnimation) {
        Statistics stats = MyApp.userScoreStats;
        View statsWithFacebook = rootView.findViewById(R.id.statsWithFacebook);

        ((TextView) statsWithFacebook.findViewById(R.id.homeStatsLevel)).setText("" + stats.current_level);
        ((TextView) statsWithFacebook.findViewById(R.id.homeStatsHighScore))
                .setText(stats.highest_score_made > 0 ? "" + stats.highest_score_made : "_");
        ((TextView) statsWithFacebook.findViewById(R.id.homeStatsGamesPlayed))
                .setText(stats.total_games_played > 0 ? "" + stats.total_games_played : "_");
        ((TextView) statsWithFacebook.findViewById(R.id.homeStatsWordsFound))
                .setText(stats.total_words_found > 0 ? "" + stats.total_words_found : "_");
        ((TextView) statsWithFacebook.findViewById(R.id.homeStatsBestWord))
                .setText(stats.best_word_made != null && stats.best_word_made.length() > 0 ? stats.best_word_made : "_");
        ((TextView) statsWithFacebook.findViewById(R.id.homeStatsLongestWord))
                .setText(stats.longestWord != null && stats.longestWord.length() > 0 ? stats.longestWord : "_");

        if (playScreenChangeAnimation) {
            MyAnimations.bounce(statsWithFacebook, mActivity);
        }
    }

    /**
     * Shows the name and avatar of the stats panel, the same way MainActivity.ifFbLoginChangeView
     * does for the side-menu header: an "fb" avatar loads the Facebook picture only when a token
     * and a positive player id both exist, any other avatar uses a bundled image.
     */
    public void changeIfFbLogin() {
        ImageView profileImage = (ImageView) rootView.findViewById(R.id.fbProfileImageView_onhome_stats);
        if (Storage.getAvatar().equalsIgnoreCase("fb")) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null && Storage.getPlayerID() > 0) {
                String imageUrl = CommonUtils.getUrl(accessToken.getUserId());
                ((MainActivity) mActivity).requestData.setBitmapInImageViewFromURL(profileImage,
                        imageUrl, 0, 0, 0, true);
            }
        } else {
            profileImage.setImageResource(Statistics.getProfileImage(Storage.getAvatar()));
        }
        TextView guestName = (TextView) rootView.findViewById(R.id.guestName);
        guestName.setText("" + Storage.getName());
    }

    public void viewIfResume() {
        rootView.findViewById(R.id.resumeButton).setVisibility(View.VISIBLE);
    }

    public void viewWithoutResume() {
        rootView.findViewById(R.id.resumeButton).setVisibility(View.GONE);
    }

    /**
     * Slides the stats panel up until it is fully on screen. The slide lasts speedFactor times
     * 300 ms; the side menu passes 2 so the slide is still running once its drawer has closed.
     */
    public void translateAnimationForBottomView_Up(View bottomView, int speedFactor) {
        isBottomViewUP = true;
        bottomView.animate().translationY(0)
                .setDuration(BOTTOM_VIEW_ANIMATION_DURATION * speedFactor).start();
    }

    /**
     * Slides the stats panel back down until only its header is on screen.
     */
    private void translateAnimationForBottomView_Down(View bottomView, int speedFactor) {
        isBottomViewUP = false;
        bottomView.animate().translationY(getBottomViewDownOffset(bottomView))
                .setDuration(BOTTOM_VIEW_ANIMATION_DURATION * speedFactor).start();
    }

    /**
     * How far the panel moves down so that only the header stays visible, e.g. a 300 px panel
     * with a 56 px header moves 244 px.
     */
    private float getBottomViewDownOffset(View bottomView) {
        return bottomView.getHeight() - bottomView.findViewById(R.id.homeStatsHeader).getHeight();
    }

    /**
     * The session count rises on every show. While ads are on, the activity counter rises too,
     * and the interstitial shows when it equals the home-screen frequency, then the counter
     * resets. With a frequency of 3 the interstitial appears on the 3rd, 6th, 9th show.
     */
    private void showIntAds() {
        MyApp.home_count_in_this_session++;
        if (!Storage.isRemoveAds()) {
            ((MainActivity) mActivity).interstitials_displayed_homeScreenVisible++;
            if (((MainActivity) mActivity).interstitials_displayed_homeScreenVisible == Storage.getHomeScreenAdFreq()) {
                MyApp.total_interstitials_displayed++;
                ((MainActivity) mActivity).interstitials_displayed_homeScreenVisible = 0;
                ((MainActivity) mActivity).showInterstitialAd();
            }
        }
    }

    private void onClickGrid(int gridType) {
        SoundHandling.getInstance().homeScreenGridSound();
        moveToPowerUpChooseScreen(gridType);
    }

    /**
     * The home screen stays on the back stack under the chooser, so the chooser's pop before the
     * game screen returns here.
     */
    private void moveToPowerUpChooseScreen(int gridType) {
        PowerUpChooseScreen powerUpChooseScreen = new PowerUpChooseScreen();
        powerUpChooseScreen.fromWhichScreen = "HomeScreen";
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("gridType", gridType);
        powerUpChooseScreen.setArguments(bundle);
        fragmentTransaction.addToBackStack(MyConstants.POWER_CHOOSE_SCREEN_TAG);
        fragmentTransaction.replace(R.id.total_screen_area_word_run, powerUpChooseScreen, MyConstants.POWER_CHOOSE_SCREEN_TAG).commit();
    }

    /**
     * Opens the game screen on the saved game. Pausing a game clears MyConstants.resumeBundle, so
     * it is read back from the stored parcel first.
     */
    private void moveToResumeGameScreen() {
        if (MyConstants.resumeBundle == null) {
            MyConstants.resumeBundle = ((MainActivity) mActivity).restoreFromPreferences();
        }
        GameScreen gameScreen = new GameScreen();
        gameScreen.isClickOnResume = true;
        gameScreen.gridType = MyConstants.resumeBundle.getInt(MyConstants.BUNDLE_GRID_TYPE, MyConstants.GRID_NORMAL);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(MyConstants.WORDATHON_GAME_SCREEN_TAG);
        ft.replace(R.id.total_screen_area_word_run, gameScreen, MyConstants.WORDATHON_GAME_SCREEN_TAG).commit();
    }

    /**
     * Full-screen leaderboard (isLeftMargin stays false); its back pops back here.
     */
    private void moveToLeaderBoardScreen() {
        LeaderBoardScreen leaderBoard = new LeaderBoardScreen();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(MyConstants.LEADER_BOARD_SCREEN_TAG);
        fragmentTransaction.replace(R.id.total_screen_area_word_run, leaderBoard, MyConstants.LEADER_BOARD_SCREEN_TAG).commit();
    }

    /**
     * The shop keeps its default fromWhichScreen, "From home".
     */
    private void moveToMoreChipsScreen() {
        MoreChipsScreen moreChipsScreen = new MoreChipsScreen();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(MyConstants.MORE_CHIPS_SCREEN_TAG);
        fragmentTransaction.replace(R.id.total_screen_area_word_run, moreChipsScreen, MyConstants.MORE_CHIPS_SCREEN_TAG).commit();
    }

    /**
     * ExitScreen's "yes" finishes the activity and its "no" pops back here.
     */
    private void moveToExitScreen() {
        ExitScreen exitScreen = new ExitScreen();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(MyConstants.EXIT_SCREEN_TAG);
        fragmentTransaction.replace(R.id.total_screen_area_word_run, exitScreen, MyConstants.EXIT_SCREEN_TAG).commit();
    }

    @Override
    public void onBackPressedFromFragment() {
        moveToExitScreen();
    }
}
