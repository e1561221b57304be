/*
 * Binds each of LookTopicActivity's nine view fields to a view looked up by id in the given
 * source, and clears those fields again. inject asks the ButterKnife finder for every id with
 * findRequiredView and casts the result to the field's declared type. reset sets the same fields
 * back to null. The quoted "field '...'" text passed with each lookup names the field that the id
 * belongs to.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class LookTopicActivity$$ViewInjector {
  /**
   * Each lookup is followed by a cast to the field's type, so a view of another class under the
   * same id fails with a ClassCastException at that cast and later fields stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.LookTopicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'gridView'");
    target.gridView = (com.ixvovex.mall.views.PageStaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = (android.widget.ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_image, "field 'rightImg'");
    target.rightImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (android.widget.RelativeLayout) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, dropping the activity's references to the views.
   */
  public static void reset(com.ixvovex.mall.ui.activity.LookTopicActivity target) {
    target.back = null;
    target.title = null;
    target.swipeRefresh = null;
    target.gridView = null;
    target.viewFlipper = null;
    target.right = null;
    target.rightImg = null;
    target.rightText = null;
    target.bar = null;
  }
}
