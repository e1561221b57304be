/*
 * Binds the four views of a LocalFragment layout to its fields and clears them again: inject looks
 * up each required id in the source through the ButterKnife finder and casts it to the field's
 * type, and reset sets the same fields back to null so the fragment holds no views once they are
 * released.
 */
package com.ixvovex.mall.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class LocalFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LocalFragment target, Object source) {
    View view;
    // The quoted text names the field in the error that findRequiredView raises when the id is
    // missing from the source.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'pageGrid'");
    target.pageGrid = (PageStaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.hint_fragment, "field 'hintFragment'");
    target.hintFragment = (TextView) view;
  }

  public static void reset(LocalFragment target) {
    target.swipeRefresh = null;
    target.pageGrid = null;
    target.viewFlipper = null;
    target.hintFragment = null;
  }
}
