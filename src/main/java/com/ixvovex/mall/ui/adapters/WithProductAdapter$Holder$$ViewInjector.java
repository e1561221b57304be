/*
 * Connects the image, title and price fields of a WithProductAdapter.Holder to the row views with
 * matching ids. inject looks up each id through the ButterKnife finder and casts it, failing when
 * an id is absent; reset nulls the three fields.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class WithProductAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WithProductAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_shoping_image, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_shoping_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_shoping_price, "field 'price'");
    target.price = (TextView) view;
  }

  public static void reset(WithProductAdapter.Holder target) {
    target.img = null;
    target.title = null;
    target.price = null;
  }
}
