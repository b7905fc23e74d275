/*
 * Holds one writable connection to the photos table, opened in the constructor and kept until
 * closeDB; methods insert in batches, update or delete by _id, empty the table, and read every row
 * back into Photo objects.
 */
package com.gallevio.osmanthus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallevio.osmanthus.bean.Photo;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    //数据库对象
    private SQLiteDatabase db;
    private DBHelper helper;

    public DBManager(Context context) {
        helper = new DBHelper(context);
        // getWritableDatabase creates or upgrades the database through DBHelper when needed, so
        // constructing this class can touch disk.
        db = helper.getWritableDatabase();
    }

    /**
     * add photos
     */
    public void add(List<Photo> photos) {
        // All inserts share one transaction: either every row commits or, if any insert throws,
        // none do; an empty list commits nothing.
        db.beginTransaction();  //开始事务
        try {
            for (Photo photo : photos) {
                // The null first value lets AUTOINCREMENT assign _id; OR IGNORE skips a row that
                // breaks a constraint instead of aborting the batch. Values bind in column order:
                // pic_url, laonan_pic_url, width, height.
                db.execSQL("INSERT OR IGNORE INTO photos VALUES(null, ?, ?, ?, ?)", new Object[]{
                        photo.getPicUrl(),
                        photo.getLaonanPicUrl(),
                        photo.getWidth(),
                        photo.getHeight()
                });
            }


            db.setTransactionSuccessful();  //设置事务标志为成功，当结束事务时就会提交事务
        } finally {
            db.endTransaction(); //结束事务
        }

    }

    /**
     * update photo
     */
    public void updatePhoto(Photo photo){
        ContentValues cv = new ContentValues();
        cv.put("pic_url", photo.getPicUrl());
        cv.put("laonan_pic_url", photo.getLaonanPicUrl());
        cv.put("width", photo.getWidth());
        cv.put("height", photo.getHeight());

        // Every column except _id is overwritten; if no row has this id, nothing changes and no
        // row is added.
        db.update("photos", cv, "_id = ?", new String[]{String.valueOf(photo.getId())});
    }

    /**
     * delete a photo by id
     *
     * @param id
     */
    public void deletePhoto(Integer id) {
        db.delete("photos", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * delete all rows
     *
     */
    public void clear() {
        // A null where clause deletes every row; AUTOINCREMENT still counts on from the highest
        // _id used, so ids are not reused.
        db.delete("photos", null, null);
    }



    /**
     * query all photos, return list
     *
     * @return List<Photo>
     */
    public List<Photo> query() {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        Cursor c = queryTheCursor();
        // Columns are found by name, so the column order of SELECT * does not matter; an empty
        // table gives an empty list.
        while (c.moveToNext()) {
            Photo photo = new Photo();
            photo.setId(c.getInt(c.getColumnIndex("_id")));
            photo.setPicUrl(c.getString(c.getColumnIndex("pic_url")));
            photo.setLaonanPicUrl(c.getString(c.getColumnIndex("laonan_pic_url")));
            photo.setWidth(c.getInt(c.getColumnIndex("width")));
            photo.setHeight(c.getInt(c.getColumnIndex("height")));
            photos.add(photo);
        }
        // This cursor is closed here, but callers of queryTheCursor must close the one they get.
        c.close();
        return photos;
    }

    /**
     * query all photos, return cursor
     *
     * @return Cursor
     */
    public Cursor queryTheCursor() {
        return db.rawQuery("SELECT * FROM photos", null);
    }

    /**
     * close database
     */
    public void closeDB() {
        db.close();
    }
}
