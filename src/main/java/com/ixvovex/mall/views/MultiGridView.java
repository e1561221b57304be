package com.ixvovex.mall.views;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvovex.mall.easemob.widget.ExpandGridView;

/** A GridView that takes the full height of its cells, for use inside a scroll view. */
public class MultiGridView extends ExpandGridView {

    public MultiGridView(Context context) {
        super(context);
    }

    public MultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
