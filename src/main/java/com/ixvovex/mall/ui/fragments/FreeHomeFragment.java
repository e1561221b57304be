/*
 * Shows free-trial items in a staggered grid, loads them off the main thread, and lets the user
 * apply, open details or toggle a start reminder. initView creates the database helper and a
 * cached thread pool, gives the adapter the reminders already stored, and fetches the list. Each
 * fetch runs UserService.getFreeTrial on the pool and posts the result as message 22 to a
 * main-thread handler, which replaces the adapter contents. The per-item button action depends on
 * the item's fetch state; reminders are kept in the database and re-registered with the alarm
 * helper after every change.
 */
package com.ixvovex.mall.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.AlarmModel;
import com.ixvovex.mall.bean.FreeFetchItem;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.receiver.AlarmManagerHelper;
import com.ixvovex.mall.ui.activity.ApplyFreeActivity;
import com.ixvovex.mall.ui.activity.CommodityDetailsActivity;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.adapters.FreeAdapter;
import com.ixvovex.mall.utils.AlarmDBHelper;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.ToastUtil;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//免费专区碎片
public class FreeHomeFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, FreeAdapter.OnFreeClickListener {

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;//刷新控件
    @InjectView(R.id.page_grid_view)
    PageStaggeredGridView gridView;//列表控件

    /**
     * Replaced by the list from each successful fetch. The adapter was built over the first, empty
     * list, so changes to what is shown go through the adapter's clear and addAll.
     */
    private List<FreeFetchItem> freeFetchItems = new ArrayList<FreeFetchItem>();//免费专区列表数据
    /**
     * Reminders read from the database. Re-read after every add or delete so the adapter can mark
     * the items that already have one.
     */
    private List<AlarmModel> alarmModelList = new ArrayList<>();//在数据库中保存的列表数据
    private FreeAdapter freeAdapter;
    private ExecutorService executorService;
    private Intent intent;
    private Context context;
    private AlarmDBHelper dbHelper;
    private AlertDialog.Builder alertDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        context = getActivity();
        dbHelper = new AlarmDBHelper(context);
        // Created in initView, so getFreeList must not run before onViewCreated.
        executorService = Executors.newCachedThreadPool();
        swipeRefresh.setColorSchemeResources(R.color.oranges, R.color.navigationbarcolor, R.color.pumpkin, R.color.pomegranate);
        swipeRefresh.setOnRefreshListener(this);
        alarmModelList = dbHelper.getAlarms();

        freeAdapter = new FreeAdapter(context, R.layout.free_item, freeFetchItems);
        freeAdapter.setAlarmModelList(alarmModelList);//设置数据库中保存的提醒列表数据
        freeAdapter.setListener(this);
        gridView.setAdapter(freeAdapter);

        //获取免费专区界面的数据
        getFreeList();
    }

    //获取免费专区界面的数据
    private void getFreeList(){
        // The network call runs on a pool thread. The result goes back through the handler because
        // views may only be touched on the main thread.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = UserService.getFreeTrial();
                Message message = handler.obtainMessage();
                // handleMessage switches on this code, so it must match case 22 there.
                message.what = 22;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onRefresh() {
        getFreeList();
    }

    //点击item条目触发的事件
    @Override
    public void onItemClickListener(FreeFetchItem freeFetchItem) {//点击列表后,跳转到详情页
        intent = new Intent(context, CommodityDetailsActivity.class);//跳转到商品详情页面
        intent.putExtra("product_id", freeFetchItem.getItemId());
        context.startActivity(intent);
    }

    //点击item中的button按钮触发的事件
    @Override
    public void onBtnClickListener(FreeFetchItem freeFetchItem) {
        // State 0 applies (login first if there is no session id), 1 toggles a start reminder, and
        // 2 opens the product details; any other value does nothing.
        switch (freeFetchItem.getFetchState())
        {
            case 0:
                if (TextUtils.isEmpty(AppConfig.sessionId)){//没登录
                    login();//调转到登录页面
                }else {
                    intent = new Intent(context, ApplyFreeActivity.class);//跳转到申请免费试用页面
                    intent.putExtra("itemId", freeFetchItem.getId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("freeFetchItem", freeFetchItem);
                    intent.putExtras(bundle);
                    // Started from this fragment with request code 88 so that onActivityResult
                    // gets the result. ApplyFreeActivity receives the item both as an id and as a
                    // serialized object.
                    startActivityForResult(intent, 88);
                }
                break;

            case 1://alarm clock 闹钟闹铃 --- 点击提醒我的 alarm reminder 闹钟提醒
                //判断数据库中有没有存在这条提醒
                showDialog(freeFetchItem);
                break;

            case 2:
                intent = new Intent(context, CommodityDetailsActivity.class);//跳转到商品详情页面
                intent.putExtra("product_id", freeFetchItem.getItemId());
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 显示弹出框
     */
    private void showDialog(final FreeFetchItem freeFetchItem){
        String message;//显示在弹出框的话语
        String button;//弹出框中 按钮title
        // The dialog text depends on whether a reminder row already exists for this item id.
        // settingAlarmComplete reads it again on confirm and acts on that second read.
        AlarmModel alarmModel = dbHelper.getAlarm(freeFetchItem.getItemId());//获取数据库中存的提醒数据 - 是不是有这条数据
        alertDialog = new AlertDialog.Builder(context);
        if (alarmModel != null){//说明在数据库有这条提醒数据
            message = "取消提醒?";
            button = "取消提醒";
        }else {
            message = "活动开始前3分钟提醒我";
            button = "知道了";
        }

        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                settingAlarmComplete(freeFetchItem);
            }
        });
        alertDialog.create().show();
    }

    //对数据库的crud操作
    private void settingAlarmComplete(FreeFetchItem freeFetchItem){
        AlarmModel alarmModel = dbHelper.getAlarm(freeFetchItem.getItemId());//获取数据库中保存的提醒信息
        if (alarmModel == null){
            settingAlarm(freeFetchItem);
        }else {//说明在数据库中有这条标识
            //取消一个pandingIntent，其实就是对应于一个广播
            AlarmManagerHelper.cancelAlarms(context);//取消所有的pandingIntent
            dbHelper.deleteAlarm(freeFetchItem.getItemId());//删除数据库中保存的这条提醒通知
            AlarmManagerHelper.setAlarms(context);
        }
        // Re-read after either branch so the adapter's reminder marks match the database.
        alarmModelList = dbHelper.getAlarms();//重新从数据库中获取提醒信息
        freeAdapter.setAlarmModelList(alarmModelList);
    }

    private void settingAlarm(FreeFetchItem freeFetchItem){
        long startDate = freeFetchItem.getStartDate();//获取开始时间

        AlarmModel mAlarmModel = new AlarmModel();//存入数据库的数据
        mAlarmModel.createTime = String.valueOf(startDate);//创建时间
        // Both times are stored as strings. The reminder time is the start minus 3600000; for
        // example, a start of 10000000 stores time 6400000.
        mAlarmModel.time = String.valueOf(startDate - 3600000);//提前多少时间提示 
        mAlarmModel.isEnabled = true;//是否使用
        mAlarmModel.name = freeFetchItem.getItem().getTitle();//标题
        // The item id is also the row key that getAlarm and deleteAlarm look up.
        mAlarmModel.id = freeFetchItem.getItemId();//标识id,便于删除

        AlarmManagerHelper.cancelAlarms(context);//取消全部待定intent

        dbHelper.createAlarm(mAlarmModel);//存到数据库

        AlarmManagerHelper.setAlarms(context);//开始定时器
    }

    //跳转到登录页面
    private void login(){
        intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the apply screen, started with 88 and finishing with result 22, removes the item.
        // That result must come with an intent that holds the serialized item.
        if ( requestCode == 88 && resultCode == 22){
            //获取传递的数据,在数据列表中删除他
            FreeFetchItem ffi = (FreeFetchItem) data.getSerializableExtra("freeFetchItem");
            if (freeAdapter != null && ffi != null){
                try {
                    // Exceptions from removal are printed and ignored, leaving the list as it was.
                    freeAdapter.remove(ffi);
                    freeAdapter.notifyDataSetChanged();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 22:
                    ResponseInfo info = (ResponseInfo) msg.obj;
                    // Every reply, success or not, stops the refresh indicator and puts the footer
                    // in its end state, since this list loads in a single request.
                    swipeRefresh.setRefreshing(false);
                    gridView.setState(LoadingFooter.State.TheEnd);
                    if (info.code == 200){
                        freeFetchItems = (List<FreeFetchItem>) info.data;
                        LogUtils.i("FreeHomeFragment 105 size = " + (freeFetchItems == null ? null : freeFetchItems.size()));
                        // A null or empty list keeps the current contents instead of clearing
                        // them.
                        if (freeFetchItems != null && freeFetchItems.size() != 0){
                            freeAdapter.clear();
                            freeAdapter.addAll(freeFetchItems);
                            freeAdapter.notifyDataSetChanged();
                        }
                    }else {
                        String m = info.msg;
                        // An error with no text shows nothing.
                        if (!TextUtils.isEmpty(m)){
                            ToastUtil.simpleToast(context, m);
                        }
                    }
                    break;
            }
        }
    };
}
