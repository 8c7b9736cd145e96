/*
 * Serializable public-field record for one recommended item, carrying id, thumbnail, title, an
 * mIsLoad flag and an action with its url.
 */
package com.zalritix.istouch.client.screenmoving.data;

import java.io.Serializable;

public class RecommendData implements Serializable {

    private static final long serialVersionUID = 1L;
    public String mId = null;
    public String mThumPath = null;
    public String mMovieName = null;
    public boolean mIsLoad = false;
    public String mAction = null;
    public String mActionUrl = null;


}
