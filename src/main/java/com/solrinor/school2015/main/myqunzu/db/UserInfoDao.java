/*
 * Reads and writes single rows of the USER_INFOS table, whose columns USERID, USERNAME and
 * PORTRAIT map to UserInfo2. Each method opens its own database through UserInfoDbHelper and
 * closes it before returning, so no connection is kept between calls.
 */
package com.solrinor.school2015.main.myqunzu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UserInfoDao {

    private UserInfoDbHelper dbHelper = null;

    public UserInfoDao(Context context) {
        dbHelper = new UserInfoDbHelper(context, null, null, 0);
    }

    public UserInfo2 queryUser(String userId) {

        Cursor cursor = null;
        UserInfo2 result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // A distinct query on USERID with the id bound as an argument; only the first matching
            // row becomes a UserInfo2, and no match gives null.
            cursor = db.query(true,
                    "USER_INFOS",
                    new String[]{"USERID", "USERNAME", "PORTRAIT"}, "USERID=?",
                    new String[]{userId}, null, null, null, null);
            if (cursor.moveToFirst()) {
                String userId2 = cursor.getString(cursor.getColumnIndex("USERID"));
                String userName = cursor.getString(cursor.getColumnIndex("USERNAME"));
                String portrait = cursor.getString(cursor.getColumnIndex("PORTRAIT"));
                result = new UserInfo2(userId2, userName, portrait);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return null;
    }

    public void insertUser(UserInfo2 user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The values are bound as arguments in the column order USERID, USERNAME, PORTRAIT.
        db.execSQL("insert into USER_INFOS(USERID,USERNAME,PORTRAIT)values(?,?,?)",
                new Object[]{user.getUserId(), user.getUserName(), user.getPortrait()});
        db.close();
    }

    public void updateUser(UserInfo2 user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Matches on USERID; an id with no row updates nothing and raises no error.
        db.execSQL("update USER_INFOS set USERNAME=?,PORTRAIT=?where USERID=?", new Object[]{user.getUserName(), user.getPortrait(), user.getUserId()});
        db.close();
    }

}
