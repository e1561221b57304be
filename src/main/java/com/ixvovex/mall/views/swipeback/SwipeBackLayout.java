/*
 * Sits between the window's decor view and the activity's content, and turns a rightward drag that
 * starts near the left edge into a horizontal shift of that content. onInterceptTouchEvent takes
 * the gesture from children once it qualifies, onTouchEvent moves the content, and slide finishes
 * the activity or animates the content back to zero. Both handlers ignore touches until
 * attachToActivity has set content.
 */
package com.ixvovex.mall.views.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content: a drag to the right that starts at the left edge slides the content
 * along; released past a third of the width it slides out and the activity finishes, else it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    private Activity activity;
    private View content;
    private boolean enable = true;
    /**
     * The width of the left strip in pixels that a drag must start in.
     */
    private final int edge;
    private final int slop;
    /**
     * These are shared by both touch handlers: the down position is recorded in whichever handler
     * sees ACTION_DOWN, and both handlers read it later.
     */
    private float downX, downY;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp converted to pixels and truncated; at density 2.75 this gives 55.
        edge = (int) (20 * getResources().getDisplayMetrics().density);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Moves the activity's decor content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is the content set by setContentView; it is re-parented under
        // this layout, which then fills the decor in its place.
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void scrollToFinishActivity() {
        slide(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example with edge 40 and slop 16: a down at x=30 followed by a move to x=50 with
                // y changed by 5 gives dx=20 > 16 and 5 < 20, so the drag is taken. A mostly
                // vertical move is left to the children.
                if (downX <= edge && dx > slop && Math.abs(ev.getY() - downY) < dx) {
                    dragging = true;
                }
                break;
        }
        // Returning true once dragging is set sends the child a cancel and routes the rest of the
        // gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // This is reached only when no child took the down. Returning false outside the
                // edge means this view gets no more events of that gesture, so the edge rule still
                // holds here.
                return downX <= edge;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getX() - downX > slop) {
                    dragging = true;
                }
                if (dragging) {
                    // max(0, …) stops the content from moving left of its resting place.
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With a width of 1080 the threshold is 360: released at 400 the content
                    // slides out, and released at 300 it slides back.
                    slide(content.getTranslationX() > getWidth() / 3f);
                }
                return true;
        }
        return false;
    }

    private void slide(boolean finish) {
        if (content == null) {
            activity.finish();
            return;
        }
        if (finish) {
            // The activity finishes only in the end action, after the content has fully left the
            // screen over 200 ms.
            content.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                    // Passing zero for both animations stops a second window transition from
                    // playing after the content has already slid away.
                    activity.overridePendingTransition(0, 0);
                }
            });
        } else {
            content.animate().translationX(0).setDuration(200);
        }
    }
}
