/*
 * Binds the twelve views that EmotionalActivity declares to the widgets of its inflated layout,
 * and clears them again. inject looks up each id through the ButterKnife finder, which searches
 * the given source. It then casts the view to the field's declared type and assigns it to the
 * target. reset sets the same twelve fields back to null so the activity no longer holds its
 * views. inject has to run after the layout is set, because every lookup here is required.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class EmotionalActivity$$ViewInjector {
  /**
   * The quoted text passed with each id names the field being bound, so a failed required lookup
   * can report which field it was. A view of a different class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final EmotionalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_emotional, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.single_item, "field 'singleItem'");
    target.singleItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.single, "field 'single'");
    target.single = (ImageView) view;
    view = finder.findRequiredView(source, R.id.madly_item, "field 'madlyItem'");
    target.madlyItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.madly, "field 'madly'");
    target.madly = (ImageView) view;
    view = finder.findRequiredView(source, R.id.married_item, "field 'marriedItem'");
    target.marriedItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.married, "field 'married'");
    target.married = (ImageView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same set.
   */
  public static void reset(EmotionalActivity target) {
    target.navigationBar = null;
    target.back = null;
    target.title = null;
    target.right = null;
    target.rightText = null;
    target.radioGroup = null;
    target.singleItem = null;
    target.single = null;
    target.madlyItem = null;
    target.madly = null;
    target.marriedItem = null;
    target.married = null;
  }
}
