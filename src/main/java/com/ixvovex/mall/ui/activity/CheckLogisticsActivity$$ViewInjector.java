/*
 * Binds CheckLogisticsActivity's six view fields to the views with their resource ids, and clears
 * them again.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class CheckLogisticsActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the field description if the id is
   * missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.CheckLogisticsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = (android.widget.ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.hint_txt, "field 'hintTxt'");
    target.hintTxt = (android.widget.TextView) view;
  }

  /**
   * Nulls every bound field so the activity drops its view references.
   */
  public static void reset(com.ixvovex.mall.ui.activity.CheckLogisticsActivity target) {
    target.back = null;
    target.bar = null;
    target.title = null;
    target.viewFlipper = null;
    target.listView = null;
    target.hintTxt = null;
  }
}
