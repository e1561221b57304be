/*
 * Binds the shop fragment's view fields: inject looks up each view by id in the inflated source
 * and casts it to the field's type, and reset clears the same fields back to null, so both methods
 * must list the same fields.
 */
package com.ixvovex.mall.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.easemob.widget.ExpandGridView;
import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;

//auto-generated file by butterknife commond
public class ShopFragment$$ViewInjector {
  /**
   * Each findRequiredView call throws if the id is not found, so the layout must contain every
   * listed view; a view of the wrong class fails at the cast that follows instead.
   */
  public static void inject(ButterKnife.Finder finder, final ShopFragment target, Object source) {
      View view;
      // The quoted description names the target field and is only used in the error raised when
      // the view is missing.
      view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
      target.title = (TextView) view;
      view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
      target.back = (LinearLayout) view;
      view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
      target.navigationBar = (RelativeLayout) view;
      view = finder.findRequiredView(source, R.id.infinite_view, "field 'infiniteViewPager'");
      target.infiniteViewPager = (InfiniteViewPager) view;
      view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
      target.indicator = (CirclePageIndicator) view;
      view = finder.findRequiredView(source, R.id.news, "field 'news'");
      target.news = (LinearLayout) view;
      view = finder.findRequiredView(source, R.id.mallThemeLayout, "field 'mallTheme'");
      target.mallTheme = (LinearLayout) view;
      view = finder.findRequiredView(source, R.id.gridBrand, "field 'gridBrand'");
      target.gridBrand = (ExpandGridView) view;
      view = finder.findRequiredView(source, R.id.gridType, "field 'hotsType'");
      target.hotsType = (ExpandGridView) view;
      view = finder.findRequiredView(source, R.id.mall_qblLayout, "field 'qblMall'");
      target.qblMall = (LinearLayout) view;
      view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
      target.right = (LinearLayout) view;
      view = finder.findRequiredView(source, R.id.navigationbar_right_image, "field 'rightImg'");
      target.rightImg = (ImageView) view;
      view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
      target.rightText = (TextView) view;
      view = finder.findRequiredView(source, R.id.search_content, "field 'search_content'");
      target.search_content = (TextView) view;
      view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
      target.scroll_view = (ScrollView) view;
  }

  /**
   * Nulls every field that inject set, so the fragment no longer holds views after its view is
   * released; a field added to inject needs a matching line here.
   */
  public static void reset(ShopFragment target) {
      target.title = null;
      target.back = null;
      target.navigationBar = null;
      target.infiniteViewPager = null;
      target.indicator = null;
      target.news = null;
      target.mallTheme = null;
      target.gridBrand = null;
      target.hotsType = null;
      target.qblMall = null;
      target.right = null;
      target.rightImg = null;
      target.rightText = null;
      target.search_content = null;
      target.scroll_view = null;
  }
}
