/*
 * Binds the views of AgeSelectActivity for ButterKnife. inject looks up each view id in source
 * through the finder, casts it to the field's widget type and stores it on the target. reset
 * clears the same ten fields to null. inject must run after the layout holding these ids is set,
 * as ButterKnife.inject(this) does in onCreate.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.NumberPicker;

public class AgeSelectActivity$$ViewInjector {
  /**
   * Each lookup is required, so an id missing from the layout makes the finder fail with the
   * quoted field name rather than leave the field null. Each cast must match the widget type in
   * the layout or it fails.
   */
  public static void inject(ButterKnife.Finder finder, final AgeSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = (TextView) view;
    view = finder.findRequiredView(source, R.id.constellation, "field 'constellation'");
    target.constellation = (TextView) view;
    view = finder.findRequiredView(source, R.id.yeah, "field 'yeah'");
    target.yeah = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = (NumberPicker) view;
  }

  /**
   * Drops all ten view references so the activity no longer holds its views.
   */
  public static void reset(AgeSelectActivity target) {
    target.title = null;
    target.back = null;
    target.right = null;
    target.navigation_bar = null;
    target.rightText = null;
    target.age = null;
    target.constellation = null;
    target.yeah = null;
    target.month = null;
    target.day = null;
  }
}
