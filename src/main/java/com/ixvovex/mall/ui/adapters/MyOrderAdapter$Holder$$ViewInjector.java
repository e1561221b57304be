/*
 * Attaches the eight view fields of MyOrderAdapter.Holder to their views in an order row and
 * detaches them again; inject runs when a row is first inflated, and reset clears every field.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class MyOrderAdapter$Holder$$ViewInjector {
  /**
   * Each lookup fails with the quoted description if source lacks the id, and each cast assumes
   * the view's class. Some names differ from their ids: orderTitle reads orderTotal, orderMoney
   * reads orderPlayMoney, and orderStartus reads orderStatus.
   */
  public static void inject(ButterKnife.Finder finder, final MyOrderAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
    target.orderNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.orderStatus, "field 'orderStartus'");
    target.orderStartus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.orderPic1, "field 'orderPic1'");
    target.orderPic1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.orderTotal, "field 'orderTitle'");
    target.orderTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'");
    target.orderPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.order_count, "field 'orderCount'");
    target.orderCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.orderTime, "field 'orderTime'");
    target.orderTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.orderPlayMoney, "field 'orderMoney'");
    target.orderMoney = (android.widget.TextView) view;
  }

  /**
   * After this call the holder references no view from its row, so it must be injected again
   * before reuse.
   */
  public static void reset(MyOrderAdapter.Holder target) {
    target.orderNumber = null;
    target.orderStartus = null;
    target.orderPic1 = null;
    target.orderTitle = null;
    target.orderPrice = null;
    target.orderCount = null;
    target.orderTime = null;
    target.orderMoney = null;
  }
}
