/*
 * Binds the Qbl holder's img field to the view with id photo. reset clears the field so the holder
 * drops that view.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ShopAdapter$Qbl$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopAdapter.Qbl target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'img'");
    target.img = (ImageView) view;
  }

  public static void reset(ShopAdapter.Qbl target) {
    target.img = null;
  }
}
