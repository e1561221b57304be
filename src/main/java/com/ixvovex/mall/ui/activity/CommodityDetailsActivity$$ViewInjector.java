/*
 * Binds the product detail screen's views into the activity's fields and clears them again. inject
 * looks up each id in source through the Finder and casts the result to the field's type, so the
 * layout must hold every id with a matching view class; reset sets the same 22 fields back to
 * null.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.MyHorizontalScrollView;

public class CommodityDetailsActivity$$ViewInjector {
  /**
   * Each findRequiredView call carries a description naming its field, which ButterKnife puts in
   * the error it raises when the id is absent from source; a view of the wrong class fails at the
   * cast that follows instead.
   */
  public static void inject(ButterKnife.Finder finder, final CommodityDetailsActivity target, Object source) {
    View view;
    // Views are looked up and assigned one at a time in field order, so a missing id stops binding
    // with the earlier fields already set.
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_image, "field 'rightImg'");
    target.rightImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_image, "field 'productImage'");
    target.productImage = (ImageView) view;
    // R.id.title is the product heading in the page body, distinct from R.id.navigationbar_title,
    // which goes to the title field.
    view = finder.findRequiredView(source, R.id.title, "field 'productTitle'");
    target.productTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.marketPrice, "field 'oldPrice'");
    target.oldPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
    target.discount = (TextView) view;
    view = finder.findRequiredView(source, R.id.sales, "field 'sales'");
    target.sales = (TextView) view;
    view = finder.findRequiredView(source, R.id.rating_bar_indicator, "field 'ratingBar'");
    target.ratingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.privacy, "field 'privacy'");
    target.privacy = (LinearLayout) view;
    // The shop_list_view id is cast to MyHorizontalScrollView, so the layout must declare that
    // class at this id.
    view = finder.findRequiredView(source, R.id.shop_list_view, "field 'myHorizontalScrollView'");
    target.myHorizontalScrollView = (MyHorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.product_buy, "field 'productBuy'");
    target.productBuy = (Button) view;
    view = finder.findRequiredView(source, R.id.quality_assurance, "field 'qualityAssurance'");
    target.qualityAssurance = (ImageView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_middle, "field 'middle'");
    target.middle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_middle_image, "field 'middleImg'");
    target.middleImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.xggm_layout, "field 'xggm_layout'");
    target.xggm_layout = (LinearLayout) view;
  }

  /**
   * Drops every reference inject set, so the activity stops holding its views; any later use of
   * these fields sees null.
   */
  public static void reset(CommodityDetailsActivity target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.right = null;
    target.rightImg = null;
    target.rightText = null;
    target.productImage = null;
    target.productTitle = null;
    target.price = null;
    target.oldPrice = null;
    target.discount = null;
    target.sales = null;
    target.ratingBar = null;
    target.details = null;
    target.comment = null;
    target.privacy = null;
    target.myHorizontalScrollView = null;
    target.productBuy = null;
    target.qualityAssurance = null;
    target.middle = null;
    target.middleImg = null;
    target.xggm_layout = null;
  }
}
