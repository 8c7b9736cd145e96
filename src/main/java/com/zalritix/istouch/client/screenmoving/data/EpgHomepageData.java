/*
 * Serializable public-field record for one homepage tile: id, network and thumbnail paths, title,
 * an mIsLoad flag that starts false, and an action with its url.
 */
package com.zalritix.istouch.client.screenmoving.data;

import java.io.Serializable;

public class EpgHomepageData implements Serializable{

    private static final long serialVersionUID = 1L;
    public String mId = null;
    public String mNetworkPath = null;
    public String mThumPath = null;
    public String mMovieName = null;
    public boolean mIsLoad = false;
    public String mAction = null;
    public String mActionUrl=null;

}
