/*
 * Public-field holder for one channel item's details, with director and actor lists that start
 * empty and separate channel, program and column ids; it has no methods.
 */
package com.zalritix.istouch.client.screenmoving.data;

import java.util.ArrayList;

public class ChannelDetailData {

    public String mId = null;
    public int mChannelID = -1;
    public String mMovieName = null;
    public String mLength = null;
    public String mType = null;
    public ArrayList<String> mDirectorList = new ArrayList<String>();
    public ArrayList<String> mActorList = new ArrayList<String>();
    public String mReleaseDate = null;
    public String mThumPath = null;

    public int mChannelId = 0;
    public int mProgramId = 0;
    public String mColumnId = null;

}
