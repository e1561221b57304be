/*
 * Copies the four views that SelectFoundFragment's layout holds under fixed ids into the
 * fragment's fields, and sets those fields back to null on reset. inject has to run on the
 * inflated view before any of those fields is read.
 */
package com.ixvovex.mall.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class SelectFoundFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here, and the quoted
   * field name is what that failure reports.
   */
  public static void inject(ButterKnife.Finder finder, final SelectFoundFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'pageGrid'");
    target.pageGrid = (PageStaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.hint_fragment, "field 'hintFragment'");
    target.hintFragment = (TextView) view;
  }

  public static void reset(SelectFoundFragment target) {
    target.swipeRefresh = null;
    target.pageGrid = null;
    target.viewFlipper = null;
    target.hintFragment = null;
  }
}
