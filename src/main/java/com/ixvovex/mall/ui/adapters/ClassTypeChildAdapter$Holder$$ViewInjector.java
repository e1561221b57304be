/*
 * Binds ClassTypeChildAdapter.Holder's img and title fields to the child_image and child_title
 * views in the source, and reset nulls both. The lookups are required, so a layout without either
 * id fails at injection.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ClassTypeChildAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClassTypeChildAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.child_image, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.child_title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(ClassTypeChildAdapter.Holder target) {
    target.img = null;
    target.title = null;
  }
}
