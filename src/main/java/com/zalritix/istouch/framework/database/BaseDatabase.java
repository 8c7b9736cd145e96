/*
 * Wraps one SQLite connection held in mDatabase. open() creates or opens a named database file and
 * has to run first; the table, insert, update and query methods then use that connection until
 * close() releases it. Write methods turn a column-to-string map into ContentValues through
 * _convertValues, which drops null keys and values. Read methods query every row and column of a
 * table and move a cursor to the requested position, so rows follow whatever order that unsorted
 * query returns. Most failures come back as false, -1 or null together with a log line.
 */
package com.zalritix.istouch.framework.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 *
 * 这是一个基础的数据库类，用于打开、关闭数据库，建表，以及插入、修改、查询数据
 *
 */
public class BaseDatabase {

    /** Log tag. */
    protected static final String TAG = "BaseDatabase";

// -------------------------------------------------------------------

    /** 数据库指针 */
    private SQLiteDatabase mDatabase = null;

// -------------------------------------------------------------------

    /**
     * Construct a BaseDatabase.
     */
    public BaseDatabase() {
        Log.d(TAG, "BaseDatabase() start");

        // nothing to do

        Log.d(TAG, "BaseDatabase() end");
    }


// -------------------------------------------------------------------

    /**
     * 创建或者打开数据库.
     *
     * <p>Create or open a database.
     *
     * @param  context - 应用程序的上下文
     * @param  name - 数据库名称
     * @return resut - 返回true，表示打开成功;返回false,表示打开失败
     */
    public boolean open(Context context, String name) {
        Log.d(TAG, "open() start");

        boolean result = false;

        // Both arguments are checked up front so that each missing one gets its own log line
        // before false is returned; mDatabase keeps its previous value on this path.
        if (null == context || null == name) {
            if (null == context) {
                Log.e(TAG, "open(): paramater context is null");
            }
            if (null == name) {
                Log.e(TAG, "open(): paramater db is null");
            }

            Log.d(TAG, "open() end");
            return result;
        }


        // An SQLException while opening or configuring resets mDatabase to null, so methods that
        // check the field then treat the database as not open.
        try {
            // Attempts to open a database. If it does not exist, a new one is created.
            mDatabase = context.openOrCreateDatabase(
                                        name,
                                        SQLiteDatabase.CREATE_IF_NECESSARY,
                                        null);
            if (null != mDatabase) {
                // The default locale is applied for localized collation, then the connection's own
                // locking around access is turned on.
                mDatabase.setLocale(Locale.getDefault());
                mDatabase.setLockingEnabled(true);

                // Set the database's version to indicate it's the current database.
                mDatabase.setVersion(1);

                // Success is reported only after the locale, locking and version calls have all
                // completed without an exception.
                result = true;

            } else {
                Log.e(TAG, "open(): openOrCreateDatabase() failed.");
            }

        } catch (SQLException e) {
            e.printStackTrace();
            mDatabase = null;
            result = false;
        }

        Log.d(TAG, "open() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     * 关闭数据库.
     *
     * <p>关闭已经存在的数据库指针。
     */
    public void close() {
        Log.d(TAG, "close() start");

        // A second call finds mDatabase null and only logs. After close(), every method that
        // checks mDatabase fails until open() runs again.
        if (null != mDatabase) {
            if (mDatabase.isOpen()) {
                mDatabase.close();
            }

            mDatabase = null;
        } else {
            Log.e(TAG, "close(): mDatabase is null");
        }

        Log.d(TAG, "close() end");
        return;
    }

// -------------------------------------------------------------------

    /**
     * 创建表.
     *
     * <p>执行指定的建表SQL指令。
     *
     * @param  execSql - SQL指令叙述，例如: CREATE TABLE table_name (column_defs)
     * @return resut - 返回true，表示执行成功;返回false,表示执行失败
     */
    public boolean createTable(String execSql) {
        Log.d(TAG, "createTable() start");

        boolean result = false;

        if (null != execSql) {
            if (null != mDatabase) {
                try {
                    // execSql runs as given through execSQL, so it can be any single non-query
                    // statement, not only CREATE TABLE. On an SQL error the connection is closed
                    // and false is returned.
                    mDatabase.execSQL(execSql);

                    result = true;
                } catch (SQLException e) {
                    e.printStackTrace();

                    mDatabase.close();
                    result = false;
                }
            } else {
                Log.e(TAG, "createTable(): mDatabase is null");
            }
        } else {
            Log.e(TAG, "createTable(): execSql is null");
        }

        Log.d(TAG, "createTable() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     * 获取记录数量.
     *
     * <p>获取指定表里面的记录数量。
     *
     * @param  table - 表名字
     * @return resut - 返回大于等于0的数字:表示成功, 返回-1:表示失败
     */
    public int getCount(String table) {
        Log.d(TAG, "getCount() start");

        int result = -1;

        if (null != table) {
            if (null != mDatabase) {
                // The count comes from a full-table query and cursor.getCount(). An empty table
                // gives 0, so -1 only results from a null table name, a null mDatabase or a null
                // cursor.
                Cursor cursor = mDatabase.query(table, null, null, null, null, null, null);
                if (null != cursor) {
                    result = cursor.getCount();
                    cursor.close();
                }
            } else {
                Log.e(TAG, "getCount(): mDatabase is null");
            }
        } else {
            Log.e(TAG, "getCount(): table is null");
        }

        Log.d(TAG, "getCount() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     * 添加数据.
     *
     * <p>添加一条数据到指定的表。
     *
     * @param table - 表名字
     * @param map - Key为表的列名;Value为要添加到新行中的值
     * @return result - 返回新行的行号，失败时返回-1
     */
    public long insertData(String table, Map<String, String> map) {
        Log.d(TAG, "insertData() start");

        long result = -1;

        if (null != table) {
            if (null != mDatabase) {
                // A null map yields null values, and the insert is skipped with -1. Otherwise the
                // filtered values go to SQLiteDatabase.insert, which itself returns -1 when the
                // insert fails.
                ContentValues values = _convertValues(map);
                if (null != values) {

                    result = mDatabase.insert(table, null, values);

                } else {
                    Log.e(TAG, "insertData(): values is null");
                }
            } else {
                Log.e(TAG, "insertData(): mDatabase is null");
            }
        } else {
            Log.e(TAG, "insertData(): table is null");
        }

        Log.d(TAG, "insertData() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     * Update data.
     *
     * <p>修改指定表里的数据。
     *
     * @param table - 表名字
     * @param map - Key为表的列名;Value为要修改成的值
     * @param whereClause - 指定更改一行时where语句，如果为空将全部更改
     * @param whereArgs - where语句中?对应的参数
     * @return result - 返回修改行数
     */
    public long updateData(String table, Map<String, String> map,
                            String whereClause, String[] whereArgs) {
        Log.d(TAG, "updateData() start");

        long result = -1;

        if (null != table) {
            // A null whereClause updates every row of the table, and whereArgs fill the ?
            // placeholders in order. The result is the affected-row count, or -1 when the table or
            // map is null.
            ContentValues values = _convertValues(map);
            if (null != values) {
                result = mDatabase.update(table, values, whereClause, whereArgs);
            } else {
                Log.e(TAG, "updateData(): values is null");
            }
        } else {
            Log.e(TAG, "updateData(): table is null");
        }

        Log.d(TAG, "updateData() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     * Get data by specified the colunm name.
     *
     * @param table - 表名字
     * @param name - 列名字
     * @param row - 行数
     * @return result - 返回查找到的结果，失败时返回null
     */
    public String getDataByColumnName(String table, String name, int row) {
        Log.d(TAG, "getDataByColumnName() start");

        String result = null;

        if (null != table && null != name) {
            // This first full-table query only resolves the column name to an index, and its
            // cursor is closed before getDataByColumnIndex runs its own query. An unknown name
            // gives index -1, which that method rejects as a column error, so the result is null.
            Cursor cursor = mDatabase.query(table, null, null, null, null, null, null);
            if (null != cursor) {
                int column = cursor.getColumnIndex(name);
                cursor.close();

                result = getDataByColumnIndex(table, column, row);
            } else {
                Log.e(TAG, "getDataByColumnName(): cursor is null");
            }
        } else {
            if (null == table) {
                Log.e(TAG, "getDataByColumnName(): table is null");
            }
            if (null == name) {
                Log.e(TAG, "getDataByColumnName(): name is null");
            }
        }

        Log.d(TAG, "getDataByColumnName() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     * Get data by specified the colunm index.
     *
     * @param table - 表名字
     * @param column - 列数
     * @param row - 行数
     * @return result - 返回查找到的结果，失败时返回null
     */
    public String getDataByColumnIndex(String table, int column, int row) {
        Log.d(TAG, "getDataByColumnIndex() start");

        String result = null;

        if (null != table) {
            // Rows are counted from 0 in the order this unfiltered query returns them; for
            // example, row 2 is the third row of that result.
            Cursor cursor = mDatabase.query(table, null, null, null, null, null, null);
            if (null != cursor) {
                // moveToPosition fails when row is below 0 or not below the row count, and result
                // then stays null.
                if (cursor.moveToPosition(row)) {
                    // The column must lie in 0..getColumnCount()-1; a table with 3 columns accepts
                    // only 0, 1 or 2.
                    if (column >= 0) {
                        if (column < cursor.getColumnCount()) {
                            result = cursor.getString(column);
                        } else {
                            Log.e(TAG, "getDataByColumnName(): column error");
                        }
                    } else {
                        Log.e(TAG, "getDataByColumnName(): column error");
                    }
                } else {
                    Log.e(TAG, "getDataByColumnIndex(): row error");
                }
                // The cursor is closed on both the success and the error branches once the query
                // has returned it.
                cursor.close();
            } else {
                Log.e(TAG, "getDataByColumnIndex(): cursor is null");
            }
        } else {
            Log.e(TAG, "getDataByColumnIndex(): table is null");
        }

        Log.d(TAG, "getDataByColumnIndex() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     * Convert values.
     *
     * @param map - Key为表的列名;Value为要添加到新行中的值
     * @return result - 返回新的ContentValues
     */
    private ContentValues _convertValues(Map<String, String> map) {
        Log.d(TAG, "_convertValues() start");

        ContentValues result = null;

        // Builds a fresh ContentValues that holds only entries whose key and value are both
        // non-null; for example, {name="a", age=null} becomes {name="a"}. An empty map gives an
        // empty ContentValues that is not null, so callers go ahead with it rather than logging an
        // error.
        if (null != map) {
            Set<String> sets = map.keySet();
            result = new ContentValues();

            for (Iterator<String> iterator = sets.iterator(); iterator.hasNext();) {

                String key = iterator.next();
                if (null != key) {

                    String value = map.get(key);
                    if (null != value) {

                        result.put(key, value);
                    }
                }
            }

        } else {
            Log.e(TAG, "_convertValues(): data is null");
        }

        Log.d(TAG, "_convertValues() end");
        return result;
    }
}
