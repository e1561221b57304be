/*
 * Shows the settings screen: a title bar, links that start the password, feedback and about
 * screens, the cache size, and buttons to clear the cache and log out. The two slow actions run on
 * a cached thread pool and report back through one handler with message codes: 2 carries whether
 * clearing succeeded in arg1 and the new size string in obj, and 3 says logout has finished. The
 * handler then updates views or wipes login state on the main thread. A user snapshot read in
 * initView is shared by both paths: cache messages write it back, and logout nulls it.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChat;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.ui.MallApplication;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.CacheManager;
import com.ixvovex.mall.utils.LoginSaveInfo;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SettingActivity extends SwipeBackActivity implements View.OnClickListener {

    @InjectView(R.id.navigationbar_title)
    TextView title;

    @InjectView(R.id.navigationbar_left)
    LinearLayout back;

    @InjectView(R.id.navigation_bar)
    RelativeLayout navigationBar;

    @InjectView(R.id.change_password)
    TextView changePassword;

    @InjectView(R.id.opinion)
    TextView opinion;

    @InjectView(R.id.about_us)
    TextView aboutUs;

    @InjectView(R.id.cache)
    TextView cache;

    @InjectView(R.id.logout)
    LinearLayout logout;

    @InjectView(R.id.clean_cache)
    LinearLayout cleanCache;

    /**
     * Created in initView; every cache or logout click submits one task to it.
     */
    private ExecutorService executorService;

    private YuyuService yuyuService;

    private LoginSaveInfo loginSaveInfo;

    private ResponseData savedUserInfo;

    private Intent intent;

    /**
     * Built while the activity is constructed on the main thread, so it uses that thread's looper
     * and handleMessage may touch views that the worker tasks must not.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // Code 2 is only sent by the clean-cache task; arg1 is 1 when clearAllCache reported
            // success, so a failed clear still updates the size but shows no toast.
            if (msg.what == 2) {
                if (msg.arg1 == 1) {
                    ToastContent("清理完成!");
                }

                String size = (String) msg.obj;
                // A null or empty size string is shown as 0MB.
                if (TextUtils.isEmpty(size)) {
                    cache.setText("0MB");
                } else {
                    cache.setText(size);
                }

                // Writes back, as JSON, the user snapshot read once in initView. It is skipped
                // when nothing was stored, or once logout has dropped it.
                if (savedUserInfo != null) {
                    String userJson = JSON.toJSONString(savedUserInfo);
                    loginSaveInfo.saveUserInfo(userJson);
                }
            } else if (msg.what == 3) {
                hideProgress();
                // Local login state is wiped only after the worker has logged out of the server
                // and chat. The progress shown in onClick is hidden first, and the snapshot goes
                // so that a later cache message writes nothing back.
                loginSaveInfo.saveUserInfo("");
                savedUserInfo = null;
                //清空account
                AppConfig.sessionId = "";
                AppConfig.account.dataVo = null;
                //关闭当前activity
                AppManager.getAppManager().finishActivity(SettingActivity.this);
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        initView();
    }

    /**
     * Needs the fields bound by ButterKnife.inject in onCreate. The size shown here is measured
     * synchronously on the main thread; later values arrive only through message 2.
     */
    private void initView() {
        title.setText("设置");
        navigationBar.setBackgroundResource(R.color.btn_color);
        back.setOnClickListener(this);
        cache.setText(CacheManager.getTotalCacheSize(MallApplication.app));
        cleanCache.setOnClickListener(this);
        executorService = Executors.newCachedThreadPool();
        aboutUs.setOnClickListener(this);
        logout.setOnClickListener(this);

        yuyuService = YuyuService.getInstance(this);
        loginSaveInfo = LoginSaveInfo.getInstance(this);
        // Read once here; this value, not any later stored one, is what message 2 writes back.
        savedUserInfo = loginSaveInfo.getUserInfo();

        opinion.setOnClickListener(this);
        changePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password :
                intent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.opinion :
                intent = new Intent(SettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
                break;

            case R.id.about_us :
                intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);

                break;

            case R.id.clean_cache :
                executorService.execute(new Runnable() {

                    @Override
                    public void run() {

                        // Clearing and re-measuring both run on the pool thread. The size is read
                        // after the clear, so the text shows whatever the clear left behind.
                        boolean result = CacheManager.clearAllCache(MallApplication.app);

                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = result ? 1 : 0;
                        message.obj = CacheManager.getTotalCacheSize(MallApplication.app);
                        handler.sendMessage(message);
                    }
                });

                break;

            case R.id.logout :

                showProgress("正在退出...");

                executorService.execute(new Runnable() {

                    @Override
                    public void run() {
                        // Server logout and the local clear run first. Any exception from the chat
                        // check or the chat logout is caught and printed, so code 3 is still
                        // posted afterwards.
                        yuyuService.logout();
                        loginSaveInfo.clearUserInfo();
                        try {
                            // 退出环信
                            if (EMChat.getInstance().isLoggedIn()) {
                                // Chat logout is attempted only when the chat SDK reports a
                                // logged-in session, and is called with a null argument.
                                MallApplication.getInstance().logout(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final Message message = new Message();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                });

                break;
            case R.id.navigationbar_left:
                // Finishes through AppManager, as code 3 also does.
                AppManager.getAppManager().finishActivity(SettingActivity.this);
                break;
            default :
                break;
        }

    }

}
