/*
 * Binds the image and close views of a CommentGridAdapter cell holder by id through ButterKnife's
 * Finder, and reset nulls both. The close button's id is colse, while its field is named close.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class CommentGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommentGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.colse, "field 'close'");
    target.close = (ImageView) view;
  }

  public static void reset(CommentGridAdapter.ViewHolder target) {
    target.img = null;
    target.close = null;
  }
}
