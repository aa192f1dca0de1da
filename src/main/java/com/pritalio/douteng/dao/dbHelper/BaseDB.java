/*
 * Creates the SQLite database douteng.db at version 1 with one table, detailtable, which holds
 * alarm records and stores every field, including the isBrowse flag, as text.
 */
package com.pritalio.douteng.dao.dbHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDB extends SQLiteOpenHelper {

    public
    BaseDB(Context c){
        super(c, "douteng.db", null, 1);
    }

    @Override
    public
    void onCreate(SQLiteDatabase db) {
        // "if not exists" lets this statement run against a file that already has the table
        // without failing.
        String sql = "create table if not exists detailtable ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "alarmName text, "
                + "alarmContent text, "
                + "alarmLevel text, "
                + "alarmTime text, "
                + "alarmType text, "
                + "isBrowse text"
                + ")";
        db.execSQL(sql );
    }

    /**
     * This method is empty, so raising the version passed to super leaves existing tables
     * unchanged.
     */
    @Override
    public
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
