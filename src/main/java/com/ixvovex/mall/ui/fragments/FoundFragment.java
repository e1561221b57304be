/*
 * Shows the discovery screen: a title bar with the back control hidden, and four text entries that
 * each open another activity. onCreateView inflates the layout, injects the fields and stores the
 * host activity as context. onViewCreated then sets up the bar and registers this fragment as the
 * click listener for all four entries, so injection must come before initView. onClick switches on
 * the clicked view id; the night topic entry needs a non-empty session id and otherwise sends the
 * user to login.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.ui.activity.ClassRoomActivity;
import com.ixvovex.mall.ui.activity.FourOneNightActivity;
import com.ixvovex.mall.ui.activity.FreeTrailActivity;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.activity.VideoListActivity;
import com.ixvovex.mall.utils.AppConfig;

/**
 * 发现页面
 */
public class FoundFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.navigationbar_left)
    LinearLayout back;//返回键
    @InjectView(R.id.navigationbar_title)
    TextView title;//标题
    @InjectView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @InjectView(R.id.free_use)
    TextView freeUse;//免费试用
    @InjectView(R.id.class_room)
    TextView classRoom;//干货课堂
    @InjectView(R.id.night_topic)
    TextView nightTopic;//41夜话题
    @InjectView(R.id.video)
    TextView video;//视频

    /**
     * Host activity captured in onCreateView; every start call in this class goes through it.
     */
    private Context context;
    /**
     * Only used right after it is assigned in each click branch.
     */
    private Intent intent;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        ButterKnife.inject(this, view);
        // getActivity is read once here, and the click handlers use the stored value.
        context = getActivity();
        return view;
    }

    /**
     * 初始化所有控件
     */
    private void initView(){
        title.setText(getResources().getText(R.string.found));
        back.setVisibility(View.GONE);
        navigation_bar.setBackgroundResource(R.color.btn_color);//颜色设置
        classRoom.setOnClickListener(this);
        freeUse.setOnClickListener(this);
        nightTopic.setOnClickListener(this);
        video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four ids registered in initView reach here; any other id falls through with no
        // action.
        switch (v.getId()){
            case R.id.class_room://干货课堂
                intent = new Intent(context, ClassRoomActivity.class);//跳转到干货课堂
                context.startActivity(intent);
                break;
            case R.id.free_use://免费试用
                intent = new Intent(context, FreeTrailActivity.class);
                context.startActivity(intent);
                break;
            case R.id.night_topic://41夜话题
                // A null or empty session id counts as logged out; TextUtils.isEmpty covers both
                // cases.
                if (!TextUtils.isEmpty(AppConfig.sessionId)){
                    intent = new Intent(context, FourOneNightActivity.class);
                    context.startActivity(intent);
                }else {
                    login();
                }
                break;
            case R.id.video:
                intent = new Intent(context, VideoListActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 登录界面
     */
    private void login(){
        intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
