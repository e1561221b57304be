/*
 * Binds the five views of a DetailsCommentAdapter row holder through ButterKnife's Finder, using
 * comment_-prefixed ids: avatar, name, gender icon, time and content. reset nulls all five. Each
 * view is required, so a row layout without any of these ids fails at inject and names the field
 * in the message.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class DetailsCommentAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DetailsCommentAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_image, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.comment_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_sex, "field 'sex'");
    target.sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.comment_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_content, "field 'content'");
    target.content = (TextView) view;
  }

  public static void reset(DetailsCommentAdapter.Holder target) {
    target.avatar = null;
    target.name = null;
    target.sex = null;
    target.time = null;
    target.content = null;
  }
}
