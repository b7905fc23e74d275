/*
 * Opens the local SQLite database and creates the photos table the first time it is opened;
 * SQLiteOpenHelper compares DATABASE_VERSION with the stored version to decide whether onUpgrade
 * runs.
 */
package com.gallevio.osmanthus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "osmanthus.db";
    private static final int DATABASE_VERSION = 2;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS photos(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "pic_url VARCHAR(200), " +
                "laonan_pic_url VARCHAR(200)," +
                "width INTEGER, " +
                "height INTEGER" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
