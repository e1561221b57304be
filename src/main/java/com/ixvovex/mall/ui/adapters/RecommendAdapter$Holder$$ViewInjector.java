/*
 * Binds the img, title and price views of RecommendAdapter.Holder to a product row, and clears
 * them in reset.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class RecommendAdapter$Holder$$ViewInjector {
  /**
   * Each id must exist in source, otherwise ButterKnife fails with the quoted field description.
   */
  public static void inject(ButterKnife.Finder finder, final RecommendAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (android.widget.TextView) view;
  }

  public static void reset(RecommendAdapter.Holder target) {
    target.img = null;
    target.title = null;
    target.price = null;
  }
}
