/*
 * Binds ClassAdapter.Holder's four fields to views in the source: img to img, title to title,
 * content to sub_title and imgTag to img_tag. reset clears all four. Every lookup is required, so
 * a missing id fails at injection.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ClassAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClassAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.sub_title, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_tag, "field 'imgTag'");
    target.imgTag = (ImageView) view;
  }

  public static void reset(ClassAdapter.Holder target) {
    target.img = null;
    target.title = null;
    target.content = null;
    target.imgTag = null;
  }
}
