/*
 * Binds AddressActivity's navigation bar views and its three input fields by id, and clears them
 * again. inject runs after the layout is set; it looks each id up in source and casts the view to
 * the field's type. reset sets all eight fields to null.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class AddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.AddressActivity target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name; a view of another class
    // makes the cast throw ClassCastException.
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightTxt'");
    target.rightTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.consignee, "field 'consignee'");
    target.consignee = (EditText) view;
    view = finder.findRequiredView(source, R.id.mobilePhone, "field 'mobilePhone'");
    target.mobilePhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.address, "field 'addressEditor'");
    target.addressEditor = (EditText) view;
  }

  /**
   * After reset the fields are null, so any later access to them throws NullPointerException.
   */
  public static void reset(com.ixvovex.mall.ui.activity.AddressActivity target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.right = null;
    target.rightTxt = null;
    target.consignee = null;
    target.mobilePhone = null;
    target.addressEditor = null;
  }
}
