/*
 * Watches touches in dispatchTouchEvent and stretches a header view by changing its layout height,
 * but only once a header and a positive headerHeight have both been set. A downward move at scroll
 * 0 beyond the touch slop starts a pull of half the finger movement, clamped to 0..headerHeight.
 * The first pulling move sends the ScrollView a cancel so that it drops its own handling of the
 * gesture. On up or cancel, release reports to the listener and animates the pull back to 0 over
 * 200 ms. If the header has no layout params, the pull is still tracked but the header is not
 * resized.
 */
package com.ixvovex.mall.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header stretches when the content is pulled down from the top (up to its own
 * height again) and springs back on release; a pull of more than a third of the header height
 * reports onTurn. moveUp(y) reports the content position: the pull when stretched, else minus the
 * scroll offset (negative once the content has gone up), on every scroll and on release.
 */
public class PullScrollView extends ScrollView {

    /**
     * moveEvent gets the direction (the sign of the finger movement), its size in pixels and the
     * resulting pull.
     */
    public interface OnTurnListener {
        void onTurn();

        void moveEvent(float dir, float value, float y);

        void moveUp(float y);
    }

    private View header;
    private int headerHeight;
    private OnTurnListener listener;
    private float lastY;
    private float downY;
    /**
     * The extra header height now shown, in pixels; 0 when the header is not stretched.
     */
    private float pull;
    /**
     * Set from the first pulling move until release; while it is set, no further cancel is sent.
     */
    private boolean pulling;
    private ValueAnimator back;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setOnTurnListener(OnTurnListener listener) {
        this.listener = listener;
    }

    private void setPull(float value) {
        pull = value;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp != null) {
            lp.height = headerHeight + (int) value;
            header.setLayoutParams(lp);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (header == null || headerHeight <= 0) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running spring-back, leaving the header at its partial
                // height, and pulling continues from there.
                if (back != null) {
                    back.cancel();
                }
                lastY = downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Measured from the down position, so small jitters after touching don't start a
                // pull.
                boolean beyondSlop = ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once a pull has begun (pull > 0), moves in either direction change it, so
                // pushing back up shrinks the header.
                if (getScrollY() == 0 && (pull > 0 || dy > 0 && beyondSlop)) {
                    // Half the finger movement: a 200 px drag with a 300 px header pulls 100 px,
                    // and the pull stops at 300.
                    setPull(Math.max(0, Math.min(headerHeight, pull + dy / 2)));
                    if (listener != null) {
                        listener.moveEvent(Math.signum(dy), Math.abs(dy), pull);
                    }
                    if (!pulling) {
                        pulling = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // The ScrollView and its children receive a cancel, so they drop this
                        // gesture.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (pull > 0) {
                        // Consumed while stretched, so the ScrollView doesn't scroll.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasPulling = pulling;
                pulling = false;
                release();
                // After a pull, the up is not passed on, since the ScrollView has already received
                // a cancel.
                if (wasPulling) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        if (listener != null) {
            // With a 300 px header, a release with more than 100 px of pull reports onTurn.
            if (pull > headerHeight / 3f) {
                listener.onTurn();
            }
            listener.moveUp(pull > 0 ? pull : -getScrollY());
        }
        if (pull > 0) {
            // The spring-back runs through setPull, shrinking the header back to headerHeight.
            back = ValueAnimator.ofFloat(pull, 0);
            back.setDuration(200);
            back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setPull((Float) animation.getAnimatedValue());
                }
            });
            back.start();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // The scroll offset is reported as a negative number, e.g. 150 px scrolled gives
            // moveUp(-150).
            listener.moveUp(-t);
        }
    }
}
