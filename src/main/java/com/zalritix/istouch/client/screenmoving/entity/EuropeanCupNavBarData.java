package com.zalritix.istouch.client.screenmoving.entity;

import org.json.JSONObject;

/**
 * One navigation bar entry of the European Cup pages, as the navibar request returns it.
 */
public class EuropeanCupNavBarData {

    private String navbarId = null;
    private String navbarType = null;
    private String topicId = null;

    public EuropeanCupNavBarData(JSONObject object) {
        if (object != null) {
            navbarId = object.optString("navbarId", null);
            navbarType = object.optString("navbarType", "");
            topicId = object.optString("topicId", null);
        }
    }

    public String getNavbarId() {
        return navbarId;
    }

    public String getNavbarType() {
        return navbarType;
    }

    public String getTopicId() {
        return topicId;
    }
}
