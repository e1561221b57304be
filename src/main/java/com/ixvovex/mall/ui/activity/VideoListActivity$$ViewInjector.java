/*
 * Binds the nine view fields of VideoListActivity to the views with matching resource ids, and
 * clears them again. inject looks up each view through the ButterKnife finder with
 * findRequiredView, which fails when the id is absent and uses the quoted field description in its
 * error. Each view is then cast to its field's type. reset sets every one of those fields back to
 * null so the activity stops holding the views after unbinding.
 */
package com.ixvovex.mall.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.PageStaggeredGridView;

public class VideoListActivity$$ViewInjector {
    /**
     * Uses the single local view for each lookup in turn, so each cast applies only to the view
     * found just before it; a layout whose view has a different class fails at that cast.
     */
    public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.activity.VideoListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
        target.back = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
        target.bar = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
        target.right = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.navigationbar_right_image, "field 'rightImg'");
        target.rightImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightText'");
        target.rightText = (TextView) view;
        view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
        target.viewFlipper = (ViewFlipper) view;
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefresh'");
        target.swipeRefresh = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.page_grid_view, "field 'pageGrid'");
        target.pageGrid = (PageStaggeredGridView) view;
    }

    /**
     * Nulls exactly the fields that inject assigned, in the same order.
     */
    public static void reset(com.ixvovex.mall.ui.activity.VideoListActivity target) {
        target.back = null;
        target.title = null;
        target.bar = null;
        target.right = null;
        target.rightImg = null;
        target.rightText = null;
        target.viewFlipper = null;
        target.swipeRefresh = null;
        target.pageGrid = null;
    }
}
