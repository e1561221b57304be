/*
 * Binds the title text and the tag flow layout of a GuidoTopicGridAdapter row holder; both lookups
 * are required, so a layout lacking either id fails when bound.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GuidoTopicGridAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuidoTopicGridAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_flow_layout, "field 'tagFlowLayout'");
    target.tagFlowLayout = (TagFlowLayout) view;
  }

  public static void reset(GuidoTopicGridAdapter.Holder target) {
    target.title = null;
    target.tagFlowLayout = null;
  }
}
