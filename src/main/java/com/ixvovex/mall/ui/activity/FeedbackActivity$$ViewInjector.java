/*
 * Binds FeedbackActivity's eight views (the navigation bar parts and the email, content and mobile
 * input fields) to its inflated layout. reset nulls them again. Every lookup is required, and each
 * result is cast to the type of the field it fills.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class FeedbackActivity$$ViewInjector {
  /**
   * The quoted field name with each id labels a failed required lookup; a view of another class
   * fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (EditText) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = (EditText) view;
  }

  /**
   * Clears every field that inject assigned.
   */
  public static void reset(FeedbackActivity target) {
    target.right = null;
    target.back = null;
    target.bar = null;
    target.rightText = null;
    target.title = null;
    target.email = null;
    target.content = null;
    target.mobile = null;
  }
}
