package com.zalritix.android.mtpi.adapter.info;

import com.zalritix.android.mtpi.adapter.description.DeviceDescription;

/**
 * In Info, the int getters return -1 and the String getters return null until a value has been
 * set.
 */
public interface InfoCallback {
    /**
     * 得到设备描述信息
     * @return DeviceDescription
     */
    public DeviceDescription getDeviceDescription();
    /**
     * 得到视频名
     * @return
     */
    public String getMediaName();
    /**
     * 得到视频总播放长度
     * @return
     */
    public int getMediaDuration();
    /**
     * 得到视频的资源地址
     * @return
     */
    public String getMediaUrl();
    /**
     * 得到视频正在播放的位置
     * @return
     */
    public int getSeek();
    /**
     * 得到视频播放状态
     * @return
     */
    public int getMediaPlayerState();
}
