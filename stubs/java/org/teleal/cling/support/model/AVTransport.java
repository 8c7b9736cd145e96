/*
 * Stand-in for Cling 1.x's AVTransport (org.teleal.cling.support.model): one transport instance's
 * media and position info, which its states read and write.
 */
package org.teleal.cling.support.model;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public class AVTransport {

    private MediaInfo mediaInfo = new MediaInfo();
    private PositionInfo positionInfo = new PositionInfo();

    public AVTransport(UnsignedIntegerFourBytes instanceId) {
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }
}
