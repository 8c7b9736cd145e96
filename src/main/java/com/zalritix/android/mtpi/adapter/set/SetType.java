package com.zalritix.android.mtpi.adapter.set;

/**
 * get the set type info
 * 
 * <p>
 * The SetType class provides these services:
 * <li>defined the information of set/get operator.</li>
 * </p>
 * 
 */
public class SetType {

	public static final String SET_MEDIA_NAME = "SetMediaName";
	public static final String SET_MEDIA_URL = "SetMediaUrl";

	public static final String SET_MEDIA_DURATION = "SetMediaDuration";
	public static final String SET_MEDIA_PLAYER_STATE = "SetMediaPlayerState";
	public static final String SET_SEEK = "SetSeek";

	public SetType() {
		super();
	}
}
