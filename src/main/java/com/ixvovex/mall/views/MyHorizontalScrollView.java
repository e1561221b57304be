/*
 * Shows every item of a ListAdapter side by side in one horizontal LinearLayout inside a
 * horizontal scroller. setAdapter and setPadding store their input and then call build. The
 * registered DataSetObserver also calls build on each change or invalidation, so the row is
 * redrawn from the adapter after every one of these. build throws away all children and asks the
 * adapter for a fresh view at each position, so no view is recycled.
 */
package com.ixvovex.mall.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal strip built from an adapter: one child per item, rebuilt when the data changes.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    /**
     * The single child of the scroller; build empties and refills it.
     */
    private LinearLayout container;
    private ListAdapter adapter;
    private boolean padding;

    /**
     * Registered only on the current adapter; setAdapter moves it, so a replaced adapter no longer
     * triggers rebuilds.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }

        @Override
        public void onInvalidated() {
            build();
        }
    };

    public MyHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the screen, which gives the scroller
        // something to scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregister before replacing, otherwise changes in the old adapter would keep rebuilding
        // this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    /** With padding on, the items are spaced 5dp apart. */
    public void setPadding(boolean padding) {
        this.padding = padding;
        build();
    }

    private void build() {
        container.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        // The gap in pixels is 5dp times the density, e.g. 10 px at density 2.0; it is 0 when
        // padding is off.
        int gap = padding ? (int) (5 * getResources().getDisplayMetrics().density) : 0;
        for (int i = 0; i < count; i++) {
            // convertView is null, so the adapter has to create a new view each time.
            View view = adapter.getView(i, null, container);
            ViewGroup.LayoutParams p = view.getLayoutParams();
            // The item's own layout params are copied into LinearLayout params, keeping its
            // margins when it has any, so the gap is added on top of the item's left margin.
            LinearLayout.LayoutParams lp = p == null ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : p instanceof MarginLayoutParams ? new LinearLayout.LayoutParams((MarginLayoutParams) p)
                    : new LinearLayout.LayoutParams(p);
            // Only items after the first get the gap, so 3 items with a 10 px gap have two 10 px
            // spaces and none at the start.
            if (i > 0) {
                lp.leftMargin += gap;
            }
            container.addView(view, lp);
        }
    }
}
