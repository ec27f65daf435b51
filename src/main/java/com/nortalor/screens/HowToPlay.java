/*
 * Shows a three-page swipeable tutorial with dot indicators, whose exits depend on whether the app
 * is on its first launch. The close button, the back-press hook and the key listener all pop the
 * back stack and then either open HomeScreen (first launch) or restore the drawer through
 * MainActivity. On first launch a "play" container is also shown; it reveals the activity's ad
 * area and goes home. The first-launch flag is read from Storage in onCreateView.
 */
package com.nortalor.screens;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.HorizontalPager;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

public class HowToPlay extends FragamentWithBackPress {

    View rootView;
    /**
     * Only ever set to true; once it is true for this instance, every exit path leads to
     * HomeScreen.
     */
    boolean isAppOpenFirstTime = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)

    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Checked before the cached-view return, so a recreated view still picks up the
        // first-launch state.
        if (Storage.getIsFirstTime()) {
            isAppOpenFirstTime = true;
        }
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.how_to_play, container, false);
        initViews();

        return rootView;

    }

    /**
     * Makes the root view focusable and focused so it receives key events; it reacts on ACTION_UP
     * so one press acts once, and returns true to consume the back key.
     */
    private void setListenerOnViewForBackPressed() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    getFragmentManager().popBackStack();
                    if (isAppOpenFirstTime) {
                        moveToHomeScreen();
                    } else {
                        ((MainActivity) getActivity()).showAndUnLockedAnimationDrawerLayout();
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        ((MainActivity) getActivity()).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_HTP);

        Button close = rootView.findViewById(R.id.ld_close);

        FrameLayout playAnyway = rootView.findViewById(R.id.play_container);

        // The play container is shown and wired only on first launch.
        if (isAppOpenFirstTime) {
            playAnyway.setVisibility(View.VISIBLE);
            playAnyway.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Any exception while revealing the ad area is printed and ignored, so
                        // navigation to home still happens.
                        if (getActivity().findViewById(R.id.ad_layout) != null && isAppOpenFirstTime)
                            getActivity().findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The tutorial is popped first and HomeScreen is then pushed in place of the
                    // screen area's content.
                    getActivity().getSupportFragmentManager().popBackStack();
                    moveToHomeScreen();

                }
            });
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popBackStack throws IllegalStateException once the fragment manager has saved
                // state; the exception is swallowed so the home or drawer step still runs.
                try {
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e)
                {}
                if (isAppOpenFirstTime) {
                    moveToHomeScreen();
                } else {
                    ((MainActivity) getActivity()).showAndUnLockedAnimationDrawerLayout();
                }
            }
        });

        HorizontalPager pager = (HorizontalPager) rootView.findViewById(R.id.pager);
        pager.addOnScrollListener(new HorizontalPager.OnScrollListener() {
            @Override
            public void onScroll(int scrollX) {
                pager.getChildCount();
            }

            @Override
            public void onViewScrollFinished(int currentPage) {
                // Highlights the dot for pages 0, 1 or 2 in blue and the other two in white; any
                // other page index leaves the dots unchanged.
                LinearLayout dotsLayout = (LinearLayout) rootView.findViewById(R.id.howtoPlaydots);
                if (currentPage == 0) {
                    ((ImageView) dotsLayout.findViewById(R.id.pageIndicator1)).setImageResource(R.drawable.blue_dots);
                    ((ImageView) dotsLayout.findViewById(R.id.pageIndicator2)).setImageResource(R.drawable.white_dots);
                    ((ImageView) dotsLayout.findViewById(R.id.pageIndicator3)).setImageResource(R.drawable.white_dots);
                } else if (currentPage == 1) {
                    ((ImageView) dotsLayout.findViewById(R.id.pageIndicator2)).setImageResource(R.drawable.blue_dots);
                    ((ImageView) dotsLayout.findViewById(R.id.pageIndicator1)).setImageResource(R.drawable.white_dots);
                    ((ImageView) dotsLayout.findViewById(R.id.pageIndicator3)).setImageResource(R.drawable.white_dots);
                } else if (currentPage == 2) {
                    ((ImageView) dotsLayout.findViewById(R.id.pageIndicator3)).setImageResource(R.drawable.blue_dots);
                    ((ImageView) dotsLayout.findViewById(R.id.pageIndicator2)).setImageResource(R.drawable.white_dots);
                    ((ImageView) dotsLayout.findViewById(R.id.pageIndicator1)).setImageResource(R.drawable.white_dots);
                }
            }
        });


    }

    /**
     * Replaces the content of total_screen_area_word_run with a new HomeScreen under
     * HOMESCREEN_TAG and adds the step to the back stack; a NullPointerException, for example when
     * no fragment manager is attached, is printed and ignored.
     */
    private void moveToHomeScreen() {
        try {

            HomeScreen homeScreen = new HomeScreen();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.total_screen_area_word_run, homeScreen,
                    MyConstants.HOMESCREEN_TAG).commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same exit path as the close button, but without catching an IllegalStateException from
     * popBackStack.
     */
    @Override
    public void onBackPressedFromFragment() {
        getFragmentManager().popBackStack();
        if (isAppOpenFirstTime) {
            moveToHomeScreen();
        } else {
            ((MainActivity) getActivity()).showAndUnLockedAnimationDrawerLayout();
        }
    }


}
