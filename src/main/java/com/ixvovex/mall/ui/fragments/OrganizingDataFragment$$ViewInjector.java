/*
 * Binds OrganizingDataFragment's view fields to the views a layout holds under fixed resource IDs,
 * and later clears them. inject looks up each ID in the source through the ButterKnife finder and
 * casts it to the field's type. reset sets the same fields back to null, so the two methods must
 * list the same fields.
 */
package com.ixvovex.mall.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.NumberPicker;

public class OrganizingDataFragment$$ViewInjector {
  /**
   * Every lookup is required: the quoted string names the field in the error ButterKnife raises
   * when the ID is missing, and a view of another class fails at the cast. Each found view is
   * assigned straight to its field, so the order of lookups does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final OrganizingDataFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickName'");
    target.nickName = (EditText) view;
    view = finder.findRequiredView(source, R.id.emotional_item, "field 'emotionalItem'");
    target.emotionalItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.emotional, "field 'emotional'");
    target.emotional = (TextView) view;
    view = finder.findRequiredView(source, R.id.persionality_item, "field 'persionalityItem'");
    target.persionalityItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.personality_label, "field 'persionalityLabel'");
    target.persionalityLabel = (TextView) view;
    // The year, month and day pickers are the app's own NumberPicker class, not the platform
    // widget.
    view = finder.findRequiredView(source, R.id.yeah, "field 'yeah'");
    target.yeah = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = (Button) view;
  }

  /**
   * Nulls all fourteen fields that inject sets, so the fragment no longer references the views it
   * was bound to.
   */
  public static void reset(OrganizingDataFragment target) {
    target.title = null;
    target.back = null;
    target.right = null;
    target.rightText = null;
    target.avatar = null;
    target.nickName = null;
    target.emotionalItem = null;
    target.emotional = null;
    target.persionalityItem = null;
    target.persionalityLabel = null;
    target.yeah = null;
    target.month = null;
    target.day = null;
    target.next = null;
  }
}
