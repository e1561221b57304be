/*
 * Binds the six view fields of MyOrderActivity to views in its layout and clears them again. The
 * activity's ButterKnife.inject(this) call in onCreate reaches inject, so the fields are set
 * before initView runs.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class MyOrderActivity$$ViewInjector {
  /**
   * All lookups are required: a missing id fails with the quoted field description, and a view of
   * another class fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.MyOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = (android.widget.ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.page_stagger_grid_view, "field 'gridView'");
    target.gridView = (com.ixvovex.mall.views.PageStaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.hint_txt, "field 'hint'");
    target.hint = (android.widget.TextView) view;
  }

  /**
   * Clears every bound field so the activity releases its views.
   */
  public static void reset(com.ixvovex.mall.ui.activity.MyOrderActivity target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.viewFlipper = null;
    target.gridView = null;
    target.hint = null;
  }
}
