/*
 * Shows one forum topic with a header, inline images, recommended products and a paged comment
 * list, and lets the user comment, reply, favorite, report the topic and open a chat with its
 * author. Each network call runs on a cached thread pool and posts its ResponseInfo to the
 * main-thread handler under a message code (1 topic, 2 comment page, 200 new comment, 101 reply,
 * 504 favorite, 505 report), where the views are updated. A successful topic load stores the
 * topic, resets the comment page to 1, requests that page and fills the header. Sends read the
 * shared fields isReply, targetChannelId, toUserId, topicId and toReplyId, which the comment
 * button and the two reply listeners set beforehand. imgPath gathers image URLs from the topic and
 * its comments so any tapped image opens the viewer at its index in that list.
 */
package com.ixvovex.mall.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMChat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.EmotionKeyVal;
import com.ixvovex.mall.bean.FCommentContent;
import com.ixvovex.mall.bean.FeedBack;
import com.ixvovex.mall.bean.FileInfo;
import com.ixvovex.mall.bean.ForumComment;
import com.ixvovex.mall.bean.Head;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.bean.TopicContent;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.bean.UserLable;
import com.ixvovex.mall.easemob.chat.EAChatActivity;
import com.ixvovex.mall.easemob.db.InviteMessgeDao;
import com.ixvovex.mall.easemob.utils.UserName;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.listener.OnLoadNextListener;
import com.ixvovex.mall.listener.OnScrollListener;
import com.ixvovex.mall.listener.YuyuLoginListener;
import com.ixvovex.mall.ui.adapters.CommentGridAdapter;
import com.ixvovex.mall.ui.adapters.EmotionViewAdapter;
import com.ixvovex.mall.ui.adapters.ForumDetailImageAdapter;
import com.ixvovex.mall.ui.adapters.ForumTopicCommentDetailAdapter;
import com.ixvovex.mall.ui.adapters.ImageAdapter;
import com.ixvovex.mall.ui.adapters.RecommendAdapter;
import com.ixvovex.mall.utils.AgeUtils;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.utils.EMUtil;
import com.ixvovex.mall.utils.EmotionUtil;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.RoundImageUtil;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.XTimer;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.LoadingFooter;
import com.ixvovex.mall.views.MultiGridView;
import com.ixvovex.mall.views.PageStaggeredGridView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;
import com.zanlabs.widget.infiniteviewpager.indicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for most bar and input views and as the comment adapter's user-tap
 * listener. It also receives recommended product taps, the picked-image grid callbacks (addImg,
 * preview, delete) and the list's load-next callback for paging.
 */
public class FoundDetailsActivity extends SwipeBackActivity implements View.OnClickListener,
        ForumTopicCommentDetailAdapter.OnCommentItemClickListener, RecommendAdapter.RecommendClickListener,
        CommentGridAdapter.ImageItemClick, OnLoadNextListener {

    @InjectView(R.id.navigationbar_title)
    TextView title;

    @InjectView(R.id.navigationbar_left)
    LinearLayout back;

    @InjectView(R.id.navigation_bar)
    RelativeLayout bar;

    @InjectView(R.id.navigationbar_right)
    LinearLayout right;

    @InjectView(R.id.navigationbar_right_image)
    ImageView rightImg;

    @InjectView(R.id.navigationbar_right_text)
    TextView rightText;

    @InjectView(R.id.title_right)
    TextView titleRight;

    @InjectView(R.id.grid_view)
    PageStaggeredGridView gridView;

    @InjectView(R.id.commentEdit)
    EditText commentEdit;

    @InjectView(R.id.commentButton)
    TextView commentBtn;

    @InjectView(R.id.noScrollgridview)
    MultiGridView noScrollgridview;

    @InjectView(R.id.bottom)
    LinearLayout bottom;

    @InjectView(R.id.bt)
    LinearLayout bt;

    @InjectView(R.id.btn_more)
    Button btnMore;

    @InjectView(R.id.key_board)
    Button keyBoard;

    @InjectView(R.id.v_pager)
    ViewPager viewPager;

    @InjectView(R.id.indicator)
    LinePageIndicator linePageIndicator;

    @InjectView(R.id.chat)
    LinearLayout chat;

    @InjectView(R.id.comment)
    LinearLayout comment;

    @InjectView(R.id.ll_face_container)
    RelativeLayout llFaceContainer;

    /**
     * These header views are not injected. initView finds them in the inflated comment_head_item
     * view, which is then added to gridView as a list header, so they scroll with the comments.
     */
    ImageView topImg;
    ImageView forumAvatar;
    TextView forumTitle;
    TextView forumParent;
    TextView commentNumber;
    TextView lookNumber;
    ImageView userSex;
    TextView userName;
    LinearLayout imageList;
    private LinearLayout recommendedList;
    private LinearLayout recommended;
    TextView contentTime;

    TextView age, location, emotional, tag;
    LinearLayout ageItem;

    /**
     * A second result code that onActivityResult accepts for REQUEST_IMAGE, next to RESULT_OK.
     * Both codes read the "select_result" list in the same way.
     */
    public static final int COMPLETE = 0x0a;
    private static final int REQUEST_IMAGE = 2;

    private ForumDetailImageAdapter imgAdapter;
    private ViewGroup.LayoutParams params;

    private ForumTopicCommentDetailAdapter commentAdapter;
    private CommentGridAdapter commentGridAdapter;
    private EmotionViewAdapter viewAdapter;

    private LinearLayout topicTitle;

    /**
     * Set from the launching intent's "topic" extra, or left null and then replaced by the server
     * copy in handler case 1. The click paths that use it check for null first.
     */
    private Topic topic;
    private Intent intent;
    private PopupWindow pop;
    /**
     * Records whether the last key_board click opened the emotion panel, so the next key_board
     * click closes it. A btn_more click or a tap in commentEdit resets it to false.
     */
    private boolean emotionPanelOpen;

    /**
     * One-based comment page. Reloads reset it to 1 and onLoadNext increments it. Handler case 2
     * compares it with the total, because every request asks for 10 items.
     */
    private int page = 1;
    /**
     * The reply listeners fill these target fields for a reply. For a top-level comment,
     * uploadComment fills them from topic on the worker thread just before posting.
     */
    private int toReplyId;
    private long toUserId;
    private int topicId;
    private int targetChannelId;
    /**
     * false means the next send is a top-level comment on the topic. true means a reply to the
     * target stored in targetChannelId, toUserId, topicId and toReplyId.
     */
    private boolean isReply;
    /**
     * Identify the topic for the content, comment list, favorite, report and post calls. initView
     * takes them from topic, or from the "channelId" and "itemId" intent extras, which default to
     * 0 when absent.
     */
    private int channelId;
    private int itemId;


    /**
     * The same list instance is given to commentAdapter at construction. Handler case 2 later
     * points this field at each received page and passes that page to the adapter.
     */
    private List<ForumComment> forumComments = new ArrayList<>();

    private YuyuForumService yuyuForumService;
    private ExecutorService executorService;
    /**
     * URLs for the full-screen viewer, in the order they were added: topic images first, then
     * comment images as pages and new comments arrive.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    /**
     * Local file paths picked for the next top-level comment. The field is replaced by
     * onActivityResult and emptied after a successful post.
     */
    private ArrayList<String> commentImgPath = new ArrayList<>();
    /**
     * Full-size parameters used when the report view is added to the dialog.
     */
    private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    private Dialog dialog;
    private RecommendAdapter recommendAdapter;
    /**
     * The reason sent when the user reports without changing the radio selection. The radio
     * listener in showDialog overwrites it.
     */
    private String reportStr = "内容含有广告";

    /**
     * Created on the main thread during construction, so every case runs on the UI thread and may
     * touch views. Each case reads msg.obj as a ResponseInfo and treats code 200 as success;
     * otherwise it mostly toasts the returned msg.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Topic load result from getContent. The loading dialog is dismissed whether or
                // not the load succeeded.
                case 1:
                    dissDialog();
                    ResponseInfo info = (ResponseInfo) msg.obj;
                    if (info.code != 200) {
                        ToastContent("加载失败");
                    } else {
                        topic = (Topic) info.data;
                        page = 1;
                        // The comment request is queued before setDataByView fills the header. Its
                        // result comes back as a later message on this same looper, so case 2
                        // always runs after the header exists and overwrites the comment count.
                        getCommentList(page);
                        setDataByView(topic);

                    }
                    break;
                case 101: {
                    // isReply is cleared before the code check. The next send is therefore a
                    // top-level comment whether or not this reply succeeded.
                    isReply = false;
                    ResponseInfo replyInfo = (ResponseInfo) msg.obj;
                    dissDialog();
                    if (replyInfo.code != 200) {
                        ToastContent(replyInfo.msg);
                    } else {
                        commentEdit.getText().clear();
                        ToastContent("回复成功");
                        // A successful reply reloads from page 1 so the reply appears in its
                        // thread. Case 2 then clears and refills the adapter.
                        page = 1;
                        getCommentList(page);
                    }
                    break;
                }
                // Result of getCommentList. No dialog is dismissed here, because paging and filter
                // reloads do not show one.
                case 2: {
                    ResponseInfo commentInfo = (ResponseInfo) msg.obj;
                    if (commentInfo.code != 200) {
                        ToastContent(commentInfo.msg);
                    } else {
                        forumComments = (List<ForumComment>) commentInfo.data;
                        // Sets the footer state from the server total. With total 25: page 2 gives
                        // 25 < 20, false, so Idle and more loads are allowed; page 3 gives 25 <
                        // 30, true, so TheEnd.
                        if (commentInfo.total < page * 10) {
                            gridView.setState(LoadingFooter.State.TheEnd);
                        } else {
                            gridView.setState(LoadingFooter.State.Idle);
                        }
                        // Shows the server's total count, not the number of rows loaded so far.
                        commentNumber.setText(commentInfo.total + "");

                        // Only page 1 clears the adapter. A reload or an owner-filter toggle
                        // replaces the list, while later pages append to it.
                        if (page == 1) {
                            commentAdapter.clear();
                        }
                        if (forumComments != null && forumComments.size() != 0) {
                            commentAdapter.addAll(forumComments);
                            commentAdapter.notifyDataSetChanged();
                            // Comment image URLs are appended to imgPath so clicks on them resolve
                            // to a position in the shared viewer list. A reload does not add them
                            // twice.
                            for (int i = 0; i < forumComments.size(); i++) {
                                List<TopicContent> topicContents = forumComments.get(i).getImgUrls();
                                if (topicContents != null) {
                                    for (int u = 0; u < topicContents.size(); u++) {
                                        if (!imgPath.contains(topicContents.get(u).getContent()))
                                            imgPath.add(topicContents.get(u).getContent());
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                // Result of a top-level comment post from uploadComment.
                case 200: {
                    ResponseInfo infoList = (ResponseInfo) msg.obj;
                    dissDialog();
                    if (infoList.code != 200) {
                        ToastContent(infoList.msg);
                    } else {
                        ToastContent("评论成功");
                        commentEdit.getText().clear();

                        // The picked image paths are cleared in place. The grid adapter shares
                        // this list, so notifying it empties the picker grid.
                        commentImgPath.clear();
                        commentGridAdapter.notifyDataSetChanged();

                        ForumComment forumComment = (ForumComment) infoList.data;
                        // The returned comment is appended at the end instead of reloading the
                        // list. Its images join the viewer list.
                        commentAdapter.add(forumComment);
                        if (forumComment.getImgUrls() != null) {
                            for (TopicContent img : forumComment.getImgUrls()) {
                                imgPath.add(img.getContent());
                            }
                        }
                        commentAdapter.notifyDataSetChanged();

                    }
                    break;
                }
                // Result of the favorite or unfavorite call started in showPop. The flag flips
                // only when the head status equals "success". The toast and the new value follow
                // from the flag's value before the flip, which is also what chose the call.
                case 504: {
                    ResponseInfo favoriteInfo = (ResponseInfo) msg.obj;
                    if (favoriteInfo.code != 200) {
                        ToastContent(favoriteInfo.msg);
                    } else {
                        Head head = (Head) favoriteInfo.data;
                        if (head.getStatus().equals("success")) {
                            if (topic.isFavoriteTopic()) {
                                ToastContent("取消成功");
                                topic.setFavoriteTopic(false);
                            } else {
                                ToastContent("成功收藏");
                                topic.setFavoriteTopic(true);
                            }
                        }
                    }
                    break;
                }
                // Result of the report submitted from showDialog. It shows a thank-you toast only
                // on a "success" status.
                case 505: {
                    ResponseInfo reportInfo = (ResponseInfo) msg.obj;
                    if (reportInfo.code != 200) {
                        ToastContent(reportInfo.msg);
                    } else {
                        Head head = (Head) reportInfo.data;
                        if (head.getStatus().equals("success")) {
                            ToastContent("感谢您的举报");
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * setContentView must come before ButterKnife.inject, because injection looks the views up in
     * the content. initView then depends on the injected fields, and softMethod(false) keeps the
     * keyboard hidden on entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_topic_detail);
        setActivity(this);

        ButterKnife.inject(this);

        softMethod(false);

        initView();

    }


    /**
     * Wires the header, adapters, listeners and title bar, starts the topic load and sizes the
     * emotion panel. The executor must exist before getContent runs, since getContent queues work
     * on it.
     */
    private void initView() {

        intent = getIntent();

        bar.setBackgroundResource(R.color.btn_color);

        // Only the serializable "topic" extra is read here. channelId and itemId extras are read
        // further down when it is absent.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            topic = (Topic) bundle.getSerializable("topic");
        }
        //头部
        View view = getLayoutInflater().inflate(R.layout.comment_head_item, null);
        // All header lookups use the inflated view, not the activity, because the header is not
        // part of the activity's content layout.
        topicTitle = (LinearLayout) view.findViewById(R.id.title_topic);
        topImg = (ImageView) view.findViewById(R.id.topImg);
        forumTitle = (TextView) view.findViewById(R.id.forumTitle);
        forumParent = (TextView) view.findViewById(R.id.forumParent);
        commentNumber = (TextView) view.findViewById(R.id.forumNum1);
        lookNumber = (TextView) view.findViewById(R.id.forumNum2);
        forumAvatar = (ImageView) view.findViewById(R.id.userImage);
        userName = (TextView) view.findViewById(R.id.userName);
        contentTime = (TextView) view.findViewById(R.id.tiezi_content_time);
        userSex = (ImageView) view.findViewById(R.id.gender_female);
        imageList = (LinearLayout) view.findViewById(R.id.forumimagelist);
        recommended = (LinearLayout) view.findViewById(R.id.recommended);
        recommendedList = (LinearLayout) view.findViewById(R.id.list_view_commodity);
        tag = (TextView) view.findViewById(R.id.tag);
        emotional = (TextView) view.findViewById(R.id.emotional);
        age = (TextView) view.findViewById(R.id.age);
        location = (TextView) view.findViewById(R.id.location);
        ageItem = (LinearLayout) view.findViewById(R.id.age_item);

        /** 推荐商品Adapter*/
        recommendAdapter = new RecommendAdapter(FoundDetailsActivity.this, R.layout.recommend_item, productBeanList);
        // recommendAdapter is built with the empty productBeanList. setDataByView refills it and
        // turns its rows into children of recommendedList.
        recommendAdapter.setListener(this);

        // Most clicks go to this activity's onClick; chat is registered here and the rest after
        // getContent is started.
        chat.setOnClickListener(this);

        //评论
        commentAdapter = new ForumTopicCommentDetailAdapter(FoundDetailsActivity.this,
                R.layout.forum_topic_detail_item, forumComments);
        // The comment adapter gets four listeners: this activity for taps on a commenter,
        // imgOnClickListener for images, onClickObjectListener for FCommentContent items and
        // replyObjectListener for ForumComment items.
        commentAdapter.setListener(this);
        commentAdapter.setRepImgListener(imgOnClickListener);
        commentAdapter.setObjectListener(onClickObjectListener);
        commentAdapter.setReplyListener(replyObjectListener);

        gridView.setAdapter(commentAdapter);
        gridView.setFocusable(true);
        // Any scroll state other than 0 (SCROLL_STATE_IDLE) hides the input bar and the keyboard,
        // so a half-written comment bar closes as soon as the list moves.
        gridView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != 0) {
                    bottom.setVisibility(View.GONE);
                    softMethod(false);
                }
            }
        });
        gridView.setLoadNextListener(this);
        gridView.addHeaderView(view);


        /** 帖子图片*/
        imgAdapter = new ForumDetailImageAdapter(this, R.layout.found_details, topicContentImageList);
        // imgAdapter is never attached to a list view. setDataByView calls its getView directly
        // and adds each row to imageList.
        imgAdapter.setListener(imgOnClickListener);

        //标题栏设置
        title.setText("帖子详情");
        back.setOnClickListener(this);

        executorService = Executors.newCachedThreadPool();
        yuyuForumService = YuyuForumService.getInstence(FoundDetailsActivity.this);

        initEmotion();

        // Both branches call getContent. They differ only in where channelId and itemId come from.
        if (topic != null) {
            channelId = topic.getChannelId();
            itemId = topic.getId();
            getContent();
        } else {
            channelId = intent.getIntExtra("channelId", 0);
            itemId = intent.getIntExtra("itemId", 0);
            getContent();
        }

        comment.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        keyBoard.setOnClickListener(this);
        commentEdit.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setBackgroundResource(R.drawable.selector_original);
        titleRight.setText("楼主");
        titleRight.setSelected(false);
        titleRight.setOnClickListener(this);
        rightText.setVisibility(View.GONE);

        // Reuses the params field to make the right icon a 25 dp square. initEmotion later points
        // params at a different view.
        params = rightImg.getLayoutParams();
        params.width = SizeUtil.dp2px(25);
        params.height = params.width;
        rightImg.setLayoutParams(params);
        rightImg.setImageResource(R.drawable.yuyu_fx_title_fx_norma);

        // The send button's selected state mirrors whether the text is empty. uploadComment checks
        // the trimmed text separately, so text of only spaces selects the button but posts
        // nothing.
        commentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    commentBtn.setSelected(false);
                } else {
                    commentBtn.setSelected(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Switches the bar to the image-picker grid: the keyboard is hidden, the emotion panel
            // is hidden and the flag is cleared.
            case R.id.btn_more:
                emotionPanelOpen = false;
                softMethod(false);
                bt.setVisibility(View.VISIBLE);
                llFaceContainer.setVisibility(View.GONE);
                noScrollgridview.setVisibility(View.VISIBLE);
                break;
            // Toggles the emotion panel. When it is open, a second click hides the bar; when it is
            // closed, the panel is shown in place of the picker grid.
            case R.id.key_board:
                softMethod(false);
                commentEdit.requestFocus();
                if (emotionPanelOpen) {
                    emotionPanelOpen = false;
                    bt.setVisibility(View.GONE);
                } else {
                    emotionPanelOpen = true;
                    bt.setVisibility(View.VISIBLE);
                    noScrollgridview.setVisibility(View.GONE);
                    llFaceContainer.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            // Chat needs a session id; without one the login screen opens. With one, it goes
            // straight to next() when the chat client is logged in, or logs in first with
            // listener, which calls next() on success.
            case R.id.chat:
                if (TextUtils.isEmpty(AppConfig.sessionId)) {
                    login();
                } else if (topic != null) {
                    if (EMChat.getInstance().isLoggedIn()) {
                        next();
                    } else {
                        EMUtil.getInstence().logEM(this, listener);
                    }
                }
                break;
            // Opens the bar for a top-level comment. isReply is cleared, the image button is shown
            // and the keyboard is raised.
            case R.id.comment:
                if (TextUtils.isEmpty(AppConfig.sessionId)) {
                    login();
                } else if (topic != null) {
                    isReply = false;
                    bottom.setVisibility(View.VISIBLE);
                    bt.setVisibility(View.GONE);
                    btnMore.setVisibility(View.VISIBLE);
                    commentEdit.requestFocus();
                    commentEdit.setFocusableInTouchMode(true);
                    softMethod(true);
                }
                break;

            case R.id.commentEdit:
                bt.setVisibility(View.GONE);
                emotionPanelOpen = false;
                break;

            // Hides the keyboard and the bar before sending. uploadComment returns without posting
            // when the trimmed text is empty.
            case R.id.commentButton:
                softMethod(false);
                bottom.setVisibility(View.GONE);
                uploadComment();
                break;

            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(this);
                break;

            // Opens the favorite and report popup only for a logged-in user once topic is known.
            case R.id.navigationbar_right:
                if (TextUtils.isEmpty(AppConfig.sessionId)) {
                    login();
                } else if (topic != null) {
                    showPop(v);
                }
                break;
            // Toggles the author-only filter. getCommentList reads the selected state on the
            // worker thread, and resetting page to 1 makes case 2 replace the list.
            case R.id.title_right:
                if (titleRight.isSelected()) {
                    titleRight.setSelected(false);
                } else {
                    titleRight.setSelected(true);
                }
                page = 1;
                getCommentList(page);
                break;
        }
    }

    /**
     * Saves the author's name, gender, avatar and id through InviteMessgeDao before opening the
     * chat screen, with the author's numeric id as the chat name. chatType 1 is passed unchanged.
     */
    private void next() {
        UserName uname = new UserName();
        uname.user_id = topic.getUserId();
        User user = topic.getUser();
        uname.name = user.getName();
        uname.sex = String.valueOf(user.getGender());
        uname.em_name = String.valueOf(topic.getUserId());
        uname.avatar = user.getAvatar();

        InviteMessgeDao invite = new InviteMessgeDao(this);
        invite.saveChatUserInfo(uname);

        intent = new Intent(FoundDetailsActivity.this, EAChatActivity.class);
        intent.putExtra("userId", topic.getUserId());
        intent.putExtra("name", user.getName());
        intent.putExtra("avatar_path", user.getAvatar());
        intent.putExtra("chatType", 1);
        startActivity(intent);
    }

    /**
     * Login result from the chat client. On success it continues to the chat screen, and on
     * failure it shows the returned message.
     */
    private YuyuLoginListener listener = new YuyuLoginListener() {
        @Override
        public void loginSuccess() {
            next();
        }

        @Override
        public void loginFailure(String msg) {
            ToastContent(msg);
        }
    };

    /**
     * Builds a new popup on every call. Tapping its background or cancel dismisses it, report
     * dismisses it and opens the report dialog, and the collection label is chosen from the
     * topic's current favorite flag.
     */
    private void showPop(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.report_item, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });

        view.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }

                showDialog();
            }
        });

        TextView collection = (TextView) view.findViewById(R.id.collection);
        collection.setVisibility(View.VISIBLE);
        if (topic.isFavoriteTopic()) {
            collection.setText("取消收藏");
        } else {
            collection.setText("收藏");
        }

        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
                // The call runs on the pool and picks delete or add from the flag at run time.
                // Handler case 504 flips the flag only after the server reports success.
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        Message message = handler.obtainMessage();
                        message.what = 504;
                        if (topic.isFavoriteTopic()) {
                            ResponseInfo info = YuyuForumService.deleteFavoriteTopic(channelId, topic.getId());
                            message.obj = info;
                        } else {
                            ResponseInfo info = YuyuForumService.favoriteTopic(channelId, topic.getId());
                            message.obj = info;
                        }
                        handler.sendMessage(message);
                    }
                });
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(v);
    }

    /**
     * The dialog is created once and reused, but a new report view and new listeners are built on
     * each call. reportStr keeps its last value between calls.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).create();
        }
        View view = getLayoutInflater().inflate(R.layout.report_content_item, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_report);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.report_content_advertising:
                        reportStr = "内容含有广告";
                        break;
                    case R.id.report_content_porn:
                        reportStr = "内容含有色情信息";
                        break;
                    case R.id.report_content_political:
                        reportStr = "内容含有政治信息";
                        break;
                    case R.id.report_content_all:
                        reportStr = "其他信息";
                        break;
                    // For these two ids the reason is the checked button's own label text, not a
                    // fixed string.
                    case R.id.report_content_political_1:
                    case R.id.report_content_porn_1:
                        reportStr = ((TextView) group.findViewById(checkedId)).getText().toString();
                        break;
                }
            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView report = (TextView) view.findViewById(R.id.report);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Sends feedback type 1 with the chosen reason, the topic id and channelId off the
                // main thread. The result goes to handler case 505.
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        FeedBack feedBack = new FeedBack();
                        feedBack.setFeedback(reportStr);
                        feedBack.setFeedbackType(1);
                        feedBack.setTopicId(topic.getId());
                        feedBack.setChannelId(channelId);
                        ResponseInfo info = YuyuService.submitFeedBack(feedBack);

                        Message message = handler.obtainMessage();
                        message.what = 505;
                        message.obj = info;
                        handler.sendMessage(message);
                    }
                });
            }
        });
        dialog.show();
        dialog.addContentView(view, layoutParams);
        dialog.setCancelable(true);
    }


    /**
     * Fetches the full topic for channelId and itemId off the main thread and hands the result to
     * handler case 1.
     */
    private void getContent() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = yuyuForumService.getTopicQueryComplex(channelId, itemId);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * These lists are given to adapters in initView. Field initializers run before onCreate even
     * though they are declared here, so both lists are non-null then. setDataByView later points
     * the fields at the topic's lists.
     */
    private List<TopicContent> topicContentImageList = new ArrayList<>();
    private List<ProductBean> productBeanList = new ArrayList<>();
    /**
     * 1 marks the topic as anonymous. The value is read by the avatar click, the commenter tap and
     * the reply post.
     */
    private int isAnonymous = 0;

    /**
     * Fills the header from the topic. It runs only on the main thread from handler case 1.
     */
    private void setDataByView(Topic topic) {
        dissDialog();
        if (topic.getChannelName().equals("聊天室")) {
            topicTitle.setVisibility(View.GONE);
        }
        topImg.setVisibility(View.VISIBLE);
        // Only one badge is shown, in priority order sticky, then top, then hot. With none of them
        // set, the badge is hidden.
        if (topic.getSticky() == 1) {
            //全站置顶
            topImg.setBackgroundResource(R.drawable.yuyu_sy_zsbk_icon02);
        } else if (topic.getTop() == 1) {
            //图标置顶
            topImg.setBackgroundResource(R.drawable.yuyu_sy_zsbk_icon01);
        } else if (topic.getHhot() == 1) {
            //热帖
            topImg.setBackgroundResource(R.drawable.yuyu_sy_zsbk_icon03);
        } else {
            topImg.setVisibility(View.GONE);
        }
        EmotionUtil.showEmotion(this, forumTitle, topic.getTitle());

        forumParent.setText(topic.getChannelName());
        lookNumber.setText(topic.getVisitCount() + "");

        // The name, avatar, gender and age block is filled only when the topic has a user.
        // Otherwise those views keep their layout defaults.
        final User user = topic.getUser();
        if (user != null) {

            isAnonymous = topic.getIsAnonymous();
            if (isAnonymous != 1) {
                userName.setText(user.getName());
                // The avatar is loaded by the image loader with rounded corners of radius 80.
                // Anonymous topics show a local placeholder rounded by RoundImageUtil instead.
                ImageLoader.getInstance().displayImage(user.getAvatar(), forumAvatar, ImageUtil.getOptions(new RoundedBitmapDisplayer(80)));
            } else {
                userName.setText("匿名用户");
                forumAvatar.setImageBitmap(RoundImageUtil.toRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable.no_name)));
            }

            // Opens the author's profile only for a non-anonymous topic and only when the author
            // is not the current user. Any exception while reading the current user's id is caught
            // and printed, and the tap then does nothing.
            forumAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAnonymous != 1) {
                        try {
                            if (user.getId() != AppConfig.userInfo.getUserInfo().getUser().getId()) {
                                intent = new Intent(FoundDetailsActivity.this, UserOtherActivity.class);
                                intent.putExtra("userId", user.getId());
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Tells the comment adapter who the author is and whether the author is anonymous.
            commentAdapter.setUserId(user.getId(), isAnonymous == 1);

            // Gender 0 selects the man style; any other value selects the woman style for the icon
            // and all four tag backgrounds.
            if (user.getGender() == 0) {
                userSex.setImageResource(R.drawable.man);
                ageItem.setBackgroundResource(R.drawable.shape_found_man);
                location.setBackgroundResource(R.drawable.shape_found_man);
                emotional.setBackgroundResource(R.drawable.shape_found_man);
                tag.setBackgroundResource(R.drawable.shape_found_man);
            } else {
                userSex.setImageResource(R.drawable.woman);
                ageItem.setBackgroundResource(R.drawable.shape_found_woman);
                location.setBackgroundResource(R.drawable.shape_found_woman);
                emotional.setBackgroundResource(R.drawable.shape_found_woman);
                tag.setBackgroundResource(R.drawable.shape_found_woman);
            }

            // A birthday of 0 hides the age. Otherwise the formatted date is split on "-" and its
            // first part is parsed as an int for AgeUtils.getAge. For example, a formatted date of
            // 1990-05-01 passes 1990.
            if (user.getBirthDay() != 0) {
                String date = XTimer.dateFromat(user.getBirthDay());
                String[] strDate = date.split("-");
                ageItem.setVisibility(View.VISIBLE);
                age.setText(AgeUtils.getAge(Integer.parseInt(strDate[0])));
            } else {
                ageItem.setVisibility(View.GONE);
            }

            emotional.setText(User.getEmotionState(user.getEmotionState()));
        }

        if (TextUtils.isEmpty(topic.getTopicAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(topic.getTopicAddress());
        }

        // Shows only the first label. An empty list makes get(0) throw; the exception is caught
        // and the tag is hidden.
        List<UserLable> userLables = topic.getUserLables();
        if (userLables != null) {
            tag.setVisibility(View.VISIBLE);
            try {
                tag.setText(userLables.get(0).getLableName());
            } catch (Exception e) {
                e.printStackTrace();
                tag.setVisibility(View.GONE);
            }
        } else {
            tag.setVisibility(View.GONE);
        }


        contentTime.setText(CommonUtil.currentTimeMillisToDate(topic.getCreated(), 4));

        // Both fields now point at the topic's lists, which may be null. Each null is checked
        // before use below.
        topicContentImageList = topic.getImgUrls();
        productBeanList = topic.getItemList();
        if (productBeanList != null) {
            if (productBeanList.size() != 0) {
                recommended.setVisibility(View.VISIBLE);
                recommendAdapter.clear();
                recommendAdapter.addAll(productBeanList);
                recommendAdapter.notifyDataSetChanged();
                recommendedList.removeAllViews();
                // Recommended rows are built directly with getView into a plain LinearLayout, so
                // every product is inflated at once with no recycling. Each row gets 2 dp of top
                // padding.
                for (int i = 0; i < recommendAdapter.getCount(); i++) {
                    View view = recommendAdapter.getView(i, null, recommendedList);
                    view.setPadding(0, SizeUtil.dp2px(2), 0, 0);
                    recommendedList.addView(view);
                }
            } else {
                recommended.setVisibility(View.GONE);
            }
        } else {
            recommended.setVisibility(View.GONE);
        }

        if (topicContentImageList != null) {
            imgAdapter.clear();
            imgAdapter.addAll(topicContentImageList);
            imgAdapter.notifyDataSetChanged();
            imageList.removeAllViews();
            for (int u = 0; u < imgAdapter.getCount(); u++) {
                View view = imgAdapter.getView(u, null, imageList);
                imageList.addView(view);
            }

            // Entries of type "img" add their URL to imgPath in topic order. Any "mp4" entry hides
            // the title block and the image list.
            for (int i = 0; i < topicContentImageList.size(); i++) {
                if (topicContentImageList.get(i).getType().equals("img")) {
                    imgPath.add(topicContentImageList.get(i).getContent());
                } else if (topicContentImageList.get(i).getType().equals("mp4")) {
                    topicTitle.setVisibility(View.GONE);
                    imageList.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The page arrives as a parameter, but the filter state is read on the worker thread. The
     * author id is sent only when the filter is selected and 0 otherwise, and each request asks
     * for 10 comments.
     */
    private void getCommentList(final int page) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                long userId = 0;
                if (titleRight.isSelected()) {
                    userId = topic.getUser().getId();
                }
                ResponseInfo info = yuyuForumService.getCommentList(1, 3, userId, itemId, channelId, 10, page);
                Message message = handler.obtainMessage();
                message.obj = info;
                message.what = 2;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Opens a commenter's profile only when the user is logged in, the commenter is not the
     * current user, and the commenter is not the topic's author while the topic is anonymous.
     */
    @Override
    public void onItemClickListener(ForumComment forumComment) {
        long id = forumComment.getUser().getId();
        if (!TextUtils.isEmpty(AppConfig.sessionId)) {
            if (id != AppConfig.userInfo.getUserInfo().getUser().getId()) { //另一位用户
                if (!(id == topic.getUser().getId() && isAnonymous == 1)) { //匿名
                    intent = new Intent(FoundDetailsActivity.this, UserOtherActivity.class);
                    intent.putExtra("userId", forumComment.getUser().getId());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens the product detail screen with the tapped product's id.
     */
    @Override
    public void recommendOnClickListener(ProductBean productBean) {
        intent = new Intent(FoundDetailsActivity.this, CommodityDetailsActivity.class);
        intent.putExtra("product_id", productBean.getId());
        startActivity(intent);
    }

    /**
     * Sizes the emotion panel to the screen width, with height width / 7 × 3 plus 42 dp. For a
     * width of 1080 that is 462 px plus 42 dp. It then wires the emotion pager, its indicator and
     * the picked-image grid.
     */
    private void initEmotion() {

        params = llFaceContainer.getLayoutParams();
        params.width = AppConfig.screen_width;
        params.height = (int) (params.width / 7.0 * 3 + SizeUtil.dp2px(42));
        llFaceContainer.setLayoutParams(params);

        viewAdapter = new EmotionViewAdapter(FoundDetailsActivity.this);
        viewAdapter.setListener(objListener);
        viewPager.setAdapter(viewAdapter);
        linePageIndicator.setViewPager(viewPager);

        commentGridAdapter = new CommentGridAdapter(this, commentImgPath, this);
        // Four columns with three 2 dp gaps. For example, a screen width of 1080 with dp2px(2)
        // returning 6 gives (1080 − 18) / 4.0 = 265.5, truncated to 265.
        int columnWidth = (int) ((AppConfig.screen_width - SizeUtil.dp2px(2) * 3) / 4.0);
        commentGridAdapter.setItemSize(columnWidth);

        noScrollgridview.setAdapter(commentGridAdapter);
    }

    /**
     * Passing true raises the keyboard for commentEdit; passing false hides it.
     */
    private void softMethod(boolean show) {
        if (show) {
            CommonUtil.showInputMethod(commentEdit, this);
        } else {
            CommonUtil.hideInputMethod(this);
        }
    }

    /**
     * Emotion pager taps. The delete key removes a whole emotion code before the cursor when it is
     * a key in EM_MAP, and one character otherwise; any other key inserts its code.
     */
    private OnClickObjectListener objListener = new OnClickObjectListener() {
        @Override
        public void onItemClickListener(Object object) {
            EmotionKeyVal emotionKeyVal = (EmotionKeyVal) object;
            if (emotionKeyVal.png.equals("selector_delete_expression")) {
                if (!TextUtils.isEmpty(commentEdit.getText())) {

                    int start = commentEdit.getSelectionStart();
                    if (start > 0) {
                        String temp = commentEdit.getText().toString().substring(0, start);
                        // For example, with the text hi[x] and the cursor at 5, the last "[" is at
                        // 2. If EM_MAP contains "[x]", characters 2 to 5 are deleted; otherwise
                        // only the character at 4 is removed. With the cursor at 0 nothing is
                        // deleted.
                        int i = temp.lastIndexOf("[");
                        if (i != -1) {
                            CharSequence cs = temp.substring(i, start);
                            if (AppConfig.EM_MAP.containsKey(cs.toString())) {
                                commentEdit.getEditableText().delete(i, start);
                            } else {
                                commentEdit.getEditableText().delete(start - 1, start);
                            }
                        } else {
                            commentEdit.getEditableText().delete(start - 1, start);
                        }
                    }
                }
            } else {
                EmotionUtil.insertEmotion(FoundDetailsActivity.this, commentEdit, emotionKeyVal.chs);
            }
        }
    };

    /**
     * Both accepted result codes replace commentImgPath with the returned list, hand it to the
     * grid adapter and reattach the adapter so the grid redraws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                commentImgPath = data.getStringArrayListExtra("select_result");
                commentGridAdapter.setDefalut(commentImgPath);
                noScrollgridview.setAdapter(commentGridAdapter);
            } else if (resultCode == COMPLETE) {
                commentImgPath = data.getStringArrayListExtra("select_result");
                commentGridAdapter.setDefalut(commentImgPath);
                noScrollgridview.setAdapter(commentGridAdapter);
            }
        }
    }

    /**
     * Opens the image selector with the paths already picked, so the returned list replaces them
     * in onActivityResult.
     */
    @Override
    public void addImg() {
        intent = new Intent(FoundDetailsActivity.this, MultiImageSelectorActivity.class);
        intent.putExtra("selectMode", 1);
        intent.putStringArrayListExtra("allImg", commentImgPath);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Shows the picked images with deletion enabled. The position is shifted by one, so the first
     * item (0) is sent as 1.
     */
    @Override
    public void preview(int position) {
        intent = new Intent(FoundDetailsActivity.this, ShowSelectImageViewPagerActivity.class);
        intent.putExtra("delete", true);
        intent.putExtra("position", position + 1);
        intent.putStringArrayListExtra("allImage", commentImgPath);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * The argument is a String, so remove(Object) drops the matching path value, not an item at an
     * index.
     */
    @Override
    public void delete(String position) {
        commentImgPath.remove(position);
        commentGridAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing for empty trimmed text. Otherwise it posts off the main thread and reads
     * isReply when the task runs, choosing a top-level comment (case 200) or a reply (case 101).
     */
    private void uploadComment() {
        String content = commentEdit.getText().toString();
        content = content.trim();
        if (!TextUtils.isEmpty(content)) {
            final String finalContent = content;
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Top-level path: the target comes from topic and the picked images are
                    // uploaded one by one. An upload that fails or returns no file info is
                    // skipped, so with two images of which one fails, contents holds one image
                    // plus the text, which is always last.
                    if (!isReply) {
                        targetChannelId = channelId;
                        toUserId = topic.getUserId();
                        topicId = topic.getId();
                        List<TopicContent> contents = new ArrayList<>();
                        for (int i = 0; i < commentImgPath.size(); i++) {
                            ResponseInfo upload = YuyuForumService.uploadFile(commentImgPath.get(i));
                            if (upload.code == 200) {
                                FileInfo fileInfo = (FileInfo) upload.data;
                                if (fileInfo != null) {
                                    TopicContent tmpTopicContent = new TopicContent();
                                    tmpTopicContent.setContent(fileInfo.getUrl());
                                    tmpTopicContent.setType("img");
                                    // Width and height come from decoding the local file. When
                                    // decoding fails, the image is still sent without dimensions.
                                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + commentImgPath.get(i));
                                    if (bitmap != null) {
                                        tmpTopicContent.setImgHeight(bitmap.getHeight());
                                        tmpTopicContent.setImgWidth(bitmap.getWidth());
                                    }
                                    contents.add(tmpTopicContent);
                                }
                            }
                        }
                        TopicContent textContent = new TopicContent();
                        textContent.setType("text");
                        textContent.setContent(finalContent);
                        contents.add(textContent);
                        Map<String, List<TopicContent>> toMap = new HashMap<>();
                        toMap.put("contents", contents);
                        ResponseInfo info = YuyuForumService.postComment(targetChannelId, toUserId, topicId, toMap);
                        Message message = handler.obtainMessage();
                        message.obj = info;
                        message.what = 200;
                        handler.sendMessage(message);
                    } else {
                        // Reply path: only the text is sent, with the target set by a reply
                        // listener and the topic's anonymity flag.
                        Map<String, List<TopicContent>> map = new HashMap<>();
                        List<TopicContent> list = new ArrayList<>();
                        TopicContent topicContent = new TopicContent();
                        topicContent.setContent(finalContent);
                        topicContent.setType("text");
                        list.add(topicContent);
                        map.put("contents", list);
                        ResponseInfo responseInfo = YuyuForumService.postComment(targetChannelId, toUserId, topicId, toReplyId, map, isAnonymous);
                        Message message = handler.obtainMessage();
                        message.obj = responseInfo;
                        message.what = 101;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Called by the list when it needs more items. It advances the page, and case 2 appends the
     * results because the page is now above 1.
     */
    @Override
    public void onLoadNext() {
        page += 1;
        getCommentList(page);
    }


    /**
     * Taps on an FCommentContent item. isReply is set even for one's own item, so a following send
     * still goes down the reply path with the previous target.
     */
    private OnClickObjectListener onClickObjectListener = new OnClickObjectListener() {
        @Override
        public void onItemClickListener(Object object) {
            if (TextUtils.isEmpty(AppConfig.sessionId)) {
                login();
                return;
            }
            FCommentContent fCommentContent = (FCommentContent) object;
            isReply = true;
            // The bar opens and the target fields change only for another user's item. isReply
            // is set either way.
            if (fCommentContent.getUserId() != AppConfig.userInfo.getUserInfo().getUser().getId()) {
                bottom.setVisibility(View.VISIBLE);
                bt.setVisibility(View.GONE);
                btnMore.setVisibility(View.GONE);
                commentEdit.setFocusableInTouchMode(true);
                softMethod(true);
                commentEdit.requestFocus();
                commentEdit.setHint("回复" + fCommentContent.getUser().getName());
                targetChannelId = fCommentContent.getChannelId();
                toReplyId = fCommentContent.getId();
                toUserId = fCommentContent.getUserId();
                topicId = fCommentContent.getTopicId();
            }
        }
    };

    /**
     * Taps on a ForumComment. Unlike the other listener, it does not raise the keyboard or set
     * touch focus, and it takes the target user from the comment's user object.
     */
    private OnClickObjectListener replyObjectListener = new OnClickObjectListener() {
        @Override
        public void onItemClickListener(Object object) {
            if (TextUtils.isEmpty(AppConfig.sessionId)) {
                login();
                return;
            }
            ForumComment forumComment = (ForumComment) object;
            isReply = true;
            if (forumComment.getUserId() != AppConfig.userInfo.getUserInfo().getUser().getId()) {
                bottom.setVisibility(View.VISIBLE);
                bt.setVisibility(View.GONE);
                btnMore.setVisibility(View.GONE);
                commentEdit.setHint("回复" + forumComment.getUser().getName());
                commentEdit.requestFocus();
                targetChannelId = forumComment.getChannelId();
                toReplyId = forumComment.getId();
                toUserId = forumComment.getUser().getId();
                topicId = forumComment.getTopicId();
            }
        }
    };

    private ImageAdapter.RepImgOnClickListener imgOnClickListener = new ImageAdapter.RepImgOnClickListener() {
        @Override
        public void imgClickListener(TopicContent topicContent) {
            if (topicContent != null) {
                String url = topicContent.getContent();
                intent = new Intent(FoundDetailsActivity.this, BigImgViewPager.class);
                // The index is looked up by URL, so it gives -1 when the URL was never added to
                // imgPath. Duplicate URLs resolve to their first occurrence.
                int position = imgPath.indexOf(url);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("path", imgPath);
                startActivity(intent);
            }
        }
    };

    /**
     * Opens the login screen. Callers return or skip their action, so the tap must be repeated
     * after logging in.
     */
    private void login(){
        intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
}
