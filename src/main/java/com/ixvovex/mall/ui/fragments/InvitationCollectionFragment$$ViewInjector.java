/*
 * Binds the two view fields of InvitationCollectionFragment, the swipe container and the staggered
 * grid, by resource id, and reset nulls them again.
 */
package com.ixvovex.mall.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class InvitationCollectionFragment$$ViewInjector {
  /**
   * Each required lookup names its field for the error raised when the id is missing, and the cast
   * requires the view to be of the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.fragments.InvitationCollectionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'gridView'");
    target.gridView = (PageStaggeredGridView) view;
  }

  public static void reset(com.ixvovex.mall.ui.fragments.InvitationCollectionFragment target) {
    target.swipeRefresh = null;
    target.gridView = null;
  }
}
