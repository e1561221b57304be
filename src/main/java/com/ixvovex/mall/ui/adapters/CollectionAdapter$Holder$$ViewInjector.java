/*
 * Binds the six views of a CollectionAdapter row holder through ButterKnife's Finder. Each one is
 * looked up by id in the source and cast into its holder field, and reset nulls all six. Every
 * lookup is required, so a layout without any one of these ids fails at inject and names the field
 * in its message.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class CollectionAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CollectionAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.click, "field 'click'");
    target.click = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    // The view with id leading is stored in the field named select, so the layout id and the field
    // name differ here.
    view = finder.findRequiredView(source, R.id.leading, "field 'select'");
    target.select = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.shop_number, "field 'shopNumber'");
    target.shopNumber = (TextView) view;
  }

  public static void reset(CollectionAdapter.Holder target) {
    target.click = null;
    target.img = null;
    target.title = null;
    target.price = null;
    target.select = null;
    target.shopNumber = null;
  }
}
