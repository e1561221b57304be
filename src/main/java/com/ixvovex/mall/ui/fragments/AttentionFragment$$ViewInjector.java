/*
 * Binds the four views that AttentionFragment marks with @InjectView to its fields by resource id.
 * reset clears them again so the fragment no longer holds those views.
 */
package com.ixvovex.mall.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class AttentionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AttentionFragment target, Object source) {
    View view;
    // findRequiredView throws, with the quoted field name in its message, when the id is absent
    // from the source view; the cast that follows fails if the layout puts a different widget type
    // under that id.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.page_grid_view, "field 'pageGrid'");
    target.pageGrid = (PageStaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.hint_fragment, "field 'hintFragment'");
    target.hintFragment = (TextView) view;
  }

  public static void reset(AttentionFragment target) {
    target.swipeRefresh = null;
    target.pageGrid = null;
    target.viewFlipper = null;
    target.hintFragment = null;
  }
}
