/*
 * Stand-in for Cling 1.x's MediaInfo (org.teleal.cling.support.model): what AVTransport's
 * GetMediaInfo answers about the loaded media.
 */
package org.teleal.cling.support.model;

/**
 * Keeps only the URI, its metadata and the duration, while Cling's MediaInfo also carries the
 * track count, next URI and more.
 */
public class MediaInfo {

    private final String currentURI;
    private final String currentURIMetaData;
    private final String mediaDuration;

    public MediaInfo() {
        this("", "", "00:00:00");
    }

    public MediaInfo(String currentURI, String currentURIMetaData, String mediaDuration) {
        this.currentURI = currentURI;
        this.currentURIMetaData = currentURIMetaData;
        this.mediaDuration = mediaDuration;
    }

    public String getCurrentURI() {
        return currentURI;
    }

    public String getCurrentURIMetaData() {
        return currentURIMetaData;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }
}
