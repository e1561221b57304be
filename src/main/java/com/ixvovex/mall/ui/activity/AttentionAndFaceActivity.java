/*
 * Shows a paged grid of one user's follow or fan relations, chosen by the intent extras "isFace"
 * and "userId", and lets the viewer follow or unfollow from a row. Network calls run on a cached
 * thread pool and post their ResponseInfo to a main-thread Handler: what 22 carries a list page
 * from getList and what 79 carries a follow reply from attention. The handler updates the flipper,
 * the grid's footer state and the adapter. The page field is shared by onLoadNext, getList and the
 * handler, and the face field links a row click to the reply it causes.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Face;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.ui.adapters.AttentionAdapter;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.PageStaggeredGridView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens for three things: the back button, row callbacks from AttentionAdapter, and the grid's
 * request for the next page.
 */
public class AttentionAndFaceActivity extends SwipeBackActivity implements View.OnClickListener ,AttentionAdapter.OnTypeClickListener, OnLoadNextListener{

    @InjectView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @InjectView(R.id.page_stagger_grid_view)
    PageStaggeredGridView gridView;
    @InjectView(R.id.hint_txt)
    TextView hint;

    /**
     * True lists the user's fans and false lists the users they follow. It is read once from the
     * intent and picks the title, the hint text, the adapter mode and which id of a Face is the
     * other person.
     */
    private boolean isFace;
    /**
     * One-based page number. onLoadNext raises it before each further fetch, and the handler uses
     * it both to detect the first page and to judge whether more pages remain.
     */
    private int page = 1;
    /**
     * User whose list is fetched; 0 when the intent has no "userId" extra.
     */
    private long userId;
    private ExecutorService executorService;
    private Intent intent;
    private List<Face> faceList = new ArrayList<>();
    private AttentionAdapter adapter;
    /**
     * Row of the last follow click. The 79 reply acts on this field when it arrives, so it applies
     * to whichever row was clicked last.
     */
    private Face face;


    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages from the pool tasks are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 22) {
                ResponseInfo info = (ResponseInfo) msg.obj;
                if (info.code == 200) {
                    int count = info.total;
                    // Ten rows per page are assumed. With a total of 25, page 2 gives 25 < 20
                    // false, so the footer stays Idle; page 3 gives 25 < 30, so it shows TheEnd.
                    if (count < page * 10) {
                        gridView.setState(LoadingFooter.State.TheEnd);
                    } else {
                        gridView.setState(LoadingFooter.State.Idle);
                    }
                    Map<String, Object> map = (Map<String, Object>) info.data;
                    // The page's rows come under the "userFriendList" key of the data map.
                    faceList = (List<Face>) map.get("userFriendList");
                    if (faceList != null) {
                        // Child 0 is shown while the first page loads, child 1 once any list
                        // arrives, and child 2 when the reply carries no list at all.
                        viewFlipper.setDisplayedChild(1);
                        if (faceList.size() != 0) {
                            // Only the first page clears the adapter, so it replaces any old rows
                            // while later pages append.
                            if (page == 1) {
                                adapter.clear();
                            }
                            adapter.addAll(faceList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page ends paging even when the total suggested more.
                            gridView.setState(LoadingFooter.State.TheEnd);
                        }
                    } else {
                        viewFlipper.setDisplayedChild(2);
                    }
                } else {
                    // A non-200 reply ends the loading with the server's message, and no page is asked again.
                    ToastContent(info.msg);
                    viewFlipper.setDisplayedChild(1);
                    gridView.setState(LoadingFooter.State.TheEnd);
                }
            } else if (msg.what == 79) {
                ResponseInfo att = (ResponseInfo) msg.obj;
                if (att.code != 200) {
                    ToastContent(att.msg);
                } else {
                    // A 200 reply still counts as failed unless its data is a non-empty string.
                    String at = (String) att.data;
                    if (TextUtils.isEmpty(at)) {
                        ToastContent("未知错误");
                    } else {
                        long userId = face.getFromId();
                        // On the follow list, a row whose from id is the signed-in user is dropped
                        // from the adapter. In every other case the row's fromStatus is flipped in
                        // place.
                        if (userId == AppConfig.account.dataVo.getUser().getId()) {
                            if (!isFace) {
                                adapter.remove(face);
                                adapter.notifyDataSetChanged();
                            } else {
                                setFromStatus(face);
                            }
                        } else {
                            setFromStatus(face);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.activity_attention_face);
        // Runs after setContentView so the bound views exist, and before initView, which uses
        // them.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        navigation_bar.setBackgroundResource(R.color.btn_color);
        back.setOnClickListener(this);
        intent = getIntent();
        isFace = intent.getBooleanExtra("isFace", false);
        userId = intent.getLongExtra("userId", 0);
        if (isFace) {
            title.setText("粉丝");
            hint.setText("没有粉丝");
        } else {
            title.setText("关注");
            hint.setText("没有关注");
        }
        viewFlipper.setDisplayedChild(0);
        adapter = new AttentionAdapter(AttentionAndFaceActivity.this, R.layout.attention_face_item, faceList, isFace);
        adapter.setTypeClickListener(this);
        gridView.setAdapter(adapter);
        gridView.setLoadNextListener(this);
        // The pool has to exist before getList, which is called next and hands its work to it.
        executorService = Executors.newCachedThreadPool();

        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(AttentionAndFaceActivity.this);
                break;
        }
    }

    /**
     * The task reads the page field when it runs, not when it is queued.
     */
    private void getList() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = UserService.getAttentionFace(userId, page, isFace);
                Message message = handler.obtainMessage();
                message.what = 22;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onLoadNext() {
        // Raised before the fetch so the request and the handler's end-of-list check both use the
        // new page number.
        page++;
        getList();
    }

    private void login() {
        intent = new Intent(AttentionAndFaceActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onTypeClickListener(Face face) {
        // With no session id the login screen opens instead and no request is sent.
        if (TextUtils.isEmpty(AppConfig.sessionId)) {
            login();
            return;
        }
        this.face = face;
        // The other person of the row: the followed user, or on the fans list the fan.
        long userId = isFace ? face.getFromId() : face.getToId();
        attention(userId);
    }


    private void setFromStatus(Face face) {
        // Toggles between 1 and 0: 1 becomes 0, and 0 or any other value becomes 1.
        int status = face.getFromStatus();
        if (status == 1) {
            face.setFromStatus(0);
        } else {
            face.setFromStatus(1);
        }
        adapter.notifyDataSetChanged();
    }


    private void attention(final long userId) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Sends the target id together with the current user's id, taken from
                // AppConfig.userInfo.
                ResponseInfo info = YuyuService.attention(userId, AppConfig.userInfo.getUserInfo().getUser().getId());
                Message message = handler.obtainMessage();
                message.what = 79;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onItemClickListener(Face face) {
        long userId = face.getToId();
        if (!isFace) {
            userId = face.getToId();
        } else {
            userId = face.getFromId();
        }
        // The viewer's own row opens UserSelfActivity with no extras. Any other user opens
        // UserOtherActivity with that id as "userId".
        if (userId == AppConfig.account.dataVo.getUser().getId()) {
            intent = new Intent(AttentionAndFaceActivity.this, UserSelfActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(AttentionAndFaceActivity.this, UserOtherActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }
}
