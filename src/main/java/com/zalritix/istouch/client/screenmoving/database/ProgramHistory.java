/*
 * Stores one playback record per program (channel, class ID and play percentage) in a SQLite table
 * through the SQLDatabase helpers. open must run before any read or write: it opens or creates the
 * database file, then creates the table if it is missing, and close releases the handle. Readers
 * map each cursor row into a ProgramHistoryItem and close the cursor whenever one was returned.
 * updateDataItem inserts a new record or, when the programID already exists, overwrites it.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ProgramHistory extends SQLDatabase {

	private static final String TAG = ProgramHistory.class.getSimpleName();
	/**
	 * SearchRecord uses the same database name, so both tables live in one file.
	 */
	private static final String DATABASE = "HistoryDatabase";
	private static final String TABLE = "ProgramHistoryTable";
	/**
	 * programID is an INTEGER PRIMARY KEY, which SQLite uses as the row ID, so inserting an
	 * existing programID fails and updateDataItem falls through to its update.
	 */
	private static final String SQL_CREATE_TABLE =
		"CREATE TABLE IF NOT EXISTS "+TABLE+"("
		+ "programID INTEGER PRIMARY KEY"+", "
		+ "channelID INTEGER"+", "
		+ "classID TEXT"+", "
		+ "playPercent INTEGER"
		+");";

	public static class ProgramHistoryItem {
		public int mProgramID = -1;
		public String mClassID = null;
		public int mChannelID = -1;
		public int mPlayPercent = -1;
	}

	public ProgramHistory () {
		Log.d(TAG, "ProgramHistory() start");
		Log.d(TAG, "ProgramHistory() end");
	}

	/**
	 * Stops early on a null context. If table creation fails after the database was opened, it
	 * still returns false.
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
	 * Reads every row with no filter or sort, so the list follows whatever order SQLite returns;
	 * the list is empty when the query fails.
	 */
	public List<ProgramHistoryItem> getDataList () {
		Log.d(TAG, "getDataList() start");

		List<ProgramHistoryItem> list = new ArrayList<ProgramHistoryItem>();
		Cursor cursor = _getData(TABLE);
		if (cursor != null) {
			final int count = cursor.getCount();
			final int pidIndex = cursor.getColumnIndex(
				"programID");
			final int cidIndex = cursor.getColumnIndex(
				"classID");
			final int chidIndex = cursor.getColumnIndex(
				"channelID");
			final int ppIndex = cursor.getColumnIndex(
				"playPercent");
			for (int i = 0; i < count; i++) {
				// Unreachable positions are skipped rather than ending the loop.
				if (cursor.moveToPosition(i) == false) {
					continue;
				}
				ProgramHistoryItem item = new ProgramHistoryItem();
				item.mProgramID = cursor.getInt(pidIndex);
				item.mClassID = cursor.getString(cidIndex);
				item.mChannelID = cursor.getInt(chidIndex);
				item.mPlayPercent = cursor.getInt(ppIndex);
				list.add(item);
			}
		} else {
			Log.e(TAG, "getDataList(): cursor is null!");
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		Log.d(TAG, "getDataList() end");
		return list;
	}

	/**
	 * The numeric ID goes straight into the where clause (7 gives programID=7), which matches at
	 * most the one row with that key.
	 */
	public List<ProgramHistoryItem> getDataListByProgramID (int programID) {
		Log.d(TAG, "getDataListByProgramID() start");

		List<ProgramHistoryItem> list = new ArrayList<ProgramHistoryItem>();
		String selection = "programID"
			+"="+programID;
		Cursor cursor = _getData(TABLE, selection);
		if (cursor != null) {
			final int count = cursor.getCount();
			final int pidIndex = cursor.getColumnIndex(
				"programID");
			final int cidIndex = cursor.getColumnIndex(
				"classID");
			final int chidIndex = cursor.getColumnIndex(
				"channelID");
			final int ppIndex = cursor.getColumnIndex(
				"playPercent");
			for (int i = 0; i < count; i++) {
				if (cursor.moveToPosition(i) == false) {
					continue;
				}
				ProgramHistoryItem item = new ProgramHistoryItem();
				item.mProgramID = cursor.getInt(pidIndex);
				item.mClassID = cursor.getString(cidIndex);
				item.mChannelID = cursor.getInt(chidIndex);
				item.mPlayPercent = cursor.getInt(ppIndex);
				list.add(item);
			}
		} else {
			Log.e(TAG, "getDataListByProgramID(): cursor is null!");
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		Log.d(TAG, "getDataListByProgramID() end");
		return list;
	}

	/**
	 * Rejects a null or empty classID before touching the database. Otherwise it tries an insert;
	 * a -1 from the insert, for example on a duplicate programID, leads to an update of that
	 * programID's row with the same four values. Returns false only if that update also reports
	 * -1.
	 */
	public boolean updateDataItem (int programID, String classID, int channelID,
		int playPercent)
	{
		Log.d(TAG, "updateDataItem() start");

		boolean result = false;
		do {
			if (classID == null || classID.length() <= 0) {
				Log.e(TAG, "updateDataItem(): classID is null!");
				break;
			}

			ContentValues map = new ContentValues();
			map.put("programID", programID);
			map.put("classID", classID);
			map.put("channelID", channelID);
			map.put("playPercent", playPercent);
			if (_insertData(TABLE, map) != -1) { // not exist
				result = true;
				break;
			}
			// exist => update
			long updateStatus = _updateData(TABLE, map,
				"programID"+"=?",
				new String[] {
					String.valueOf(programID)
				}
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

}
