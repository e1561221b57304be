/*
 * Binds each view field of a UserOtherActivity to the view found under its resource id, and clears
 * those fields again. inject looks up every id through the ButterKnife Finder against the given
 * source, casts the result to the field's declared type and stores it on the target. reset sets
 * the same fields back to null. inject needs a source whose layout already holds these ids; the
 * activity calls ButterKnife.inject right after setContentView for that reason.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageListView;
import com.ixvovex.mall.views.PullScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UserOtherActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails when no view with that id exists in source; the
   * quoted text names the field in that failure. The cast that follows fails at once if the layout
   * declares a different view type for the id.
   */
  public static void inject(ButterKnife.Finder finder, final UserOtherActivity target, Object source) {
    View view;
    // One local variable is reused for every lookup, and each result is assigned to its field
    // before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_image, "field 'rightImg'");
    target.rightImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.attention, "field 'attention'");
    target.attention = (TextView) view;
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = (TextView) view;
    view = finder.findRequiredView(source, R.id.invitation, "field 'invitation'");
    target.invitation = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.persional_data, "field 'persionalData'");
    target.persionalData = (LinearLayout) view;
    // The two tag grids are TagFlowLayout views from the flowlayout library. The topic list and
    // the scroll view are the app's own PageListView and PullScrollView, so those ids must map to
    // those classes in the layout.
    view = finder.findRequiredView(source, R.id.personal_grid, "field 'personalGrid'");
    target.personalGrid = (TagFlowLayout) view;
    view = finder.findRequiredView(source, R.id.attention_topic_grid, "field 'attentionGrid'");
    target.attentionGrid = (TagFlowLayout) view;
    view = finder.findRequiredView(source, R.id.personal_topic, "field 'personalTopic'");
    target.personalTopic = (PageListView) view;
    view = finder.findRequiredView(source, R.id.per, "field 'per'");
    target.per = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.head_top, "field 'head_top'");
    target.head_top = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pull_scroll_view, "field 'scrollView'");
    target.scrollView = (PullScrollView) view;
    view = finder.findRequiredView(source, R.id.attention_btn, "field 'attentionBtn'");
    target.attentionBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.chat, "field 'chat'");
    target.chat = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_icon, "field 'addIcon'");
    target.addIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.attention_txt, "field 'attentionTxt'");
    target.attentionTxt = (TextView) view;
  }

  /**
   * Nulls the same fields that inject fills, so the target stops holding the views. After this
   * call, any code on the target that touches these fields sees null.
   */
  public static void reset(UserOtherActivity target) {
    target.back = null;
    target.title = null;
    target.navigationBar = null;
    target.right = null;
    target.rightText = null;
    target.rightImg = null;
    target.imgBack = null;
    target.avatar = null;
    target.name = null;
    target.sex = null;
    target.attention = null;
    target.face = null;
    target.invitation = null;
    target.persionalData = null;
    target.personalGrid = null;
    target.attentionGrid = null;
    target.personalTopic = null;
    target.per = null;
    target.head_top = null;
    target.scrollView = null;
    target.attentionBtn = null;
    target.chat = null;
    target.level = null;
    target.addIcon = null;
    target.attentionTxt = null;
  }
}
