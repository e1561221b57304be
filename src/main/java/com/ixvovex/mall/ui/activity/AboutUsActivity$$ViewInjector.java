/*
 * Binds AboutUsActivity's six view fields to views found by id, and clears them again. inject must
 * run after the layout is in place, since each lookup searches source. reset sets every field back
 * to null so the views can be released.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class AboutUsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.AboutUsActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the field from the quoted text; each
    // cast fails if the view is of another type.
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = (TextView) view;
    view = finder.findRequiredView(source, R.id.version_code, "field 'versionCode'");
    target.versionCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.checkversion_btn, "field 'checkVersionButton'");
    target.checkVersionButton = (Button) view;
  }

  public static void reset(com.ixvovex.mall.ui.activity.AboutUsActivity target) {
    target.title = null;
    target.back = null;
    target.hint = null;
    target.versionCode = null;
    target.bar = null;
    target.checkVersionButton = null;
  }
}
