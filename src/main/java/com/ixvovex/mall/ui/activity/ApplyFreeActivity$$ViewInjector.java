/*
 * Binds the twelve views of ApplyFreeActivity. inject finds each id in source through the
 * ButterKnife finder, casts it to the field's widget type and assigns it to the target. reset sets
 * those fields back to null. It depends on the activity's layout being set first, as onCreate does
 * before ButterKnife.inject(this).
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ApplyFreeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ApplyFreeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.icon_img, "field 'iconImg'");
    target.iconImg = (ImageView) view;
    // The layout id title feeds appTitle, the item name, while navigationbar_title feeds title.
    // The two must not be swapped.
    view = finder.findRequiredView(source, R.id.title, "field 'appTitle'");
    target.appTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (TextView) view;
    view = finder.findRequiredView(source, R.id.consignee, "field 'consignee'");
    target.consignee = (EditText) view;
    view = finder.findRequiredView(source, R.id.mobilePhone, "field 'mobilePhone'");
    target.mobilePhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (EditText) view;
    // Every lookup is required, so a missing id fails with the quoted field name, and a wrong
    // widget type fails at the cast.
    view = finder.findRequiredView(source, R.id.img_process, "field 'imgProcess'");
    target.imgProcess = (ImageView) view;
    view = finder.findRequiredView(source, R.id.apply, "field 'apply'");
    target.apply = (Button) view;
  }

  /**
   * Clears all twelve references so the activity stops holding its views.
   */
  public static void reset(ApplyFreeActivity target) {
    target.back = null;
    target.bar = null;
    target.title = null;
    target.iconImg = null;
    target.appTitle = null;
    target.price = null;
    target.number = null;
    target.consignee = null;
    target.mobilePhone = null;
    target.address = null;
    target.imgProcess = null;
    target.apply = null;
  }
}
