/*
 * Binds the single required image view of an ImageAdapter row holder, and clears it.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ImageAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
  }

  public static void reset(ImageAdapter.Holder target) {
    target.img = null;
  }
}
