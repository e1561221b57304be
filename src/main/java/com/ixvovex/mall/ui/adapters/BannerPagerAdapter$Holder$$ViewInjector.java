/*
 * Binds BannerPagerAdapter.Holder's img field to the view with id photo in the source, and reset
 * clears it to null.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class BannerPagerAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BannerPagerAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'img'");
    target.img = (ImageView) view;
  }

  public static void reset(BannerPagerAdapter.Holder target) {
    target.img = null;
  }
}
