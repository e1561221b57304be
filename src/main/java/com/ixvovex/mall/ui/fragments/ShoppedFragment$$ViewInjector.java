/*
 * Binds the fragment's swipe-refresh container and paged grid view from the given source by id,
 * casting each to its field's type, and clears both fields again on reset.
 */
package com.ixvovex.mall.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class ShoppedFragment$$ViewInjector {
  /**
   * Both lookups are required, and the quoted text names the field reported if its view is
   * missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.fragments.ShoppedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'gridView'");
    target.gridView = (PageStaggeredGridView) view;
  }

  public static void reset(com.ixvovex.mall.ui.fragments.ShoppedFragment target) {
    target.swipeRefresh = null;
    target.gridView = null;
  }
}
