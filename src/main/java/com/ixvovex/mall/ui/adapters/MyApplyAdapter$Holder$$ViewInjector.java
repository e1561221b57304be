/*
 * Binds each view field of MyApplyAdapter.Holder to its row view by id, and clears those fields
 * again; inject runs once per inflated row, and reset drops every reference.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class MyApplyAdapter$Holder$$ViewInjector {
  /**
   * Each lookup requires the id in source, and ButterKnife fails with the quoted field description
   * when one is missing. Field names differ from ids in places: price comes from marketPrice and
   * time from created_time.
   */
  public static void inject(ButterKnife.Finder finder, final MyApplyAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_img, "field 'imageView'");
    target.imageView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.marketPrice, "field 'price'");
    target.price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.created_time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = (android.widget.TextView) view;
  }

  public static void reset(MyApplyAdapter.Holder target) {
    target.imageView = null;
    target.title = null;
    target.price = null;
    target.time = null;
    target.total = null;
    target.btn = null;
  }
}
