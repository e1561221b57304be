/*
 * Binds SingleImgActivity's progress wheel and photo view by resource id through the ButterKnife
 * finder, casting each to its field's type; reset nulls both fields.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.ProgressWheel;

import uk.co.senab.photoview.PhotoView;

public class SingleImgActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SingleImgActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressWheel, "field 'progressWheel'");
    target.progressWheel = (ProgressWheel) view;
    view = finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.photoView = (PhotoView) view;
  }

  public static void reset(SingleImgActivity target) {
    target.progressWheel = null;
    target.photoView = null;
  }
}
