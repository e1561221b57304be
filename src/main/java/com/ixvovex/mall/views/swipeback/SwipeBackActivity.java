/*
 * Adds a swipe-from-the-left-edge close to BaseActivity screens. onCreate builds a SwipeBackLayout
 * and onPostCreate moves the window content into it. The other methods pass straight to that
 * layout, so they need onCreate to have run first.
 */
package com.ixvovex.mall.views.swipeback;

import android.os.Bundle;

import com.ixvovex.mall.ui.activity.BaseActivity;

/**
 * A BaseActivity that finishes when its content is swiped away from the left edge.
 */
public class SwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs here rather than in onCreate so that a subclass's setContentView has already
        // filled the decor view.
        swipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }
}
