/*
 * Adds a LoadingFooter to a ListView and calls onLoadNext when the end of the list is reached
 * while the footer is Idle. Before calling, it sets the footer to Loading so the request is not
 * repeated. Every trigger goes through checkEnd, which removes any pending loadNext and posts a
 * new one, so several triggers in a row give one check, and that check reads fresh state. In a
 * normally scrolling list the trigger is onScroll. When measured with unbounded height (expanded),
 * the triggers are layout and scrolling anywhere in the window, and the test is whether the list's
 * bottom is on screen. Setting Idle again after a page arrives posts a new check.
 */
package com.ixvovex.mall.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixvovex.mall.listener.OnLoadNextListener;

/**
 * A paging list ending in a LoadingFooter. Reaching the end while Idle sets Loading and asks for the
 * next page. Inside a scroll view (unbounded height) it takes its full height and the end counts as
 * reached when its bottom edge is on screen.
 */
public class PageListView extends ListView implements AbsListView.OnScrollListener {
    private LoadingFooter footer;
    private OnLoadNextListener loadNextListener;
    private boolean expanded;
    private final Rect rect = new Rect();
    /**
     * Reused buffers for bottomShown, so scroll callbacks don't allocate.
     */
    private final int[] location = new int[2];

    private final Runnable loadNext = new Runnable() {
        @Override
        public void run() {
            // Rechecked when the post runs, since the state may have changed between the trigger
            // and the run.
            if (canLoad() && (!expanded || bottomShown())) {
                setState(LoadingFooter.State.Loading);
                loadNextListener.onLoadNext();
            }
        }
    };

    /**
     * Called for scrolling of any view in the window; this is how an expanded list inside a scroll
     * view learns that it has moved.
     */
    private final android.view.ViewTreeObserver.OnScrollChangedListener outerScroll =
            new android.view.ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (expanded && canLoad() && bottomShown()) {
                        checkEnd();
                    }
                }
            };

    public PageListView(Context context) {
        this(context, null);
    }

    public PageListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footer = new LoadingFooter(context);
        // The footer is not selectable and carries no data.
        addFooterView(footer, null, false);
        // Registers the list as its own scroll listener, so onScroll below receives the list's
        // scroll events.
        super.setOnScrollListener(this);
    }

    public void setLoadNextListener(OnLoadNextListener listener) {
        loadNextListener = listener;
    }

    public void setState(LoadingFooter.State state) {
        footer.setState(state);
        if (state == LoadingFooter.State.Idle) {
            checkEnd();
        }
    }

    private boolean canLoad() {
        // At least one real item is needed: getAdapter includes headers and the footer, so the
        // count is compared with their sum; with one header and the footer, a count of 2 means no
        // items.
        return loadNextListener != null && footer.getState() == LoadingFooter.State.Idle && isShown()
                && getAdapter() != null && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount();
    }

    private boolean bottomShown() {
        if (!getGlobalVisibleRect(rect)) {
            return false;
        }
        getLocationOnScreen(location);
        // True when the visible part reaches down to where the footer starts: with the list at
        // screen y 300, height 2000 and a 100 px footer, the visible bottom must be at 2200 or
        // lower on screen.
        return rect.bottom >= location[1] + getHeight() - footer.getHeight();
    }

    private void checkEnd() {
        // Drops a pending run first, so a burst of triggers makes one check.
        removeCallbacks(loadNext);
        post(loadNext);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED height means the parent, such as a ScrollView, lets the list be as tall
        // as it likes.
        expanded = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        if (expanded) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST the
            // ListView measures all of its rows to get its full height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // An expanded list does not scroll itself and so gets no useful onScroll; each layout
        // checks instead whether its end is now on screen.
        if (expanded && canLoad()) {
            checkEnd();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(outerScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach so the window's observer stops calling into this view.
        getViewTreeObserver().removeOnScrollChangedListener(outerScroll);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only for a list that scrolls itself; the count includes the footer, so the footer row
        // must be in sight.
        if (!expanded && firstVisibleItem + visibleItemCount >= totalItemCount && canLoad()) {
            checkEnd();
        }
    }
}
