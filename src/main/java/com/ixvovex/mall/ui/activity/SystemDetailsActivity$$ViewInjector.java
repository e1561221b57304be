/*
 * Binds the title, back button, navigation bar and content text view of SystemDetailsActivity to
 * its fields through the supplied Finder, casting each to the field's type; reset nulls the same
 * four fields. An id missing from the layout raises an error carrying the quoted field
 * description.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class SystemDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.SystemDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
  }

  public static void reset(com.ixvovex.mall.ui.activity.SystemDetailsActivity target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.content = null;
  }
}
