/*
 * Binds the twelve views of a forum comment row into the holder. inject looks up each view by its
 * id in the source and casts it into the matching field, and reset nulls all twelve fields.
 * Several ids differ from the field names they fill: toUserIcon fills avatar, tiezi_content_owner2
 * fills owner, and forumImg1 fills imageLayout. The text given to each findRequiredView call names
 * the field, and that text shows up in the failure raised when the id is absent from the layout.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.MyListView;

public class ForumTopicCommentDetailAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForumTopicCommentDetailAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toUserIcon, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.toUserName, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.toUserGenderIcon, "field 'userSex'");
    target.userSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tiezi_content_owner2, "field 'owner'");
    target.owner = (TextView) view;
    view = finder.findRequiredView(source, R.id.tiezi_content_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tiezi_content_text, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.emotional, "field 'emotional'");
    target.emotional = (TextView) view;
    view = finder.findRequiredView(source, R.id.personal, "field 'personal'");
    target.personal = (TextView) view;
    // The image area is cast to LinearLayout, so the layout must declare this id with that type.
    view = finder.findRequiredView(source, R.id.forumImg1, "field 'imageLayout'");
    target.imageLayout = (LinearLayout) view;
    // repliesList is cast to the app's MyListView, so the layout must declare that class under
    // this id.
    view = finder.findRequiredView(source, R.id.repliesList, "field 'repliesList'");
    target.repliesList = (MyListView) view;
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = (TextView) view;
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = (TextView) view;
  }

  public static void reset(ForumTopicCommentDetailAdapter.Holder target) {
    target.avatar = null;
    target.userName = null;
    target.userSex = null;
    target.owner = null;
    target.time = null;
    target.content = null;
    target.emotional = null;
    target.personal = null;
    target.imageLayout = null;
    target.repliesList = null;
    target.reply = null;
    target.age = null;
  }
}
