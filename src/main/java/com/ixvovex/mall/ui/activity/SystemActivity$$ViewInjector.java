/*
 * Binds six views of SystemActivity's layout to its fields and later clears them. inject looks up
 * each id through the supplied Finder and casts the result to the field's type, so the layout must
 * hold a view of matching class under every id; reset sets the same six fields back to null.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class SystemActivity$$ViewInjector {
  /**
   * Every lookup is required: an absent id makes the Finder raise an error carrying the quoted
   * field description, and a view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.SystemActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.page_stagger_grid_view, "field 'gridView'");
    target.gridView = (PageStaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.hint_txt, "field 'hint'");
    target.hint = (TextView) view;
  }

  public static void reset(com.ixvovex.mall.ui.activity.SystemActivity target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.viewFlipper = null;
    target.gridView = null;
    target.hint = null;
  }
}
