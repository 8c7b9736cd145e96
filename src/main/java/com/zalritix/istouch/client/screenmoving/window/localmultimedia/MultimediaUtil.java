/*
 * Copies the fields a watch-history row needs from a ChannelDetailData into a new WatchedData,
 * then writes it through WatchedRecord, opening and closing the record within the one call.
 */
package com.zalritix.istouch.client.screenmoving.window.localmultimedia;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.ChannelDetailData;
import com.zalritix.istouch.client.screenmoving.data.WatchedData;
import com.zalritix.istouch.client.screenmoving.database.WatchedRecord;

/**
 * Watch history of the players.
 */
public class MultimediaUtil {
    private static final String TAG = MultimediaUtil.class.getSimpleName();

    /**
     * Saves a watched programme into WatchedRecord, keyed by its id: the list position as
     * detailsId and the stop time (ms) as datePoint.
     */
    public static void _addChannelWatchedToDb(Context context, ChannelDetailData data, int position,
            int stopTime) {
        Log.d(TAG, "_addChannelWatchedToDb() start");
        WatchedData watched = new WatchedData();
        // Both the EPG id and the object id take the programme's own id.
        watched.mEpgId = data.mId;
        watched.mObjectId = data.mId;
        // Stored as a decimal string, e.g. a stop at 95000 ms becomes "95000".
        watched.mDatePoint = String.valueOf(stopTime);
        watched.mDetailsId = position;
        watched.mTitleData.mType = data.mType;
        watched.mTitleData.mPicurl = data.mThumPath;
        watched.mTitleData.mTitle = data.mMovieName;
        // The list is joined with commas, e.g. directors A and B become "A,B".
        watched.mTitleData.mDirectors = TextUtils.join(",", data.mDirectorList);
        watched.mTitleData.mActor = TextUtils.join(",", data.mActorList);
        watched.mChannelId = data.mChannelId;
        watched.mProgramId = data.mProgramId;
        watched.mColumnId = data.mColumnId;

        WatchedRecord record = new WatchedRecord();
        // The write happens only if open succeeds, and close is called whether or not it did.
        if (record.open(context)) {
            record.updateDataItem(watched);
        }
        record.close();
        Log.d(TAG, "_addChannelWatchedToDb() end");
    }
}
