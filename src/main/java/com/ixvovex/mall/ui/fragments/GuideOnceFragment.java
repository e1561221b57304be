/*
 * Lets the user choose between a man item and a woman item, then uploads that choice. Each choice
 * is written to GuideActivity.sex, and Next is enabled once a choice has been made. Pressing Next
 * shows a progress dialog and runs UserService.uploadEmotional on a cached thread pool. The result
 * is posted back to the handler as message 28, which hides the progress and, on code 200, asks
 * GuideActivity to show image fragment 1.
 */
package com.ixvovex.mall.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.ui.activity.GuideActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.UserService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户信息变更
 */
public class GuideOnceFragment extends BaseFragment implements View.OnClickListener{
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.sex_hint)
    TextView sex_hint;
    @InjectView(R.id.next)
    Button next;
    @InjectView(R.id.woman_select)
    TextView womanSelect;
    @InjectView(R.id.woman)
    LinearLayout woman;
    @InjectView(R.id.man_select)
    TextView manSelect;
    @InjectView(R.id.man)
    LinearLayout man;
    @InjectView(R.id.man_item)
    RelativeLayout manItem;
    @InjectView(R.id.woman_item)
    RelativeLayout womanItem;

    private ExecutorService executorService;
    /**
     * Starts as a fresh Message but is replaced by handler.obtainMessage() in the worker before
     * every send, so the initial instance is never sent.
     */
    private Message message=new Message();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there rather than on the worker that posts the result.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A fragment already detached has no guide to move on.
            if (getActivity() == null) {
                return;
            }
            // 28 is the value editorUser's task puts in what. With any other response code the
            // progress is hidden and the screen stays as it is, so Next can be pressed again.
            if(msg.what== 28){
                show(false);
                ResponseInfo responseInfo=(ResponseInfo)msg.obj;
                if(responseInfo.code==200){
                    ((GuideActivity)getActivity()).showImageFragment(1);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_guide_once, container, false);
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Creates the executor before any click can reach editorUser, then disables Next and clears
     * both selections before the listeners are attached.
     */
    private void initView(){
        executorService= Executors.newCachedThreadPool();
        title.setText(getResources().getText(R.string.app_name));
        next.setFocusable(false);
        back.setVisibility(View.GONE);
        setEnabled(false);
        // 2 takes the last branch of item: both rows are unselected, Next stays disabled, and
        // GuideActivity.sex holds 2 until the user picks a row.
        item(2);
        next.setOnClickListener(this);
        manItem.setOnClickListener(this);
        womanItem.setOnClickListener(this);
    }
    //条目选择
    private void item(int position){
        ((GuideActivity)getActivity()).sex=position;
        // position has already been stored in GuideActivity.sex, which editorUser reads later. 0
        // selects the man row and 1 the woman row; either one shows the hint and enables Next.
        // Nothing here hides the hint or disables Next again, so switching between rows keeps both
        // on.
        if(position==0){
            manItem.setSelected(true);
            womanItem.setSelected(false);
            sex_hint.setVisibility(View.VISIBLE);
            setEnabled(true);
        }else if(position==1){
            manItem.setSelected(false);
            womanItem.setSelected(true);
            sex_hint.setVisibility(View.VISIBLE);
            setEnabled(true);
        }else {
            manItem.setSelected(false);
            womanItem.setSelected(false);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.man_item:
                item(0);
                break;
            case R.id.woman_item:
                item(1);
                break;
            // Progress is shown before the upload is queued; the handler hides it when message 28
            // arrives.
            case R.id.next:
                show(true);
                editorUser();
                break;
        }
    }
    private void setEnabled(boolean enabled){
        next.setEnabled(enabled);
        next.setFocusable(enabled);
    }
    /**
     * Reads the user id from AppConfig.userInfo and the sex from the activity on the pool thread,
     * and passes the fixed values 0, 0L, "" and "" for the other arguments. The response goes back
     * through the handler so that UI work happens on its thread.
     */
    private void editorUser(){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo responseInfo= UserService.uploadEmotional(AppConfig.userInfo.getUserInfo().getUser().getId(),0,0L,((GuideActivity)getActivity()).sex,"","");
                message=handler.obtainMessage();
                message.what= 28;
                message.obj=responseInfo;
                handler.sendMessage(message);
            }
        });
    }
    /**
     * true shows the activity's progress dialog with a "please wait" text and false hides it; both
     * cast getActivity() to GuideActivity.
     */
    private void show(boolean b){
        if(b)
            ((GuideActivity)getActivity()).showProgress("请稍候...");
        else
            ((GuideActivity)getActivity()).hideProgress();
    }
}
