/*
 * Finds the swipe-refresh container and the paged staggered grid by resource id and stores them in
 * the target's fields; reset sets both back to null.
 */
package com.ixvovex.mall.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class CollectionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CollectionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'gridView'");
    target.gridView = (PageStaggeredGridView) view;
  }

  /**
   * Clears both fields so the fragment holds no view references after its views are gone.
   */
  public static void reset(CollectionFragment target) {
    target.swipeRefresh = null;
    target.gridView = null;
  }
}
