/*
 * Binds the six view fields of MyInvitationActivity to views in its layout and clears them again.
 * The ButterKnife.inject(this) call in the activity's onCreate reaches inject here, so the fields
 * are set before initView uses them.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class MyInvitationActivity$$ViewInjector {
  /**
   * Every lookup is required: a missing id fails with the quoted field description, and a view of
   * another class fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.MyInvitationActivity target, Object source) {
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
   * Drops all six references so the activity no longer holds its views.
   */
  public static void reset(com.ixvovex.mall.ui.activity.MyInvitationActivity target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.viewFlipper = null;
    target.gridView = null;
    target.hint = null;
  }
}
