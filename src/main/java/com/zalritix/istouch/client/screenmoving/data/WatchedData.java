/*
 * Public-field record of one watched item, defaulting mType to "add" and mOperType to "watched",
 * with a play position, detail id, collection time, channel ids and a nested TitleData.
 */
package com.zalritix.istouch.client.screenmoving.data;

public class WatchedData {

    public static class TitleData {

        public String mType = null;
        public String mPicurl = null;
        public String mTitle = null;
        public String mDirectors = null;
        public String mActor = null;
        public String mUrl = null;
        public String mObjectId = null;
    }

    public String mType = "add";
    public String mUserId = null;
    public String mOperType = "watched";
    public String mEpgId = null;
    public String mObjectId = null;
    public String mDatePoint = null;
    public int mDetailsId = 0;
    public long mCollectionTime = 0;
    /**
     * Created along with the record, so mTitleData is non-null until something assigns over it.
     */
    public TitleData mTitleData = new TitleData();

    public int mChannelId = 0;
    public int mProgramId = 0;
    public String mColumnId = null;

}
