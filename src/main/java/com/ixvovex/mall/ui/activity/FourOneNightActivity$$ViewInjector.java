/*
 * Binds eight views of the tonight-topic screen to FourOneNightActivity's fields. inject finds
 * each required view by id in source, casts it to the field's widget type and assigns it to
 * target. reset sets the same eight fields back to null. The two methods cover the same fields, so
 * a field added to one must be added to the other.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class FourOneNightActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.FourOneNightActivity target, Object source) {
    View view;
    // Each lookup fails instead of returning null when its id is missing, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'contentTitle'");
    target.contentTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressbar'");
    target.progressbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    // user_info is cast to ViewFlipper. The activity switches it between child 0 and child 1.
    view = finder.findRequiredView(source, R.id.user_info, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.acht_name, "field 'acht_name'");
    target.acht_name = (TextView) view;
  }

  /**
   * Once reset has run, any view field read through target is null.
   */
  public static void reset(com.ixvovex.mall.ui.activity.FourOneNightActivity target) {
    target.back = null;
    target.title = null;
    target.avatar = null;
    target.contentTitle = null;
    target.progressbar = null;
    target.time = null;
    target.viewFlipper = null;
    target.acht_name = null;
  }
}
