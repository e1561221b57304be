/*
 * Splash screen that waits two seconds, records the version and channel settings, then opens
 * either the guide or the main screen and finishes itself. next calls settingVersion first, which
 * reads the stored Version row for the current version name from a local database. On the first
 * launch of that version it creates the row and decides the shielding flag from the channel
 * meta-data. DownloadService is started only for versions whose row is not shielded. The route
 * depends on the logged-in user's config text and on the checkbox, which overrides it.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.Services.DownloadService;
import com.ixvovex.mall.bean.Version;
import com.ixvovex.mall.utils.AlarmDBHelper;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.LoginSaveInfo;

public class WelcomeActivity extends BaseActivity {

    @InjectView(R.id.checkBox)
    CheckBox checkBox;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setActivity(this);
        ButterKnife.inject(this);
        initView();
    }
    private void initView(){
        // Runs next on the main thread after 2000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        },2000);
    }

    private void next(){
        settingVersion();
        // Stays empty when there is no session id, which routes to MainActivity.
        String config = "";
        if(!TextUtils.isEmpty(AppConfig.sessionId)){
            LoginSaveInfo loginSaveInfo = LoginSaveInfo.getInstance(this);
            config = loginSaveInfo.getUserInfo().getUser().getConfig();
        }
        Intent intent = null;
        if(!TextUtils.isEmpty(config)){
            // A config containing the marker text sends a logged-in user to the guide; any other
            // non-empty config goes to the main screen.
            if(config.contains("引导未结束")){
                intent = new Intent(this, GuideActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        boolean isChecked = checkBox.isChecked();
        // A checked box always opens the guide, whatever config chose.
        if(isChecked){
            intent = new Intent(this, GuideActivity.class);
        }
        if(intent!=null) {
            startActivity(intent);
        }
        // Finishes the splash screen after starting the next one, so it does not remain on the
        // back stack.
        AppManager.getAppManager().finishActivity(this);
    }

    private void settingVersion() {

        String flavors = AppConfig.getMetaDataValue("UMENG_CHANNEL");
        AlarmDBHelper dbHelper = new AlarmDBHelper(this, "version_manager.db");
        Version vs = dbHelper.getVersion(AppConfig.versionName);
        // No stored row for this version name means its first launch: a row is built from
        // AppConfig and saved.
        if (vs == null) {
            vs = new Version();
            vs.versionCode = AppConfig.versionCode;
            vs.versionName = AppConfig.versionName;
            // The channels qq, qihu and self are marked shielded and do not start the service;
            // every other channel starts it on this first run.
            if (flavors.equals("qq") || flavors.equals("qihu") || flavors.equals("self")) {
                vs.shielding = true;
            } else {
                vs.shielding = false;
                startService();
            }
            vs.flavors = flavors;
            dbHelper.createVersion(vs);
        } else {
            // For an existing row the flag saved on the first run decides whether the service
            // starts.
            if (!vs.shielding) {
                startService();
            }
        }
    }

    /**
     * Starts DownloadService with type 9, the app-info upload action string and action_type 2 as
     * extras.
     */
    private void startService() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("type", 9);
        intent.putExtra("action", "com.ixvovex.mall.upload.appInfo");
        intent.putExtra("action_type", 2);
        startService(intent);
    }
}
