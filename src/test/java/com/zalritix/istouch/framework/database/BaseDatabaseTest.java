/*
 * Opens BaseDatabase through a context whose database factory records every cursor it makes. It
 * then runs a count and a column lookup on a one-row table and checks that each recorded cursor
 * was closed afterwards.
 */
package com.zalritix.istouch.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDatabaseTest {
    @Test
    public void lookupsCloseTheirCursors() {
        List<Cursor> cursors = new ArrayList<>();
        // The database that BaseDatabase opens, with a factory that keeps every cursor it makes
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                // The factory still builds plain SQLiteCursor objects, so queries behave as usual;
                // only the recording is added.
                return super.openOrCreateDatabase(name, mode, (db, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                });
            }
        };
        BaseDatabase db = new BaseDatabase();
        assertTrue(db.open(context, "base.db"));
        db.createTable("CREATE TABLE t (name TEXT)");
        db.insertData("t", Collections.singletonMap("name", "a"));

        assertEquals(1, db.getCount("t"));
        assertEquals("a", db.getDataByColumnName("t", "name", 0));
        // The cursor count is fixed too, so adding or dropping a query in these calls breaks the
        // test even if every cursor is closed.
        assertEquals(3, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
        db.close();
    }
}
