/*
 * Downloads the navbar list as a JSON array and caches selected entries in BasePreferences, one
 * key per navbar type, each serialized with Gson. Nothing is returned and no listener is called,
 * so other code must read the cached strings under the eNavBarType_ keys. A network error or an
 * empty body only logs, and any values stored by an earlier run stay in place.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalritix.istouch.client.screenmoving.entity.EuropeanCupNavBarData;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LoadNavibarInfoUtil {

    private static final String TAG = LoadNavibarInfoUtil.class.getSimpleName();
    private static LoadNavibarInfoUtil loadNavibarInfoUtil = null;

    private LoadNavibarInfoUtil() {

    }

    public static LoadNavibarInfoUtil getInstance() {
        if (null == loadNavibarInfoUtil) {
            loadNavibarInfoUtil = new LoadNavibarInfoUtil();
        }
        return loadNavibarInfoUtil;
    }

    public void getNavibarInfo(final Context context) {
        final BasePreferences bf = new BasePreferences(context);
        final Gson gson = new Gson();
        Log.i(TAG, "getMatchInfo start");
        String navBarUrl = ConstantValues.getInstance().getEUROPEANCUP_NAVIBAR();
        HttpGetAsync getNavBar = new HttpGetAsync();

        getNavBar.start(new HttpGetAsyncCallback() {
            @Override
            public void onError(Exception e) {
                Log.d(TAG, "getNavibarInfo error msg = " + e.getMessage());
            }

            @Override
            public void onData(String result) {
                Log.d(TAG, "success data = " + result);
                // Collects every topic entry so the whole list can be stored under a single key.
                ArrayList<EuropeanCupNavBarData> navList = new ArrayList<>();
                if (!TextUtils.isEmpty(result.trim())) {
                    JSONArray array;
                    try {
                        // A parse failure here or partway through the loop jumps to the catch, and
                        // entries already written to preferences before the failure are kept.
                        array = new JSONArray(result);

                        for (int i = 0; i < array.length(); i++) {
                            EuropeanCupNavBarData navBarData = new EuropeanCupNavBarData(
                                    array.optJSONObject(i));
                            // Types top, schedule and ranks hold one object each, so a later entry
                            // of the same type overwrites an earlier one, and any other type is
                            // skipped.
                            switch (navBarData.getNavbarType()) {
                                case "top":
                                    bf.setStringData("eNavBarType_Index",
                                            gson.toJson(navBarData));
                                    break;
                                case "topic":
                                    // The list is reserialized and rewritten after each topic
                                    // entry. With three topic entries the key is written three
                                    // times, and the last write holds all three in array order.
                                    navList.add(navBarData);
                                    bf.setStringData("eNavBarType_Topic",
                                            gson.toJson(navList));
                                    break;
                                case "schedule":// 赛程
                                    bf.setStringData("eNavBarType_Schedule",
                                            gson.toJson(navBarData));
                                    break;
                                case "ranks":
                                    bf.setStringData("eNavBarType_Ranks",
                                            gson.toJson(navBarData));
                                    break;
                                default:
                                    break;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty body leaves all four keys untouched.
                    Log.i(TAG, "getNavibarInfo null");
                }
            }
        }, navBarUrl, null);
        Log.i(TAG, "getMatchInfo end");
    }
}
