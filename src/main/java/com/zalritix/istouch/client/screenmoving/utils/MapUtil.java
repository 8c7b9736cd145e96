/*
 * Static helpers that copy the fields callers need from network data objects into plain
 * Map<String, Object> instances with fixed string keys, plus a loader that decodes a Bitmap from
 * the app's assets. Each map builder is independent and returns a new HashMap. getProgramMap and
 * getProgramMapBox fill the same six keys, so code reading those maps can handle either program
 * type alike. getBitmap also records each decoded image in the shared soft-reference map.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrl;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncShowDates;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class MapUtil {
    /**
     * Shared across the process and keyed by asset path. Soft references let the garbage collector
     * reclaim a bitmap under memory pressure, so a stored reference may later yield null. Entries
     * are added only by getBitmap, and loading the same path again replaces the earlier reference.
     */
    protected static Map<String, SoftReference<Bitmap>> bitmapSoft = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * 将Date类型对象 的需要字段封装在Map中
     * 
     * @param dateData
     * @return
     */
    public static Map<String, Object> getDateMap(HttpGetAsyncShowDates.ShowDatesData dateData) {
        Map<String, Object> DateMap = new HashMap<String, Object>();

        DateMap.put("weekStr", dateData.mWeek);
        DateMap.put("dateStr", dateData.mDate);

        return DateMap;
    }

    /**
     * 将Channel类型对象 的需要字段封装在Map中
     * 
     * @param channelData
     * @return
     */
    public static Map<String, Object> getChannelMap(
            HttpGetAsyncChannelList.ChannelData channelData) {

        Map<String, Object> channelMap = new HashMap<String, Object>();

        channelMap.put("uuid", channelData.mChannelUUID);
        channelMap.put("channelId", channelData.mChannelID);
        channelMap.put("channelLogo", channelData.mChannelLogo);
        channelMap.put("channelName", channelData.mChannelName);

        return channelMap;
    }

    /**
     * 将Program类型对象 的需要字段封装在Map中
     * 
     * @param programData
     * @return
     */
    public static Map<String, Object> getProgramMap(
            HttpGetAsyncProgramList.ProgramData programData) {

        Map<String, Object> programlMap = new HashMap<String, Object>();

        programlMap.put("programId", programData.mProgramID);
        programlMap.put("programName", programData.mProgramName);
        programlMap.put("startTime", programData.mBeginTime);
        programlMap.put("endTime", programData.mEndTime);
        programlMap.put("urlType", programData.mUrlType);
        programlMap.put("programUrl", programData.mProgramUrl);

        return programlMap;
    }

    /**
     * 将Program类型对象 的需要字段封装在Map中
     * 
     * @param programDataBox
     * @return
     */
    public static Map<String, Object> getProgramMapBox(
            HttpGetAsyncProgramListBoxUrl.ProgramDataBox programDataBox) {

        Map<String, Object> programlMapBox = new HashMap<String, Object>();

        programlMapBox.put("programId", programDataBox.mProgramID);
        programlMapBox.put("programName", programDataBox.mProgramName);
        programlMapBox.put("startTime", programDataBox.mBeginTime);
        programlMapBox.put("endTime", programDataBox.mEndTime);
        programlMapBox.put("urlType", programDataBox.mUrlType);
        // Only the URL source differs from getProgramMap: the value under programUrl comes from
        // mProgramUrlBox.
        programlMapBox.put("programUrl", programDataBox.mProgramUrlBox);

        return programlMapBox;
    }

    /**
     * 获取图片
     * */
    public static Bitmap getBitmap(Context context, String path) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            // decodeStream returns null for data it cannot decode, and that null is still wrapped
            // and stored under the path.
            bitmap = BitmapFactory.decodeStream(in);
            bitmapSoft.put(path, new SoftReference<Bitmap>(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
