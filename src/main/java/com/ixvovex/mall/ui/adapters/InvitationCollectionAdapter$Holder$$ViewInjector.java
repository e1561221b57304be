/*
 * Binds the six views of an InvitationCollectionAdapter row holder: title, image strip, user name,
 * gender icon, time and channel type. Every lookup is required, so a layout without one of these
 * ids fails at bind time.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class InvitationCollectionAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvitationCollectionAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    // The field linearLayout is bound to the img_ll id.
    view = finder.findRequiredView(source, R.id.img_ll, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
  }

  /**
   * Drops all six view references.
   */
  public static void reset(InvitationCollectionAdapter.Holder target) {
    target.title = null;
    target.linearLayout = null;
    target.userName = null;
    target.sex = null;
    target.time = null;
    target.type = null;
  }
}
