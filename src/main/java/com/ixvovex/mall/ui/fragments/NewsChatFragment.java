/*
 * Builds the messages tab on a background thread from two sources: the server's unread counts for
 * comments, replies and system notices, and the local chat conversations joined with user details
 * fetched by id. load() runs on every resume and each time the tab is shown again. It posts both
 * results together to the main-thread handler, which updates the three labels and replaces the
 * contents of `userNews`, the list the adapter reads. With no session, nothing is fetched and the
 * empty view asks the user to sign in.
 */
package com.ixvovex.mall.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.UserNews;
import com.ixvovex.mall.easemob.chat.EAChatActivity;
import com.ixvovex.mall.ui.MallApplication;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.activity.MyCommentAndReplyActivity;
import com.ixvovex.mall.ui.activity.SystemActivity;
import com.ixvovex.mall.ui.adapters.UserNewsAdapter;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.EMUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.utils.YuyuService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Messages tab: entries to the comments on one's posts, the replies to one and the system notices
 * (with their unread counts), and the users one has chatted with.
 */
public class NewsChatFragment extends BaseFragment implements View.OnClickListener, UserNewsAdapter.UserClickListener {

    /**
     * The one message type the worker posts to the handler. Its obj is an Object[] of {counts,
     * users}.
     */
    private static final int LOADED = 1;

    private TextView comment, reply, system, empty;
    /**
     * Only changed on the main thread, through show() and the delete dialog, with the adapter
     * notified after each change.
     */
    private List<UserNews> userNews = new ArrayList<UserNews>();
    private UserNewsAdapter adapter;
    /**
     * A single worker thread, so overlapping loads run one after another and the last result is
     * the one that stays shown.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the fragment is detached are dropped, since its views and
            // activity are no longer usable.
            if (msg.what != LOADED || !isAdded()) {
                return;
            }
            Object[] result = (Object[]) msg.obj;
            // A null map, as after a failed counts call, leaves every label without a number.
            Map<String, Object> counts = (Map<String, Object>) result[0];
            comment.setText(label("贴子评论", counts, "commentNum"));
            reply.setText(label("帖子回复", counts, "replyNum"));
            system.setText(label("系统通知", counts, "systemMessageNum"));
            show((List<UserNews>) result[1]);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_news_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        comment = (TextView) view.findViewById(R.id.news_comment);
        reply = (TextView) view.findViewById(R.id.news_reply);
        system = (TextView) view.findViewById(R.id.news_system);
        empty = (TextView) view.findViewById(R.id.news_empty);
        comment.setOnClickListener(this);
        reply.setOnClickListener(this);
        system.setOnClickListener(this);
        adapter = new UserNewsAdapter(getActivity(), R.layout.screen_news_chat_item, userNews);
        adapter.setListener(this);
        ((ListView) view.findViewById(R.id.news_list)).setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    private static String label(String text, Map<String, Object> counts, String key) {
        Object n = counts == null ? null : counts.get(key);
        // Only an Integer above zero is appended. Three comments give "贴子评论 (3)", while 0, null or
        // another number type give the bare text.
        return n instanceof Integer && (Integer) n > 0 ? text + " (" + n + ")" : text;
    }

    /**
     * Replaces the contents of the list, not the list itself, because the adapter keeps the
     * original reference. A null argument empties the list.
     */
    private void show(List<UserNews> list) {
        userNews.clear();
        if (list != null) {
            userNews.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The empty text depends on sign-in state, and it shows only when no chats are listed.
        empty.setText(TextUtils.isEmpty(AppConfig.sessionId) ? "登录后查看消息" : "暂无聊天");
        empty.setVisibility(userNews.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void load() {
        // The adapter exists only after onViewCreated, and onHiddenChanged can arrive before a
        // view exists, so load waits for the adapter.
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(AppConfig.sessionId)) {
            show(null);
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Object counts = null;
                List<UserNews> users = null;
                // The services throw on a reply they cannot parse.
                try {
                    ResponseInfo info = UserService.getReplyCount();
                    // Any code other than 200 is treated as no counts.
                    counts = info.code == 200 ? info.data : null;
                } catch (RuntimeException e) {
                    LogUtils.e("NewsChatFragment counts: " + e);
                }
                // Runs in its own try block, so a failed counts call does not stop the chat list,
                // and the reverse; each failure leaves only its own part null.
                try {
                    if (!EMChat.getInstance().isLoggedIn()) {
                        EMUtil.getInstence().logEM(MallApplication.getContext(), null);
                    }
                    users = chatUsers();
                } catch (RuntimeException e) {
                    LogUtils.e("NewsChatFragment chats: " + e);
                }
                // Always posted, even when both parts are null, so the labels and the empty view
                // still update.
                handler.obtainMessage(LOADED, new Object[]{counts, users}).sendToTarget();
            }
        });
    }

    /** The users of the current chat conversations (their ids are the chat names), newest message first. */
    private static List<UserNews> chatUsers() {
        Map<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<Integer> ids = new ArrayList<Integer>();
        for (Map.Entry<String, EMConversation> e : conversations.entrySet()) {
            // Keys of 1 to 9 digits always fit in an int. Of "42", "service" and "1234567890",
            // only "42" is kept. Conversations without a last message are also left out.
            if (e.getValue().getLastMessage() != null && e.getKey().matches("\\d{1,9}")) {
                ids.add(Integer.parseInt(e.getKey()));
            }
        }
        List<UserNews> list = new ArrayList<UserNews>();
        // With no chat ids, the user service is not called.
        if (ids.isEmpty()) {
            return list;
        }
        int[] userIds = new int[ids.size()];
        for (int i = 0; i < userIds.length; i++) {
            userIds[i] = ids.get(i);
        }
        ResponseInfo info = YuyuService.getUserContent(userIds);
        if (info.code != 200 || info.data == null) {
            return list;
        }
        // Each returned user is matched back to its conversation by id. Users with no matching
        // conversation are skipped, so the reply cannot add entries that have no chat.
        for (UserNews news : (List<UserNews>) info.data) {
            EMConversation conversation = conversations.get(String.valueOf(news.getId()));
            if (conversation == null || conversation.getLastMessage() == null) {
                continue;
            }
            EMMessage last = conversation.getLastMessage();
            // A last message with a non-text body gives an empty preview.
            news.setNews(last.getBody() instanceof TextMessageBody ? ((TextMessageBody) last.getBody()).getMessage() : "");
            news.setTime(last.getMsgTime());
            news.setCount(conversation.getUnreadMsgCount());
            list.add(news);
        }
        Collections.sort(list, new Comparator<UserNews>() {
            @Override
            public int compare(UserNews a, UserNews b) {
                // Compares b to a, so the largest message time, the newest chat, comes first.
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // When signed out, every entry opens the login screen.
        if (TextUtils.isEmpty(AppConfig.sessionId)) {
            intent = new Intent(getActivity(), LoginActivity.class);
        } else if (v.getId() == R.id.news_system) {
            intent = new Intent(getActivity(), SystemActivity.class);
        } else {
            intent = new Intent(getActivity(), MyCommentAndReplyActivity.class);
            // The flag is true for the comments entry and false for the replies entry.
            intent.putExtra("commentType", v.getId() == R.id.news_comment);
        }
        startActivity(intent);
    }

    @Override
    public void onItemClickListener(UserNews news) {
        Intent intent = new Intent(getActivity(), EAChatActivity.class);
        intent.putExtra("userId", (long) news.getId());
        intent.putExtra("name", news.getName());
        intent.putExtra("avatar_path", news.getAvatar());
        intent.putExtra("chatType", 1);
        startActivity(intent);
    }

    @Override
    public void onLongItemClickListener(final UserNews news) {
        new AlertDialog.Builder(getActivity())
                .setMessage("删除与" + news.getName() + "的聊天记录?")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The conversation is deleted under the same string id it is keyed by in
                        // chatUsers().
                        EMChatManager.getInstance().deleteConversation(String.valueOf(news.getId()));
                        userNews.remove(news);
                        // A copy is passed because show() clears userNews before adding the
                        // argument; passing userNews itself would leave the list empty.
                        show(new ArrayList<UserNews>(userNews));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
