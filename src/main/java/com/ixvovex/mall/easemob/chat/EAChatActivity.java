/*
 * Shows one conversation from the Easemob chat manager and sends typed text to it. onCreate reads
 * the extras, picks the peer id, wires the views and fetches the conversation. onResume and every
 * successful send call refresh, which reloads the shared messages list that the adapter draws.
 * Sending runs on a single background thread, and the chat library's callbacks hop back to the UI
 * thread before touching views.
 */
package com.ixvovex.mall.easemob.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.ui.activity.BaseActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Text chat with one user or in a group, over the Easemob chat manager (chat ids are user ids as strings).
 * Extras: "chatType" 1 single (then "userId" int or long and "name", "avatar_path" are the other user's)
 * or 2 group ("groupId", "title", "endDate" ms after which sending stops; "userId", "name" are one's own).
 */
public class EAChatActivity extends BaseActivity {

    /**
     * Conversation id: the group id in a group chat, otherwise the other user's id as a string.
     */
    private String peer;
    private String peerAvatar;
    /**
     * Own avatar URL, taken from the logged-in user; stays null when no user info is loaded, and
     * the default picture is shown then.
     */
    private String myAvatar;
    private EMConversation conversation;
    /**
     * The adapter wraps this same list, so refresh clears and refills it in place rather than
     * replacing it.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private ArrayAdapter<EMMessage> adapter;
    private ListView listView;
    private EditText input;
    /**
     * One thread, so sends run one at a time in the order they were tapped.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_chat);
        setActivity(this);
        // A missing extras bundle is replaced by an empty one, so the reads below fall to their
        // defaults instead of failing on null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Any chatType other than 2, including a missing one, opens a single chat.
        boolean group = extras.getInt("chatType", 1) == 2;
        TextView title = (TextView) findViewById(R.id.chat_title);
        if (group) {
            peer = extras.getString("groupId");
            title.setText(extras.getString("title"));
        } else {
            // get, not getString, so an int or a long id both work; a missing id turns into the
            // text "null", which the check below catches.
            peer = String.valueOf(extras.get("userId"));
            peerAvatar = extras.getString("avatar_path");
            title.setText(extras.getString("name"));
        }
        ResponseData me = AppConfig.userInfo == null ? null : AppConfig.userInfo.getUserInfo();
        if (me != null && me.getUser() != null) {
            myAvatar = me.getUser().getAvatar();
        }
        findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(EAChatActivity.this);
            }
        });
        input = (EditText) findViewById(R.id.chat_input);
        View send = findViewById(R.id.chat_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // 0, the default, means no end time.
        long endDate = extras.getLong("endDate", 0);
        // The listeners are set before this check, but returning here leaves the list, adapter and
        // conversation unset.
        if (TextUtils.isEmpty(peer) || "null".equals(peer)) {
            ToastContent("聊天对象不存在");
            AppManager.getAppManager().finishActivity(this);
            return;
        }
        // Only group chats end. For example, with endDate 1000 and the clock at 2000, input and
        // send are disabled; with endDate 0 nothing changes.
        if (group && endDate > 0 && System.currentTimeMillis() > endDate) {
            input.setEnabled(false);
            input.setHint("活动已结束");
            send.setEnabled(false);
        }
        listView = (ListView) findViewById(R.id.chat_list);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        conversation = EMChatManager.getInstance().getConversation(peer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // conversation is null only when onCreate returned early, and then the list and adapter
        // are unset too, so refresh must stop here.
        if (conversation == null) {
            return;
        }
        messages.clear();
        // The whole history is reloaded each time, not only new messages.
        messages.addAll(conversation.getAllMessages());
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message; with no messages the count is 0 and the position passed
        // is -1.
        listView.setSelection(adapter.getCount() - 1);
    }

    private void send() {
        // Text that is empty after trimming sends nothing.
        final String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The receiver is the peer id chosen in onCreate.
        message.setReceipt(peer);
        message.addBody(new TextMessageBody(text));
        // The send call goes off the UI thread; its result arrives through the callback below.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // The callback may run off the UI thread, so view work is posted to it. On
                        // success the input is cleared, including anything typed after tapping
                        // send, and the list is reloaded.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                input.setText("");
                                refresh();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        // The typed text is left in the input, so tapping send again resends it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastContent("发送失败");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
            }
        });
    }

    /**
     * Draws each message in one row layout, placing own messages on the right with one's avatar
     * and the peer's on the left.
     */
    private class MessageAdapter extends ArrayAdapter<EMMessage> {
        MessageAdapter() {
            super(EAChatActivity.this, R.layout.screen_chat_item, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every view below is set for each message rather than only on
            // inflation.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.screen_chat_item, parent, false);
            }
            EMMessage message = getItem(position);
            // A message is one's own when its sender equals the current chat user; a null sender
            // counts as the peer.
            boolean mine = message.getFrom() != null && message.getFrom().equals(EMChatManager.getInstance().getCurrentUser());
            ImageView left = (ImageView) convertView.findViewById(R.id.chat_avatar_left);
            ImageView right = (ImageView) convertView.findViewById(R.id.chat_avatar_right);
            // INVISIBLE, not GONE, so the hidden avatar still holds its space and the text keeps
            // the same width on both sides.
            left.setVisibility(mine ? View.INVISIBLE : View.VISIBLE);
            right.setVisibility(mine ? View.VISIBLE : View.INVISIBLE);
            showAvatar(mine ? right : left, mine ? myAvatar : peerAvatar);
            TextView content = (TextView) convertView.findViewById(R.id.chat_content);
            content.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            // Only text bodies are shown; any other body type shows an empty row.
            content.setText(message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "");
            return convertView;
        }

        private void showAvatar(ImageView view, String url) {
            // An empty or null URL shows the built-in picture without a load; otherwise the same
            // picture is the placeholder and fallback while loading.
            if (TextUtils.isEmpty(url)) {
                view.setImageResource(R.drawable.ic_yuyu);
            } else {
                // The displayer rounds the loaded bitmap's corners with radius 100.
                ImageLoader.getInstance().displayImage(url, view, ImageUtil.getOptions(R.drawable.ic_yuyu, new RoundedBitmapDisplayer(100)));
            }
        }
    }
}
