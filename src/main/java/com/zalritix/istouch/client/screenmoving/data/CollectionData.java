/*
 * Public-field record of one collected item; mType and mOperType default to "add" and
 * "collection", and CollectionRecord stores only its epg id, name, type, text, directors and
 * actors.
 */
package com.zalritix.istouch.client.screenmoving.data;

public class CollectionData {

    public String mType = "add";
    public String mUserId = null;
    public String mOperType = "collection";
    public String mObjectId = null;
    public String mObjectName = null;
    public String mObjectAction = null;
    public String mObjectType = null;
    public String mObjectText = null;

    public String mEpgId = null;
    public String mDirectors = null;
    public String mActors = null;

}
