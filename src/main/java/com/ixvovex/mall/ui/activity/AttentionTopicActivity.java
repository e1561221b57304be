/*
 * Lets the signed-in user choose topic channels to follow from a server list shown as selectable
 * tags, and save the choice. initView starts the selection, channelList, as a copy of
 * AppConfig.channelArrayList and then fetches all channels. The what-110 reply builds the tag
 * adapter, marks the already chosen tags by id and installs a listener that rebuilds channelList
 * from the selected positions. Save copies channelList back to AppConfig, uploads the channel ids,
 * and on a 200 reply (what 23) stores the list on the account, sets result 66 and finishes.
 */
package com.ixvovex.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AttentionTopicActivity extends SwipeBackActivity implements View.OnClickListener {

    @InjectView(R.id.navigation_bar)
    RelativeLayout bar;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.navigationbar_right)
    LinearLayout right;
    @InjectView(R.id.navigationbar_right_text)
    TextView rightTxt;
    @InjectView(R.id.txt)
    TextView hint;
    @InjectView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;

    private ExecutorService executorService;
    private LayoutInflater inflater;
    private TagAdapter tagAdapter;
    /**
     * Selected tag positions as the int array that setSelectedList takes, rebuilt on each
     * initIndex call.
     */
    private int[] index;
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Every channel from the server, in tag order, so a tag position indexes straight into this
     * list.
     */
    private List<Channel> channels = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reply of getAttentionTopicList. An empty or null list leaves tagAdapter unset and
            // the layout without tags.
            if (msg.what == 110) {
                ResponseInfo info = (ResponseInfo) msg.obj;
                if (info.code != 200) {
                    ToastContent(info.msg);
                } else {
                    channels = (List<Channel>) info.data;
                    if (channels != null && channels.size() != 0) {
                        tagAdapter = new TagAdapter<Channel>(channels) {
                            @Override
                            public View getView(FlowLayout parent, int position, Channel channel) {
                                View view = inflater.inflate(R.layout.editor_type_item, parent, false);
                                TextView txt = (TextView) view.findViewById(R.id.txt);
                                txt.setText(channel.getName());
                                view.setTag(channel);
                                return view;
                            }
                        };
                        tagFlowLayout.setAdapter(tagAdapter);
                        // initIndex calls tagAdapter.setSelectedList, so it can run only after the
                        // adapter is built here.
                        initIndex();
                        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                // The reported set is the whole selection: channelList becomes
                                // its channels.
                                Object[] positions = selectPosSet.toArray();
                                channelList.clear();
                                for (int i = 0; i < positions.length; i++) {
                                    channelList.add(channels.get((Integer) positions[i]));
                                }
                            }
                        });
                    }
                }
            } else if (msg.what == 23) {
                ResponseInfo info = (ResponseInfo) msg.obj;
                if (info.code != 200) {
                    ToastContent(info.msg);
                } else {
                    // Only a 200 reply stores the choice on the account, returns result 66 and
                    // closes the screen. A failure just shows the message and keeps the screen
                    // open.
                    AppConfig.account.dataVo.setChannels(channelList);
                    setResult(66);
                    AppManager.getAppManager().finishActivity(AttentionTopicActivity.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.activity_attention_topic);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // Created first because getAttentionTopicList, called at the end, needs it.
        executorService = Executors.newCachedThreadPool();
        bar.setBackgroundResource(R.color.btn_color);
        inflater = getLayoutInflater();
        back.setOnClickListener(this);
        title.setText("关注话题");
        hint.setText(getString(R.string.attention_topic_hint));
        rightTxt.setText("保存");
        right.setOnClickListener(this);
        right.setVisibility(View.VISIBLE);

        // When AppConfig has no list, the selection stays empty.
        channelList.clear();
        if (AppConfig.channelArrayList != null) {
            // A copy: picks and BACK leave the caller's list alone until a save replaces it.
            channelList = new ArrayList<>(AppConfig.channelArrayList);
        }
        getAttentionTopicList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationbar_left:
                // Leaving by back drops the working selection and does not touch AppConfig.
                channelList.clear();
                selectedPositions.clear();
                AppManager.getAppManager().finishActivity(AttentionTopicActivity.this);
                break;
            case R.id.navigationbar_right:
                // Stored before the upload finishes, so it is set even if the server rejects the
                // save; a copy, so a BACK after a rejected save leaves it alone.
                AppConfig.channelArrayList = new ArrayList<>(channelList);
                uploadAttention();
                break;
        }
    }

    private void getAttentionTopicList() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = YuyuForumService.getAttentionTopci();
                Message message = handler.obtainMessage();
                message.what = 110;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Working selection. The select listener replaces its contents, and the upload task reads it
     * on a pool thread.
     */
    private List<Channel> channelList = new ArrayList<>();

    /**
     * Toggles one channel in the selection, matching by equals, while initIndex matches by id. It
     * then redraws the selected tags.
     */
    private OnClickObjectListener listener = new OnClickObjectListener() {
        @Override
        public void onItemClickListener(Object object) {
            Channel channel = (Channel) object;
            if (channelList.contains(channel)) {
                channelList.remove(channel);
                initIndex();
            } else {
                channelList.add(channel);
                initIndex();
            }
        }
    };

    /**
     * Example: channels with ids 5, 7, 9 and a selection with ids 9, 5 give positions 0 and 2, in
     * the order of channels. A channel whose id appears twice in the selection adds its position
     * twice.
     */
    private void initIndex() {
        selectedPositions.clear();
        LogUtils.i("AttentionTopicActivity 194 size() == " + channelList.size());
        for (int i = 0; i < channels.size(); i++) {
            for (int u = 0; u < channelList.size(); u++) {
                if (channelList.get(u).getId() == channels.get(i).getId()) {
                    selectedPositions.add(i);
                }
            }
        }
        index = new int[selectedPositions.size()];
        for (int u = 0; u < index.length; u++) {
            index[u] = selectedPositions.get(u);
        }
        tagAdapter.setSelectedList(index);
    }

    private void uploadAttention() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The ids are read when the task runs, so they reflect channelList at that moment.
                Object[] channelIds = new Object[channelList.size()];
                for (int i = 0; i < channelList.size(); i++) {
                    channelIds[i] = channelList.get(i).getId();
                }
                ResponseInfo info = UserService.uploadAttentionTopic(channelIds);
                Message message = handler.obtainMessage();
                message.what = 23;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the position list when the activity is destroyed.
        selectedPositions.clear();
    }
}
