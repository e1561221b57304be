/*
 * Binds FreeHomeFragment's refresh layout and staggered grid to their views by a required id
 * lookup, casting each to the field type; reset sets both fields back to null.
 */
package com.ixvovex.mall.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

// Generated code from Butter Knife. Do not modify!
public class FreeHomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.fragments.FreeHomeFragment target, Object source) {
    View view;
    // A missing id throws during inject instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'gridView'");
    target.gridView = (PageStaggeredGridView) view;
  }

  public static void reset(com.ixvovex.mall.ui.fragments.FreeHomeFragment target) {
    target.swipeRefresh = null;
    target.gridView = null;
  }
}
