/*
 * Keeps the state of media on a device (its description, name, duration, URL, seek position and
 * player state) and exposes it through the InfoCallback getters. Setting the duration or the seek
 * position also forwards the new value straight to a DurationGeteedListener on the caller's
 * thread. Register the listener with setDurationListener first, since values set before that are
 * stored but not reported.
 */
package com.zalritix.android.mtpi.adapter.info;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceDescription;

public class Info implements InfoCallback {

    /**
     * Null until set; while it is null, the duration and seek setters only log.
     */
    private DurationGeteedListener durationListener;

    public void setDurationListener(DurationGeteedListener durationListener) {
        this.durationListener = durationListener;
    }

    private static final String TAG = Info.class.getSimpleName();
    private DeviceDescription mDeivceDescription = null;
    private String mMeidaName = null;
    /**
     * -1 in the numeric fields below marks a value not yet set.
     */
    private int mMediaDuration = -1;
    private String mMediaUrl = null;
    private int mSeek = -1;
    private int mMediaPlayerState = -1;

    public void setDeviceDescription(DeviceDescription deivceDescription) {
        this.mDeivceDescription = deivceDescription;
    }

    public DeviceDescription getDeviceDescription() {
        return this.mDeivceDescription;
    }

    public void setMediaName(String mediaName) {
        this.mMeidaName = mediaName;
    }

    public String getMediaName() {
        return this.mMeidaName;
    }

    /**
     * Stores first, then notifies, so a listener that calls getMediaDuration sees the new value.
     */
    public void setMediaDuration(int mediaDuration) {
        this.mMediaDuration = mediaDuration;
        if (null != durationListener) {
            durationListener.durationGetted(mediaDuration);
        } else {
            Log.d(TAG, "durationListener is null");
        }
    }

    public int getMediaDuration() {
        return this.mMediaDuration;
    }

    public void setMediaUrl(String url) {
        this.mMediaUrl = url;
    }

    public String getMediaUrl() {
        return this.mMediaUrl;
    }

    public void setSeek(int seek) {
        this.mSeek = seek;
        if (null != durationListener) {
            durationListener.positionGetted(seek);
        } else {
            Log.d(TAG, "setSeek() durationListener is null");
        }
    }

    public int getSeek() {
        return this.mSeek;
    }

    public void setMediaPlayerState(int mediaPlayerState) {
        this.mMediaPlayerState = mediaPlayerState;
    }

    public int getMediaPlayerState() {
        return this.mMediaPlayerState;
    }

}
