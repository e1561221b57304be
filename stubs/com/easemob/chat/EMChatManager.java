// Stand-in for the Easemob chat manager: accounts, login, connection listeners and conversations,
// all kept in memory in the app's process.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** Error codes as the app reads them. */
    public static final int NONETWORK_ERROR = -1001;
    public static final int INVALID_PASSWORD_USERNAME = -1005;
    public static final int CONNECTION_CONFLICT = -1014;
    public static final int USER_ALREADY_EXISTS = -1015;

    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private final List<EMConnectionListener> listeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public synchronized void createAccountOnServer(String user, String password) throws EaseMobException {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            throw new EaseMobException(INVALID_PASSWORD_USERNAME, "user name and password are required");
        }
        if (accounts.containsKey(user)) {
            throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists");
        }
        accounts.put(user, password);
    }

    /** Calls the callback on the caller's thread. */
    public void login(String user, String password, EMCallBack callback) {
        String known;
        synchronized (this) {
            known = accounts.get(user);
        }
        if (known == null || !known.equals(password)) {
            callback.onError(INVALID_PASSWORD_USERNAME, "invalid user name or password");
            return;
        }
        currentUser = user;
        for (EMConnectionListener l : listeners) {
            l.onConnected();
        }
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void loadAllConversations() {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        listeners.remove(listener);
    }

    /** Test hook: the connection drops with the given error; a conflict (-1014) also logs the user out. */
    public void disconnect(int error) {
        if (error == CONNECTION_CONFLICT) {
            currentUser = null;
        }
        for (EMConnectionListener l : listeners) {
            l.onDisconnected(error);
        }
    }

    /** Test hook: a chat server that knows no account yet. */
    public synchronized void forgetAccounts() {
        accounts.clear();
    }

    /** The current user's conversation with user, created when first asked for. */
    public synchronized EMConversation getConversation(String user) {
        return conversation(currentUser, user);
    }

    /**
     * Stores the message in the sender's conversation with the receiver and in the receiver's
     * conversation with the sender, then calls the callback on the caller's thread.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String from = currentUser;
        if (from == null) {
            if (callback != null) {
                callback.onError(NONETWORK_ERROR, "not logged in");
            }
            return;
        }
        synchronized (this) {
            message.sent(from, System.currentTimeMillis());
            conversation(from, message.getTo()).addMessage(message, false);
            if (!from.equals(message.getTo())) {
                conversation(message.getTo(), from).addMessage(message, true);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The current user's conversations, keyed by peer (user or group id). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new HashMap<String, EMConversation>();
        String prefix = currentUser + "\n";
        for (Map.Entry<String, EMConversation> e : conversations.entrySet()) {
            if (currentUser != null && e.getKey().startsWith(prefix)) {
                all.put(e.getValue().getUserName(), e.getValue());
            }
        }
        return all;
    }

    /** Drops the current user's conversation with user. */
    public synchronized boolean deleteConversation(String user) {
        return conversations.remove(currentUser + "\n" + user) != null;
    }

    private EMConversation conversation(String owner, String peer) {
        String key = owner + "\n" + peer;
        EMConversation c = conversations.get(key);
        if (c == null) {
            c = new EMConversation(peer);
            conversations.put(key, c);
        }
        return c;
    }
}
