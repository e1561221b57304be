/*
 * Binds CollectionActivity's back button, title, bar and fragment container to their layout views
 * on inject, and nulls the same four fields on reset. Each lookup is required: a missing id fails
 * inject with the quoted field description, and a view of another class fails at the cast.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class CollectionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.CollectionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) view;
  }

  public static void reset(com.ixvovex.mall.ui.activity.CollectionActivity target) {
    target.back = null;
    target.title = null;
    target.navigationBar = null;
    target.frameLayout = null;
  }
}
