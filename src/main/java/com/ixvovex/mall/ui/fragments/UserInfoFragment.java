/*
 * Shows the signed-in user's name and avatar and routes the profile entries. showUser() renders
 * from memory: the login reply in AppConfig.userInfo, replaced by the fuller profile in
 * AppConfig.account when that profile has the same user id. On each resume, loadUser() also
 * fetches that full profile on a worker thread, stores it in AppConfig.account and as saved JSON,
 * and asks the handler to render again. The `user` field set by showUser decides where taps go.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.bean.Version;
import com.ixvovex.mall.ui.activity.CollectionActivity;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.activity.MyInvitationActivity;
import com.ixvovex.mall.ui.activity.MyOrderActivity;
import com.ixvovex.mall.ui.activity.SettingActivity;
import com.ixvovex.mall.ui.activity.SingleImgActivity;
import com.ixvovex.mall.ui.activity.UserEditActivity;
import com.ixvovex.mall.utils.AccountUtil;
import com.ixvovex.mall.utils.AlarmDBHelper;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.YuyuService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * "Me" tab: the signed-in user's avatar and name (or a way to sign in) and the entries to the
 * profile, orders, favourites, own posts and settings.
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The only message the worker sends, meaning a fresh profile has been stored.
     */
    private static final int USER_INFO = 1;

    private ImageView avatar;
    private TextView name;
    /**
     * Set only by showUser(). Null means signed out, and onClick then sends every entry except
     * settings to login.
     */
    private User user;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the fragment has left its activity is ignored.
            if (msg.what == USER_INFO && isAdded()) {
                showUser();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_user_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatar = (ImageView) view.findViewById(R.id.user_avatar);
        name = (TextView) view.findViewById(R.id.user_name);
        int[] ids = {R.id.user_avatar, R.id.user_name, R.id.user_edit, R.id.user_order,
                R.id.user_collect_product, R.id.user_collect_post, R.id.user_posts, R.id.user_setting};
        // Every listed view shares this listener, and onClick tells them apart by id.
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The post entries belong to the community, which shows only when the stored version unlocks it (as in MainActivity).
        Version version = new AlarmDBHelper(getActivity(), "version_manager.db").getVersion(AppConfig.versionName);
        // With no stored version row for this version name, or with shielding false, both post
        // entries stay hidden.
        int community = version != null && version.shielding ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.user_collect_post).setVisibility(community);
        view.findViewById(R.id.user_posts).setVisibility(community);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Renders the stored data at once, then refreshes it from the server.
        showUser();
        loadUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again only re-renders; the server fetch happens on resume.
        if (!hidden) {
            showUser();
        }
    }

    private static ResponseData signedIn() {
        // Signed in means a session id plus a saved login reply that carries a user. Anything
        // missing counts as signed out.
        if (TextUtils.isEmpty(AppConfig.sessionId) || AppConfig.userInfo == null) {
            return null;
        }
        ResponseData data = AppConfig.userInfo.getUserInfo();
        return data == null || data.getUser() == null ? null : data;
    }

    /** The profile of the signed-in user: the full one in AppConfig.account when loaded, else the one saved at login. */
    private void showUser() {
        // The views are null until onViewCreated, so a visibility change that comes earlier is
        // skipped.
        if (avatar == null) {
            return;
        }
        ResponseData data = signedIn();
        user = null;
        if (data != null) {
            user = data.getUser();
            // The stored full profile is used only when its id matches, so a profile left over
            // from another account is not shown.
            if (AppConfig.account != null && AppConfig.account.dataVo != null && AppConfig.account.dataVo.getUser() != null
                    && AppConfig.account.dataVo.getUser().getId() == user.getId()) {
                user = AppConfig.account.dataVo.getUser();
            }
        }
        if (user == null) {
            name.setText("登录 / 注册");
            avatar.setImageResource(R.drawable.ic_yuyu);
            return;
        }
        name.setText(TextUtils.isEmpty(user.getName()) ? "未设置昵称" : user.getName());
        if (TextUtils.isEmpty(user.getAvatar())) {
            avatar.setImageResource(R.drawable.ic_yuyu);
        } else {
            // RoundedBitmapDisplayer(120) draws the avatar with a 120-pixel corner radius.
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatar,
                    ImageUtil.getOptions(R.drawable.ic_yuyu, new RoundedBitmapDisplayer(120)));
        }
    }

    /** Loads the full profile (address, labels, channels) that the profile editor reads, afresh each time the tab shows. */
    private void loadUser() {
        final ResponseData data = signedIn();
        if (data == null) {
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the user id from the login reply, captured before the task was queued.
                ResponseData info = YuyuService.getUserInfo(data.getUser().getId());
                // A failed fetch, or no account object to hold the result, leaves the stored
                // profile and the screen unchanged.
                if (info == null || info.getUser() == null || AppConfig.account == null) {
                    return;
                }
                // The settings, the account folder, the in-memory profile and the saved JSON are
                // updated in this order before the screen is told to refresh.
                AppConfig.settings.setUserID(info.getUser().getId());
                AccountUtil.makeCurrAccountDir();
                AppConfig.account.dataVo = info;
                AppConfig.account.saveAccount(JSON.toJSONString(info));
                handler.sendEmptyMessage(USER_INFO);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        if (id == R.id.user_setting) {
            intent = new Intent(getActivity(), SettingActivity.class);
        } else if (user == null) {
            intent = new Intent(getActivity(), LoginActivity.class);
        } else if (id == R.id.user_avatar) {
            // With no avatar, tapping it does nothing.
            if (TextUtils.isEmpty(user.getAvatar())) {
                return;
            }
            intent = new Intent(getActivity(), SingleImgActivity.class);
            intent.putExtra("path", user.getAvatar());
        } else if (id == R.id.user_order) {
            intent = new Intent(getActivity(), MyOrderActivity.class);
        } else if (id == R.id.user_collect_product || id == R.id.user_collect_post) {
            intent = new Intent(getActivity(), CollectionActivity.class);
            // The flag is true for favourite products and false for favourite posts.
            intent.putExtra("collectionType", id == R.id.user_collect_product);
        } else if (id == R.id.user_posts) {
            intent = new Intent(getActivity(), MyInvitationActivity.class);
        } else {
            // The remaining ids are the name and edit entries, and both open the profile editor.
            intent = new Intent(getActivity(), UserEditActivity.class);
        }
        startActivity(intent);
    }
}
