package com.ixvovex.mall.ui.activity;

import android.os.Bundle;

import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

/**
 * Swipe-back screen whose onCreate only defers to the superclass.
 */
public class UserSelfActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
