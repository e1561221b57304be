/*
 * Binds ChangePasswordActivity's eight view fields to the views with their resource ids, and
 * clears them again.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ChangePasswordActivity$$ViewInjector {
  /**
   * Looks up each view in source through the Finder and casts it to the field's type;
   * findRequiredView fails with the given field description when the id is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.ChangePasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.original_password, "field 'original_password'");
    target.original_password = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.new_password, "field 'new_password'");
    target.new_password = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.complete_password, "field 'complete_password'");
    target.complete_password = (android.widget.EditText) view;
  }

  /**
   * Sets every bound field back to null so the activity no longer holds the views.
   */
  public static void reset(com.ixvovex.mall.ui.activity.ChangePasswordActivity target) {
    target.right = null;
    target.back = null;
    target.bar = null;
    target.rightText = null;
    target.title = null;
    target.original_password = null;
    target.new_password = null;
    target.complete_password = null;
  }
}
