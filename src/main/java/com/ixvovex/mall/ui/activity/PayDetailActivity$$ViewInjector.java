/*
 * Binds every view that the order-detail screen uses to the matching field of a PayDetailActivity,
 * and later clears those fields. inject looks up each view by its resource id through the
 * ButterKnife finder and casts it to the type declared on the field. reset sets the same seventeen
 * fields to null. A layout that lacks one of these ids, or holds a different view class there,
 * makes inject fail instead of leaving a field unset.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class PayDetailActivity$$ViewInjector
{
    /**
     * Each lookup is required, so a missing id fails at once rather than leaving a null field to
     * surface later in onCreate.
     */
    public static void inject(ButterKnife.Finder finder, final PayDetailActivity target, Object source)
    {
        View view;
        // The description string is used only in the failure message, so it identifies which field
        // had no view.
        view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
        // A ClassCastException here means the layout holds another widget class at that id than
        // the field declares.
        target.bar = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
        target.back = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
        target.orderNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.state, "field 'state'");
        target.state = (TextView) view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) view;
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = (TextView) view;
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.content_shop, "field 'contentShop'");
        target.contentShop = (TextView) view;
        view = finder.findRequiredView(source, R.id.price_num, "field 'priceNum'");
        target.priceNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.count, "field 'count'");
        target.count = (TextView) view;
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = (TextView) view;
        view = finder.findRequiredView(source, R.id.carriage_price, "field 'carriagePrice'");
        target.carriagePrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
        target.totalPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.size_color, "field 'sizeColor'");
        target.sizeColor = (TextView) view;
        view = finder.findRequiredView(source, R.id.check_logistics, "field 'checkLogistics'");
        target.checkLogistics = (TextView) view;
        view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
        target.bottom = (LinearLayout) view;
    }

    /**
     * Nulls the same fields inject set, so the activity no longer holds references to the views of
     * a layout it has released.
     */
    public static void reset(PayDetailActivity target)
    {
        target.bar = null;
        target.back = null;
        target.title = null;
        target.orderNumber = null;
        target.state = null;
        target.time = null;
        target.address = null;
        target.img = null;
        target.contentShop = null;
        target.priceNum = null;
        target.count = null;
        target.price = null;
        target.carriagePrice = null;
        target.totalPrice = null;
        target.sizeColor = null;
        target.checkLogistics = null;
        target.bottom = null;
    }
}
