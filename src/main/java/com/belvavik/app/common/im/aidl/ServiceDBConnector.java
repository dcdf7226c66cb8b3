/*
 * Keeps received message bodies in one SQLite table keyed by user id and message key, so they
 * survive until the reader collects them. Callers save with saveTempMessage, list pending rows
 * with getTempMessageList, and then mark each collected row through updateTempMessageStatus.
 * isMessageExist answers regardless of status. Every method is synchronized on the one helper, so
 * reads and writes from different threads do not interleave.
 */
package com.belvavik.app.common.im.aidl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvavik.app.common.beans.TempMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息服务的缓存数据库：收到的消息先存在这里（status 0），交给读取方后标记为已取走（status 1）。
 */
public class ServiceDBConnector extends SQLiteOpenHelper {
    private static final String TABLE = "TEMP_MESSAGE";

    public ServiceDBConnector(Context context) {
        super(context, "message_access.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows only one row per message key for each user.
        db.execSQL("CREATE TABLE " + TABLE + " (USER_ID TEXT NOT NULL, MESSAGE_KEY TEXT NOT NULL, CONTENT TEXT,"
                + " STATUS INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (USER_ID, MESSAGE_KEY))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean isMessageExist(String userId, String messageKey) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE
                + " WHERE USER_ID = ? AND MESSAGE_KEY = ?", new String[]{userId, messageKey})) {
            return cursor.moveToFirst();
        }
    }

    public synchronized void saveTempMessage(TempMessage message) {
        ContentValues values = new ContentValues();
        values.put("USER_ID", message.getUserId());
        values.put("MESSAGE_KEY", message.getMessageKey());
        values.put("CONTENT", message.getContent());
        values.put("STATUS", 0);
        // CONFLICT_IGNORE keeps the first row when a key repeats, so a message that was already
        // collected (status 1) is not reset to 0 and handed out again.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** 该用户尚未取走的消息，按收到的顺序。 */
    public synchronized List<TempMessage> getTempMessageList(String userId) {
        List<TempMessage> list = new ArrayList<>();
        // Only rows with status 0 are returned; an unknown user gives an empty list, never null.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT MESSAGE_KEY, CONTENT FROM " + TABLE
                + " WHERE USER_ID = ? AND STATUS = 0 ORDER BY ROWID", new String[]{userId})) {
            while (cursor.moveToNext()) {
                TempMessage message = new TempMessage();
                message.setUserId(userId);
                message.setMessageKey(cursor.getString(0));
                message.setContent(cursor.getString(1));
                list.add(message);
            }
        }
        return list;
    }

    public synchronized void updateTempMessageStatus(String userId, String messageKey, int status) {
        ContentValues values = new ContentValues();
        values.put("STATUS", status);
        // When no row matches, update changes nothing and raises no error.
        getWritableDatabase().update(TABLE, values, "USER_ID = ? AND MESSAGE_KEY = ?", new String[]{userId, messageKey});
    }
}
