/*
 * Copies nine views out of a SettingActivity layout into its injected fields and clears them
 * again. inject looks up each resource id through the ButterKnife finder and casts the view to the
 * field's declared type; the quoted field name is what the finder reports if a required view is
 * absent. reset sets every one of the same fields back to null.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class SettingActivity$$ViewInjector {
  /**
   * Lookups run in order; a view of the wrong type at one of these ids surfaces as a
   * ClassCastException on its cast.
   */
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.change_password, "field 'changePassword'");
    target.changePassword = (TextView) view;
    view = finder.findRequiredView(source, R.id.opinion, "field 'opinion'");
    target.opinion = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs'");
    target.aboutUs = (TextView) view;
    view = finder.findRequiredView(source, R.id.cache, "field 'cache'");
    target.cache = (TextView) view;
    view = finder.findRequiredView(source, R.id.logout, "field 'logout'");
    target.logout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.clean_cache, "field 'cleanCache'");
    target.cleanCache = (LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that inject sets.
   */
  public static void reset(SettingActivity target) {
    target.title = null;
    target.back = null;
    target.navigationBar = null;
    target.changePassword = null;
    target.opinion = null;
    target.aboutUs = null;
    target.cache = null;
    target.logout = null;
    target.cleanCache = null;
  }
}
