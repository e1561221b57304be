package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class TypeDetailsAdapter$Holder$$ViewInjector {
  /**
   * Binds img, title, price and num by id. findRequiredView throws when the layout passed as
   * resource lacks any of them, so it must define all four.
   */
  public static void inject(ButterKnife.Finder finder, final TypeDetailsAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.pic, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
  }

  /**
   * Nulls the four references so the holder stops pointing at the row's views.
   */
  public static void reset(TypeDetailsAdapter.Holder target) {
    target.img = null;
    target.title = null;
    target.price = null;
    target.num = null;
  }
}
