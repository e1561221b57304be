/*
 * Binds the four AttentionAdapter.Holder view fields (avatar, name, sex and type) to the views
 * found by those ids in the given source, and reset sets all four back to null.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class AttentionAdapter$Holder$$ViewInjector {
  /**
   * Each lookup is required, so a row layout missing any of these ids fails during injection
   * instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final AttentionAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
  }

  public static void reset(AttentionAdapter.Holder target) {
    target.avatar = null;
    target.name = null;
    target.sex = null;
    target.type = null;
  }
}
