/*
 * Keeps favourite flags in one SQLite table. addValue seeds the rows, Update rewrites one row's
 * status, and getAll reads every status back in id order. Rows must be seeded before getAll's
 * indices mean anything; on an empty table getAll returns an empty list, and Update changes
 * nothing.
 */
package com.example.myapplication.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per image number with its status: "dung" marks a favourite, "sai" does not.
 */
public class DBManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wallpaper.db";
    private static final String TABLE_NAME = "favorite";
    private static final String ID = "id";
    private static final String STATUS = "status";

    public DBManager(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version would keep the existing
        // table unchanged.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the INTEGER PRIMARY KEY, so re-inserting an existing id violates the key.
        // db.insert reports that by returning -1, not by throwing.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY, " + STATUS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds a row, not a favourite, for each number given.
     */
    public void addValue(List<Integer> values) {
        SQLiteDatabase db = getWritableDatabase();
        // All inserts share one transaction and commit together. If anything throws before
        // setTransactionSuccessful, endTransaction rolls the whole batch back; a duplicate id only
        // makes its own insert return -1, and the rest still commit.
        db.beginTransaction();
        try {
            for (Integer value : values) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(ID, value);
                contentValues.put(STATUS, "sai");
                db.insert(TABLE_NAME, null, contentValues);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The statuses ordered by number, so that index i is image i.
     */
    public List<String> getAll() {
        List<String> list = new ArrayList<>();
        // Ordering by id makes index i match image i only when the ids run without gaps from 0, as
        // with ids 0 to 401 giving 402 rows.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{STATUS}, null, null, null, null, ID);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public void Update(int id, String status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STATUS, status);
        // The status text is not checked, so any string is stored as given. An id with no row
        // updates zero rows, silently.
        getWritableDatabase().update(TABLE_NAME, contentValues, ID + " = ?", new String[]{String.valueOf(id)});
    }
}
