/*
 * Binds CheckLogisticsAdapter.Holder's isView and content fields to the is_view and content text
 * views in the source, and reset clears both to null. Both lookups are required, so a layout
 * lacking either id fails during injection.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class CheckLogisticsAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CheckLogisticsAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.is_view, "field 'isView'");
    target.isView = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
  }

  public static void reset(CheckLogisticsAdapter.Holder target) {
    target.isView = null;
    target.content = null;
  }
}
