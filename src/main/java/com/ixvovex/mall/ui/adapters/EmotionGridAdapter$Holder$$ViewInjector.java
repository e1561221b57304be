/*
 * Binds the emotion grid holder's only view. inject looks up the required view by id in the source
 * and casts it into the holder's img field, and reset sets that field back to null.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class EmotionGridAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EmotionGridAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
  }

  public static void reset(EmotionGridAdapter.Holder target) {
    target.img = null;
  }
}
