/*
 * Keeps saved connection entries (device ID, user name, password and a priority) in a SQLite table
 * through the SQLDatabase helpers. A caller must call open first, which opens or creates the
 * database and then creates the table if it is absent; every read and write uses that inherited
 * handle, and close releases it. Readers turn cursor rows into ConnectHistoryItem objects and
 * close the cursor before returning. Writes try an insert first and fall back to an update keyed
 * on deviceID.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ConnectHistory extends SQLDatabase {

	private static final String TAG = ConnectHistory.class.getSimpleName();
	private static final String DATABASE = "ConnectDatabase";
	private static final String TABLE = "ConnectHistoryTable";
	/**
	 * deviceID is the primary key, so a second insert with the same ID fails; updateDataItem
	 * relies on that failure to choose between insert and update.
	 */
	private static final String SQL_CREATE_TABLE =
		"CREATE TABLE IF NOT EXISTS "+TABLE+"("
		+ "deviceID VARCHAR(20) PRIMARY KEY"+", "
		+ "userName VARCHAR(100)"+", "
		+ "password VARCHAR(100)"+", "
		+ "priority INTEGER"
		+");";
	/**
	 * Passed as the query's row-limit text, so getDataList returns at most ten rows.
	 */
	private static final String LIMIT = "10";

	/**
	 * Plain mutable row holder that the list readers fill column by column; the null and -1
	 * defaults remain only on items that were never filled.
	 */
	public static class ConnectHistoryItem {
		public String mUserName = null;
		public String mPassword = null;
		public String mDeviceId = null;
		public int mPriority = -1;
	}

	public ConnectHistory () {
		Log.d(TAG, "ChannelHistory() start");
		Log.d(TAG, "ChannelHistory() end");
	}

	/**
	 * Returns true only when both the database open and the table creation succeed; the
	 * do-while(false) lets each failed step break straight to the single return.
	 */
	public boolean open (Context context) {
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

	public void close () {
		Log.d(TAG, "close() start");
		_close();
		Log.d(TAG, "close() end");
	}

	/**
	 * Returns the highest priority first: the query sorts by priority descending and keeps at most
	 * LIMIT rows. The list is empty, not null, when the cursor is null or has no rows.
	 */
	public List<ConnectHistoryItem> getDataList () {
		Log.d(TAG, "getDataList() start");

		List<ConnectHistoryItem> list = new ArrayList<ConnectHistoryItem>();
		String orderBy = "priority"
			+" desc";
		Cursor cursor = _getDataLimit(TABLE, LIMIT, orderBy);
		if (cursor != null) {
			final int count = cursor.getCount();
			// Column indexes are looked up once per cursor rather than once per row.
			final int deviceIDIndex = cursor.getColumnIndex(
				"deviceID");
			final int userNameIndex = cursor.getColumnIndex(
				"userName");
			final int passwordIndex = cursor.getColumnIndex(
				"password");
			final int priorityIndex = cursor.getColumnIndex(
				"priority");
			for (int i = 0; i < count; i++) {
				// A row the cursor cannot reach is skipped, so the list can be shorter than count.
				if (cursor.moveToPosition(i) == false) {
					continue;
				}
				ConnectHistoryItem item = new ConnectHistoryItem();
				item.mDeviceId = cursor.getString(deviceIDIndex);
				item.mUserName = cursor.getString(userNameIndex);
				item.mPassword = cursor.getString(passwordIndex);
				item.mPriority = cursor.getInt(priorityIndex);
				list.add(item);
			}
		} else {
			Log.e(TAG, "getDataList(): cursor is null!");
		}

		// The cursor is closed whenever it exists, so the query's resources are released before
		// the list is returned.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		Log.d(TAG, "getDataList() end");
		return list;
	}
	
	/**
	 * The number is concatenated into the where clause as is (42 gives deviceID=42), and because
	 * deviceID is the primary key, at most one row can match.
	 */
	public List<ConnectHistoryItem> getDataListByDeviceID (int deviceID) {
		Log.d(TAG, "getDataListByDeviceID() start");

		List<ConnectHistoryItem> list = new ArrayList<ConnectHistoryItem>();
		String selection = "deviceID"
			+"="+deviceID;
		Cursor cursor = _getData(TABLE, selection);
		if (cursor != null) {
			final int count = cursor.getCount();
			final int deviceIDIndex = cursor.getColumnIndex(
				"deviceID");
			final int userNameIndex = cursor.getColumnIndex(
				"userName");
			final int passwordIndex = cursor.getColumnIndex(
				"password");
			final int priorityIndex = cursor.getColumnIndex(
				"priority");
			for (int i = 0; i < count; i++) {
				if (cursor.moveToPosition(i) == false) {
					continue;
				}
				ConnectHistoryItem item = new ConnectHistoryItem();
				item.mDeviceId = cursor.getString(deviceIDIndex);
				item.mUserName = cursor.getString(userNameIndex);
				item.mPassword = cursor.getString(passwordIndex);
				item.mPriority = cursor.getInt(priorityIndex);
				list.add(item);
			}
		} else {
			Log.e(TAG, "getDataListByDeviceID(): cursor is null!");
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		Log.d(TAG, "getDataListByDeviceID() end");
		return list;
	}

	/**
	 * Performs an insert-or-update. The insert returns -1 when a row with this deviceID already
	 * exists or on any other insert failure, and the same four values then overwrite the row whose
	 * deviceID matches. Returns false only if that update also reports -1.
	 */
	public boolean updateDataItem (String userName, String password, String deviceID, int priority) {
		Log.d(TAG, "updateDataItem() start");

		boolean result = false;
		do {
			ContentValues map = new ContentValues();
			map.put("userName", userName);
			map.put("password", password);
			map.put("deviceID", deviceID);
			map.put("priority", priority);
			if (_insertData(TABLE, map) != -1) { // not exist
				result = true;
				break;
			}
			// exist => update
			long updateStatus = _updateData(TABLE, map,
				"deviceID"+"=?",
				new String[] {deviceID}
			);
			if (updateStatus == -1) {
				Log.e(TAG, "updateDataItem(): _updateData() failed!");
				break;
			}
			result = true;
		} while (false);

		Log.d(TAG, "updateDataItem() end");
		return result;
	}
	
	/**
	 * Sets priority to 1 on every row whose deviceID differs from the given one; returns true when
	 * the update call does not report -1.
	 */
	public boolean updatePriority(String deviceID, int priority) {
		Log.d(TAG, "updatePriority() start");

		boolean result = false;
		do {
			ContentValues map = new ContentValues();
			map.put("priority", 1);
			long updateStatus = _updateData(TABLE, map,
				"deviceID"+"!=?",
				new String[] {deviceID});
			if(updateStatus != -1) {
				result = true;
				break;
			} else {
				Log.e(TAG, "updatePriority(): _updateData() failed!");
				break;
			}
		}while(false);
		
		Log.d(TAG, "updatePriority() end");
		return result;
	}

}
