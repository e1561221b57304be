// Stand-in for the infinite view pager: a ViewPager that, with an InfinitePagerAdapter, starts in
// the middle of the repeated pages, jumps back to the middle when it nears an end (so it loops),
// and can page forward on a timer (paused while touched and while off the window).
package com.zanlabs.widget.infiniteviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InfiniteViewPager extends ViewPager {
    private long autoScrollTime = 3000;
    private boolean autoScroll;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter a = getAdapter();
            if (a != null && a.getCount() > 1) {
                recenter();
                setCurrentItem(getCurrentItem() + 1, true);
            }
            schedule();
        }
    };

    public InfiniteViewPager(Context context) {
        this(context, null);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    recenter();
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter && adapter.getCount() > 1) {
            int n = ((InfinitePagerAdapter) adapter).getItemCount();
            setCurrentItem(n * (InfinitePagerAdapter.LOOPS / 2), false);
        }
    }

    /** Moves to the same item in the middle copy once the pager is within one copy of an end. */
    private void recenter() {
        PagerAdapter a = getAdapter();
        if (!(a instanceof InfinitePagerAdapter) || a.getCount() <= 1) {
            return;
        }
        int n = ((InfinitePagerAdapter) a).getItemCount();
        int cur = getCurrentItem();
        if (cur < n || cur >= a.getCount() - n) {
            setCurrentItem(n * (InfinitePagerAdapter.LOOPS / 2) + cur % n, false);
        }
    }

    public void setAutoScrollTime(long millis) {
        autoScrollTime = millis;
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(next);
    }

    private void schedule() {
        removeCallbacks(next);
        if (autoScroll) {
            postDelayed(next, autoScrollTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
