/*
 * Binds every view field of UserEditActivity to its widget in the inflated layout and clears those
 * fields again. inject looks up each resource id through the ButterKnife Finder against the given
 * source, casts the returned View to the field's declared type and stores it on the target. reset
 * sets the same twenty-three fields back to null. inject needs the layout to exist already, and
 * reset drops the widget references afterwards.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds no state; both methods are static and act only on the UserEditActivity passed in.
 */
public class UserEditActivity$$ViewInjector {
  /**
   * The single view local is reused for every lookup. Each findRequiredView call resolves one id
   * from source, and the quoted text names the target field, so a lookup failure shows which
   * binding broke. Each cast must match the widget class used in the layout, or it throws
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final UserEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.setting_avatar, "field 'settingAvatar'");
    target.settingAvatar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.photoImage, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickName'");
    target.nickName = (EditText) view;
    view = finder.findRequiredView(source, R.id.radioFemale, "field 'female'");
    target.female = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radioMale, "field 'man'");
    target.man = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.age_item, "field 'ageItem'");
    target.ageItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = (TextView) view;
    view = finder.findRequiredView(source, R.id.emotional_item, "field 'emotionalItem'");
    target.emotionalItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.emotional, "field 'emotional'");
    target.emotional = (TextView) view;
    view = finder.findRequiredView(source, R.id.constellation_item, "field 'constellationItem'");
    target.constellationItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.constellation, "field 'constellation'");
    target.constellation = (TextView) view;
    view = finder.findRequiredView(source, R.id.consignee, "field 'consignee'");
    target.consignee = (EditText) view;
    view = finder.findRequiredView(source, R.id.mobilePhone, "field 'mobilePhone'");
    target.mobilePhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (EditText) view;
    view = finder.findRequiredView(source, R.id.persionality_tag_item, "field 'persionalityTag'");
    target.persionalityTag = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.attention_topic, "field 'attentionTopic'");
    target.attentionTopic = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sex_select, "field 'sexSelect'");
    target.sexSelect = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tag_flow_layout, "field 'tagFlowLayout'");
    target.tagFlowLayout = (TagFlowLayout) view;
  }

  /**
   * Nulls every field that inject sets, the same twenty-three, so the target holds no widget
   * references afterwards. Any field added to inject needs a matching line here.
   */
  public static void reset(UserEditActivity target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.right = null;
    target.settingAvatar = null;
    target.avatar = null;
    target.nickName = null;
    target.female = null;
    target.man = null;
    target.ageItem = null;
    target.age = null;
    target.emotionalItem = null;
    target.emotional = null;
    target.constellationItem = null;
    target.constellation = null;
    target.consignee = null;
    target.mobilePhone = null;
    target.address = null;
    target.persionalityTag = null;
    target.tag = null;
    target.attentionTopic = null;
    target.sexSelect = null;
    target.tagFlowLayout = null;
  }
}
