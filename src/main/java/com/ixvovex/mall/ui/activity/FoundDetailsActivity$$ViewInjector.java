/*
 * Binds the views of the topic detail screen's layout to the activity's fields and later clears
 * them. inject looks up each id through the ButterKnife finder on the given source and casts the
 * result to the field's declared type. reset sets the same twenty fields back to null. The two
 * methods pair one to one, so a field added to or removed from one must be changed in the other.
 */
package com.ixvovex.mall.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.MultiGridView;
import com.ixvovex.mall.views.PageStaggeredGridView;
import com.zanlabs.widget.infiniteviewpager.indicator.LinePageIndicator;

public class FoundDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.FoundDetailsActivity target, Object source) {
    // A single scratch variable holds each found view until it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
    target.right = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_image, "field 'rightImg'");
    target.rightImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
    target.rightText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = (PageStaggeredGridView) view;
    view = finder.findRequiredView(source, R.id.commentEdit, "field 'commentEdit'");
    target.commentEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.commentButton, "field 'commentBtn'");
    target.commentBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = (MultiGridView) view;
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bt, "field 'bt'");
    target.bt = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.btnMore = (Button) view;
    view = finder.findRequiredView(source, R.id.key_board, "field 'keyBoard'");
    target.keyBoard = (Button) view;
    view = finder.findRequiredView(source, R.id.v_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'linePageIndicator'");
    target.linePageIndicator = (LinePageIndicator) view;
    view = finder.findRequiredView(source, R.id.chat, "field 'chat'");
    target.chat = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_face_container, "field 'llFaceContainer'");
    target.llFaceContainer = (RelativeLayout) view;
  }

  /**
   * Nulls every field that inject assigned so the activity keeps no references to the destroyed
   * view tree. It does no lookups and needs no source.
   */
  public static void reset(com.ixvovex.mall.ui.activity.FoundDetailsActivity target) {
    target.title = null;
    target.back = null;
    target.bar = null;
    target.right = null;
    target.rightImg = null;
    target.rightText = null;
    target.titleRight = null;
    target.gridView = null;
    target.commentEdit = null;
    target.commentBtn = null;
    target.noScrollgridview = null;
    target.bottom = null;
    target.bt = null;
    target.btnMore = null;
    target.keyBoard = null;
    target.viewPager = null;
    target.linePageIndicator = null;
    target.chat = null;
    target.comment = null;
    target.llFaceContainer = null;
  }
}
