// Stand-in for the infinite view pager's circle indicator: one dot per page.
package com.zanlabs.widget.infiniteviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CirclePageIndicator extends PageIndicator {
    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float markWidth() {
        return 6 * dp;
    }

    @Override
    protected float markHeight() {
        return 6 * dp;
    }

    @Override
    protected void drawMark(Canvas canvas, float left, float top, boolean current) {
        // Radius is fixed at 3dp here; the library's indicator lets callers set it.
        float r = 3 * dp;
        canvas.drawCircle(left + r, top + r, r, current ? selected : normal);
    }
}
