/*
 * Binds the title, content and time TextViews of a ReplyAdapter row to its Holder by view id.
 * findRequiredView fails when the layout lacks one of these ids, and reset sets all three fields
 * back to null.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ReplyAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReplyAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
  }

  public static void reset(ReplyAdapter.Holder target) {
    target.title = null;
    target.content = null;
    target.time = null;
  }
}
