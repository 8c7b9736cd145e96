package com.zalritix.istouch.client.screenmoving.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalritix.istouch.client.screenmoving.utils.DbUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTablesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void programHistoryKeepsTheLatestShareOfAProgramme() {
        ProgramHistory history = new ProgramHistory();
        assertTrue(history.open(mContext));
        assertTrue(history.updateDataItem(42, "c1", 7, 30));
        assertTrue(history.updateDataItem(42, "c1", 7, 80));
        assertFalse(history.updateDataItem(43, "", 7, 10));

        List<ProgramHistory.ProgramHistoryItem> items = history.getDataListByProgramID(42);
        history.close();
        assertEquals(1, items.size());
        assertEquals(80, items.get(0).mPlayPercent);
        assertEquals(7, items.get(0).mChannelID);
    }

    @Test
    public void dbUtilRejectsAnEmptyColumnAndFindsAStoredOne() {
        assertFalse(DbUtil.AddOrUpdateDbClass(mContext, "", 7, 1000L));
        assertNull(DbUtil.getDbClassById(mContext, null));

        assertTrue(DbUtil.AddOrUpdateDbClass(mContext, "col9", 7, 1000L));
        List<ClassHistory.ClassHistoryItem> columns = DbUtil.getDbClassById(mContext, "col9");
        assertEquals(1, columns.size());
    }

    @Test
    public void classHistoryTakesTheNewChannelAndTheWholeTime() {
        ClassHistory history = new ClassHistory();
        assertTrue(history.open(mContext));
        assertTrue(history.updateDataItem("news", 7, 1797451200000L));
        assertTrue(history.updateDataItem("news", 9, 1797537600000L));

        List<ClassHistory.ClassHistoryItem> items = history.getDataListByClassID("news");
        history.close();
        assertEquals(1, items.size());
        assertEquals(9, items.get(0).mChannelID);
        assertEquals(1797537600000L, items.get(0).mLastPlayTime);
    }

    @Test
    public void channelHistoryKeepsTheWholeTime() {
        ChannelHistory history = new ChannelHistory();
        assertTrue(history.open(mContext));
        assertTrue(history.updateDataItem(7, 1797451200000L));

        List<ChannelHistory.ChannelHistoryItem> items = history.getDataListByChannelID(7);
        history.close();
        assertEquals(1797451200000L, items.get(0).mLastPlayTime);
    }

    @Test
    public void connectHistoryReportsAFirstSaveAsDone() {
        ConnectHistory history = new ConnectHistory();
        assertTrue(history.open(mContext));
        assertTrue(history.updateDataItem("admin", "1234", "box1", 2));
        history.close();
    }

    @Test
    public void dbUtilReportsAStoredChannel() {
        assertTrue(DbUtil.AddOrUpdateDbChannel(mContext, 7, 1000L));
        assertTrue(DbUtil.AddOrUpdateDbChannel(mContext, 7, 2000L));
        assertEquals(1, DbUtil.getDbChannelById(mContext, 7).size());
    }
}
