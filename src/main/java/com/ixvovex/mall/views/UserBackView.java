/*
 * Draws a white stroked outline that is either a full oval or a large arc with a gap at its lower
 * right, where a smaller arc sits. onSizeChanged stores the view size and calls setUp to work out
 * both bounding rectangles. onDraw strokes them, and setRound switches between the two shapes,
 * redrawing only when the flag actually changes.
 */
package com.ixvovex.mall.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvovex.mall.utils.SizeUtil;

public class UserBackView extends View {
    private int layout_height = 0;
    private int layout_width = 0;
    /**
     * The small arc's radius is fixed at construction, and setUp also uses it as the margin.
     */
    private int smallRadius = SizeUtil.dp2px(15);
    private boolean isRound;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private RectF smallRect;
    private int bigPaddingLeft;
    private int bigPaddingTop;
    private int bigPaddingRight;
    private int bigPaddingBottom;
    private RectF bigRect;
    private Paint paint = new Paint();

    public UserBackView(Context context) {
        super(context);
    }

    public UserBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layout_height = h;
        layout_width = w;
        setUp();
    }

    /**
     * Example: with a 200×200 view, and if dp2px(15) gives 30 and dp2px(5) gives 10, bigRect is
     * (10,10,160,160) and smallRect is (120,120,180,180). That makes smallRect a 60-pixel square
     * centred on (150,150), over the lower-right edge of the big oval.
     */
    private void setUp() {
        bigPaddingLeft = SizeUtil.dp2px(5);
        bigPaddingBottom = layout_height - smallRadius - SizeUtil.dp2px(5);
        bigPaddingRight = layout_width - smallRadius - SizeUtil.dp2px(5);
        bigPaddingTop = SizeUtil.dp2px(5);
        bigRect = new RectF(bigPaddingLeft, bigPaddingTop, bigPaddingRight, bigPaddingBottom);

        paddingLeft = bigPaddingRight - smallRadius - SizeUtil.dp2px(5);
        paddingTop = bigPaddingBottom - smallRadius - SizeUtil.dp2px(5);
        paddingBottom = bigPaddingBottom + smallRadius - SizeUtil.dp2px(5);
        paddingRight = bigPaddingRight + smallRadius - SizeUtil.dp2px(5);
        smallRect = new RectF(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFffffff);
        paint.setStrokeWidth(3);
        if (isRound) {
            canvas.drawArc(bigRect, 0, 360, false, paint);
        } else {
            // Angles run clockwise from three o'clock. The big arc spans 65° to 390°, leaving a
            // gap from 30° to 65°. The small arc runs from the top round to 175°, so its opening
            // faces up and left toward the big oval.
            canvas.drawArc(bigRect, 65, 325, false, paint);
            canvas.drawArc(smallRect, -90, 265, false, paint);
        }
    }

    public void setRound(boolean round) {
        if (isRound != round) {
            isRound = round;
            invalidate();
        }
    }
}
