/*
 * Binds ShopCommentFragment's single list view from its layout by id, and sets that field back to
 * null on reset.
 */
package com.ixvovex.mall.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.MyListView;

public class ShopCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopCommentFragment target, Object source) {
    View view;
    // This lookup is required, so a layout without this id fails here.
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = (MyListView) view;
  }

  public static void reset(ShopCommentFragment target) {
    target.list_view = null;
  }
}
