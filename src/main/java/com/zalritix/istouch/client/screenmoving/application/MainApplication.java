/*
 * Application object that fans iSTouch broadcasts out to the open windows. It also holds
 * process-wide state the screens read and write: a static shared video player with its programme
 * and volume, two static time offsets, the server address, the UUID, and a listener kept as a
 * plain Object. getApiManager creates and starts the ApiManager on first use and returns that same
 * instance after, so screens can set its callback through setApiManagerCallback. The overridden
 * lifecycle hooks either just call the base class or do nothing.
 */
package com.zalritix.istouch.client.screenmoving.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.api.ApiManager;
import com.zalritix.istouch.client.screenmoving.api.EventCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncColumnProgramList;
import com.zalritix.istouch.framework.application.ISTouchApplication;
import com.zalritix.istouch.framework.system.protocol.ISTouchSystemMessageID;
import com.zalritix.istouch.framework.window.ISTouchWindow;

import io.vov.vitamio.MediaPlayer;

/**
 * The application: hands iSTouch broadcasts on to the open windows and keeps the state that the
 * screens share (the connected box, the user id, the server time offsets).
 */
public class MainApplication extends ISTouchApplication {
    protected static final String TAG = "MainApplication";

    /** The one video player that the player screens share, and the programme it plays. */
    public static MediaPlayer mMediaPlayer = null;
    /**
     * Static, so the programme outlives any one screen, like the player it goes with.
     */
    public static HttpGetAsyncColumnProgramList.ClassProgramData mMediaProgramData = null;
    /** Player volume, 0.0 to 1.0, applied before every play. */
    public static float mMediaVolume = 1.0f;

    /**
     * Typed Object, so callers must cast it to whatever they stored.
     */
    private Object mOpenVideoPlayerListener = null;

    /**
     * Static offsets in milliseconds, shared by every screen through the static accessors; both
     * start at 0.
     */
    private static long mMinusTimeMillis = 0;
    private static long mDelayTimeMillis = 0;

    private String mServerAddr = null;
    private String mUUID = null;

    @Override
    protected void _init() {
        super._init();
    }

    @Override
    protected void _finish() {
        super._finish();
    }

    /**
     * Application-level messages are ignored.
     */
    @Override
    protected void _onMessage(Message msg) {
    }

    @Override
    protected void _onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void _onLowMemory() {
    }

    @Override
    protected void _registISTouchBroadcast(BroadcastReceiver broadcastReceiver) {
        // The action is this class's full name. Registering it as not exported keeps broadcasts
        // from other apps out.
        registerReceiver(broadcastReceiver, new IntentFilter(getClass().getName()),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void _unregistISTouchBroadcast(BroadcastReceiver broadcastReceiver) {
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void _onISTouchBroadcast(Bundle bundle) {
        Log.d(TAG, "_onISTouchBroadcast() start");
        // Holds the window-list lock for the whole loop, so windows opening or closing cannot
        // change the list mid-iteration.
        synchronized (mWindowListClock) {
            for (ISTouchWindow window : mWindowList) {
                // Each window gets its own Message, but every one carries the same Bundle.
                Message msg = new Message();
                msg.arg1 = ISTouchSystemMessageID.TYPE.BROADCAST;
                msg.setData(bundle);
                window.haveMessage(msg);
            }
        }
        Log.d(TAG, "_onISTouchBroadcast() end");
    }

    public String getMacAddress(Context context) {
        // Uses the application context to get the Wi-Fi service, so no activity is held.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
        // Null when there is no Wi-Fi service or no connection info.
        return (info == null) ? null : info.getMacAddress();
    }

    public String getAppVersion(Context context) {
        // The context argument is not used; the name comes from the base class.
        return getVersionName();
    }

    public Object getOpenVideoPlayerListener() {
        return mOpenVideoPlayerListener;
    }

    public void setOpenVideoPlayerListener(Object listener) {
        mOpenVideoPlayerListener = listener;
    }

    /**
     * Synchronized so that two callers cannot both initialise the shared loader; the first caller
     * sets the default configuration.
     */
    public synchronized ImageLoader ImageLoaderGetInstance() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        return imageLoader;
    }

    public String getmServerAddr() {
        return mServerAddr;
    }

    public void setmServerAddr(String serverAddr) {
        mServerAddr = serverAddr;
    }

    public String getmUUID() {
        return mUUID;
    }

    public void setmUUID(String uuid) {
        mUUID = uuid;
    }

    public static long getMinusTimeMillis() {
        return mMinusTimeMillis;
    }

    public static void setMinusTimeMillis(long minusTimeMillis) {
        mMinusTimeMillis = minusTimeMillis;
    }

    public static long getDelayTimeMillis() {
        return mDelayTimeMillis;
    }

    public static void setDelayTimeMillis(long delayTimeMillis) {
        mDelayTimeMillis = delayTimeMillis;
    }

    // The link to the box: started on first use, in the phone role with iSLan
    private ApiManager mApiManager = null;

    /**
     * Synchronized so only one ApiManager is created and started. start's result is not checked,
     * and the MAC address used as device id may be null.
     */
    public synchronized ApiManager getApiManager() {
        if (mApiManager == null) {
            mApiManager = new ApiManager();
            mApiManager.start(this, getString(R.string.sm_str_app_name), getMacAddress(this));
        }
        return mApiManager;
    }

    public void setApiManagerCallback(EventCallback callback) {
        // Calling this also creates and starts the ApiManager if no screen has done so yet.
        getApiManager().setEventCallback(callback);
    }
}
