/*
 * Stores the chat contact list in the table "users" and reads it back. Saving replaces every
 * stored row inside one transaction; reading builds a map keyed by chat user name.
 */
package com.ixvovex.mall.easemob.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvovex.mall.easemob.utils.EaseUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The chat contacts, kept in the local table "users". */
public class UserDao {
    private final DbOpenHelper helper;

    public UserDao(Context context) {
        helper = DbOpenHelper.getInstance(context);
    }

    /** Replaces the stored contacts with the given ones. */
    public void saveContactList(List<EaseUser> users) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and every insert commit together. If any step throws, endTransaction runs
        // without setTransactionSuccessful, the whole change rolls back, and the old contacts
        // remain.
        db.beginTransaction();
        try {
            // Clears every row first, so contacts left out of the new list are removed.
            db.delete("users", null, null);
            for (EaseUser u : users) {
                // Because of the primary key, a name that occurs twice in the list keeps only its
                // last nick.
                db.execSQL("INSERT OR REPLACE INTO users (username, nick) VALUES (?, ?)",
                        new Object[] {u.getUsername(), u.getNick()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Map<String, EaseUser> getContactList() {
        // Returns an empty map, not null, when the table has no rows.
        Map<String, EaseUser> users = new HashMap<String, EaseUser>();
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT username, nick FROM users", null);
        try {
            while (c.moveToNext()) {
                EaseUser u = new EaseUser();
                u.setUsername(c.getString(0));
                u.setNick(c.getString(1));
                // Each stored username is unique, so no entry here overwrites another.
                users.put(u.getUsername(), u);
            }
        } finally {
            c.close();
        }
        return users;
    }
}
