/*
 * Opens the local chat database as one shared helper and creates its two tables on first use:
 * contacts keyed by chat user name, and chat peers keyed by chat user name with their user id,
 * name, sex and avatar.
 */
package com.ixvovex.mall.easemob.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local chat database: contacts, and the names and avatars of chat peers. */
class DbOpenHelper extends SQLiteOpenHelper {
    /**
     * Shared by both DAOs, which get it through getInstance, so each uses the same open database.
     */
    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        // Database file chat.db at schema version 1.
        super(context, "chat.db", null, 1);
    }

    static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the shared helper holds no Activity.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the primary key, so an INSERT OR REPLACE with a name already present
        // replaces that row.
        db.execSQL("CREATE TABLE users (username TEXT PRIMARY KEY, nick TEXT)");
        db.execSQL("CREATE TABLE chat_users (em_name TEXT PRIMARY KEY, user_id INTEGER, name TEXT, sex TEXT, avatar TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
