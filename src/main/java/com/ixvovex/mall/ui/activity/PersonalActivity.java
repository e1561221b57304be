/*
 * Lets the user pick one personal tag and save it. On start it reads the sex and any current tag
 * from the intent, then loads the tags for that sex on a background thread. On reply 10 it fills a
 * single-select flow layout and preselects the entry whose id matches the current tag. Tapping a
 * tag updates selectUserLable. Save uploads that tag's id on a background thread; on reply 12 with
 * code 200 it stores the tag as the account's only one, returns it with result code 56 and closes.
 * Non-200 replies show the server message.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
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
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.UserLable;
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

public class PersonalActivity extends SwipeBackActivity implements View.OnClickListener {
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
    /**
     * Defaults to 0 when the intent has no "sex" extra, and is passed as-is to the tag query.
     */
    private int sex = 0;
    private TagAdapter tagAdapter;
    private Message message = new Message();
    private LayoutInflater inflater;

    /**
     * 线程池
     */
    private ExecutorService executorService;


    /**
     * Replaced by the server list on reply 10; positions reported by the select listener index
     * into this list.
     */
    private List<UserLable> userLables = new ArrayList<>();
    /**
     * Starts from the intent and then follows the user's taps; while it is null, Save does
     * nothing.
     */
    private UserLable selectUserLable;
    /**
     * Reused as the result intent that carries the chosen tag back.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.activity_attention_topic);
        ButterKnife.inject(this);
        initView();
    }


    private void initView() {
        intent = getIntent();
        sex = intent.getIntExtra("sex", 0);
        // If the extra cannot be read as a UserLable, the exception is printed and nothing is
        // preselected.
        try {
            selectUserLable = (UserLable) intent.getSerializableExtra("userLable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        inflater = getLayoutInflater();
        executorService = Executors.newCachedThreadPool();
        bar.setBackgroundResource(R.color.btn_color);
        back.setOnClickListener(this);
        title.setText("个性标签");
        hint.setText(getString(R.string.personal_hint));
        rightTxt.setText("保存");
        right.setOnClickListener(this);
        right.setVisibility(View.VISIBLE);
        // Called last, so the inflater and the pool used by the reply handling are ready.
        getPersonalLable();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.navigationbar_right:
                //保存个人标签
                uploadPersonal();
                break;
        }
    }


    private void getPersonalLable() {

        executorService.execute(new Runnable() {

            @Override
            public void run() {

                ResponseInfo info = YuyuForumService.getPersonalLable(sex);
                message = handler.obtainMessage();
                message.obj = info;
                message.what = 10;
                handler.sendMessage(message);
            }
        });
    }


    private void uploadPersonal() {
        // nothing selected yet, nothing to save
        if (selectUserLable == null) {
            return;
        }
        // The id is captured when Save is tapped, so later selection changes do not affect this
        // upload.
        final int lableId = selectUserLable.getId();

        executorService.execute(new Runnable() {

            @Override
            public void run() {

                ResponseInfo info = UserService.uploadPersonal(lableId);
                message = handler.obtainMessage();
                message.what = 12;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 10 carries the tag list and 12 the upload result; any other value is
            // ignored.
            if (msg.what == 10) {
                ResponseInfo info = (ResponseInfo) msg.obj;
                if (info.code != 200) {
                    ToastContent(info.msg);
                } else {
                    userLables = (List<UserLable>) info.data;
                    // An empty or null list leaves the layout empty and installs no listeners.
                    if (userLables != null && userLables.size() != 0) {

                        // Limits the selection to one tag, so the select set never holds more than
                        // one position.
                        tagFlowLayout.setMaxSelectCount(1);
                        tagFlowLayout.setAdapter(tagAdapter = new TagAdapter<UserLable>(userLables) {

                            @Override
                            public View getView(FlowLayout parent, int position, UserLable userLable) {
                                View view = inflater.inflate(R.layout.editor_type_item, parent, false);
                                TextView txt = (TextView) view.findViewById(R.id.txt);
                                txt.setText(userLable.getLableName());
                                view.setTag(userLable);
                                return view;
                            }
                        });
                        // Matches by id rather than by object identity, so an entry with the same
                        // id is preselected even when it is a different instance.
                        if (selectUserLable != null) {
                            LogUtils.i("PersonalActivity 167 index == " + userLables.indexOf(selectUserLable));
                            for (int i = 0; i < userLables.size(); i++) {
                                if (userLables.get(i).getId() == selectUserLable.getId()) {
                                    tagAdapter.setSelectedList(i);
                                }
                            }
                        }
                        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {

                                return true;
                            }
                        });

                        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {

                                // An empty set, such as after deselecting, keeps the previous
                                // selection, so Save still uploads that tag.
                                if (selectPosSet.toArray().length > 0) {
                                    int index = (int) selectPosSet.toArray()[0];
                                    selectUserLable = userLables.get(index);
                                }

                            }
                        });
                    }
                }
            } else if (msg.what == 12) {
                ResponseInfo userinfo = (ResponseInfo) msg.obj;
                if (userinfo.code != 200) {
                    ToastContent(userinfo.msg);
                } else {
                    // Replaces the account's whole tag list with a single-element list holding the
                    // saved tag.
                    List<UserLable> userList = new ArrayList<>();
                    userList.add(selectUserLable);
                    AppConfig.account.dataVo.setUserLable(userList);
                    intent.putExtra("userLable", selectUserLable);
                    // The caller receives code 56 with the chosen tag under "userLable".
                    setResult(56, intent);
                    AppManager.getAppManager().finishActivity(PersonalActivity.this);
                }
            }
        }
    };
}
