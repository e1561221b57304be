/*
 * Binds six views from RegMobileActivity's layout into its fields, and clears them again. inject
 * looks up each id through the finder, which requires the view to be present, and casts it to the
 * field's widget type. A missing id or a different widget class therefore stops injection at that
 * field. reset nulls the same six fields, so the activity stops referring to the views.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class RegMobileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegMobileActivity target, Object source) {
    View view;
    // The description string names the field in the error the finder raises when this id is not in
    // the layout.
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    // The cast throws ClassCastException if the layout gives this id any widget other than a
    // TextView.
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mobile_phone, "field 'mobilePhone'");
    target.mobilePhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.check_agrement, "field 'checkAgrement'");
    target.checkAgrement = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode'");
    target.getCode = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.agreement, "field 'agrement'");
    target.agrement = (android.widget.TextView) view;
  }

  public static void reset(RegMobileActivity target) {
    target.title = null;
    target.back = null;
    target.mobilePhone = null;
    target.checkAgrement = null;
    target.getCode = null;
    target.agrement = null;
  }
}
