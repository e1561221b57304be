/*
 * Binds eight views of the forgot-password screen to ForGotPassActivity's fields. inject looks
 * each view up by id in source, casts it to the field's widget type and stores it on target. reset
 * sets the same eight fields back to null. The get_code, pwd and nickname fields are the three
 * text boxes the activity reads when its confirm button is pressed.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ForGotPassActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.ForGotPassActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source. The
    // quoted text names the field in that failure. A view of another widget type makes the cast
    // throw ClassCastException.
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode'");
    target.getCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerButton'");
    target.registerButton = (Button) view;
    view = finder.findRequiredView(source, R.id.title_top, "field 'titleTop'");
    target.titleTop = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.require_code, "field 'require_code'");
    target.require_code = (TextView) view;
  }

  /**
   * Once reset has run, any view field read through target is null.
   */
  public static void reset(com.ixvovex.mall.ui.activity.ForGotPassActivity target) {
    target.title = null;
    target.back = null;
    target.getCode = null;
    target.pwd = null;
    target.nickname = null;
    target.registerButton = null;
    target.titleTop = null;
    target.require_code = null;
  }
}
