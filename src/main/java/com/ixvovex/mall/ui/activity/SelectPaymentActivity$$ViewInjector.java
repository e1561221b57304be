/*
 * Binds the payment screen's layout views to the activity's fields and releases them again. inject
 * looks up each view by resource id in the given source through the ButterKnife finder, casts it
 * to the field's widget type and stores it on the target. reset sets the same twenty fields back
 * to null. inject can only succeed once the layout holding these ids is in place.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class SelectPaymentActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source, and its third argument names the
   * field in that failure, so every id here must exist in the layout. Each cast must match the
   * widget class the layout declares for that id, or a ClassCastException follows. The activity
   * reaches this through ButterKnife.inject right after setContentView.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.SelectPaymentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightTxt'");
    target.rightTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_title, "field 'contentTitle'");
    target.contentTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.courier_type, "field 'courierType'");
    target.courierType = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.content_shop, "field 'contentShop'");
    target.contentShop = (TextView) view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_freight, "field 'freightPrice'");
    target.freightPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.go_pay, "field 'go_pay'");
    target.go_pay = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_num, "field 'priceNumber'");
    target.priceNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_zhifubao, "field 'zhifubao'");
    target.zhifubao = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.pay_wechat, "field 'pay_wechat'");
    target.pay_wechat = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.s_f_courier, "field 's_f_courier'");
    target.s_f_courier = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.ordinary_courier, "field 'ordinary_courier'");
    target.ordinary_courier = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.size_color, "field 'sizeColor'");
    target.sizeColor = (TextView) view;
  }

  /**
   * Drops every reference that inject stored, so the target no longer holds its views. Any later
   * read of these fields sees null until inject runs again.
   */
  public static void reset(com.ixvovex.mall.ui.activity.SelectPaymentActivity target) {
    target.back = null;
    target.bar = null;
    target.title = null;
    target.right = null;
    target.rightTxt = null;
    target.contentTitle = null;
    target.payType = null;
    target.courierType = null;
    target.img = null;
    target.contentShop = null;
    target.count = null;
    target.price = null;
    target.freightPrice = null;
    target.go_pay = null;
    target.priceNumber = null;
    target.zhifubao = null;
    target.pay_wechat = null;
    target.s_f_courier = null;
    target.ordinary_courier = null;
    target.sizeColor = null;
  }
}
