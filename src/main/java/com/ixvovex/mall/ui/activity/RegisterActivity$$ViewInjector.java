/*
 * Binds eight views from RegisterActivity's layout into its fields, and clears them again. inject
 * requires each id through the finder and casts the view to the field's declared type, so a
 * missing id or a mismatched widget stops injection. reset nulls the same eight fields, releasing
 * the views held by the activity.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (android.widget.LinearLayout) view;
    // Here get_code is cast to EditText, while RegMobileActivity casts its own get_code to Button.
    // Each activity's layout must match its own cast.
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode'");
    target.getCode = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.register_btn, "field 'mregisterbtn'");
    target.mregisterbtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.require_code, "field 'require_code'");
    target.require_code = (android.widget.TextView) view;
  }

  public static void reset(RegisterActivity target) {
    target.title = null;
    target.back = null;
    target.getCode = null;
    target.pwd = null;
    target.nickname = null;
    target.mregisterbtn = null;
    target.avatar = null;
    target.require_code = null;
  }
}
