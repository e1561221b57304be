/*
 * Binds the title, back button, navigation bar and list of ClassRoomFragment to its fields by
 * resource id, and reset clears all four.
 */
package com.ixvovex.mall.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class ClassRoomFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClassRoomFragment target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name if an id is missing from the layout, so
    // renaming an id in the layout has to be matched here and in the fragment's annotations.
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigation_bar'");
    target.navigation_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(ClassRoomFragment target) {
    target.title = null;
    target.back = null;
    target.navigation_bar = null;
    target.listView = null;
  }
}
