/*
 * Connects a host app to the protocol layer. start stores the device description in the shared
 * Info, creates an ActionManager and an EventManager that wraps the caller's callback, and starts
 * the ProtocolManager with them. After that, action takes a JSON request, picks the target
 * DeviceInfo from the session table, an inline "Info" block or the discovery table, and passes the
 * whole request to the ActionManager. The static Info, SessionManager and DiscoveryManager are
 * shared by every Adapter instance and by the static media setters, so those setters change what
 * the protocol side reads without needing an instance.
 */
package com.zalritix.android.mtpi.adapter;

import android.content.Context;
import android.util.Log;

import com.zalritix.android.mtpi.adapter.action.ActionManager;
import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.event.EventManager;
import com.zalritix.android.mtpi.adapter.info.Info;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;
import com.zalritix.android.mtpi.adapter.session.DiscoveryManager;
import com.zalritix.android.mtpi.adapter.session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Adapter entry point.
 */
public class Adapter {
    /**
     * One Info serves the whole process; each start call replaces its device description, and the
     * static media setters below write into the same object.
     */
    public static Info mInfo = new Info();
    /**
     * Looked up by the "Tag" of each request in action, and exposed through getSessionManager so
     * other classes work on the same table.
     */
    private static SessionManager mSessionManager = new SessionManager();
    private static DiscoveryManager mDiscoveryManager = new DiscoveryManager();

    private static final String TAG = Adapter.class.getSimpleName();

    /**
     * Stays null until start gets past its argument check; if action is called before that,
     * mActionManager.execute runs on null and the generic catch turns it into false.
     */
    private ActionManager mActionManager = null;
    private EventManager mEventManager = null;
    private ProtocolManager mProtocolManager = new ProtocolManager();

    public Adapter() {
        Log.d(TAG, "Adapter() start");
        Log.d(TAG, "Adapter() end");
    }

    /**
     * Start service.
     *
     * @param context context
     * @param info device description
     * @param adapterCallback adapter callback
     * @return success or fail
     */
    public boolean start(Context context, DeviceDescription info,
            AdapterCallback adapterCallback) {
        Log.d(TAG, "start() start");
        boolean result = false;
        if (context == null || info == null || adapterCallback == null) {
            Log.e(TAG, "start(): context or info or callback is null.");
        } else {
            try {
                mInfo.setDeviceDescription(info);
                mActionManager = new ActionManager();
                mEventManager = new EventManager(adapterCallback);
                // This call decides what start returns, but ActionManager and EventManager have
                // already been replaced even when it returns false.
                result = mProtocolManager.start(context, mEventManager, mInfo);
                if (!result) {
                    Log.e(TAG, "start(): mProtocolManager.start() failed!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        Log.d(TAG, "start() end");
        return result;
    }

    /**
     * Stop service.
     *
     */
    public void stop() {
        Log.d(TAG, "stop() start");
        // Only the protocol layer is stopped; the managers and the shared Info stay, and a later
        // start replaces them.
        mProtocolManager.stop();
        Log.d(TAG, "stop() end");
    }

    /**
     * Adapter control.
     *
     * @param param param
     * @return success or fail
     */
    public boolean action(String param) {
        Log.d(TAG, "action() start param = " + param);
        boolean result = false;
        if (param == null || param.length() <= 0) {
            Log.e(TAG, "action(): param is null.");
        } else {
            try {
                String inf = null;
                JSONTokener jsonParser = new JSONTokener(param);
                // A top-level array or bare value makes this cast throw ClassCastException, which
                // the generic catch below turns into false.
                JSONObject obj = (JSONObject) jsonParser.nextValue();
                if (obj != null) {
                    String tag = obj.optString("Tag");
                    // A known session takes priority; the request's own "Info" block and the
                    // discovery table are consulted only when no session exists for this tag.
                    DeviceInfo info = mSessionManager.getCurSession(tag);
                    if (info == null) {
                        Log.d(TAG, "action() start param info = null ");
                        inf = obj.optString("Info");
                    	// "Info" is JSON text held inside a string. optString returns an empty
                    	// string when it is absent, so the length check sends that case to the
                    	// discovery table.
                    	if (inf != null && inf.length() > 0) {
                            Log.d(TAG, "131 action() start param inf != null ");
                    		jsonParser = new JSONTokener(inf);
                    		JSONObject obj_inf = (JSONObject) jsonParser.nextValue();
                    		String ip = obj_inf.optString("Ip");
                    		// optInt gives 0 when "Protocol" is missing or not numeric, and the Ip
                    		// string is copied without checks.
                    		int protocol = obj_inf.optInt("Protocol");
                    		info = new DeviceInfo();
                    		info.setIp(ip);
                    		info.setProtocol(protocol);
                            Log.d(TAG, "140 action() start param info =  " + info);
                    	} else {
                            Log.d(TAG, "142 action() start param inf = null ");
                    		// This can still be null; info then goes on as null, and each Action
                    		// decides whether it accepts that.
                    		info = mDiscoveryManager.getCurDiscoverer(tag);
                    	}
                    }
                    // The full original text is passed down, not just the parsed parts, because
                    // ActionManager parses it again to read "Action" and "Param".
                    result = mActionManager.execute(mProtocolManager, info, param);
                } else {
                    Log.e(TAG, "action(): json parser error!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = false;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        Log.d(TAG, "action() end");
        return result;
    }

    /**
     * get device info which is active.
     *
     * @return device info
     */
    public static Info getDeviceInfo() {
        Log.d(TAG, "getDeviceInfo() start");
        Log.d(TAG, "getDeviceInfo() end");
        return mInfo;
    }

    /**
     * Each static setter writes one media field into the shared Info, so the value is seen through
     * getDeviceInfo and by anything holding mInfo.
     */
    public static void setMediaName(String name) {
    	Log.d(TAG, "setMediaName() start");
    	mInfo.setMediaName(name);
    	Log.d(TAG, "setMediaName() end");
    }

    public static void setMediaDuration(int duration) {
        Log.d(TAG, "setMediaDuration() start");
        Log.d(TAG, "Adapter   duration ==" + duration);
        mInfo.setMediaDuration(duration);
        Log.d(TAG, "setMediaDuration() end");
    }
    
    public static void setMediaPlayerState(int value) {
    	Log.d(TAG, "setMediaPlayerState() start");
    	mInfo.setMediaPlayerState(value);
    	Log.d(TAG, "setMediaPlayerState() end");
    }
    
    public static int getMediaPlayerState() {
    	Log.d(TAG, "getMediaPlayerState() start");
    	Log.d(TAG, "getMediaPlayerState() end");
    	// Read directly from the shared Info, so it reflects the last value given to
    	// setMediaPlayerState.
    	return mInfo.getMediaPlayerState();
    }
    
    public static void setMediaUrl(String url) {
    	Log.d(TAG, "setMediaUrl() start");
    	mInfo.setMediaUrl(url);
    	Log.d(TAG, "setMediaUrl() end");
    }
    
    public static void setSeek(int seek) {
        Log.d(TAG, "setSeek() start");
        Log.d("lixp", "Adapter seek ===" + seek);
        mInfo.setSeek(seek);
        Log.d(TAG, "setSeek() end");
    }

    /**
     * get every app's session info and device info.
     *
     * @return session manager
     */
    public static SessionManager getSessionManager() {
        // Returns the same static SessionManager instance that action uses for its tag lookups.
        Log.d(TAG, "getDeviceInfo() start");
        Log.d(TAG, "getDeviceInfo() end");
        return mSessionManager;
    }
    
    /**
     * get every app's discoverer info.
     *
     * @return discovery manager
     */
    public static DiscoveryManager getDiscoveryManager() {
        Log.d(TAG, "getDiscoveryManager() start");
        Log.d(TAG, "getDiscoveryManager() end");
        return mDiscoveryManager;
    }
}
