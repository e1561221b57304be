/*
 * Binds the forum detail holder's image and title views. inject finds each required view by id in
 * the source and casts it into the matching holder field, failing when an id is missing from the
 * layout. reset sets both fields back to null.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ForumDetailImageAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForumDetailImageAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(ForumDetailImageAdapter.Holder target) {
    target.img = null;
    target.title = null;
  }
}
