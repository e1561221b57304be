/*
 * Binds the six views of a CommentReplyAdapter row holder through ButterKnife's Finder: avatar,
 * user name, time, content, reply and dot. Each one is looked up by id and cast into the holder
 * field of the same name, and reset nulls all six. Every lookup is required, so the row layout
 * must contain each id.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class CommentReplyAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommentReplyAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = (TextView) view;
    view = finder.findRequiredView(source, R.id.dot, "field 'dot'");
    target.dot = (ImageView) view;
  }

  public static void reset(CommentReplyAdapter.Holder target) {
    target.avatar = null;
    target.userName = null;
    target.time = null;
    target.content = null;
    target.reply = null;
    target.dot = null;
  }
}
