package com.ixvovex.mall.easemob.db;

import android.content.Context;
import android.database.Cursor;

import com.ixvovex.mall.easemob.utils.UserName;

/** The names and avatars of chat peers, kept in the local table "chat_users" by chat user name. */
public class InviteMessgeDao {
    private final DbOpenHelper helper;

    public InviteMessgeDao(Context context) {
        helper = DbOpenHelper.getInstance(context);
    }

    public void saveChatUserInfo(UserName user) {
        helper.getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO chat_users (em_name, user_id, name, sex, avatar) VALUES (?, ?, ?, ?, ?)",
                new Object[] {user.em_name, user.user_id, user.name, user.sex, user.avatar});
    }

    /** The saved peer, or null when none is saved under that chat user name. */
    public UserName getChatUserInfo(String emName) {
        Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT user_id, name, sex, avatar FROM chat_users WHERE em_name = ?", new String[] {emName});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            UserName user = new UserName();
            user.em_name = emName;
            user.user_id = c.getLong(0);
            user.name = c.getString(1);
            user.sex = c.getString(2);
            user.avatar = c.getString(3);
            return user;
        } finally {
            c.close();
        }
    }
}
