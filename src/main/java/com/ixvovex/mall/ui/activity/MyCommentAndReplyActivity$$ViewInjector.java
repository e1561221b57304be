/*
 * Binds the six view fields of MyCommentAndReplyActivity to views in its layout and clears them
 * again. The activity's ButterKnife.inject(this) call in onCreate reaches inject here, so every
 * field is set before initView runs.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class MyCommentAndReplyActivity$$ViewInjector {
  /**
   * Each lookup is required: findRequiredView fails with the quoted field description if the id is
   * absent, and the cast fails if the found view has a different class.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.MyCommentAndReplyActivity target, Object source) {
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
   * Nulls every bound field so the activity stops holding its views.
   */
  public static void reset(com.ixvovex.mall.ui.activity.MyCommentAndReplyActivity target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.viewFlipper = null;
    target.gridView = null;
    target.hint = null;
  }
}
