/*
 * Assigns CropImageViewActivity's back, title, right and crop view fields from the views with
 * matching ids in source, and reset clears them. findRequiredView fails with the quoted field
 * description if an id is absent, so the crop layout must contain all four views.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.CropImageView;

public class CropImageViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.CropImageViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = (TextView) view;
    view = finder.findRequiredView(source, R.id.crop_view, "field 'cropView'");
    target.cropView = (CropImageView) view;
  }

  public static void reset(com.ixvovex.mall.ui.activity.CropImageViewActivity target) {
    target.back = null;
    target.title = null;
    target.right = null;
    target.cropView = null;
  }
}
