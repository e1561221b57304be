/*
 * Shows a web page in a WebView under a navigation bar. The address comes from the launching
 * intent's "url" extra and the bar title from its "name" extra. onCreate sets the layout, injects
 * the views and then calls initView, which styles the bar, wires the back button, and configures
 * and loads the WebView. Links stay inside the same WebView, certificate errors stop the load, and
 * the back button finishes the screen through AppManager.
 */
package com.ixvovex.mall.ui.webview;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

/**
 * 网页
 */
public class WebViewActivity extends SwipeBackActivity implements View.OnClickListener {

    @InjectView(R.id.web_view) WebView web;// 网页
    @InjectView(R.id.navigationbar_title) TextView title;// 标题
    @InjectView(R.id.navigationbar_left) LinearLayout back;// 返回
    @InjectView(R.id.navigation_bar) RelativeLayout bar;// 导航条

    private Intent intent;
    private String name;// 名称
    private String url;// 访问的url

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.activity_web_view);

        // Injection must follow setContentView and come before initView, since initView uses web,
        // title, back and bar, and they stay null until injected.
        ButterKnife.inject(this);
        initView();
    }

    private WebViewClient webClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Every navigation, including ones the page itself starts, is loaded again into this
            // same WebView, and returning true tells WebView the host has handled the URL.
            web.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书错误时取消加载
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        }

    };

    /**
     * 初始化View
     */
    private void initView() {

        intent = this.getIntent();

        bar.setBackgroundResource(R.color.btn_color);

        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        title.setText(name);

        back.setOnClickListener(this);

        WebSettings webSet = web.getSettings();// web设置
        webSet.setJavaScriptEnabled(true);
        webSet.setSupportZoom(false);
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        //开启DOM storage
        webSet.setDomStorageEnabled(true);
        //支持缩放
        webSet.setBuiltInZoomControls(true);
        web.requestFocus();
        // The client is set before loadUrl so that the first page's redirects and links already go
        // through shouldOverrideUrlLoading.
        web.setWebViewClient(webClient);
        web.loadUrl(url);
        web.setWebChromeClient(new MyWebChromeClient());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationbar_left:// 返回键
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /**
     * 重写WebChromeClient使html的alert生效.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Each alert is confirmed at once and true is returned, so WebView shows no dialog of
            // its own and the page's script continues.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

}
