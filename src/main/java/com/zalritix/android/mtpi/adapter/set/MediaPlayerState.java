package com.zalritix.android.mtpi.adapter.set;

/**
 * media player state
 * 
 * <p>
 * The MediaPlayerState class provides these services:
 * <li>defined the information of set/get operator.</li>
 * </p>
 * 
 */
public class MediaPlayerState {
	// media play state: -1 destroy, 1 playing, 2 paused, 3 stopped.
	public static final int STATE_DESTROY = -1;
	public static final int STATE_PLAY = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_STOP = 3;

	public MediaPlayerState() {
		super();
	}
}
