/*
 * Binds the grid and swipe container of ClassRoomAllFragment to its fields by id; findRequiredView
 * throws if either is missing. reset nulls both fields so the fragment stops holding them.
 */
package com.ixvovex.mall.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class ClassRoomAllFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClassRoomAllFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'pageGrid'");
    target.pageGrid = (PageStaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
  }

  public static void reset(ClassRoomAllFragment target) {
    target.pageGrid = null;
    target.swipeRefresh = null;
  }
}
