/*
 * Connects the seven view fields of PersonTopicListAdapter.Holder to the views of a topic row, and
 * reset clears them all.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class PersonTopicListAdapter$Holder$$ViewInjector {
  /**
   * Every id must be present in source, or ButterKnife fails with the quoted field description;
   * img and imgContent are cast to ImageView, the other five to TextView.
   */
  public static void inject(ButterKnife.Finder finder, final PersonTopicListAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.read_number, "field 'readNumber'");
    target.readNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_content, "field 'imgContent'");
    target.imgContent = (android.widget.ImageView) view;
  }

  /**
   * After this call the holder no longer keeps any view of the row, so it must be injected again
   * before reuse.
   */
  public static void reset(PersonTopicListAdapter.Holder target) {
    target.img = null;
    target.title = null;
    target.type = null;
    target.time = null;
    target.readNumber = null;
    target.comment = null;
    target.imgContent = null;
  }
}
