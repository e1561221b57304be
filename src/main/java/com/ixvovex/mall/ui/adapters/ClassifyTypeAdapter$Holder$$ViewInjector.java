/*
 * Binds and releases the two views of a ClassifyTypeAdapter row holder through ButterKnife's
 * Finder. inject looks up each required view by id in the source and casts it into the holder
 * field, and reset sets both fields back to null.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ClassifyTypeAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClassifyTypeAdapter.Holder target, Object source) {
    View view;
    // A required view must exist, so a row layout without city_item_title or ll fails here, naming
    // the quoted field.
    view = finder.findRequiredView(source, R.id.city_item_title, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) view;
  }

  public static void reset(ClassifyTypeAdapter.Holder target) {
    target.name = null;
    target.ll = null;
  }
}
