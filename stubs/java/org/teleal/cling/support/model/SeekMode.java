/*
 * Stand-in for Cling 1.x's SeekMode (org.teleal.cling.support.model): the Unit of an AVTransport
 * Seek.
 */
package org.teleal.cling.support.model;

public enum SeekMode {
    TRACK_NR, ABS_TIME, REL_TIME, ABS_COUNT, REL_COUNT, CHANNEL_FREQ, TAPE_INDEX, FRAME
}
