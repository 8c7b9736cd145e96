/*
 * Records per-class play history in ClassHistoryTable of the shared history database, one row per
 * class id holding the channel it was last played on and when. After open() creates the table,
 * updateDataItem inserts or refreshes a row. getDataList returns every row, and
 * getDataListByClassID returns the row for one id. Each read copies rows into new ClassHistoryItem
 * objects and closes its cursor, and close() releases the database.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ClassHistory extends SQLDatabase {

    private static final String TAG = ClassHistory.class.getSimpleName();

    private static final String DATABASE = "HistoryDatabase";
    private static final String TABLE = "ClassHistoryTable";
    /**
     * classID is a TEXT primary key, so one class keeps a single row whatever channel it was
     * played on.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ClassHistoryTable(classID TEXT PRIMARY KEY, "
        + "channelID INTEGER, lastPlayTime LONG);";

    public static class ClassHistoryItem {

        public String mClassID = null;
        public int mChannelID = -1;
        public long mLastPlayTime = -1;
    }

    public ClassHistory() {
        super();
        Log.d(TAG, "ClassHistory() start");

        Log.d(TAG, "ClassHistory() end");
    }

    /**
     * True only if the database opens and the table statement succeeds; a null context gives
     * false.
     */
    public boolean open(Context context) {
        Log.d(TAG, "open() start");

        boolean bRet = false;
        if (context != null) {
            bRet = _open(context, DATABASE);
            if (bRet) {
                bRet = _createTable(SQL_CREATE_TABLE);
                if (!bRet) {
                    Log.e(TAG, "open(): _createTable() failed!!");
                }
            }
        } else {
            Log.e(TAG, "open(): context is null!");
        }

        Log.d(TAG, "open() end");

        return bRet;
    }

    /**
     * Delegates to the base class once reads and writes are done.
     */
    public void close() {
        Log.d(TAG, "close() start");

        _close();

        Log.d(TAG, "close() end");
    }

    public List<ClassHistoryItem> getDataList() {
        Log.d(TAG, "getDataList() start");

        List<ClassHistoryItem> listRet = new ArrayList<ClassHistoryItem>();
        // No selection, order or limit is passed, so the list follows the order the cursor
        // returns.
        Cursor cursor = _getData(TABLE);
        if (cursor != null) {
            int iNum = cursor.getCount();
            int iIndexClassID = cursor.getColumnIndex("classID");
            int iIndexChannelID = cursor.getColumnIndex("channelID");
            int iIndexLastPlayTime = cursor.getColumnIndex("lastPlayTime");
            for (int i = 0; i < iNum; i++) {
                // A row whose position cannot be reached is skipped rather than ending the loop.
                if (cursor.moveToPosition(i)) {
                    ClassHistoryItem itemData = new ClassHistoryItem();
                    itemData.mClassID = cursor.getString(iIndexClassID);
                    itemData.mChannelID = cursor.getInt(iIndexChannelID);
                    itemData.mLastPlayTime = cursor.getLong(iIndexLastPlayTime);

                    listRet.add(itemData);
                }
            }
        } else {
            Log.e(TAG, "getDataList(): cursor is null!");
        }

        // Closed before returning; only the copied items leave the method.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        Log.d(TAG, "getDataList() end");

        return listRet;
    }

    public List<ClassHistoryItem> getDataListByClassID(String strClassID) {
        Log.d(TAG, "getDataListByClassID() start");

        List<ClassHistoryItem> listRet = new ArrayList<ClassHistoryItem>();
        String selection = null;
        // A null or empty id leaves selection null, so the query carries no classID filter.
        // Otherwise the id is quoted; for example, a'b becomes classID='a''b'.
        if (strClassID != null && strClassID.length() > 0) {
            // escape single quotes so the id stays a literal
            selection = "classID='" + strClassID.replace("'", "''") + "'";
        }
        Cursor cursor = _getData(TABLE, selection);
        if (cursor != null) {
            int iNum = cursor.getCount();
            int iIndexClassID = cursor.getColumnIndex("classID");
            int iIndexChannelID = cursor.getColumnIndex("channelID");
            int iIndexLastPlayTime = cursor.getColumnIndex("lastPlayTime");
            for (int i = 0; i < iNum; i++) {
                if (cursor.moveToPosition(i)) {
                    ClassHistoryItem itemData = new ClassHistoryItem();
                    itemData.mClassID = cursor.getString(iIndexClassID);
                    itemData.mChannelID = cursor.getInt(iIndexChannelID);
                    itemData.mLastPlayTime = cursor.getLong(iIndexLastPlayTime);

                    listRet.add(itemData);
                }
            }
        } else {
            Log.e(TAG, "getDataListByClassID(): cursor is null!");
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        Log.d(TAG, "getDataListByClassID() end");

        return listRet;
    }

    public boolean updateDataItem(String strClassID, int nChannelID, long lLastPlayTime) {
        Log.d(TAG, "updateDataItem() start");

        boolean bRet = false;
        // A null or empty class id is refused, and the method returns false without touching the
        // table.
        if (strClassID != null && strClassID.length() > 0) {
            ContentValues cv = new ContentValues();
            cv.put("classID", strClassID);
            cv.put("channelID", nChannelID);
            cv.put("lastPlayTime", lLastPlayTime);

            // A -1 from the insert leads to the update below. For example, with (c1, 3, 100)
            // stored, updateDataItem("c1", 7, 200) ends as (c1, 7, 200).
            long dbRet = _insertData(TABLE, cv);
            if (dbRet == -1) {
                // The row is matched on classID alone, so a class played on another channel takes
                // the new channel and time.
                String whereClause = "classID=?";
                String[] whereArgs = {strClassID};
                dbRet = _updateData(TABLE, cv, whereClause, whereArgs);
                // Zero rows updated also counts as success; only -1 is a failure.
                if (dbRet != -1) {
                    bRet = true;
                } else {
                    Log.e(TAG, "updateDataItem(): _updateData() failed!");
                }
            } else {
                bRet = true;
            }
        } else {
            Log.e(TAG, "updateDataItem(): classID is null!");
        }

        Log.d(TAG, "updateDataItem() end");

        return bRet;
    }

}
