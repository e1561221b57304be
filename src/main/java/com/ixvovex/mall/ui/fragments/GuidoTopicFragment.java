/*
 * Loads the topics a user can follow, groups them by numeric type, and shows one row of selectable
 * tags per group. getTopic fetches and groups the topics on a pool thread, and the handler
 * (message 10) builds the rows with GuidoTopicGridAdapter. Selections arrive through the adapter
 * listener or the "select all" button and are kept in integerSetMap as the positions chosen within
 * each type's list; updateNext enables Next whenever any group has a selection. Next runs
 * uploadTopic, which turns those positions back into channel ids through the shared map. Message
 * 23 then hides the progress and, on code 200, moves GuideActivity to image fragment 2.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.ui.activity.GuideActivity;
import com.ixvovex.mall.ui.adapters.GuidoTopicGridAdapter;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.utils.YuyuForumService;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户关注话题变更
 */
public class GuidoTopicFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigationbar_right)
    LinearLayout right;
    @InjectView(R.id.navigationbar_right_text)
    TextView rightText;
    @InjectView(R.id.ll)
    LinearLayout linearLayout;
    @InjectView(R.id.next)
    Button next;
    //自定义gridView变量
    private GuidoTopicGridAdapter topicAdapter;
    //按类型分组的话题列表
    private Map<Integer, List<Channel>> map;
    /**
     * Snapshot of integerSetMap's keys, refreshed on every call to updateNext.
     */
    private Object[] objects;

    private Message message = new Message();
    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that built the fragment; both pool tasks report back through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A fragment already detached has no guide to show the answer on.
            if (getActivity() == null) {
                return;
            }
            // Message 10 carries the grouped topics from getTopic. Storing them in the map field
            // matters because uploadTopic later reads the same lists to turn selected positions
            // into ids.
            if (msg.what == 10) {
                map = (Map<Integer, List<Channel>>) msg.obj;
                // An empty map adds no rows, and Next stays disabled because no selection can
                // occur.
                if (map.size() != 0) {
                    //创建自定义gridView的adapter
                    topicAdapter = new GuidoTopicGridAdapter(context, R.layout.guido_topic_item, map);
                    //adapter监听 一级子级id数组 被选中变换状态 id数组
                    topicAdapter.setListener(onItemClickListener);
                    //----------开始生成自定义gridView--------
                    //先清除再添加防止重复
                    linearLayout.removeAllViews();
                    //根据一级子级id数组中元素的多少来填充该linear
                    int count = topicAdapter.getCount();
                    //循环从下到上add gridView
                    for (int i = count - 1; i >= 0; i--) {
                        View view = topicAdapter.getView(i, null, linearLayout);
                        linearLayout.addView(view);
                    }
                }
            } else if (msg.what == 23) {
                show(false);
                ResponseInfo responseInfo = (ResponseInfo) msg.obj;
                if (responseInfo.code == 200) {
                    ((GuideActivity) getActivity()).showImageFragment(2);
                }
            }
        }
    };
    private ExecutorService executorService;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_guido_topic, container, false);
        ButterKnife.inject(this, view);
        // Captured here because the adapter built later in the handler is given this context.
        context = getActivity();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        title.setText("关注话题");
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        rightText.setText("全选");
        executorService = Executors.newCachedThreadPool();
        next.setOnClickListener(this);
        // Next stays disabled until updateNext() finds at least one group with a selected item.
        setEnabled(false);
        getTopic();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                show(true);
                uploadTopic();
                break;
            case R.id.navigationbar_left:
                ((GuideActivity) getActivity()).showImageFragment(0);
                break;
            case R.id.navigationbar_right:
                // The right bar item "全选" chooses every topic of each group's row, on screen and in
                // integerSetMap (keyed by the group's type, as getTopic groups them), and enables Next.
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    // Each row must contain a TagFlowLayout with id tag_flow_layout. The set holds
                    // every position, so a row of 4 tags gives {0, 1, 2, 3}, the same position
                    // form the adapter listener reports.
                    TagAdapter<Channel> tags = ((TagFlowLayout) linearLayout.getChildAt(i).findViewById(R.id.tag_flow_layout)).getAdapter();
                    Set<Integer> all = new HashSet<>();
                    for (int u = 0; u < tags.getCount(); u++) {
                        all.add(u);
                    }
                    tags.setSelectedList(all);
                    // The key is taken from the type of the row's first item, so a select-all
                    // entry replaces any set the listener stored earlier for that type.
                    integerSetMap.put(Integer.parseInt(tags.getItem(0).getType()), all);
                }
                setEnabled(true);
                break;
        }
    }

    private void setEnabled(boolean enabled) {
        next.setEnabled(enabled);
        next.setFocusable(enabled);
    }

    //    转换集合
    private void getTopic() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo responseInfo = YuyuForumService.getAttentionTopci();
                // Only channels whose parsed type is above 0 are kept; order within a group
                // follows the response. For example, types "2", "1", "2" for channels a, b, c give
                // {1: [b], 2: [a, c]}. A non-numeric type makes parseInt throw on the pool thread.
                Map<Integer, List<Channel>> map = null;
                List<Channel> channels = (List<Channel>) responseInfo.data;
                map = new HashMap<>();

//                循环转换集合内容
                if (channels != null) {
                    for (int i = 0; i < channels.size(); i++) {
                        int type = Integer.parseInt(channels.get(i).getType());
                        if (type > 0) {
                            if (map.keySet().contains(type)) {
                                map.get(type).add(channels.get(i));
                            } else {
                                List<Channel> list = new ArrayList<Channel>();
                                list.add(channels.get(i));
                                map.put(type, list);
                            }
                        }
                    }
                }
                // Reuses the shared message field; the handler reads only what and obj from it.
                message = handler.obtainMessage();
                message.obj = map;
                message.what = 10;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Maps each channel type to the positions selected within that type's list in map. It is
     * written on the handler thread by the listener and by select-all, and read on a pool thread
     * by uploadTopic.
     */
    private Map<Integer, Set<Integer>> integerSetMap = new HashMap<>();

    private GuidoTopicGridAdapter.OnItemClickListener onItemClickListener = new GuidoTopicGridAdapter.OnItemClickListener() {

        @Override
        public void onItemClickListener(Integer channelTypeId, Set<Integer> selectPosSet) {
//            根据adapter返回的值放到集合key和value也是一个集合
            integerSetMap.put(channelTypeId, selectPosSet);
            updateNext();
        }
    };

    /**
     * Ends with Next enabled if any group's set is non-empty. For example, {1: {}, 3: {0}} enables
     * Next, while {1: {}} leaves it disabled. When the map has no entries nothing changes, so Next
     * keeps the disabled state set by initView.
     */
    private void updateNext() {
        int size = integerSetMap.size();
        objects = integerSetMap.keySet().toArray();
        //长度为0表示没有值(未选中条目)
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                Set<Integer> set = integerSetMap.get(objects[i]);
                int length = set.size();
                // Disabling before each check means that if the loop finishes without finding a
                // non-empty set, Next ends up disabled.
                setEnabled(false);
                if (length != 0) {
                    setEnabled(true);
                    break;
                }
            }
        }
    }

    //    拿到选中的频道id
    private void uploadTopic() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
//                拿到key
                List<Integer> channelIdList = new ArrayList<Integer>();
                // This local array shadows the field filled by updateNext().
                Object[] objects = integerSetMap.keySet().toArray();
                for (int i = 0; i < objects.length; i++) {
//                    拿到value
                    Set<Integer> integerSet = integerSetMap.get(objects[i]);
                    int length = integerSet.size();
                    // Each selected position indexes the list for its type in map. For example,
                    // type 2 with list [a, c] and set {1} adds c's id. Positions are visited in
                    // the HashSet's iteration order, so id order follows that order rather than
                    // the order on screen.
                    for (int u = 0; u < length; u++) {
                        // If the topics never loaded, map is still null and no ids are added, so
                        // the upload sends an empty array.
                        if (map != null) {
//                            从哈希表中获取key值对应的集合
                            int id = map.get(objects[i]).get((Integer) integerSet.toArray()[u]).getId();
                            channelIdList.add(id);
                        }
                    }
                }
//toArray转为Object数组
                Object[] channelIds = channelIdList.toArray();
                // The response is posted back as message 23, where the handler hides the progress
                // shown by onClick.
                ResponseInfo responseInfo = UserService.uploadAttentionTopic(channelIds);
                message = handler.obtainMessage();
                message.what = 23;
                message.obj = responseInfo;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * true shows the activity's progress dialog with a "please wait" text and false hides it.
     */
    private void show(boolean b) {
        if (b) ((GuideActivity) getActivity()).showProgress("请稍候...");
        else ((GuideActivity) getActivity()).hideProgress();
    }
}
