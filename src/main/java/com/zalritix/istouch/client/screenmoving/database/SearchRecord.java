/*
 * Counts how often each search text was entered, in a table in the same database file as
 * ProgramHistory. open creates the table if needed. insertRecord looks the text up first, then
 * either inserts it with count 1 or raises its stored count by one. getRecordList returns the five
 * most-used texts, and deleteAllRecords empties the table.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.SearchRecordData;

import java.util.ArrayList;
import java.util.List;

public class SearchRecord extends SQLDatabase {

	private static final String TAG = SearchRecord.class.getSimpleName();
	private static final String DATABASE = "HistoryDatabase";
	private static final String TABLE = "SearchRecordTable";
	/**
	 * Because _id is an autoincrementing key and recordText has no unique constraint, one row per
	 * text is kept by insertRecord looking the text up before it inserts.
	 */
	private static final String SQL_CREATE_TABLE =
			"CREATE TABLE IF NOT EXISTS "+TABLE+"("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT"+", "
			+ "recordText VARCHAR(100)"+", "
			+ "searchCount INTEGER"
			+");";

	public SearchRecord() {
		Log.d(TAG, "SearchRecord() start");
		Log.d(TAG, "SearchRecord() end");
	}

	public boolean open(Context context) {
		Log.d(TAG, "open() start");

		boolean isSucc = false;
		do {
			if (context == null) {
				Log.e(TAG, "open(): context is null!");
				break;
			}
			isSucc = _open(context, DATABASE);
			if (!isSucc) {
				break;
			}
			isSucc = _createTable(SQL_CREATE_TABLE);
			if (!isSucc) {
				Log.e(TAG, "open(): _createTable() failed!!");
				break;
			}
		} while (false);

		Log.d(TAG, "open() end");
		return isSucc;
	}

	public void close() {
		Log.d(TAG, "close() start");
		_close();
		Log.d(TAG, "close() end");
	}

	/**
	 * The LIMIT rides inside the orderBy text because the two-argument _getDataLimit has no limit
	 * parameter. At most five texts come back, highest searchCount first.
	 */
	public List<String> getRecordList() {
		Log.d(TAG, "getRecordList() start");

		List<String> list = new ArrayList<String>();
		//select 5 from table order by searchCount
		String orderBy = "searchCount"
				+" desc limit 5";
		Cursor cursor = _getDataLimit(TABLE, orderBy);
		if(cursor != null) {
			final int recordTextIndex = cursor.getColumnIndex(
				"recordText");
			// moveToNext starts before the first row, so the loop visits each row once and adds
			// nothing for an empty cursor.
			while (cursor.moveToNext()) {
				list.add(cursor.getString(recordTextIndex));
			}
		} else {
			Log.e(TAG, "getRecordList(): cursor is null!");
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		Log.d(TAG, "getRecordList() end");
		return list;
	}
	
	/**
	 * Returns the first row whose recordText equals the keywords, or null when none matches or the
	 * query fails. sqlEscapeString quotes the text and doubles single quotes (it's becomes
	 * 'it''s'). String.valueOf turns a null argument into the text "null".
	 */
	private SearchRecordData queryByKeywords(String keywords) {
		Log.d(TAG, "queryByKeywords() start");
		
		SearchRecordData searchRecordData = null;
		Cursor cursor = _getData(TABLE, "recordText" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(keywords)));
		if(cursor != null && cursor.moveToFirst()) {
			final int _id = cursor.getInt(cursor.getColumnIndex("_id"));
			final String recordText = cursor.getString(cursor.getColumnIndex("recordText"));
			final int searchCount = cursor.getInt(cursor.getColumnIndex("searchCount"));
			searchRecordData = new SearchRecordData();
			searchRecordData.set_id(_id);
			searchRecordData.setRecordText(recordText);
			searchRecordData.setSearchCount(searchCount);
		} else {
			Log.e(TAG, "queryByKeywords(): cursor is null!");
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		Log.d(TAG, "queryByKeywords() end");
		return searchRecordData;
	}
	
	/**
	 * A new text is inserted with count 1 and the new row ID is returned. A known text has its
	 * count raised by one (a stored 3 becomes 4), and the number of updated rows, normally 1, is
	 * returned. Either path returns -1 on failure.
	 */
	public long insertRecord(String record) {
		Log.d(TAG, "insertRecord() start");
		long insertResult = -1;
		SearchRecordData searchRecordData = queryByKeywords(record);
		if(searchRecordData == null) {
			ContentValues map = new ContentValues();
			map.put("recordText", record);
			map.put("searchCount", 1);
			insertResult = _insertData(TABLE, map);
		} else {
			ContentValues map = new ContentValues();
			map.put("recordText", searchRecordData.getRecordText());
			map.put("searchCount", searchRecordData.getSearchCount()+1);

			insertResult = _updateData(TABLE, map, "_id"+"=?",
					new String[] {searchRecordData.get_id() + ""});
		}
		
		Log.d(TAG, "insertRecord() end");
		return insertResult;
	}

	/**
	 * Passes no where clause, so every row is removed; returns true unless _deleteData reports -1.
	 */
	public boolean deleteAllRecords() {
		Log.d(TAG, "deleteAllRecords() start");
		boolean result = false;
		
		long deleteResult = _deleteData(TABLE, null, null);
		if(deleteResult != -1) {
			result = true;
		} else {
			Log.e(TAG, "deleteAllRecords(): _deleteData() failed!");
		}
		
		Log.d(TAG, "deleteAllRecords() end");
		return result;
	}
}
