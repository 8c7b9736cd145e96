package com.zalritix.android.mtpi.protocol.dlna.cling.statemachine;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.Adapter;
import com.zalritix.android.mtpi.adapter.info.DurationGeteedListener;
import com.zalritix.android.mtpi.protocol.dlna.cling.GlobalVar;

import java.net.URI;
import java.text.MessageFormat;

import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.MediaInfo;
import org.teleal.cling.support.model.PositionInfo;

/**
 * State shared by the renderer states: whether playback has started, and the player's last
 * position in seconds, as the box's player reports them.
 */
public class MyTransitionHelpers {

    private static final String TAG = "MyTransitionHelpers";

    public static boolean isStarted = false;

    public static int pos = 0;

    /**
     * Fills the transport's media and position info for the loaded track, once its duration in
     * seconds is known.
     */
    public static void setTrackDetails(AVTransport transport, URI uri, String metaData, int duration) {
        Log.d(TAG, "setTrackDetails() start duration = " + duration);
        String time = formatTime(duration);
        transport.setMediaInfo(new MediaInfo(uri.toString(), metaData, time));
        transport.setPositionInfo(new PositionInfo(1, time, metaData, uri.toString(), formatTime(pos)));
        Log.d(TAG, "setTrackDetails() end");
    }

    /**
     * Registers the listener that fills the track details of this URI once its duration is
     * reported, and keeps the reported position in pos.
     */
    public static void listenForTrackDetails(final AVTransport transport, final URI uri, final String metaData) {
        Adapter.mInfo.setDurationListener(new DurationGeteedListener() {

            @Override
            public void durationGetted(int duration) {
                setTrackDetails(transport, uri, metaData, duration);
            }

            @Override
            public void positionGetted(int position) {
                pos = position;
            }

        });
    }

    private static String formatTime(int seconds) {
        return MessageFormat.format(GlobalVar.TIME_FORMAT, seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
