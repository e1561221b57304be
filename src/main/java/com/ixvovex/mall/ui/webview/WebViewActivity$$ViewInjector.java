/*
 * Copies four views from the inflated layout into WebViewActivity's fields by id, and reset clears
 * them again. Inject must run after the content view is set, because every lookup is required.
 */
package com.ixvovex.mall.ui.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class WebViewActivity$$ViewInjector {
  /**
   * Each findRequiredView fails with the quoted field description when its id is missing, so a
   * layout lacking any of these ids stops injection there.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvovex.mall.ui.webview.WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
    target.bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'web'");
    target.web = (WebView) view;
  }

  public static void reset(com.ixvovex.mall.ui.webview.WebViewActivity target) {
    target.title = null;
    target.back = null;
    target.bar = null;
    target.web = null;
  }
}
