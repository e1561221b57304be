/*
 * Binds the seven view fields of FoundFragment to views found by id in a source, and clears them
 * again. inject looks up each id through the Finder with a required lookup and casts the view to
 * the field's declared type. reset sets the same seven fields back to null.
 */
package com.ixvovex.mall.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

// Generated code from Butter Knife. Do not modify!
public class FoundFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here instead of leaving
   * a null field. The quoted string names the field for that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.fragments.FoundFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.free_use, "field 'freeUse'");
    target.freeUse = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_room, "field 'classRoom'");
    target.classRoom = (TextView) view;
    view = finder.findRequiredView(source, R.id.night_topic, "field 'nightTopic'");
    target.nightTopic = (TextView) view;
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = (TextView) view;
  }

  public static void reset(com.ixvovex.mall.ui.fragments.FoundFragment target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.freeUse = null;
    target.classRoom = null;
    target.nightTopic = null;
    target.video = null;
  }
}
