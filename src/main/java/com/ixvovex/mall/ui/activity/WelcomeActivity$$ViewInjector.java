/*
 * Binds WelcomeActivity's checkBox field to the view with id checkBox through the finder, which
 * requires that view, and reset sets the field back to null.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class WelcomeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.WelcomeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
        target.checkBox = (CheckBox) view;
    }

    public static void reset(com.ixvovex.mall.ui.activity.WelcomeActivity target) {
        target.checkBox = null;
    }
}
