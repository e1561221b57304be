/*
 * Finds six views of a ClassifyFragment in source by resource id and stores each, cast to its
 * widget type, in the matching field of the target; reset sets the same six fields back to null.
 */
package com.ixvovex.mall.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ClassifyFragment$$ViewInjector {
  /**
   * findRequiredView throws with the quoted field description when an id is missing from source,
   * so a layout lacking any of these ids ends injection at that view.
   */
  public static void inject(ButterKnife.Finder finder, final ClassifyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.list_group, "field 'list_view'");
    target.list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.list_child, "field 'gridView'");
    target.gridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.all, "field 'allLook'");
    target.allLook = (Button) view;
  }

  public static void reset(ClassifyFragment target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.list_view = null;
    target.gridView = null;
    target.allLook = null;
  }
}
