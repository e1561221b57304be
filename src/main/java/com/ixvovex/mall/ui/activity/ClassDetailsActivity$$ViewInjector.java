/*
 * Binds ClassDetailsActivity's view fields to the views in its layout, and clears them again.
 * inject looks up each id in source through the finder and casts the result to the field's type.
 * reset sets the same nine fields back to null. ButterKnife.inject(this) in the activity's
 * onCreate reaches inject, so the layout must already be set by then.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ClassDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.ClassDetailsActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so every one of these ids must exist in the layout; a view of the wrong class fails at the
    // cast instead.
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.forumNewsPost, "field 'all'");
    target.all = (TextView) view;
    view = finder.findRequiredView(source, R.id.forumNews, "field 'news'");
    target.news = (TextView) view;
    view = finder.findRequiredView(source, R.id.forumHots, "field 'hots'");
    target.hots = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_image, "field 'rightImg'");
    target.rightImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (TextView) view;
  }

  /**
   * Drops every view reference, so the activity no longer holds its views.
   */
  public static void reset(com.ixvovex.mall.ui.activity.ClassDetailsActivity target) {
    target.title = null;
    target.back = null;
    target.bar = null;
    target.all = null;
    target.news = null;
    target.hots = null;
    target.right = null;
    target.rightImg = null;
    target.rightText = null;
  }
}
