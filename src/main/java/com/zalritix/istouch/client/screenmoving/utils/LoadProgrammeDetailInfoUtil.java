/*
 * Fetches the details of one programme series and delivers them as an EpgProgrammeDetails object
 * to a single registered EpgDetailsInfoInter listener. The caller takes the shared instance, sets
 * the listener, then calls getDetailsInfo, and the listener is read when the callback runs. The
 * listener receives null on a network error, on an empty or whitespace-only body, and on a body
 * that is not a JSON object, so it must treat null as failure.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.entity.EpgProgrammeDetails;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.window.inter.EpgDetailsInfoInter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadProgrammeDetailInfoUtil {

    private static final String TAG = LoadProgrammeDetailInfoUtil.class.getSimpleName();

    private static LoadProgrammeDetailInfoUtil loadDetailInfoUtil = null;

    private EpgDetailsInfoInter epgDetailsInfoInter;

    private LoadProgrammeDetailInfoUtil() {

    }

    public static LoadProgrammeDetailInfoUtil getInstance() {
        if (loadDetailInfoUtil == null) {
            loadDetailInfoUtil = new LoadProgrammeDetailInfoUtil();
        }
        return loadDetailInfoUtil;
    }

    public void getDetailsInfo(String programSeriesId) {
        String url = ConstantValues.getInstance().getEPG_3_VOD_DETAIL();
        String epgId = ConstantValues.EPG_ID;
        HttpGetAsync detailInfo = new HttpGetAsync();
        Map<String, String> param = new HashMap<String, String>();
        param.put("programSeriesId", programSeriesId + "");
        // The template id sent with each request is always the fixed ConstantValues.EPG_ID, never
        // a caller argument.
        param.put("templateId", epgId);
        detailInfo.start(new HttpGetAsyncCallback() {

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "onError = " + e.getMessage());
                if (null != epgDetailsInfoInter) {
                    epgDetailsInfoInter.getInfo(null);
                }
            }

            @Override
            public void onData(String result) {
                // Stays null unless the trimmed body is non-empty and JSON parsing succeeds, so
                // every failure reaches the listener as the same null.
                EpgProgrammeDetails epd = null;
                if (!TextUtils.isEmpty(result.trim())) {
                    JSONObject json;
                    try {
                        json = new JSONObject(result.trim());
                        epd = new EpgProgrammeDetails(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (null != epgDetailsInfoInter) {
                    epgDetailsInfoInter.getInfo(epd);
                }
            }
        }, url, param);
    }

    public void setEpgDetailsInfoInter(EpgDetailsInfoInter epgDetailsInfoInter) {
        this.epgDetailsInfoInter = epgDetailsInfoInter;
    }

}
