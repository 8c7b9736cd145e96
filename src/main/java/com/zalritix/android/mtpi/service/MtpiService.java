/*
 * Android started service that turns the "DeviceInfo" JSON extra of its start intent into a
 * DeviceDescription and passes it, together with the "layoutRes", "pointRes" and "dragRes" int
 * extras, to a single MessageDispatch through start(). onDestroy stops that dispatcher if it
 * reports itself started. Every path of onStartCommand returns START_REDELIVER_INTENT. Clients
 * talk to it only through start intents, since binding returns null.
 */
package com.zalritix.android.mtpi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.business.msgmgr.MessageDispatch;
import com.zalritix.android.mtpi.util.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MtpiService extends Service {
    
    private static final String TAG = MtpiService.class.getSimpleName();
    
    /**
     * Created with the service and shared by onStartCommand and onDestroy, so every start intent
     * calls start() again on this same instance.
     */
    private MessageDispatch mMessageDispatch = new MessageDispatch();

    
    @Override
    public void onCreate() {
        super.onCreate();
    
        Log.d(TAG, "onCreate() start");
        Log.d(TAG, "onCreate() end");
    }
    
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
        Log.d(TAG, "onStartCommand() start");
        
        // With no intent there is nothing to parse, so the service returns early without touching
        // the dispatcher.
        if (null == intent) {
            Log.e(TAG, "onStartCommand(): intent is null!");
            Log.d(TAG, "onStartCommand() end");
            return Service.START_REDELIVER_INTENT;
        }

        String deviceInfo = intent.getStringExtra("DeviceInfo");
        // Null here means the extra was missing, empty or not valid JSON.
        DeviceDescription deviceDescription = _getDeviceInfo(deviceInfo);
        if (null == deviceDescription) {
            Log.e(TAG, "onStartCommand(): _getDeviceInfo() failed!");
            Log.d(TAG, "onStartCommand() end");
            return Service.START_REDELIVER_INTENT;
        }
        
        // Absent extras arrive as 0 and are passed on unchanged.
        int layoutRes = intent.getIntExtra("layoutRes", 0);
        int pointRes = intent.getIntExtra("pointRes", 0);
        int dragRes = intent.getIntExtra("dragRes", 0);

        boolean startResult = mMessageDispatch.start(this, deviceDescription, layoutRes, pointRes, dragRes);
        // A failed start is only logged; the service keeps running and onDestroy will skip stop()
        // if isStart() is false.
        if (!startResult) {
            Log.e(TAG, "onStartCommand(): mMessageDispatch.start() failed!");
        }
            

        Log.d(TAG, "onStartCommand() end");
        return Service.START_REDELIVER_INTENT;
    }
    

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        Log.d(TAG, "onDestroy() start");
        
        // Guarding on isStart() means stop() is called only for a dispatcher that actually
        // started.
        if (mMessageDispatch != null && mMessageDispatch.isStart()) {
            mMessageDispatch.stop();
        }
        
        Log.d(TAG, "onDestroy() end");
    }

    
    /**
     * Builds a DeviceDescription from JSON, or returns null. The opt* getters default missing
     * keys, so {"Ip":"a","Protocol":2} yields ip "a", protocol 2, other strings "" and other ints
     * 0.
     */
    private DeviceDescription _getDeviceInfo(String deviceInfo) {
        
        Log.d(TAG, "_getDeviceInfo() start");
        
        DeviceDescription deviceDescription = null;
        
        // Both null and zero length are rejected before parsing.
        if (null == deviceInfo || deviceInfo.length() <= 0) {
            Log.e(TAG, "_getDeviceInfo(): deviceInfo is null!");
            Log.d(TAG, "_getDeviceInfo() end");
            return deviceDescription;
        }
        
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(deviceInfo);
            String name = jObject.optString("Name");
            String password = jObject.optString("Password");
            String ip = jObject.optString("Ip");
            String deviceID = jObject.optString("DeviceID");
            int protocol = jObject.optInt("Protocol");
            int capabilities = jObject.optInt("Capabilities");
            int role = jObject.optInt("Role");
            int screenHeight = jObject.optInt("ScreenHeight");
            int screenWidth = jObject.optInt("ScreenWidth");
            // The local host key comes from ValueUtil.HOST, the constant shared with other code.
            String localHost = jObject.optString(ValueUtil.HOST);
            
            deviceDescription =  new DeviceDescription();
            deviceDescription.setName(name);
            deviceDescription.setPassword(password);
            deviceDescription.setIp(ip);
            deviceDescription.setDeviceID(deviceID);
            deviceDescription.setProtocol(protocol);
            deviceDescription.setCapabilities(capabilities);
            deviceDescription.setRole(role);
            deviceDescription.setScreenHeight(screenHeight);
            deviceDescription.setScreenWidth(screenWidth);
            deviceDescription.setLocalHost(localHost);
            
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Log.d(TAG, "_getDeviceInfo() end");
        return deviceDescription;
    }

}
