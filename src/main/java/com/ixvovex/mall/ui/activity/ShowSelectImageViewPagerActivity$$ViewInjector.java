/*
 * Binds ShowSelectImageViewPagerActivity's seven injected fields to views in its layout by
 * resource id, then clears them. inject resolves each id through the ButterKnife finder and casts
 * to the field's type; bottom is declared as a plain View, so any view at rl_bottom is accepted
 * without a cast. reset nulls the same seven fields.
 */
package com.ixvovex.mall.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ShowSelectImageViewPagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShowSelectImageViewPagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.txt_count, "field 'count'");
    target.count = (TextView) view;
    view = finder.findRequiredView(source, R.id.complete, "field 'complete'");
    target.complete = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'bottom'");
    target.bottom = view;
  }

  public static void reset(ShowSelectImageViewPagerActivity target) {
    target.back = null;
    target.checkBox = null;
    target.viewPager = null;
    target.count = null;
    target.complete = null;
    target.delete = null;
    target.bottom = null;
  }
}
