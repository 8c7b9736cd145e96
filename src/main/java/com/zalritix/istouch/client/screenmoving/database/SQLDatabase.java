/*
 * Wraps one SQLiteDatabase handle per instance for subclasses that each manage a table. _open must
 * succeed before the other helpers are used: it stores the handle in mDatabase, which later
 * inserts, updates, deletes and queries all use, and _close closes and clears it. The helpers
 * check their arguments and report failure by return value (false for setup, -1 for writes, a null
 * Cursor for queries), so callers test results rather than catch exceptions. Cursors from the
 * query helpers belong to the caller, who must close them.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Locale;

public class SQLDatabase {

	private static final String TAG = SQLDatabase.class.getSimpleName();

	/**
	 * Holds the open database handle. It is null before _open, after a failed _open and after
	 * _close.
	 */
	private SQLiteDatabase mDatabase = null;

	public SQLDatabase () {
		Log.d(TAG, "SQLDatabase() start");
		Log.d(TAG, "SQLDatabase() end");
	}

	/**
	 * Opens the named database in the app's private storage, creating it if needed, then sets
	 * locale, locking and schema version 1. A SQLException clears the handle and returns false.
	 */
	protected boolean _open (Context context, String dbname) {
		Log.d(TAG, "_open() start");

		boolean isSucc = false;
		do {
			if (context == null || dbname == null || dbname.length() <= 0) {
				Log.e(TAG, "_open(): context or db is null");
				break;
			}
			try {
				mDatabase = context.openOrCreateDatabase(dbname,
					SQLiteDatabase.CREATE_IF_NECESSARY,
					null
				);
				if (mDatabase == null) {
					Log.e(TAG, "_open(): openOrCreateDatabase() failed.");
					break;
				}

				mDatabase.setLocale(Locale.getDefault());
				mDatabase.setLockingEnabled(true);
				mDatabase.setVersion(1);
				isSucc = true;
			} catch (SQLException exception) {
				exception.printStackTrace();
				mDatabase = null;
				isSucc = false;
				break;
			}

		} while (false);

		Log.d(TAG, "_open() end");
		return isSucc;
	}

	/**
	 * A second call after the handle is cleared only logs an error and returns.
	 */
	protected void _close () {
		Log.d(TAG, "_close() start");

		do {
			if (mDatabase == null) {
				Log.e(TAG, "_close(): mDatabase is null");
				break;
			}

			if (mDatabase.isOpen()) {
				mDatabase.close();
			}
			mDatabase = null;

		} while (false);

		Log.d(TAG, "_close() end");
	}

	/**
	 * Runs the given statement once. Returns false if the statement or handle is null, or if
	 * execution throws, in which case the database is closed.
	 */
	protected boolean _createTable (String sqlCreateTable) {
		Log.d(TAG, "_createTable() start");

		boolean isTable = false;
		do {
			if (sqlCreateTable == null) {
				Log.e(TAG, "_createTable(): execSql is null");
				break;
			}

			if (mDatabase == null) {
				Log.e(TAG, "_createTable(): mDatabase is null");
				break;
			}

			try {
				mDatabase.execSQL(sqlCreateTable);
			} catch (SQLException exception) {
				exception.printStackTrace();
				mDatabase.close();
				isTable = false;
				break;
			}

			isTable = true;
		} while (false);

		Log.d(TAG, "_createTable() end");
		return isTable;
	}

	/**
	 * Returns the new row ID, or -1 when the table name or values are empty, no database is open,
	 * or SQLiteDatabase.insert fails; insert reports errors such as a primary key conflict by
	 * returning -1.
	 */
	protected long _insertData (String table, ContentValues map) {
		Log.d(TAG, "_insertData() start");

		long retval = -1;
		do {
			if (table == null || table.length() <= 0 || map.size() <= 0) {
				Log.e(TAG, "_insertData(): table or data is null");
				break;
			}

			if (mDatabase == null || map == null || map.size() <= 0) {
				Log.e(TAG, "_insertData(): mDatabase is null");
				break;
			}

			String nullColumnHack = null;
			retval = mDatabase.insert(
				table,
				nullColumnHack, //  SQL doesn't accept null values,
								//  not column is empty otherwise give it a name
				map
			);
		} while (false);

		Log.d(TAG, "_insertData() end");
		return retval;
	}

	/**
	 * Returns the number of rows changed, or -1 when the table or values are empty or the update
	 * throws. A result of 0 means no row matched whereClause.
	 */
	protected long _updateData (String table, ContentValues map,
		String whereClause, String[] whereArgs) {
		Log.d(TAG, "_updateData() start");

		long retval = -1;
		do {
			if (table == null || table.length() <= 0 || map == null || map.size() <= 0) {
				Log.e(TAG, "_updateData(): table or data is null");
				break;
			}

			try {
				retval = mDatabase.update(
					table,
					map,
					whereClause,
					whereArgs
				);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		} while (false);

		Log.d(TAG, "_updateData() end");
		return retval;
	}
	
	/**
	 * With a null whereClause every row is deleted. Returns the delete call's result, or -1 on an
	 * empty table name or an exception.
	 */
	protected long _deleteData (String table,
			String whereClause, String[] whereArgs) {
		Log.d(TAG, "_deleteData() start");

		long retval = -1;
		do {
			if (table == null || table.length() <= 0) {
				Log.e(TAG, "_deleteData(): table or data is null");
				break;
			}

			try {
				retval = mDatabase.delete(
					table,
					whereClause,
					whereArgs
				);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		} while (false);

		Log.d(TAG, "_deleteData() end result = " + retval);
		return retval;
	}

	/**
	 * Selects all columns and all rows in default order; returns null if the table name is empty
	 * or the query throws.
	 */
	protected Cursor _getData (String table) {
		Log.d(TAG, "_getData() start");

		Cursor cursor = null;
		do {
			if (table == null || table.length() <= 0) {
				Log.e(TAG, "_getData(): table is null");
				break;
			}

			try {
				cursor = mDatabase.query(table,
					null,
					null,
					null,
					null, // don't group the rows
					null,
					null // by default sort order
				);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		} while (false);

		Log.d(TAG, "_getData() end");
		return cursor;
	}
	
	
	/**
	 * Both limit and orderBy are passed to SQLiteDatabase.query as text, e.g. limit "10" with
	 * orderBy "priority desc" yields the ten highest-priority rows.
	 */
	protected Cursor _getDataLimit (String table, String limit,
		String orderBy)
	{
		Log.d(TAG, "_getData() start");

		Cursor cursor = null;
		do {
			if (table == null || table.length() <= 0) {
				Log.e(TAG, "_getData(): table is null");
				break;
			}

			try {
				cursor = mDatabase.query(table,
					null,
					null,
					null,
					null, // don't group the rows
					null,
					orderBy,
					limit //get limited data
				);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		} while (false);

		Log.d(TAG, "_getData() end");
		return cursor;
	}

	/**
	 * Although there is no limit parameter, a caller can still cap rows by appending a LIMIT
	 * clause to orderBy, because that text follows ORDER BY in the built statement, e.g.
	 * "searchCount desc limit 5".
	 */
	protected Cursor _getDataLimit (String table, String orderBy) {
		Log.d(TAG, "_getData() start");

		Cursor cursor = null;
		do {
			if (table == null || table.length() <= 0) {
				Log.e(TAG, "_getData(): table is null");
				break;
			}

			try {
				cursor = mDatabase.query(table,
					null,
					null,
					null,
					null, // don't group the rows
					null,
					orderBy,
					null
				);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		} while (false);

		Log.d(TAG, "_getData() end");
		return cursor;
	}


	/**
	 * The where text is placed into the statement as is, with no bind arguments, so callers must
	 * format or escape values themselves, as SearchRecord does with sqlEscapeString.
	 */
	protected Cursor _getData (String table, String where) {
		Log.d(TAG, "_getData() start");

		Cursor cursor = null;
		do {
			if (table == null || table.length() <= 0) {
				Log.e(TAG, "_getData(): table is null");
				break;
			}

			try {
				cursor = mDatabase.query(table,
					null,
					where,
					null,
					null, // don't group the rows
					null,
					null // by default sort order
				);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		} while (false);

		Log.d(TAG, "_getData() end");
		return cursor;
	}

}
