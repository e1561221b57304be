/*
 * Binds the fifteen view fields of an UnderstandingAdapter.Holder to the views with matching ids
 * inside one inflated row, and clears them again. inject looks up each id through the given
 * ButterKnife finder in the row passed as source, then casts the result to the field's declared
 * widget type. reset sets every one of those fields back to null, so the holder keeps no view
 * references. The adapter's Holder constructor reaches inject through ButterKnife.inject, once for
 * each newly inflated row.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class UnderstandingAdapter$Holder$$ViewInjector {
  /**
   * findRequiredView fails when an id is not present in the row, and its message names the field
   * given in the description string. A view of another widget type fails at the cast instead, so
   * the layout must declare each id with the type its field expects.
   */
  public static void inject(ButterKnife.Finder finder, final UnderstandingAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userImage, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.userSexImage, "field 'userSex'");
    target.userSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.grid_linear, "field 'gridLinear'");
    target.gridLinear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.num1, "field 'num1'");
    target.num1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.num2, "field 'num2'");
    target.num2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = (TextView) view;
    view = finder.findRequiredView(source, R.id.age_item, "field 'ageItem'");
    target.ageItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = (TextView) view;
    view = finder.findRequiredView(source, R.id.emotional, "field 'emotional'");
    target.emotional = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.video_back, "field 'videoBack'");
    target.videoBack = (ImageView) view;
  }

  public static void reset(UnderstandingAdapter.Holder target) {
    target.avatar = null;
    target.userName = null;
    target.userSex = null;
    target.gridLinear = null;
    target.content = null;
    target.time = null;
    target.num1 = null;
    target.num2 = null;
    target.location = null;
    target.ageItem = null;
    target.age = null;
    target.emotional = null;
    target.tag = null;
    target.video = null;
    target.videoBack = null;
  }
}
