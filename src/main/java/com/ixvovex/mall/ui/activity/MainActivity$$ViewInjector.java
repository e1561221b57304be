/*
 * Binds MainActivity's five bottom navigation LinearLayouts by their ids through the ButterKnife
 * finder, casting each one, and reset clears the same five fields to null.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class MainActivity$$ViewInjector {
  /**
   * The ids fand_view, home_view, mall_view, mold_view and own_view map to foundView,
   * classroomView, shopView, typeView and userInfo, in that order.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fand_view, "field 'foundView'");
    target.foundView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.home_view, "field 'classroomView'");
    target.classroomView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mall_view, "field 'shopView'");
    target.shopView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mold_view, "field 'typeView'");
    target.typeView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.own_view, "field 'userInfo'");
    target.userInfo = (android.widget.LinearLayout) view;
  }

  public static void reset(com.ixvovex.mall.ui.activity.MainActivity target) {
    target.foundView = null;
    target.classroomView = null;
    target.shopView = null;
    target.typeView = null;
    target.userInfo = null;
  }
}
