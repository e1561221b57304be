/*
 * Binds the four views of a SystemAdapter row by id to the Holder fields dot, title, time and
 * content. findRequiredView fails when the row layout lacks any of these ids. reset sets all four
 * fields back to null.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class SystemAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SystemAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dot, "field 'dot'");
    target.dot = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
  }

  public static void reset(SystemAdapter.Holder target) {
    target.dot = null;
    target.title = null;
    target.time = null;
    target.content = null;
  }
}
