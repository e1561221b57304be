/*
 * Shows the list of forum channels under a navigation bar whose left button closes
 * ClassRoomActivity. initView sets up the bar and the adapter, then starts a single channel
 * request on a cached thread pool. The reply comes back as a message tagged 21, and handleMessage
 * drops channels of type "9" before replacing the adapter contents. Tapping a channel opens
 * ClassDetailsActivity with that channel.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.ui.activity.ClassDetailsActivity;
import com.ixvovex.mall.ui.activity.ClassRoomActivity;
import com.ixvovex.mall.ui.adapters.ClassAdapter;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.YuyuForumService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClassRoomFragment extends BaseFragment implements ClassAdapter.ClassItemListener,View.OnClickListener{

    @InjectView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.list_view)
    ListView listView;
    private Context context;
    private YuyuForumService yuyuForumService;
    private ExecutorService executor;
    private ClassAdapter adapter;
    private List<Channel> channel = new ArrayList<Channel>();
    private Intent intent;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_room_fragment,container,false);
        ButterKnife.inject(this, view);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here, after onCreateView has bound the views it uses.
        initView();
    }
    private void initView(){
        title.setText("悟性社区");
        navigation_bar.setBackgroundResource(R.color.btn_color);
        back.setOnClickListener(this);
          executor = Executors.newCachedThreadPool();
          yuyuForumService = new YuyuForumService(context);
        // The adapter starts with the empty channel list; the handler later fills it through clear
        // and addAll.
        adapter = new ClassAdapter(context, R.layout.home_item_layout, channel);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        getClassRoom();
    }
    private Message message = new Message();
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A fragment already detached has no host to show the answer.
            if (getActivity() == null) {
                return;
            }
            // 获取所有频道
            if(msg.what == 21){
                ResponseInfo info = (ResponseInfo) msg.obj;
                // Code 400 shows a toast and leaves the list as it was; any other code is read as
                // a list of channels.
                if(info.code== 400){
                  toast("加载失败");
              }else{
                channel = (List<Channel>) info.data;
                for(int i = 0; i < channel.size(); i++){ // 去除类型为9的频道
                    if(channel.get(i).getType().equals("9")){
                        channel.remove(channel.get(i));
                        // Stepping i back rechecks the slot that the next channel moved into. For
                        // types 1, 9, 9, 2, removing at i = 1 shifts the second 9 into index 1,
                        // and i-- lets the next pass remove it too, leaving 1, 2.
                        i--;
                    }
                }
                // Clearing before addAll means the list holds only the latest reply.
                adapter.clear();
                adapter.addAll(channel);
                adapter.notifyDataSetChanged();
              }
            }
        }
    };
    // 拿到所有频道
    private void getClassRoom(){
      executor.execute(new Runnable() {
          @Override
          public void run() {
              // The message is taken before the blocking getChannels call and filled in after it,
              // on the pool thread.
              message = handler.obtainMessage();
              ResponseInfo info =   yuyuForumService.getChannels();
              message.obj = info;
              message.what = 21;
              handler.sendMessage(message);
          }
      });

    }
    /*toast*/
    private void toast(String info){
        ((ClassRoomActivity)getActivity()).ToastContent(info);
    }
    /*ListView的点击事件*/
    @Override
    public void onItemListener(Channel item) {
        // The tapped Channel reaches ClassDetailsActivity as a Serializable extra under the key
        // "channel".
        intent = new Intent(context,ClassDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel",item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /*返回键的点击事件*/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navigationbar_left:
                // Only the left navigation button is handled; other ids fall through the switch
                // and do nothing.
                AppManager.getAppManager().finishActivity(ClassRoomActivity.class);
            break;
        }
    }
}
