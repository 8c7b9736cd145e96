package com.zalritix.istouch.client.screenmoving.utils;

/**
 * 消息常量类
 *
 */
public class MessageType {

    /**
     * 获取TOP3推荐成功
     * */
    public static final int GET_TOP3_SUCCESS = 1;

    /**
     * 获取TOP3推荐失败
     * */
    public static final int GET_TOP3_FAILED = 3;

    /**
     * 获取全部推荐成功
     * */
    public static final int GET_TOP10_SUCCESS = 2;

    /**
     * 获取全部推荐失败
     * */
    public static final int GET_TOP10_FAILED = 4;
    /**
     * 获取焦点海报成功
     * */
    public static final int GET_NHFGZT_SUCCESS = 5;

    /**
     * 获取焦点海报失败
     * */
    public static final int GET_NHFGZT_FAILED = 8;

    /**
     * 获取焦点广告成功
     * */
    public static final int GET_JYQJZT_SUCCESS = 6;

    /**
     * 获取焦点广告失败
     * */
    public static final int GET_JYQJZT_FAILED = 9;

    /**
     * 获取本本客轻专题成功
     * */
    public static final int GET_BBKQZT_SUCCESS = 7;
    /**
     * 获取本本客轻专题失败
     * */
    public static final int GET_BBKQZT_FAILED = 16;

    /**
     * mMediaplayer时间更新Handler
     * */
    public static final int UPDATE_CURTIME = 17;

    /**
     * mMediaplayer总时长更新Handler
     * */
    public static final int UPDATE_TOTALTIME = 18;

    /**
     * mMediaplayer网络超时
     * */
    public static final int MEDIAPLAYER_NETWORK_TIMEOUT = 19;

    /**
     * mMediaplayer播放错误
     * */
    public static final int MEDIAPLAYER_PLAY_ERROR = 20;

    /**
     * mMediaplayer开始缓冲Handler
     * */
    public static final int MEDIAPLAYER_START_PLAY = 21;

    /**
     * mMediaplayer播放地址错误
     * */
    public static final int MEDIAPLAYER_URL_ERROR = 22;

    /**
     * mMediaplayer播放直播
     * */
    public static final int MEIDAPLAYER_PLAY_LIVE = 23;
    /**
     * mMediaplayer显示控制栏
     * */
    public static final int MEDIAPLAYER_HINT_CONTROLLBAR = 24;

    /**
     * 节目详情加载完毕
     * */
    public static final int GET_PROGRAM_DETAILS_SUCCESS = 25;

    /**
     * 直播视频信息加载完毕
     * */
    public static final int GET_E_LIVE_VIDEO_SUCCESS = 32;

    /**
     * 直播视频信息加载失败
     * */
    public static final int GET_E_LIVE_VIDEO_FIALED = 33;

    /**
     * 获取系统时间成功
     * */
    public static final int GET_SERVER_TIME_SUCCESS = 34;

    /**
     * 获取导航栏成功
     * */
    public static final int GET_E_NAVBAR_SUCCESS = 35;

    /**
     * 获取导航栏失败
     * */
    public static final int GET_E_NAVBAR_FAILED = 36;
    /**
     * 获取欧洲杯详情成功
     * */
    public static final int GET_E_DETAILS_SUCCESS = 37;
    /**
     * 获取欧洲杯详情失败
     * */
    public static final int GET_E_DETAILS_FAILED = 38;
}
