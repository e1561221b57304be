package com.ixvovex.mall.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class MyApplyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyApplyFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so none of these fields is left null after
    // inject.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'gridView'");
    target.gridView = (PageStaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.hint_no_msg, "field 'hintMsg'");
    target.hintMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) view;
  }

  /**
   * Nulls every bound view so the fragment keeps no view references after reset.
   */
  public static void reset(MyApplyFragment target) {
    target.swipeRefresh = null;
    target.gridView = null;
    target.hintMsg = null;
    target.viewFlipper = null;
  }
}
