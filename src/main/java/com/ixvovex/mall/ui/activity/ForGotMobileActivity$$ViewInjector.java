/*
 * Binds ForGotMobileActivity's four views (title, back button, phone field and complete button)
 * from its layout and nulls them in reset. Every lookup is required, is labelled with its field
 * name and is cast to the field's type.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ForGotMobileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForGotMobileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobilePhoneEdit'");
    target.mobilePhoneEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.complete, "field 'complete'");
    target.complete = (Button) view;
  }

  /**
   * Clears the four fields that inject assigned.
   */
  public static void reset(ForGotMobileActivity target) {
    target.title = null;
    target.back = null;
    target.mobilePhoneEdit = null;
    target.complete = null;
  }
}
