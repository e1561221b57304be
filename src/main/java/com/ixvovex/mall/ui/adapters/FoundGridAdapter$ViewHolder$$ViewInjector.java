/*
 * Binds the found grid holder's image and count views. inject looks up each required view by id in
 * the source and casts it into the matching field, and reset sets both fields back to null. The
 * image must be declared as ImageViewEx in the layout for its cast to succeed.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.gif.ImageViewEx;

public class FoundGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FoundGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageViewEx) view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = (TextView) view;
  }

  public static void reset(FoundGridAdapter.ViewHolder target) {
    target.img = null;
    target.count = null;
  }
}
