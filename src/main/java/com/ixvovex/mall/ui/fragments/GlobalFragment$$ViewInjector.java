/*
 * Binds GlobalFragment's refresh layout, staggered grid, view flipper and hint text to views by a
 * required id lookup, casting each to its field type; reset nulls the same four fields.
 */
package com.ixvovex.mall.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

// Generated code from Butter Knife. Do not modify!
public class GlobalFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.fragments.GlobalFragment target, Object source) {
    View view;
    // Every lookup is required, so the inflated layout must contain all four ids, including the
    // flipper and the hint; a missing one throws here. A view of the wrong type under one of these
    // ids also fails here, at the cast.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'pageGrid'");
    target.pageGrid = (PageStaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.hint_fragment, "field 'hintFragment'");
    target.hintFragment = (TextView) view;
  }

  public static void reset(com.ixvovex.mall.ui.fragments.GlobalFragment target) {
    target.swipeRefresh = null;
    target.pageGrid = null;
    target.viewFlipper = null;
    target.hintFragment = null;
  }
}
