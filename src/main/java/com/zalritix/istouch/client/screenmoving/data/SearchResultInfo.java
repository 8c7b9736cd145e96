/*
 * Public-field record for one search result: series id, name, types, creation date, poster and
 * action fields, plus director, lead role, description and definition text.
 */
package com.zalritix.istouch.client.screenmoving.data;

import android.graphics.Bitmap;

import java.util.Date;

public class SearchResultInfo {

    public String seriesId = null; // 影片ID
    public String name = null; // 影片名称
    public String type = null; // 影片类型
    public String classType = null; // 课程分类
    
    public Date createDate = null; // 影片发布时间
    public String picurl = null; // 影片海报名称
    public String action = null; // 动作入口
    public String actionUrl = null; // 动作内容地址

    /////////////// 内部属性 ////////////////////////////////
    public String director = null;// 导演
    public String leadingrole  = null;// 主演
    public String desc = null;// 简介
    public String definition = null;//播放清晰度
    
    /**
     * Holds an already decoded Bitmap in memory; unlike the homepage and recommend records, this
     * class is not Serializable.
     */
    public Bitmap showImage = null; // 展现的图片
    
    public boolean mIsLoad = false;

}
