/*
 * Binds the five views of a FreeAdapter row holder from the row root and clears them again; each
 * lookup is required, so a layout missing any of the ids fails at bind time rather than leaving a
 * null field.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class FreeAdapter$Holder$$ViewInjector {
  /**
   * Looks up each id under source and casts it to the holder's declared field type, so the
   * layout's view types must match those fields.
   */
  public static void inject(ButterKnife.Finder finder, final FreeAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.picked_up, "field 'pickedUp'");
    target.pickedUp = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = (TextView) view;
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = (TextView) view;
    view = finder.findRequiredView(source, R.id.hint_txt, "field 'hintTxt'");
    target.hintTxt = (TextView) view;
  }

  /**
   * Drops all five view references.
   */
  public static void reset(FreeAdapter.Holder target) {
    target.img = null;
    target.pickedUp = null;
    target.btn = null;
    target.hint = null;
    target.hintTxt = null;
  }
}
