/*
 * Binds the fragment's navigation bar views, view pager and tab layout from the given source by
 * id, casting each to its field's type, and clears all eight fields on reset.
 */
package com.ixvovex.mall.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class UnderstandingFragment$$ViewInjector {
  /**
   * Every lookup is required, so a missing id stops binding, with the quoted field name in the
   * failure.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.fragments.UnderstandingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_image, "field 'rightImg'");
    target.rightImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (TextView) view;
    // The bar itself is cast to RelativeLayout while the left and right areas are cast to
    // LinearLayout; a layout using other types fails at the cast.
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tabpager, "field 'viewPage'");
    target.viewPage = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.id_tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
  }

  /**
   * Nulling the fields drops the references to the old view hierarchy; they must be bound again
   * before the fields are used.
   */
  public static void reset(com.ixvovex.mall.ui.fragments.UnderstandingFragment target) {
    target.title = null;
    target.back = null;
    target.right = null;
    target.rightImg = null;
    target.rightText = null;
    target.navigation_bar = null;
    target.viewPage = null;
    target.tabLayout = null;
  }
}
