/*
 * Persists a watch history in a local SQLite table keyed by epgId, using helper methods inherited
 * from SQLDatabase. open opens the database and creates the table if it is absent, and the other
 * methods work on that table through the inherited helpers. updateDataItem upserts one entry and
 * stamps it with the current time. getDataList reads entries back newest first by that stamp. The
 * delete methods remove rows either by stamp or all at once.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.WatchedData;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看记录的数据库读写
 */
public class WatchedRecord extends SQLDatabase {
    private final static String TAG = WatchedRecord.class.getSimpleName();

    private static final String DATABASE = "HistoryDatabase";

    private static final String TABLE = "WatchedRecordTable";

    /**
     * epgId is the primary key, so each programme has at most one row and a second insert with the
     * same epgId is rejected. collectionTime holds the millisecond stamp used both for ordering
     * and as the key for deleteDataItems. SQLite does not enforce the VARCHAR lengths.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + "("
        + "epgId VARCHAR(10) PRIMARY KEY, " + "datePoint VARCHAR(10), " + "detailsId INTEGER, "
        + "playertype VARCHAR(10), " + "picurl VARCHAR(256), " + "title VARCHAR(56), "
        + "director VARCHAR(256), " + "actor VARCHAR(256), " + "collectionTime LONG, "
        + "programID INTEGER, " + "channelID INTEGER, " + "classID STRING" + ");";

    public WatchedRecord() {
        Log.d(TAG, "WatchedRecord() start");
        Log.d(TAG, "WatchedRecord() end");
    }

    /**
     * Returns true only when the database opens and the table then exists. A null context returns
     * false without touching the database.
     */
    public boolean open(Context context) {
        Log.d(TAG, "open() start");
        boolean ret = false;
        do {
            if (null == context) {
                Log.e(TAG, "open(): context is null!");
                break;
            }

            ret = _open(context, DATABASE);
            if (!ret) {
                break;
            }
            // Table creation is attempted only once the database has opened.
            ret = _createTable(SQL_CREATE_TABLE);
            if (!ret) {
                Log.e(TAG, "open(): _createTable() failed!!");
                break;
            }
        } while (false);
        Log.d(TAG, "open() end");
        return ret;
    }

    public void close() {
        Log.d(TAG, "close() start");
        _close();
        Log.d(TAG, "close() end");
    }

    /**
     * Builds one WatchedData per cursor row, with the most recent collectionTime first. A null
     * cursor yields an empty list, never null.
     */
    public List<WatchedData> getDataList() {
        Log.d(TAG, "getDataList() start");
        List<WatchedData> dataList = new ArrayList<WatchedData>();
        WatchedData watchedData = null;
        String orderBy = "collectionTime desc";
        Cursor cursor = _getDataLimit(TABLE, orderBy);
        do {
            if (null == cursor) {
                Log.e(TAG, "getDataList(): cursor is null!");
                break;
            }
            int rows = cursor.getCount();
            // Column indexes are looked up once, before the row loop rather than per row.
            int columnEpgId = cursor.getColumnIndex("epgId");
            int columnDatePoint = cursor.getColumnIndex("datePoint");
            int columnPlayerType = cursor.getColumnIndex("playertype");
            int columnPicurl = cursor.getColumnIndex("picurl");
            int columnTitle = cursor.getColumnIndex("title");
            int columnDirector = cursor.getColumnIndex("director");
            int columnActor = cursor.getColumnIndex("actor");
            int columnDetailsId = cursor.getColumnIndex("detailsId");
            int columChannelId = cursor.getColumnIndex("channelID");
            int columProgramId = cursor.getColumnIndex("programID");
            int columColumnId = cursor.getColumnIndex("classID");
            int columnCollectionTime = cursor.getColumnIndex("collectionTime");
            for (int row = 0; row < rows; row++) {
                // A row the cursor cannot move to is skipped, and the loop goes on to the next
                // position.
                if (cursor.moveToPosition(row)) {
                    watchedData = new WatchedData();
                    watchedData.mEpgId = cursor.getString(columnEpgId);
                    // The object id is filled from the same epgId column as mEpgId, since the
                    // table has no separate column for it.
                    watchedData.mObjectId = cursor.getString(columnEpgId);
                    watchedData.mDatePoint = cursor.getString(columnDatePoint);
                    watchedData.mDetailsId = cursor.getInt(columnDetailsId);
                    watchedData.mTitleData.mType = cursor.getString(columnPlayerType);
                    watchedData.mTitleData.mPicurl = cursor.getString(columnPicurl);
                    watchedData.mTitleData.mTitle = cursor.getString(columnTitle);
                    watchedData.mTitleData.mActor = cursor.getString(columnActor);
                    watchedData.mTitleData.mDirectors = cursor.getString(columnDirector);
                    watchedData.mChannelId = cursor.getInt(columChannelId);
                    watchedData.mProgramId = cursor.getInt(columProgramId);
                    watchedData.mColumnId = cursor.getString(columColumnId);
                    watchedData.mCollectionTime = cursor.getLong(columnCollectionTime);

                    dataList.add(watchedData);
                }
            }

            break;
        } while (false);

        // Runs both after the loop and when the query gave no cursor, so any cursor obtained is
        // closed before the list is returned.
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }

        Log.d(TAG, "getDataList() end");
        return dataList;
    }

    /**
     * Insert-or-update. The row is first inserted; when the insert returns -1, for example because
     * the epgId already exists, the same values overwrite the row with that epgId. Returns false
     * only when both the insert and the update return -1.
     */
    public boolean updateDataItem(WatchedData watchedData) {
        Log.d(TAG, "updateDataItem() start");
        boolean ret = false;
        do {
            // Every save restamps collectionTime with the current time, so saving an item again
            // moves it to the top of getDataList. For example, an item saved at 1000 and then
            // again at 2000 is listed ahead of one saved at 1500.
            long time = System.currentTimeMillis();
            ContentValues value = new ContentValues();
            value.put("epgId", watchedData.mEpgId);
            value.put("datePoint", watchedData.mDatePoint);
            value.put("detailsId", watchedData.mDetailsId);
            value.put("playertype", watchedData.mTitleData.mType);
            value.put("picurl", watchedData.mTitleData.mPicurl);
            value.put("title", watchedData.mTitleData.mTitle);
            value.put("director", watchedData.mTitleData.mDirectors);
            value.put("actor", watchedData.mTitleData.mActor);
            value.put("collectionTime", time);
            value.put("channelID", watchedData.mChannelId);
            value.put("programID", watchedData.mProgramId);
            value.put("classID", watchedData.mColumnId);

            long id = _insertData(TABLE, value);
            if (id == -1) {
                // The update writes the full value set, including epgId itself, to the row matched
                // on that same key.
                id = _updateData(TABLE, value, "epgId=?", new String[] { watchedData.mEpgId });
                if (id == -1) {
                    Log.e(TAG, "updateDataItem(): _updateData() failed!");
                    break;
                }
            }

            ret = true;
            break;
        } while (false);
        Log.d(TAG, "updateDataItem() end");
        return ret;
    }

    /**
     * Deletes the rows whose collectionTime equals each listed value, as read back from
     * getDataList. Returns true if at least one delete did not return -1, and false for an empty
     * list. A delete that returns -1 is logged and the loop continues with the next stamp.
     */
    public boolean deleteDataItems(ArrayList<Long> collectionTimeList) {
        Log.d(TAG, "deleteDataItems() start");
        boolean ret = false;
        do {
            for (int i = 0; i < collectionTimeList.size(); i++) {
                long id = _deleteData(TABLE, "collectionTime=?", new String[] { String
                    .valueOf(collectionTimeList.get(i)) });
                if (id == -1) {
                    Log.e(TAG, "deleteDataItems(): _updateData() failed!");
                } else {
                    ret = true;
                }
            }
        } while (false);
        Log.d(TAG, "deleteDataItems() end");
        return ret;
    }

    /**
     * Passing no where clause deletes every row in the table. Returns false only if the helper
     * returns -1.
     */
    public boolean deleteAllData() {
        Log.d(TAG, "deleteAllData() start");
        boolean ret = false;
        do {
            long id = _deleteData(TABLE, null, null);
            if (id == -1) {
                Log.e(TAG, "deleteAllData(): _updateData() failed!");
                break;
            }
            ret = true;
        } while (false);
        Log.d(TAG, "deleteAllData() end");
        return ret;
    }
}
