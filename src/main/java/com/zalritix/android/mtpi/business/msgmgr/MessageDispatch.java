/*
 * Runs the box end of the link. start makes an Adapter with the box's DeviceDescription and this
 * object as its callback, then starts AppManager only if the Adapter started. The Adapter then
 * hands in events as JSON strings carrying Event, Param, Tag and Info. event parses each one and
 * acts through AppManager or Adapter.getDeviceInfo, and answers through _action, which copies Tag
 * and Info back so the reply reaches the sender. Touch events move an overlay pointer on the main
 * thread, using the Handler that start creates. stop shuts down both services and removes the
 * pointer.
 */
package com.zalritix.android.mtpi.business.msgmgr;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zalritix.android.mtpi.adapter.Adapter;
import com.zalritix.android.mtpi.adapter.AdapterCallback;
import com.zalritix.android.mtpi.adapter.action.ActionType;
import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.adapter.event.EventType;
import com.zalritix.android.mtpi.business.appmgr.AppManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The box side: starts an Adapter with the box's description and answers the events that the box
 * must answer, through AppManager and the Adapter's media info.
 */
public class MessageDispatch implements AdapterCallback {
    private static final String TAG = MessageDispatch.class.getSimpleName();

    private Adapter mAdapter = null;
    private Context mContext = null;
    private DeviceDescription mDeviceDescription = null;
    /**
     * True only when both the Adapter and AppManager started; stop sets it false before tearing
     * down.
     */
    private boolean mIsStart = false;

    /**
     * Resource ids, where 0 means none; a zero mLayoutRes turns touch handling off entirely.
     */
    private int mLayoutRes = 0;
    private int mPointRes = 0;
    private int mDragRes = 0;
    /**
     * The pointer that OnTouch moves, inflated from mLayoutRes on the first touch.
     */
    private View mPointer = null;
    /**
     * Bound to the main looper, because the pointer's window can only be added, moved and removed
     * on the UI thread.
     */
    private Handler mHandler = null;

    public MessageDispatch() {
        Log.d(TAG, "MessageDispatch() start");
        Log.d(TAG, "MessageDispatch() end");
    }

    /**
     * Start the box side.
     *
     * @param context context
     * @param deviceDescription the box's description
     * @param layoutRes layout of the touch pointer, 0 for none
     * @param pointRes drawable of the pointer, 0 for none
     * @param dragRes drawable of the pointer while pressed, 0 for none
     * @return success or fail
     */
    public boolean start(Context context, DeviceDescription deviceDescription, int layoutRes,
            int pointRes, int dragRes) {
        Log.d(TAG, "start() start");
        // A second start first tears down the running Adapter, AppManager and pointer, so two
        // Adapters never answer at once.
        if (mIsStart) {
            stop();
        }
        mContext = context;
        mDeviceDescription = deviceDescription;
        mLayoutRes = layoutRes;
        mPointRes = pointRes;
        mDragRes = dragRes;
        mHandler = new Handler(Looper.getMainLooper());
        mAdapter = new Adapter();
        // The && short-circuits: when the Adapter fails to start, AppManager.start is not called
        // and the result is false.
        mIsStart = mAdapter.start(context, deviceDescription, this)
                && AppManager.getInstance().start(context);
        Log.d(TAG, "start() end result = " + mIsStart);
        return mIsStart;
    }

    public boolean isStart() {
        return mIsStart;
    }

    /**
     * Stop the Adapter and AppManager and remove the pointer.
     */
    public void stop() {
        Log.d(TAG, "stop() start");
        // Cleared first, so isStart reads false while the teardown below runs.
        mIsStart = false;
        if (mAdapter != null) {
            mAdapter.stop();
        }
        AppManager.getInstance().stop();
        if (mPointer != null) {
            // The view is copied to a local and the field cleared before posting. The queued
            // removal acts on the view that was shown, and a later touch inflates a fresh pointer.
            final View pointer = mPointer;
            mPointer = null;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    _getWindowManager().removeView(pointer);
                }
            });
        }
        Log.d(TAG, "stop() end");
    }

    @Override
    public void event(String result) {
        // The Wi-Fi event carries the network password, which stays out of the log.
        Log.d(TAG, "event() start result = " + (String.valueOf(result).contains("\"" + EventType.ON_SET_WIFI + "\"")
                ? EventType.ON_SET_WIFI : result));
        try {
            JSONObject event = new JSONObject(result);
            String name = event.optString("Event");
            String paramText = event.optString("Param");
            // A missing or empty Param becomes an empty object, so the opt reads below fall back
            // to "", false, 0 or NaN rather than throwing.
            JSONObject param = paramText.length() > 0 ? new JSONObject(paramText) : new JSONObject();
            AppManager appManager = AppManager.getInstance();
            if (EventType.ON_DEVICE_DISCOVERY.equals(name)) {
                JSONObject echo = new JSONObject();
                echo.put("Name", mDeviceDescription.getName());
                String password = mDeviceDescription.getPassword();
                // Only whether a password exists goes out, never the password itself: null or ""
                // gives false.
                echo.put("PasswordFlag", password != null && password.length() > 0);
                echo.put("DeviceID", mDeviceDescription.getDeviceID());
                echo.put("Ip", mDeviceDescription.getIp());
                echo.put("Protocol", mDeviceDescription.getProtocol());
                echo.put("Capabilities", mDeviceDescription.getCapabilities());
                _action(ActionType.DEVICE_DISCOVERY_ECHO, echo, event);
            } else if (EventType.ON_CONNECT.equals(name)) {
                JSONObject echo = new JSONObject();
                echo.put("Result", param.optBoolean("Result"));
                String host = mDeviceDescription.getLocalHost();
                // A null local host is sent as "", so the Host key is always present in the reply.
                echo.put("Host", host == null ? "" : host);
                _action(ActionType.CONNECT_ECHO, echo, event);
            } else if (EventType.ON_GET_APP_LIST.equals(name)) {
                JSONArray list = new JSONArray();
                for (AppManager.AppInfo app : appManager.getAppList()) {
                    JSONObject item = new JSONObject();
                    item.put("Name", app.mName);
                    item.put("PackName", app.mPackageName);
                    list.put(item);
                }
                JSONObject echo = new JSONObject();
                // The list goes out as a string holding a JSON array, not as an array;
                // ApiManager._getAppList parses that string back.
                echo.put("Data", list.toString());
                _action(ActionType.GET_APP_LIST_ECHO, echo, event);
            } else if (EventType.ON_START_APP.equals(name)) {
                appManager.startApp(param.optString("PackName"));
            } else if (EventType.ON_STOP_APP.equals(name)) {
                appManager.stopApp(param.optString("PackName"));
            } else if (EventType.ON_DOWNLOAD_APK.equals(name)) {
                appManager.downloadApp(param.optString("ApkPath"));
            } else if (EventType.ON_UNINSTALL_APK.equals(name)) {
                appManager.uninstallApp(param.optString("PackName"));
            } else if (EventType.ON_SET_DESKTOP.equals(name)) {
                appManager.setBackground(mContext, param.optString("Url"));
            } else if (EventType.ON_GET_SEEK.equals(name)) {
                JSONObject echo = new JSONObject();
                echo.put("Time", Adapter.getDeviceInfo().getSeek());
                _action(ActionType.GET_SEEK_ECHO, echo, event);
            } else if (EventType.ON_GET_PLAYER_STATE.equals(name)) {
                JSONObject echo = new JSONObject();
                echo.put("State", Adapter.getDeviceInfo().getMediaPlayerState());
                _action(ActionType.GET_PLAYER_STATE_ECHO, echo, event);
            } else if (EventType.ON_TOUCH.equals(name)) {
                // Touch coordinates go straight to the pointer window; this event gets no reply.
                _movePointer(param.optInt("Event"), param.optDouble("X"), param.optDouble("Y"));
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, so the sender gets no reply. An event name not
            // listed above is also ignored without a reply.
            e.printStackTrace();
        }
        Log.d(TAG, "event() end");
    }

    /**
     * Send an answer to the device of the event: its session Tag, or its Info when it has none.
     */
    private boolean _action(String action, JSONObject param, JSONObject event) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Action", action);
        // Param is nested as a string, matching how ApiManager reads Param with optString before
        // parsing it.
        json.put("Param", param.toString());
        // opt returns null for an absent Tag or Info, and putting null removes the key, so a
        // missing field is left out of the reply.
        json.put("Tag", event.opt("Tag"));
        json.put("Info", event.opt("Info"));
        return mAdapter.action(json.toString());
    }

    /**
     * Move the pointer to x, y on the main thread, showing dragRes while pressed.
     */
    private void _movePointer(final int action, final double x, final double y) {
        // With no layout the pointer is turned off, and nothing is queued on the main thread.
        if (mLayoutRes == 0) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp;
                // The first touch inflates the pointer and adds it as an overlay that is neither
                // focusable nor touchable, so input still reaches the app underneath. Later
                // touches reuse the layout params stored on the view.
                if (mPointer == null) {
                    mPointer = LayoutInflater.from(mContext).inflate(mLayoutRes, null);
                    lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            PixelFormat.TRANSLUCENT);
                    // Top-left gravity makes lp.x and lp.y offsets from the screen's top-left
                    // corner.
                    lp.gravity = Gravity.LEFT | Gravity.TOP;
                    _getWindowManager().addView(mPointer, lp);
                } else {
                    lp = (WindowManager.LayoutParams) mPointer.getLayoutParams();
                }
                // DOWN and MOVE count as pressed; UP and every other action use the normal
                // drawable. A missing Event reads 0, which is ACTION_DOWN, so it counts as
                // pressed.
                boolean pressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
                int res = pressed && mDragRes != 0 ? mDragRes : mPointRes;
                // A zero resource leaves the current background unchanged.
                if (res != 0) {
                    mPointer.setBackgroundResource(res);
                }
                // The casts truncate: X = 120.7 and Y = 45.2 put the pointer at (120, 45).
                lp.x = (int) x;
                lp.y = (int) y;
                _getWindowManager().updateViewLayout(mPointer, lp);
            }
        });
    }

    private WindowManager _getWindowManager() {
        return (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }
}
