/*
 * Stores the user's collected items in CollectionRecordTable, one row per epg id. Callers open()
 * first. updateDataItem saves a CollectionData stamped with the current time, and getDataList
 * reads rows back newest first as CollectionData. deleteDataItems or deleteAllData remove rows,
 * and close() ends use. Director and actor text is read back with the lowercase "%7c" sequence
 * turned into "|".
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.CollectionData;

import java.util.ArrayList;
import java.util.List;

public class CollectionRecord extends SQLDatabase {

    private static final String TAG = CollectionRecord.class.getSimpleName();

    private static final String DATABASE = "HistoryDatabase";
    private static final String TABLE = "CollectionRecordTable";
    /**
     * epgId is the primary key, so collecting an item twice keeps one row. SQLite does not enforce
     * VARCHAR lengths, so longer values are stored whole. collectionTime holds the save time in
     * milliseconds.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS CollectionRecordTable(epgId VARCHAR(10) PRIMARY KEY, objectName VARCHAR(30),objectType VARCHAR(10), objectText VARCHAR(256), director VARCHAR(256), actor VARCHAR(256), collectionTime LONG);";

    public CollectionRecord() {
        super();
        Log.d(TAG, "CollectionRecord() start");

        Log.d(TAG, "CollectionRecord() end");
    }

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

    public List<CollectionData> getDataList() {
        Log.d(TAG, "getDataList() start");

        List<CollectionData> listRet = new ArrayList<CollectionData>();
        String orderBy = "collectionTime desc";
        // Uses the two-argument _getDataLimit with only an order, newest collectionTime first; no
        // row cap is passed here.
        Cursor cursor = _getDataLimit(TABLE, orderBy);
        if (cursor != null) {
            int iNum = cursor.getCount();
            int iIndexEpgId = cursor.getColumnIndex("epgId");
            int iIndexObjectName = cursor.getColumnIndex("objectName");
            int iIndexObjectType = cursor.getColumnIndex("objectType");
            int iIndexObjectText = cursor.getColumnIndex("objectText");
            int iIndexDirector = cursor.getColumnIndex("director");
            int iIndexActor = cursor.getColumnIndex("actor");
            for (int i = 0; i < iNum; i++) {
                if (cursor.moveToPosition(i)) {
                    CollectionData itemData = new CollectionData();
                    itemData.mEpgId = cursor.getString(iIndexEpgId);
                    // The epgId column fills both mEpgId and mObjectId, since the table keeps no
                    // separate object id.
                    itemData.mObjectId = cursor.getString(iIndexEpgId);
                    itemData.mObjectName = cursor.getString(iIndexObjectName);
                    itemData.mObjectType = cursor.getString(iIndexObjectType);
                    itemData.mObjectText = cursor.getString(iIndexObjectText);
                    itemData.mActors = cursor.getString(iIndexActor);
                    if (itemData.mActors != null) {
                        // Only the lowercase "%7c" form becomes "|", and "%7C" stays as stored;
                        // directors get the same treatment below.
                        itemData.mActors = itemData.mActors.replace("%7c", "|");
                    }
                    itemData.mDirectors = cursor.getString(iIndexDirector);
                    if (itemData.mDirectors != null) {
                        itemData.mDirectors = itemData.mDirectors.replace("%7c", "|");
                    }
                    listRet.add(itemData);
                }
            }
        } else {
            Log.e(TAG, "getDataList(): cursor is null!");
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        Log.d(TAG, "getDataList() end");

        return listRet;
    }

    /**
     * item must not be null. Its mType, mUserId, mOperType and mObjectAction are not stored, and
     * collectionTime comes from the clock rather than the item.
     */
    public boolean updateDataItem(CollectionData item) {
        Log.d(TAG, "updateDataItem() start");

        boolean bRet = false;
        long currentTime = System.currentTimeMillis();
        ContentValues cv = new ContentValues();
        cv.put("epgId", item.mEpgId);
        cv.put("objectName", item.mObjectName);
        cv.put("objectType", item.mObjectType);
        cv.put("objectText", item.mObjectText);
        cv.put("director", item.mDirectors);
        cv.put("actor", item.mActors);
        cv.put("collectionTime", currentTime);

        // Insert, and on -1 update the row with the same epgId instead. Re-collecting item "42"
        // later therefore keeps one row and moves its collectionTime to the new time, placing it
        // first in getDataList.
        long dbRet = _insertData(TABLE, cv);
        if (dbRet == -1) {
            String whereClause = "epgId=?";
            String[] whereArgs = {item.mEpgId};
            dbRet = _updateData(TABLE, cv, whereClause, whereArgs);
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

    /**
     * Issues one _deleteData call per id. The result is true if at least one delete did not return
     * -1, so a mix of failures and successes returns true. An empty list returns false, and a null
     * list throws on size().
     */
    public boolean deleteDataItems(ArrayList<String> epgidList) {
        Log.d(TAG, "deleteDataItems() start");

        boolean isDeleteSuccess = false;

        String[] epgId = new String[epgidList.size()];
        for (int i = 0; i < epgidList.size(); i++) {
            epgId[i] = epgidList.get(i);
            // 如果删除成功
            long dbRet = _deleteData(TABLE, "epgId=?", new String[] {epgId[i]});
            // -1 is the only failure; deleting an id that has no row still counts as success.
            if (dbRet != -1) {
                isDeleteSuccess = true;
            } else {
                Log.e(TAG, "deleteDataItems(): _updateData() failed!");
            }
        }
        Log.d(TAG, "deleteDataItems() end");

        return isDeleteSuccess;
    }

    public boolean deleteAllData() {
        Log.d(TAG, "deleteAllData() start");
        boolean isDeleteSuccess = false;

        // A null where clause and null args ask _deleteData for every row; the table itself stays.
        long dbRet = _deleteData(TABLE, null, null);
        if (dbRet != -1) {
            isDeleteSuccess = true;
        } else {
            Log.e(TAG, "deleteAllData(): _updateData() failed!");
        }
        Log.d(TAG, "deleteAllData() end");
        return isDeleteSuccess;
    }

    
}
