/*
 * Binds the title, back button, navigation bar, pull-to-refresh container and paging grid of
 * TypeDetailsActivity to its fields, casting each found view to the field's type; reset nulls the
 * same five fields.
 */
package com.ixvovex.mall.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class TypeDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.TypeDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    // The refresh container and the grid each need their own id in the layout; a missing one makes
    // the required lookup raise an error carrying the quoted field description.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'pageGrid'");
    target.pageGrid = (PageStaggeredGridView) view;
  }

  public static void reset(com.ixvovex.mall.ui.activity.TypeDetailsActivity target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.swipeRefresh = null;
    target.pageGrid = null;
  }
}
