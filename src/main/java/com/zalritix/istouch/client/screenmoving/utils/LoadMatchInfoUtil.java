/*
 * Requests match data for one navbar entry over HTTP and hands the response text to a single
 * registered MatchInfoInter listener. Callers take the shared instance, set the listener, then
 * call getMatchInfo. The listener field is read when the callback fires, so a listener set or
 * replaced after the request starts still receives that result. The listener always receives a
 * String: the raw body, or the literal "error" on a network failure or "null" for an empty body.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.network.HttpGetAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.window.inter.MatchInfoInter;

import java.util.HashMap;
import java.util.Map;

public class LoadMatchInfoUtil {

    private static final String TAG = LoadMatchInfoUtil.class.getSimpleName();

    private static LoadMatchInfoUtil loadMatchInfoUtil = null;

    private MatchInfoInter matchInfoInter;

    private LoadMatchInfoUtil() {

    }

    public static LoadMatchInfoUtil getInstance() {
        if (loadMatchInfoUtil == null) {
            loadMatchInfoUtil = new LoadMatchInfoUtil();
        }
        return loadMatchInfoUtil;
    }

    /**
     * Sends navbarId, navbarType and the fixed epgGroupId as query parameters to the match URL
     * taken from ConstantValues.
     */
    public void getMatchInfo(String navbarId, String navbarType) {
        String url = ConstantValues.getInstance().getEUROPEANCUP_MATCH();
        HttpGetAsync matchInfo = new HttpGetAsync();
        Map<String, String> param = new HashMap<String, String>();
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // putting a null value in the map.
        param.put("navbarId", navbarId + "");
        param.put("navbarType", navbarType + "");
        param.put("epgGroupId", ConstantValues.EUROPEANCUP_EPGGROUPID);
        matchInfo.start(new HttpGetAsyncCallback() {

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "onError = " + e.getMessage());
                if (null != matchInfoInter) {
                    matchInfoInter.getInfo("error");
                }
            }

            @Override
            public void onData(String result) {
                Log.i(TAG, "onData");
                if (!TextUtils.isEmpty(result)) {
                    if (null != matchInfoInter) {
                        matchInfoInter.getInfo(result);
                    }
                } else {
                    if (null != matchInfoInter) {
                        matchInfoInter.getInfo("null");
                    }
                }
            }
        }, url, param);
    }

    public MatchInfoInter getMatchInfoInter() {
        return matchInfoInter;
    }

    public void setMatchInfoInter(MatchInfoInter matchInfoInter) {
        this.matchInfoInter = matchInfoInter;
    }

}
