/*
 * Fills BigViewpagerAdapter's own progressWheel and photoView fields from the views with those ids
 * in the source, and reset nulls both. Because the target is the adapter, each injection
 * overwrites the fields set for the previous page.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.ProgressWheel;

import uk.co.senab.photoview.PhotoView;

public class BigViewpagerAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BigViewpagerAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressWheel, "field 'progressWheel'");
    target.progressWheel = (ProgressWheel) view;
    view = finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.photoView = (PhotoView) view;
  }

  public static void reset(BigViewpagerAdapter target) {
    target.progressWheel = null;
    target.photoView = null;
  }
}
