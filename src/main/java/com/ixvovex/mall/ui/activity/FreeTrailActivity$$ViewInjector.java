/*
 * Binds seven views of the free-trial screen to FreeTrailActivity's fields. inject finds each
 * required view by id in source, casts it to the field's widget type and stores it on target.
 * reset sets the same seven fields back to null.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class FreeTrailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.FreeTrailActivity target, Object source) {
    View view;
    // A missing id makes the lookup fail with the quoted field name, and a view of another type
    // makes the cast throw.
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightTxt'");
    target.rightTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_free, "field 'myFree'");
    target.myFree = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.free_home, "field 'freeHome'");
    target.freeHome = (LinearLayout) view;
  }

  /**
   * Once reset has run, any view field read through target is null.
   */
  public static void reset(com.ixvovex.mall.ui.activity.FreeTrailActivity target) {
    target.right = null;
    target.rightTxt = null;
    target.bar = null;
    target.back = null;
    target.title = null;
    target.myFree = null;
    target.freeHome = null;
  }
}
