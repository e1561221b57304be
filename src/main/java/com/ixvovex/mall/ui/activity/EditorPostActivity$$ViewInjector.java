/*
 * Binds each of the activity's view fields to the view with the matching resource id, and clears
 * them again. inject looks each id up in source through the ButterKnife finder's findRequiredView,
 * casts the view to the field's declared widget type and stores it on target. reset sets the same
 * nineteen fields back to null. The two methods cover exactly the same fields, so a field added to
 * one belongs in the other.
 */
package com.ixvovex.mall.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.MyHorizontalScrollView;
import com.ixvovex.mall.views.MyListView;
import com.zanlabs.widget.infiniteviewpager.indicator.LinePageIndicator;

public class EditorPostActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so each of these ids must be present in the view tree
   * under source before this runs. The string passed with each id names the field in the finder's
   * error when the view is missing. Each cast throws ClassCastException if the view found has a
   * different class than the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.EditorPostActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'titleRight'");
    target.titleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_down, "field 'selectDown'");
    target.selectDown = (ImageView) view;
    // Field names and ids differ here and for anonymous (id select_house), so rename the id and
    // the string together.
    view = finder.findRequiredView(source, R.id.content, "field 'commentEdit'");
    target.commentEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.location_select, "field 'locationSelect'");
    target.locationSelect = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.select_house, "field 'anonymous'");
    target.anonymous = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.key_board, "field 'keyBoard'");
    target.keyBoard = (TextView) view;
    view = finder.findRequiredView(source, R.id.relevancy, "field 'relevancy'");
    target.relevancy = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (MyListView) view;
    view = finder.findRequiredView(source, R.id.horizontal_scroll_view, "field 'imageScrollView'");
    target.imageScrollView = (MyHorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_face_container, "field 'llFaceContainer'");
    target.llFaceContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.v_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'linePageIndicator'");
    target.linePageIndicator = (LinePageIndicator) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.top_head, "field 'topHead'");
    target.topHead = (LinearLayout) view;
  }

  /**
   * Drops every view reference that inject stored, in the same field order, so the activity no
   * longer holds its views. Nothing is looked up, so it also runs on a target whose fields are
   * already null.
   */
  public static void reset(com.ixvovex.mall.ui.activity.EditorPostActivity target) {
    target.bar = null;
    target.title = null;
    target.back = null;
    target.titleRight = null;
    target.right = null;
    target.type = null;
    target.selectDown = null;
    target.commentEdit = null;
    target.locationSelect = null;
    target.anonymous = null;
    target.keyBoard = null;
    target.relevancy = null;
    target.listView = null;
    target.imageScrollView = null;
    target.llFaceContainer = null;
    target.viewPager = null;
    target.linePageIndicator = null;
    target.scrollView = null;
    target.topHead = null;
  }
}
