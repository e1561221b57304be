/*
 * Places header views, a column layout of adapter items and a LoadingFooter in one vertical
 * LinearLayout inside a ScrollView. fill keeps the column children in step with the adapter,
 * reusing a child when its view type is unchanged, and the types list records each child's type by
 * position. After each fill, and on layout and scrolling when the end is reached, checkEnd posts
 * loadNext. loadNext sets Loading and calls onLoadNext only if the footer is Idle and its top lies
 * inside the visible area; setting Idle again allows the next page. Touch dispatch and scroll
 * changes are turned into AbsListView scroll states for an optional listener.
 */
package com.ixvovex.mall.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.listener.OnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging staggered grid: header views, then the adapter's items, each put in the shortest column,
 * then a LoadingFooter. Scrolling the footer into sight while Idle sets Loading and asks for the next page.
 * Two columns unless the layout's column_count or setColumnCount says otherwise.
 */
public class PageStaggeredGridView extends ScrollView {
    private LinearLayout headers;
    private Columns grid;
    private LoadingFooter footer;
    private ListAdapter adapter;
    /**
     * View type of the grid child at the same index; fill keeps it as long as the child count.
     */
    private final List<Integer> types = new ArrayList<Integer>();
    private OnLoadNextListener loadNextListener;
    private OnScrollListener scrollListener;
    /**
     * The last state reported, so reportScrollState passes on changes only.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * True from finger down until up or cancel.
     */
    private boolean touching;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    private final Runnable loadNext = new Runnable() {
        @Override
        public void run() {
            // Rechecked when the post runs; the page request starts only if the conditions still
            // hold.
            if (atEnd()) {
                setState(LoadingFooter.State.Loading);
                loadNextListener.onLoadNext();
            }
        }
    };

    public PageStaggeredGridView(Context context) {
        this(context, null);
    }

    public PageStaggeredGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public PageStaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the content to at least the viewport's height when there are few items.
        setFillViewport(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        grid = new Columns(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageStaggeredGridView);
        // The layout attribute defaults to the current count, which starts at 2; setColumnCount
        // raises values below 1 to 1.
        setColumnCount(a.getInt(R.styleable.PageStaggeredGridView_column_count, grid.count));
        a.recycle();
        footer = new LoadingFooter(context);
        content.addView(headers, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Children built by the old adapter are dropped, so fill creates every view anew instead
        // of handing old views to the new adapter.
        grid.removeAllViews();
        types.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void addHeaderView(View view) {
        headers.addView(view);
    }

    public void setColumnCount(int count) {
        // At least 1, since Columns divides the width by the count.
        grid.count = Math.max(1, count);
        grid.requestLayout();
    }

    public void setLoadNextListener(OnLoadNextListener listener) {
        loadNextListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setState(LoadingFooter.State state) {
        footer.setState(state);
        if (state == LoadingFooter.State.Idle) {
            checkEnd();
        }
    }

    private void fill() {
        int n = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < n; i++) {
            int type = adapter.getItemViewType(i);
            // A child is passed back as convertView only if its recorded type equals the adapter's
            // current type at that position.
            boolean reuse = i < grid.getChildCount() && types.get(i) == type;
            View old = reuse ? grid.getChildAt(i) : null;
            View view = adapter.getView(i, old, grid);
            // A different view replaces the old child at index i; it is first removed from any
            // other parent, because a view can have only one parent.
            if (view != old) {
                if (i < grid.getChildCount()) {
                    grid.removeViewAt(i);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Math.min clamps the index when removing the view from its old parent shrank the
                // grid.
                grid.addView(view, Math.min(i, grid.getChildCount()));
            }
            if (i < types.size()) {
                types.set(i, type);
            } else {
                types.add(type);
            }
        }
        // Children and types beyond the new count are trimmed, e.g. going from 10 items to 6
        // removes children 6 to 9.
        while (grid.getChildCount() > n) {
            grid.removeViewAt(n);
        }
        while (types.size() > n) {
            types.remove(types.size() - 1);
        }
        // A short page can leave the footer in sight without any scrolling, so a check is posted
        // after each fill.
        checkEnd();
    }

    private boolean atEnd() {
        // The footer's top and scrollY are both in content coordinates: with height 800 and scroll
        // 1200, the footer counts as reached once its top is at 2000 or above.
        return loadNextListener != null && footer.getState() == LoadingFooter.State.Idle
                && adapter != null && adapter.getCount() > 0 && isShown() && getHeight() > 0
                && getScrollY() + getHeight() >= footer.getTop();
    }

    private void checkEnd() {
        removeCallbacks(loadNext);
        post(loadNext);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (atEnd()) {
            checkEnd();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only scrolls made while the finger is down are reported as touch scrolls; a fling after
        // release is not reported.
        if (touching) {
            reportScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
        if (atEnd()) {
            checkEnd();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // IDLE is reported on every up or cancel, even if a fling follows.
            reportScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void reportScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (scrollListener != null) {
                // There is no AbsListView here, so null is passed as the view.
                scrollListener.onScrollStateChanged(null, state);
            }
        }
    }

    /** Lays its children out in {@code count} equal columns, each child under the shortest one. */
    private static class Columns extends ViewGroup {
        /**
         * Package-visible so the outer class can read and set it.
         */
        int count = 2;
        /**
         * Per-child positions computed in onMeasure and used in onLayout, indexed like the
         * children.
         */
        private int[] lefts = new int[0];
        private int[] tops = new int[0];

        Columns(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer division: 1081 px over 2 columns gives 540 px each and leaves 1 px unused.
            int colWidth = (width - getPaddingLeft() - getPaddingRight()) / count;
            int[] heights = new int[count];
            int n = getChildCount();
            lefts = new int[n];
            tops = new int[n];
            for (int i = 0; i < n; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // A fixed height in the child's params is kept; otherwise the child takes its
                // natural height.
                int hSpec = lp != null && lp.height >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY), hSpec);
                // The shortest column wins, the leftmost on ties, so items go left to right until
                // heights differ: with heights 300 and 200, the next item goes in column 1.
                int col = 0;
                for (int k = 1; k < count; k++) {
                    if (heights[k] < heights[col]) {
                        col = k;
                    }
                }
                lefts[i] = getPaddingLeft() + col * colWidth;
                tops[i] = getPaddingTop() + heights[col];
                heights[col] += child.getMeasuredHeight();
            }
            int max = 0;
            for (int h : heights) {
                max = Math.max(max, h);
            }
            // The height is the tallest column plus the padding.
            setMeasuredDimension(width, max + getPaddingTop() + getPaddingBottom());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Bounded by lefts.length in case the children changed after the last measure.
            for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.layout(lefts[i], tops[i], lefts[i] + child.getMeasuredWidth(),
                            tops[i] + child.getMeasuredHeight());
                }
            }
        }
    }
}
