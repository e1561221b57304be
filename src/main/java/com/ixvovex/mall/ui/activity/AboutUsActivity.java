/*
 * About screen that shows a coloured slogan and the app version name, and lets the user ask for a
 * version check. The check button shows a progress dialog and starts DownloadService with type 9,
 * action_type 55 and the same action string this screen passes to setReceiver. Replies reach
 * refreshUi, which handles only those tagged 55.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.Services.DownloadService;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

public class AboutUsActivity extends SwipeBackActivity implements View.OnClickListener {
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.version_code)
    TextView versionCode;
    @InjectView(R.id.navigation_bar)
    RelativeLayout bar;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.hint)
    TextView hint;
    @InjectView(R.id.checkversion_btn)
    Button checkVersionButton;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.inject, which looks up the injected fields in
        // it. inject must also come before initView, which dereferences those fields.
        setContentView(R.layout.my_about);
        setActivity(this);
        setReceiver("com.ixvovex.mall.aboutUsActivity");
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        title.setText("关于我们");
        back.setOnClickListener(this);
        bar.setBackgroundResource(R.color.btn_color);
        // The slogan is 16 characters, so the span runs from index 2 to 16 - 3 = 13. It colours
        // characters 2 to 12 and leaves the first two and last three in the default colour.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("安全的情趣用品,只为让你更性福!");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black_80));
        stringBuilder.setSpan(colorSpan, 2, stringBuilder.length() - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        hint.setText(stringBuilder);

        versionCode.setText(CommonUtil.getVersionName(this));
        checkVersionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.checkversion_btn:
                // The dialog stays up until refreshUi receives type 59.
                showProgress("请稍候...");
                startService();
                break;
        }
    }

    private void startService() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("type", 9);
        intent.putExtra("action", "com.ixvovex.mall.aboutUsActivity");
        intent.putExtra("action_type", 55);
        // Resolves to Context.startService(Intent), not back to this private no-argument method.
        startService(intent);

    }
    @Override
    protected void refreshUi(int action_type, int type) {
        super.refreshUi(action_type, type);
        // Only replies tagged 55 are handled. Type 59 hides the progress shown in onClick, and 63
        // reports that the version is already the latest.
        if(action_type== 55){
            if (type==59){
                hideProgress();
            }else if (type==63){
                ToastContent("已经是最新版本了");

            }
        }
    }
}
