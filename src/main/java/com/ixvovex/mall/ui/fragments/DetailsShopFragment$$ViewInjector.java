/*
 * Finds the list view by resource id and stores it in the target's list_view field; reset sets
 * that field back to null.
 */
package com.ixvovex.mall.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.MyListView;

public class DetailsShopFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DetailsShopFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = (MyListView) view;
  }

  public static void reset(DetailsShopFragment target) {
    target.list_view = null;
  }
}
