package com.solrinor.school2015.main.myqunzu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local chat-user cache. The name and version passed in are not used: the cache always
 * lives in userinfo.db, version 1.
 */
public class UserInfoDbHelper extends SQLiteOpenHelper {

    public UserInfoDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "userinfo.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table USER_INFOS(USERID text, USERNAME text, PORTRAIT text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
