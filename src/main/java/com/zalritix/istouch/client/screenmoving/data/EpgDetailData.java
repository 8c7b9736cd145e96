/*
 * Public-field holder for a program's full detail: title, length, type, class, zone, director and
 * actor lists, release date, thumbnail, product price and name, description text, and a list of
 * PlayerInfo play links. Every list starts empty rather than null.
 */
package com.zalritix.istouch.client.screenmoving.data;

import java.util.ArrayList;
import java.util.List;

public class EpgDetailData {

    /**
     * One playable entry: id, name, url, action and a file size kept as a long.
     */
    public static class PlayerInfo {

        public String mId = null;
        public String mName = null;
        public String mUrl = null;
        public String mAction = null;
        public long mFileSize = 0;
    }

    public String mId = null;
    public String mMovieName = null;
    public String mLength = null;
    public String mType = null;
    public ArrayList<String> mClassList = new ArrayList<String>();
    public ArrayList<String> mZoneList = new ArrayList<String>();
    public ArrayList<String> mDirectorList = new ArrayList<String>();
    public ArrayList<String> mActorList = new ArrayList<String>();
    public String mReleaseDate = null;
    public String mThumPath = null;
    public int mProductPrice = 0;
    public String mProductName = null;
    public String mProductType = null;
    public String mInformation = null;
    public String mRelationlist = null;
    public List<PlayerInfo> mPlayerList = new ArrayList<PlayerInfo>(); // 播放连接列表

}
