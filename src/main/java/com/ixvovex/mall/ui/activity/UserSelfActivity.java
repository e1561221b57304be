package com.ixvovex.mall.ui.activity;

import android.os.Bundle;

import com.ixvovex.mall.utils.AppConfig;

/**
 * The signed-in user's own page: the user page that UserOtherActivity shows, for one's own id.
 */
public class UserSelfActivity extends UserOtherActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("userId", AppConfig.userInfo.getUserInfo().getUser().getId());
        super.onCreate(savedInstanceState);
    }
}
