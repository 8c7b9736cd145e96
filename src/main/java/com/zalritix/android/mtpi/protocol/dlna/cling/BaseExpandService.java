/*
 * Declares the custom UPnP "ExpandService" to Cling through annotations, with service id and type
 * "ExpandService", version 1. Each @UpnpStateVariable field backs action arguments of the same
 * name with its first letter upper-cased, for example field touch_X and argument "Touch_X". Each
 * abstract @UpnpAction method becomes a remotely callable action that a subclass implements. The
 * constructor fills a DeviceInfo that describes this endpoint, and subclasses hand it to the
 * protocol callback with every action. The getters return the current state-variable values.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.info.InfoCallback;
import com.zalritix.android.mtpi.protocol.ProtocolCallback;
import com.zalritix.android.mtpi.protocol.ProtocolType;

import org.teleal.cling.binding.annotations.UpnpAction;
import org.teleal.cling.binding.annotations.UpnpInputArgument;
import org.teleal.cling.binding.annotations.UpnpOutputArgument;
import org.teleal.cling.binding.annotations.UpnpService;
import org.teleal.cling.binding.annotations.UpnpServiceId;
import org.teleal.cling.binding.annotations.UpnpServiceType;
import org.teleal.cling.binding.annotations.UpnpStateVariable;

/**
 * dlna extend service
 *
 */
@UpnpService(serviceId = @UpnpServiceId("ExpandService"), serviceType = @UpnpServiceType(value = "ExpandService", version = 1))
public abstract  class BaseExpandService {

    /**
     * Backs the "Key" argument of key(). It is private, so subclasses receive the value only as
     * the action parameter.
     */
    @UpnpStateVariable
    private String key;

    /**
     * Backs the "LocalHost" output of connectEcho(). It is protected so the subclass can store the
     * reply it returns.
     */
    @UpnpStateVariable
    protected String localHost;
    /**
     * Backs the "ServerIp" output of heartBeat(), which the subclass assigns before returning it.
     */
    @UpnpStateVariable
    protected String serverIp;
    @UpnpStateVariable
    protected String degrees;
    @UpnpStateVariable
    protected String apkPath;
    @UpnpStateVariable
    protected String packName;
    /**
     * Event, Touch_X and Touch_Y together carry one touch action.
     */
    @UpnpStateVariable
    private int event;
    @UpnpStateVariable
    private double touch_X;
    @UpnpStateVariable
    private double touch_Y;
    /**
     * Type and Sensor_X/Y/Z together carry one sensor action.
     */
    @UpnpStateVariable
    private int type;
    @UpnpStateVariable
    private double sensor_X;
    @UpnpStateVariable
    private double sensor_Y;
    @UpnpStateVariable
    private double sensor_Z;
    @UpnpStateVariable
    private String uri;
    @UpnpStateVariable(defaultValue="")
    private String inputName;
    @UpnpStateVariable(defaultValue="")
    private String inputPwd;
    @UpnpStateVariable
    private String pack;
    @UpnpStateVariable
    private String data;
    @UpnpStateVariable
    private int time;
    @UpnpStateVariable
    private String url;
    /**
     * Backs the "AppData" output of getAppList(), which the subclass fills with its JSON reply.
     */
    @UpnpStateVariable
    protected String appData ;


    /**
     * One DeviceInfo per service instance, created with the object and passed to every protocol
     * callback so the receiver knows which endpoint and protocol sent the action.
     */
    protected DeviceInfo info = new DeviceInfo();
    protected ProtocolCallback protocolCallback;
    protected InfoCallback infoCallback;

    /**
     * infoCallback must not be null, because its device description is read here. The description
     * is queried afresh for each value rather than cached.
     */
    public BaseExpandService(
            ProtocolCallback protocolCallback, InfoCallback infoCallback) {
        this.protocolCallback = protocolCallback;
        this.infoCallback = infoCallback;
        // Registers this service as the DeviceInfo's extension object, so holders of the info can
        // reach the service instance.
        info.setExt(this);
        info.setProtocol(ProtocolType.DLNA);
        info.setLocalHost(infoCallback.getDeviceDescription().getLocalHost());
        info.setIp(infoCallback.getDeviceDescription().getIp());
        Log.d("BaseExpandService", "infoCallback.getDeviceDescription().getLocalHost() = " + infoCallback.getDeviceDescription().getLocalHost());
    }

    public String getKey() {
        return key;
    }


    public int getEvent() {
        return event;
    }

    public double getTouch_X() {
        return touch_X;
    }

    public double getTouch_Y() {
        return touch_Y;
    }

    public int getType() {
        return type;
    }

    public double getSensor_X() {
        return sensor_X;
    }

    public double getSensor_Y() {
        return sensor_Y;
    }

    public double getSensor_Z() {
        return sensor_Z;
    }

    public String getUri() {
        return uri;
    }

    public String getPack() {
        return pack;
    }

    public String getInputName() {
        return inputName;
    }

    public String getInputPwd() {
        return inputPwd;
    }

    public String getData() {
        return data;
    }

    public int getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getDegrees() {
        return degrees;
    }

    public String getApkPath() {
        return apkPath;
    }

    public String getPackName() {
        return packName;
    }



    /**
     * Output-only action: it takes no arguments and returns the LocalHost string.
     */
    @UpnpAction(out = @UpnpOutputArgument(name = "LocalHost"))
    public abstract String connectEcho();


    /**
     * Credentials arrive as separate InputName and InputPwd arguments.
     */
    @UpnpAction
    public abstract void connect(
            @UpnpInputArgument(name="InputName")String inputName,
            @UpnpInputArgument(name="InputPwd")String inputPwd);
    /**
     * The echo actions carry a result reported back by the remote side into this service.
     */
    @UpnpAction
    public abstract void getAppListEcho(@UpnpInputArgument(name="Data")String data);
    @UpnpAction
    public abstract void getSeekEcho(@UpnpInputArgument(name="Time")int time);
    @UpnpAction
    public abstract void screenSnapEcho(@UpnpInputArgument(name="Url")String url);

    @UpnpAction
    public abstract void closeAllWindow();

    /**
     * Output-only action that returns the ServerIp string.
     */
    @UpnpAction(out = @UpnpOutputArgument(name = "ServerIp"))
    public abstract String heartBeat();




    @UpnpAction
    public abstract void key(@UpnpInputArgument(name="Key") String key);

    /**
     * The three arguments arrive together as one action call, and their names must match the
     * Event/Touch_X/Touch_Y state variables.
     */
    @UpnpAction
    public abstract void touch(@UpnpInputArgument(name="Event") int event,
            @UpnpInputArgument(name="Touch_X") double touch_X,
            @UpnpInputArgument(name="Touch_Y") double touch_Y );

    @UpnpAction
    public abstract void sensor(@UpnpInputArgument(name="Type") int type,
            @UpnpInputArgument(name="Sensor_X") double sensor_X,
            @UpnpInputArgument(name="Sensor_Y") double sensor_Y,
            @UpnpInputArgument(name="Sensor_Z") double sensor_Z);

    @UpnpAction
    public abstract void screenSnap();

    /**
     *
     * @param uri uri
     */
    @UpnpAction
    public abstract void setDesktop(@UpnpInputArgument(name="Uri") String uri);
    /**
     *
     * @param degrees rotation degrees
     */
    @UpnpAction
    public abstract void setRotation(@UpnpInputArgument(name="Degrees") String degrees);
    /**
     *
     * @param apkPath apk path
     */
    @UpnpAction
    public abstract void downLoadApk(@UpnpInputArgument(name="ApkPath") String apkPath);
    /**
     *
     * @param packName app's package name
     */
    @UpnpAction
    public abstract void unInstallApk(@UpnpInputArgument(name="PackName") String packName);
    /**
     *
     * @return json string
     */
    @UpnpAction(out = @UpnpOutputArgument(name = "AppData"))
    public abstract String getAppList();
    /**
     *
     * @param pack app's package name
     */
    @UpnpAction
    public abstract void startApp(@UpnpInputArgument(name="Pack") String pack);
    /**
     *
     * @param pack app's package name
     */
    @UpnpAction
    public abstract void stopApp(@UpnpInputArgument(name="Pack") String pack);

    /**
     * Takes no arguments; the subclass reports the disconnect using only its DeviceInfo.
     */
    @UpnpAction
    public abstract void disconnect();

}
