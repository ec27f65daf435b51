/*
 * Presents a two-page pager dialog whose pages are WrongOrderFragment instances hosted by the
 * child FragmentManager, with two indicator dots that follow the selected page. Each page holds a
 * back-reference to this dialog, so its buttons can change the page, open how-to-play through
 * moveToHowToPlay, or dismiss the dialog. onStart stretches the dialog window to full width, and
 * the close icon dismisses it.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nortalor.BlurDialogFragment;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordaments.R;

public class WrongOrderDialogWithViewPager extends BlurDialogFragment {
    View rootView;
    /**
     * Public so that the page fragments can switch pages through it.
     */
    public ViewPager pager;
    ImageView pageIndicator1;
    ImageView pageIndicator2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, and DialogFragment
        // sets that content only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.wrong_order_dialog_with_viewpager, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // Uses the child FragmentManager so the pages belong to this dialog and getParentFragment
        // in each page returns it.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        pageIndicator1 = (ImageView) rootView.findViewById(R.id.pageIndicator_wrong_order_1);
        pageIndicator2 = (ImageView) rootView.findViewById(R.id.pageIndicator_wrong_order_2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the first dot; any other position, which with two pages
                // can only be 1, highlights the second.
                if (position == 0) {
                    pageIndicator1.setBackgroundResource(R.drawable.white_dots);
                    pageIndicator2.setBackgroundResource(R.drawable.unselected_ring_circle_wrong_order);
                } else {
                    pageIndicator1.setBackgroundResource(R.drawable.unselected_ring_circle_wrong_order);
                    pageIndicator2.setBackgroundResource(R.drawable.white_dots);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ImageView popup_close_icon_wrong_order_popup = (ImageView) rootView.findViewById(R.id.popup_close_icon_wrong_order_popup);
        popup_close_icon_wrong_order_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages the manager does not already hold, so
     * pages restored by the system skip setWrongOrderViewPager; WrongOrderFragment covers that
     * case through getParentFragment.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private int NUM_ITEMS = 2;

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            WrongOrderFragment wrongOrderFragment = WrongOrderFragment.newInstance(position);
            wrongOrderFragment.setWrongOrderViewPager(WrongOrderDialogWithViewPager.this);
            return wrongOrderFragment;
        }
    }

    /**
     * Fades and shrinks a page as it moves off to the right: at position 0.5, alpha is 0.5,
     * translation is minus half the page width, and scale is 0.75 + 0.25 × 0.5 = 0.875.
     */
    class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                page.setAlpha(1 - position);

                // Counteract the default slide transition
                page.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart the dialog is showing and its window attributes can be changed; this
        // sets full width and a height that fits the content.
        WindowManager.LayoutParams params =
                getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // getDialog() is null when the fragment is not shown as a dialog, hence the check.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * getActivity() returns null once the fragment is detached, and in that case the call is
     * skipped; otherwise the activity must be a MainActivity.
     */
    public void moveToHowToPlay() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((MainActivity) activity).showHowToPlayDialogWordRun();
        }
    }
}
