// Stand-in for the infinite view pager's line indicator: one short bar per page.
package com.zanlabs.widget.infiniteviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LinePageIndicator extends PageIndicator {
    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        normal.setColor(0xFFCCCCCC);
        selected.setColor(0xFF888888);
    }

    @Override
    protected float markWidth() {
        return 12 * dp;
    }

    @Override
    protected float markHeight() {
        return 3 * dp;
    }

    @Override
    protected void drawMark(Canvas canvas, float left, float top, boolean current) {
        // Bar and gap sizes are fixed here; the library's indicator lets callers set them.
        canvas.drawRect(left, top, left + markWidth(), top + markHeight(), current ? selected : normal);
    }
}
