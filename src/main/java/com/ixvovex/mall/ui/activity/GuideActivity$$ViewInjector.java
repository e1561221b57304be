/*
 * Binds GuideActivity's frameLayout field to the view with id R.id.fragment through ButterKnife's
 * finder, and reset sets that field back to null.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class GuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.GuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment, "field 'frameLayout'");
    target.frameLayout = (android.widget.FrameLayout) view;
  }

  public static void reset(com.ixvovex.mall.ui.activity.GuideActivity target) {
    target.frameLayout = null;
  }
}
