/*
 * Draws a faint full ring and a white arc of the same size, centred in the padded area.
 * setProgress clamps its input to 0..360 and redraws. A positive value is drawn as an arc of that
 * many degrees from the top, with the rounded percentage in the centre. At 0, each draw moves a 60
 * degree arc on by 8 degrees and schedules the next frame, so the spinner keeps turning while the
 * progress stays 0.
 */
package com.ixvovex.mall.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc over it: the arc sweeps {@code progress} degrees (0..360) with the percentage in
 * the middle; while the progress is still 0 a short arc spins round.
 */
public class ProgressWheel extends View {
    private int progress;
    private float spin;
    /**
     * Reused for every draw.
     */
    private final RectF rect = new RectF();
    private final Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        rim.setStyle(Paint.Style.STROKE);
        rim.setStrokeWidth(4 * density);
        rim.setColor(0x44ffffff);
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(4 * density);
        bar.setColor(0xffffffff);
        text.setColor(0xffffffff);
        text.setTextSize(14 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke width so the stroke isn't clipped at the edges.
        float half = rim.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * half;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        rect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(rect, 0, 360, false, rim);
        if (progress > 0) {
            // -90 starts at twelve o'clock; e.g. progress 90 draws a quarter turn and shows 25%.
            canvas.drawArc(rect, -90, progress, false, bar);
            // Shifting the baseline by half of ascent plus descent centres the text vertically on
            // cy.
            canvas.drawText(Math.round(progress * 100 / 360f) + "%", cx, cy - (text.ascent() + text.descent()) / 2, text);
        } else {
            canvas.drawArc(rect, spin - 90, 60, false, bar);
            // The spin advances one step per frame, so at 8 degrees a frame a full turn takes 45
            // frames.
            spin = (spin + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
