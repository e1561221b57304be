/*
 * Binds seven views from RelevancyActivity's layout into its fields, and clears them again. inject
 * requires each id through the finder and casts the view to the field's type, so a missing or
 * differently typed view stops injection. reset nulls all seven fields. Here the right-hand title
 * text and its container are separate views: RelevancyActivity sets the text on titleRight and the
 * click listener on right.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class RelevancyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RelevancyActivity target, Object source) {
    View view;
    // This id is cast to RelativeLayout, so the layout must use that class or a subclass of it for
    // the bar.
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'titleRight'");
    target.titleRight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_shopped, "field 'shopped'");
    target.shopped = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.my_collection, "field 'collection'");
    target.collection = (android.widget.TextView) view;
  }

  public static void reset(RelevancyActivity target) {
    target.bar = null;
    target.title = null;
    target.back = null;
    target.titleRight = null;
    target.right = null;
    target.shopped = null;
    target.collection = null;
  }
}
