/*
 * Binds LoginActivity's eleven view fields to their layout ids through ButterKnife's Finder: the
 * navigation bar title and back area, the phone and password inputs, the forgot-password text, the
 * login button, the register area and the four third-party login areas. Each lookup uses
 * findRequiredView, so a missing id makes injection fail with the quoted field name in its
 * message, and each found view is cast to its field's widget type. reset sets all eleven fields
 * back to null, leaving the activity holding no view references.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class LoginActivity$$ViewInjector {
  /**
   * source is the activity or view the ids are looked up in, and target is the activity whose
   * fields receive the cast views.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mobilePhone, "field 'mobilePhone'");
    target.mobilePhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.forgetPwdTxt, "field 'forgetPwdText'");
    target.forgetPwdText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mloginbtn'");
    target.mloginbtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.qqImg, "field 'qqImg'");
    target.qqImg = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.weixinImg, "field 'weixinImg'");
    target.weixinImg = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sianImg, "field 'sianImg'");
    target.sianImg = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.renrenImg, "field 'renrenImg'");
    target.renrenImg = (android.widget.LinearLayout) view;
  }

  public static void reset(com.ixvovex.mall.ui.activity.LoginActivity target) {
    target.title = null;
    target.back = null;
    target.mobilePhone = null;
    target.password = null;
    target.forgetPwdText = null;
    target.mloginbtn = null;
    target.register = null;
    target.qqImg = null;
    target.weixinImg = null;
    target.sianImg = null;
    target.renrenImg = null;
  }
}
