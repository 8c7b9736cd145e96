/*
 * Shared constants for the UPnP renderer: the device type, item class names and protocol-info
 * prefixes for video, image and audio, two seek index bounds and a time pattern.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling;

/**
 * Holds only constants. The time pattern uses java.text.MessageFormat syntax, so formatting the
 * values 1, 5 and 9 gives 01:05:09.
 */
public class GlobalVar {

	/**AV类型 */
	public static final String DEVICE_TYPE = "MediaRenderer";

	/**
	 * UPNP 文件类型定义
	 */
	/** 视频类型 */
	public static final String UPNP_CLASS_VIDEO ="object.item.videoItem";
	/** 图片类型 */
	public static final String UPNP_CLASS_IMAGE ="object.item.imageItem";
	/** 音频类型 */
	public static final String UPNP_CLASS_AUDIO ="object.item.audioItem";

	/**
	 * UPNP 支持文件前缀
	 */
	/** 视频类型 */
	public static final String TYPE_VIDEO ="http-get:*:video/";
	/** 图片类型 */
	public static final String TYPE_IMAGE ="http-get:*:image/";
	/** 音频类型 */
	public static final String TYPE_AUDIO ="http-get:*:audio/";

	/** SEEK指令中起始位置 */
	public static final int SEEK_START_INDEX = 0;
	/** SEEK指令中结束位置 */
	public static final int SEEK_END_INDEX = 8;

	/** 时间格式 */
	public static final String TIME_FORMAT = "{0,number,00}:{1,number,00}:{2,number,00}";
}
