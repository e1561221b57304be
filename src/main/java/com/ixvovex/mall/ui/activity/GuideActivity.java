/*
 * Runs a three-step guide inside one container. GuideOnceFragment, GuidoTopicFragment and
 * OrganizingDataFragment sit in a list and are shown one at a time by index. Each fragment is
 * added to the container only the first time it is shown, and after that it is only hidden or
 * shown. The back key steps the index down and closes the activity at step 0. Image picks returned
 * under request code 50 go on to CropImageViewActivity, and a crop result makes the data fragment
 * refresh its avatar. At start, a background task fetches the current user's info and saves it
 * into the shared AppConfig account.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.ui.fragments.GuideOnceFragment;
import com.ixvovex.mall.ui.fragments.GuidoTopicFragment;
import com.ixvovex.mall.ui.fragments.OrganizingDataFragment;
import com.ixvovex.mall.utils.AccountUtil;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.YuyuService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GuideActivity extends BaseActivity {

    private OrganizingDataFragment dataFragment;
    private GuideOnceFragment onceFragment;
    private GuidoTopicFragment topicFragment;
    private Intent intent;
    private FragmentManager fm;
    /**
     * A fragment's position in this list is the step index used by showImageFragment, by the index
     * field and by the back key.
     */
    private ArrayList<Fragment> arrayListFragment = new ArrayList<Fragment>();

    /**
     * Maps each step index to whether its fragment has already been added to the container, so
     * each fragment is added once and later only shown or hidden.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * The step currently on screen; onKeyDown reads it to choose between going back one step and
     * closing.
     */
    private int index;
    /**
     * Paths returned by the image picker; only the first entry is sent on to cropping.
     */
    public ArrayList<String> imgPath = new ArrayList<String>();
    public static final int CROP_IMAGE = 22;
    /** 0 man, 1 woman, 2 not chosen yet */
    public static int sex = 2;
    /**
     * Cached pool created in initView; getUserInfo runs its network fetch on it.
     */
    private ExecutorService executorService;

    @InjectView(R.id.fragment)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        setActivity(this);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        executorService = Executors.newCachedThreadPool();
        frameLayout.setBackgroundResource(R.drawable.login_back);
        fm = getSupportFragmentManager();
        onceFragment = new GuideOnceFragment();
        topicFragment = new GuidoTopicFragment();
        dataFragment = new OrganizingDataFragment();

        arrayListFragment.add(onceFragment);
        arrayListFragment.add(topicFragment);
        arrayListFragment.add(dataFragment);
        // Starts the user-info fetch before the first fragment appears; it runs off the UI thread,
        // so the guide does not wait for it.
        getUserInfo();
        // Fills map with false for steps 0 to 2 before showImageFragment runs, because map.get on
        // a missing key returns null, which would fail when unboxed in the if test.
        for (int i = 0; i < arrayListFragment.size(); i++) {
            map.put(i, false);
        }

        showImageFragment(0);

    }

    /**
     * 根据图片索引显示图片Fragment
     */
    public void showImageFragment(int fragment) {
        // For example, showImageFragment(1) sets index to 1, adds topicFragment if this is its
        // first showing, shows it, and hides steps 0 and 2, each in its own transaction.
        index = fragment;
        for (int i = 0; i < arrayListFragment.size(); i++) {
            if (i == fragment) {
                if (!map.get(i)) {
                    fm.beginTransaction().add(R.id.fragment, arrayListFragment.get(i)).commit();
                    map.put(i, true);
                }
                fm.beginTransaction().show(arrayListFragment.get(i)).commit();
            } else {
                fm.beginTransaction().hide(arrayListFragment.get(i)).commit();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CROP_IMAGE:
                if (resultCode == CropImageViewActivity.CROP_OK && dataFragment != null) {
                    dataFragment.setAvatar();
                }

                break;
            // Image picker result: both RESULT_OK and result code 10 read the select_result list,
            // and any other code keeps the previous imgPath.
            case 50:
                if (resultCode == RESULT_OK) {
                    imgPath = data
                            .getStringArrayListExtra("select_result");
                }else if(resultCode == 10){
                    imgPath = data
                            .getStringArrayListExtra("select_result");
                }
                // When at least one path exists, the first is sent to the cropper with proportion
                // 1, and its result comes back under CROP_IMAGE above.
                if (imgPath.size() != 0) {

                    intent = new Intent(this, CropImageViewActivity.class);
                    intent.putExtra("path", imgPath.get(0));
                    intent.putExtra("proportion", 1);
                    startActivityForResult(intent, CROP_IMAGE);

                }
                break;
            default:
                break;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back on step 2 goes to step 1, on step 1 goes to step 0, and on step 0 finishes
            // through AppManager; the event is consumed in every case.
            if(index != 0){
                index--;
                showImageFragment(index);
            }else{
                AppManager.getAppManager().finishActivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {

                // Runs on the executor thread. It looks up the logged-in user's id from
                // AppConfig.userInfo, fetches fresh data, stores the returned id in settings,
                // creates the account directory, then keeps the data in memory and saves it as
                // JSON.
                ResponseData data = YuyuService.getUserInfo(AppConfig.userInfo
                        .getUserInfo().getUser().getId());
                AppConfig.settings.setUserID(data.getUser().getId());
                AccountUtil.makeCurrAccountDir();
                AppConfig.account.dataVo = data;
                AppConfig.account.saveAccount(JSON.toJSONString(data));
            }
        });
    }

}
