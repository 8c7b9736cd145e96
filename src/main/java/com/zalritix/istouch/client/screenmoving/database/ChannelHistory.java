/*
 * Keeps a per-channel play history in ChannelHistoryTable, one row per channel id with its last
 * play time. Callers open() with a Context, which opens the database and creates the table when
 * needed. They then record plays with updateDataItem, read them back with getDataList or
 * getDataListByChannelID, and finally close(). Each read copies the cursor into a new list of
 * ChannelHistoryItem and closes the cursor before returning.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ChannelHistory extends SQLDatabase {

    private static final String TAG = ChannelHistory.class.getSimpleName();

    /**
     * ClassHistory and CollectionRecord use the same database name, each with its own table in it.
     */
    private static final String DATABASE = "HistoryDatabase";
    private static final String TABLE = "ChannelHistoryTable";
    /**
     * Row cap handed to _getDataLimit in getDataList, as a string.
     */
    private static final String LIMIT = "6";
    /**
     * channelID is the primary key, so a channel has at most one row. IF NOT EXISTS lets open()
     * run on every start without failing on an existing table.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ChannelHistoryTable(channelID INTEGER PRIMARY KEY, lastPlayTime LONG);";

    public static class ChannelHistoryItem {

        public int mChannelID = -1;
        public String mChannelUUID = null;
        public long mLastPlayTime = -1;
    }

    public ChannelHistory() {
        super();
        Log.d(TAG, "ChannelHistory() start");

        Log.d(TAG, "ChannelHistory() end");
    }

    /**
     * Returns true only when both _open and _createTable succeed; a null context returns false
     * without touching the database.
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

    public void close() {
        Log.d(TAG, "close() start");

        _close();

        Log.d(TAG, "close() end");
    }

    public List<ChannelHistoryItem> getDataList() {
        Log.d(TAG, "getDataList() start");

        List<ChannelHistoryItem> listRet = new ArrayList<ChannelHistoryItem>();
        // Newest play first, so together with LIMIT the query asks for the most recently played
        // channels.
        String orderBy = "lastPlayTime desc";
        Cursor cursor = _getDataLimit(TABLE, LIMIT, orderBy);
        if (cursor != null) {
            int iNum = cursor.getCount();
            int iIndexChannelID = cursor.getColumnIndex("channelID");
            int iIndexLastPlayTime = cursor.getColumnIndex("lastPlayTime");
            // Rows are read by position; a position the cursor cannot move to is skipped, so the
            // list can be shorter than getCount().
            for (int i = 0; i < iNum; i++) {
                if (cursor.moveToPosition(i)) {
                    ChannelHistoryItem itemData = new ChannelHistoryItem();
                    itemData.mChannelID = cursor.getInt(iIndexChannelID);
                    itemData.mLastPlayTime = cursor.getLong(iIndexLastPlayTime);

                    listRet.add(itemData);
                }
            }
        } else {
            Log.e(TAG, "getDataList(): cursor is null!");
        }

        // The cursor is closed before returning, so only the copied items leave the method.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        Log.d(TAG, "getDataList() end");

        return listRet;
    }

    public List<ChannelHistoryItem> getDataListByChannelID(int nChannelID) {
        Log.d(TAG, "getDataListByChannelID() start");

        List<ChannelHistoryItem> listRet = new ArrayList<ChannelHistoryItem>();
        // nChannelID is an int, so concatenating it cannot break the SQL; as the primary key it
        // matches at most one row, giving a list of zero or one item.
        String selection = "channelID=" + nChannelID;
        Cursor cursor = _getData(TABLE, selection);
        if (cursor != null) {
            int iNum = cursor.getCount();
            int iIndexChannelID = cursor.getColumnIndex("channelID");
            int iIndexLastPlayTime = cursor.getColumnIndex("lastPlayTime");
            for (int i = 0; i < iNum; i++) {
                if (cursor.moveToPosition(i)) {
                    ChannelHistoryItem itemData = new ChannelHistoryItem();
                    itemData.mChannelID = cursor.getInt(iIndexChannelID);
                    itemData.mLastPlayTime = cursor.getLong(iIndexLastPlayTime);

                    listRet.add(itemData);
                }
            }
        } else {
            Log.e(TAG, "getDataListByChannelID(): cursor is null!");
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        Log.d(TAG, "getDataListByChannelID() end");

        return listRet;
    }

    /**
     * Insert first, and if the insert is refused with -1, rewrite the row with the same channelID.
     * For example, with (5, 1000) stored, updateDataItem(5, 2000) hits the existing key and the
     * update leaves (5, 2000).
     */
    public boolean updateDataItem(int nChannelID, long lLastPlayTime) {
        Log.d(TAG, "updateDataItem() start");

        boolean bRet = false;
        ContentValues cv = new ContentValues();
        cv.put("channelID", nChannelID);
        cv.put("lastPlayTime", lLastPlayTime);

        long dbRet = _insertData(TABLE, cv);
        if (dbRet == -1) {
            String whereClause = "channelID=?";
            String[] whereArgs = {String.valueOf(nChannelID)};
            dbRet = _updateData(TABLE, cv, whereClause, whereArgs);
            // Any result other than -1, including zero rows changed, counts as success.
            if (dbRet != -1) {
                bRet = true;
            } else {
                Log.e(TAG, "updateDataItem(): _updateData() failed!");
            }
        } else {
            bRet = true;
        }

        Log.d(TAG, "updateDataItem() end");

        return bRet;
    }

}
