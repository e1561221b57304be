/*
 * Binds and unbinds the six view fields of GuidoTopicFragment. inject looks up each view by its
 * resource id in source and casts it to the type of its field. reset sets those fields back to
 * null.
 */
package com.ixvovex.mall.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class GuidoTopicFragment$$ViewInjector {
  /**
   * findRequiredView receives a description naming the field for its error when the id is missing.
   * Fields are set in the listed order, and the cast after each lookup requires the layout to hold
   * that exact view type.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.fragments.GuidoTopicFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = (Button) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, leaving the target with no references to those
   * views.
   */
  public static void reset(com.ixvovex.mall.ui.fragments.GuidoTopicFragment target) {
    target.title = null;
    target.back = null;
    target.right = null;
    target.rightText = null;
    target.linearLayout = null;
    target.next = null;
  }
}
