/*
 * Bit flags for device features, each a distinct power of two, so several combine with OR into one
 * int, e.g. PLAY_PIX | KEY = 0x09.
 */
package com.zalritix.android.mtpi.adapter.description;

public class DeviceCapabilities {
    public final static int INVALID = 0;
    public final static int PLAY_PIX = 0x00000001;
    public final static int PLAY_VIDEO = 0x00000002;
    public final static int PLAY_AUDIO = 0x00000004;
    public final static int KEY = 0x00000008;
    public final static int MOUSE = 0x00000010;
    public final static int SCREENSHOT = 0x00000020;
    public final static int START_APP = 0x00000040;
}
