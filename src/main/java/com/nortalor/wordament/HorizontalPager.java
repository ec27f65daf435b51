package com.nortalor.wordament;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its children as pages side by side, each as wide as the pager, one page at a time. A
 * horizontal drag moves the pages with the finger; on release a fling goes to the next or
 * previous page and a slow release goes to the page that shows the most. Vertical drags are left
 * to the children (for example lists inside a page).
 *
 * Listeners get onScroll while the pages move, from a drag or an animation, and
 * onViewScrollFinished once they have settled on a page. setCurrentPage jumps without telling the
 * listeners.
 */
public class HorizontalPager extends ViewGroup {

    public interface OnScrollListener {
        /**
         * The pages moved; scrollX is the new horizontal scroll of the pager.
         */
        void onScroll(int scrollX);

        /**
         * A drag, fling or scrollRight has ended on currentPage.
         */
        void onViewScrollFinished(int currentPage);
    }

    private static final int SNAP_DURATION = 300;

    private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();

    private int mCurrentPage = 0;
    private final int mTouchSlop;
    private final int mMinimumFlingVelocity;
    private final int mMaximumFlingVelocity;

    private VelocityTracker mVelocityTracker;
    private float mDownMotionX;
    private float mDownMotionY;
    private float mLastMotionX;
    private boolean mIsBeingDragged = false;
    private ValueAnimator mSnapAnimator;

    public HorizontalPager(Context context) {
        this(context, null);
    }

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /**
     * Shows the page at once, without animation. Before the first layout only the page is kept,
     * and the layout scrolls to it.
     */
    public void setCurrentPage(int page) {
        stopSnapAnimation();
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    /**
     * Animates to the next page. On the last page nothing happens.
     */
    public void scrollRight() {
        if (mCurrentPage < getChildCount() - 1) {
            snapToPage(mCurrentPage + 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxChildHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Keeps the current page in view after a size change, or after setCurrentPage before the
        // first layout. A drag or an animation in progress keeps its position.
        if (!mIsBeingDragged && mSnapAnimator == null) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && isHorizontalDrag(ev)) {
                    mLastMotionX = ev.getX();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                recycleVelocityTracker();
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && isHorizontalDrag(ev)) {
                    mLastMotionX = ev.getX();
                    startDrag();
                }
                if (mIsBeingDragged) {
                    int maxScrollX = Math.max(0, (getChildCount() - 1) * getWidth());
                    int scrollX = (int) (getScrollX() + mLastMotionX - ev.getX());
                    scrollX = Math.max(0, Math.min(scrollX, maxScrollX));
                    mLastMotionX = ev.getX();
                    if (scrollX != getScrollX()) {
                        scrollTo(scrollX, 0);
                        notifyScroll(scrollX);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                    float velocityX = mVelocityTracker.getXVelocity();
                    if (velocityX > mMinimumFlingVelocity && mCurrentPage > 0) {
                        snapToPage(mCurrentPage - 1);
                    } else if (velocityX < -mMinimumFlingVelocity && mCurrentPage < getChildCount() - 1) {
                        snapToPage(mCurrentPage + 1);
                    } else {
                        snapToDestination();
                    }
                }
                mIsBeingDragged = false;
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    snapToDestination();
                }
                mIsBeingDragged = false;
                recycleVelocityTracker();
                return true;
        }
        return true;
    }

    private void onDown(MotionEvent ev) {
        mDownMotionX = ev.getX();
        mDownMotionY = ev.getY();
        mLastMotionX = ev.getX();
        // A touch during the settle animation stops the pages where they are and takes over the
        // gesture.
        if (mSnapAnimator != null) {
            stopSnapAnimation();
            startDrag();
        }
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownMotionX);
        float dy = Math.abs(ev.getY() - mDownMotionY);
        return dx > mTouchSlop && dx > dy;
    }

    private void startDrag() {
        mIsBeingDragged = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void addMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Settles on the page that shows the most.
     */
    private void snapToDestination() {
        int width = getWidth();
        snapToPage(width > 0 ? (getScrollX() + width / 2) / width : mCurrentPage);
    }

    /**
     * Animates to the page and tells the listeners when it is reached.
     */
    private void snapToPage(int page) {
        stopSnapAnimation();
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        final ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), mCurrentPage * getWidth());
        animator.setDuration(SNAP_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int scrollX = (Integer) animation.getAnimatedValue();
                if (scrollX != getScrollX()) {
                    scrollTo(scrollX, 0);
                    notifyScroll(scrollX);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mSnapAnimator == animator) {
                    mSnapAnimator = null;
                }
                // A stopped animation is followed by a drag, which ends in a new one, or by a
                // silent jump from setCurrentPage.
                if (!cancelled) {
                    for (OnScrollListener listener : new ArrayList<OnScrollListener>(mScrollListeners)) {
                        listener.onViewScrollFinished(mCurrentPage);
                    }
                }
            }
        });
        mSnapAnimator = animator;
        animator.start();
    }

    private void stopSnapAnimation() {
        if (mSnapAnimator != null) {
            ValueAnimator animator = mSnapAnimator;
            mSnapAnimator = null;
            animator.cancel();
        }
    }

    private void notifyScroll(int scrollX) {
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(mScrollListeners)) {
            listener.onScroll(scrollX);
        }
    }
}
