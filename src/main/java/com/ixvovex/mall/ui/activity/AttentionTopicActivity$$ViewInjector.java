/*
 * Binds seven views from the activity's layout, including its navigation bar parts, a hint text
 * and a tag flow layout, to the activity's fields by id, and clears them again in reset.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class AttentionTopicActivity$$ViewInjector {
  /**
   * Each lookup uses the view id with the field name as the error label for a missing view, then
   * casts the view to its field's type. A view of another type fails here, so the layout must keep
   * these ids and types. Call after the content view is set.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.AttentionTopicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightTxt'");
    target.rightTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txt, "field 'hint'");
    target.hint = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tag_flow_layout, "field 'tagFlowLayout'");
    target.tagFlowLayout = (com.zhy.view.flowlayout.TagFlowLayout) view;
  }

  /**
   * Nulls all seven bound fields so the activity stops holding its views.
   */
  public static void reset(com.ixvovex.mall.ui.activity.AttentionTopicActivity target) {
    target.bar = null;
    target.back = null;
    target.title = null;
    target.right = null;
    target.rightTxt = null;
    target.hint = null;
    target.tagFlowLayout = null;
  }
}
