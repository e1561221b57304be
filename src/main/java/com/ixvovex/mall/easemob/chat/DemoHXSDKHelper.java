package com.ixvovex.mall.easemob.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.ixvovex.mall.easemob.db.UserDao;
import com.ixvovex.mall.easemob.utils.EaseUser;

import java.util.Map;

/** Holds the chat contacts (read from UserDao when first asked for) and logs the chat user out. */
public class DemoHXSDKHelper {
    private Context appContext;
    private Map<String, EaseUser> contactList;

    public void onInit(Context context) {
        appContext = context.getApplicationContext();
    }

    public synchronized void setContactList(Map<String, EaseUser> contactList) {
        this.contactList = contactList;
    }

    public synchronized Map<String, EaseUser> getContactList() {
        if (contactList == null && appContext != null && EMChatManager.getInstance().getCurrentUser() != null) {
            contactList = new UserDao(appContext).getContactList();
        }
        return contactList;
    }

    /** Logs out of chat and forgets the contacts; the callback, if any, hears success. */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout();
        setContactList(null);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
