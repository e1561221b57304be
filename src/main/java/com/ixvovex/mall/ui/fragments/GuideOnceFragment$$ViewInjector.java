/*
 * Binds and unbinds the ten view fields of GuideOnceFragment. inject looks up each view by its
 * resource id in source and casts it to the type of its field. reset clears the same fields to
 * null.
 */
package com.ixvovex.mall.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class GuideOnceFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, whose last argument names the field for the error raised
   * when the id is absent. The cast that follows throws ClassCastException if the layout holds a
   * different view type under that id. Fields are assigned in the listed order, so a failure part
   * way through leaves the earlier fields set.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.fragments.GuideOnceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sex_hint, "field 'sex_hint'");
    target.sex_hint = (TextView) view;
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = (Button) view;
    view = finder.findRequiredView(source, R.id.woman_select, "field 'womanSelect'");
    target.womanSelect = (TextView) view;
    view = finder.findRequiredView(source, R.id.woman, "field 'woman'");
    target.woman = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.man_select, "field 'manSelect'");
    target.manSelect = (TextView) view;
    view = finder.findRequiredView(source, R.id.man, "field 'man'");
    target.man = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.man_item, "field 'manItem'");
    target.manItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.woman_item, "field 'womanItem'");
    target.womanItem = (RelativeLayout) view;
  }

  /**
   * Nulls each of the ten fields that inject assigns, so the target keeps no references to those
   * views; code that touches them afterwards meets null until inject runs again.
   */
  public static void reset(com.ixvovex.mall.ui.fragments.GuideOnceFragment target) {
    target.title = null;
    target.back = null;
    target.sex_hint = null;
    target.next = null;
    target.womanSelect = null;
    target.woman = null;
    target.manSelect = null;
    target.man = null;
    target.manItem = null;
    target.womanItem = null;
  }
}
