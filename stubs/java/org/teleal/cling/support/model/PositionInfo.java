/*
 * Stand-in for Cling 1.x's PositionInfo (org.teleal.cling.support.model): what AVTransport's
 * GetPositionInfo answers about the current track.
 */
package org.teleal.cling.support.model;

/**
 * Keeps only the track number, duration, metadata, URI and relative time, while Cling's
 * PositionInfo also has absolute time, counters and elapsed-time helpers.
 */
public class PositionInfo {

    private final long track;
    private final String trackDuration;
    private final String trackMetaData;
    private final String trackURI;
    private final String relTime;

    public PositionInfo() {
        this(0, "00:00:00", "", "", "00:00:00");
    }

    public PositionInfo(long track, String trackDuration, String trackMetaData, String trackURI,
            String relTime) {
        this.track = track;
        this.trackDuration = trackDuration;
        this.trackMetaData = trackMetaData;
        this.trackURI = trackURI;
        this.relTime = relTime;
    }

    public long getTrack() {
        return track;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getTrackMetaData() {
        return trackMetaData;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getRelTime() {
        return relTime;
    }
}
