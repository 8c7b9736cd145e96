/*
 * Hosts a Cling UPnP renderer device inside an Android app. Callers first supply the info and
 * protocol callbacks. bindService then starts and binds AndroidUpnpServiceImpl on a background
 * thread. When the connection arrives, onServiceConnected keeps the AndroidUpnpService and, if the
 * registry holds no local device for the description's ID, builds one in createDevice with
 * voice-control, AVTransport and expand services and registers it. The device description must
 * therefore be set before the connection arrives, because both the lookup and the device
 * construction read it. stopService removes local devices, then shuts down the registry and stops
 * the service on another thread.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.info.InfoCallback;
import com.zalritix.android.mtpi.protocol.ProtocolCallback;
import com.zalritix.android.mtpi.protocol.ProtocolType;
import com.zalritix.android.mtpi.protocol.dlna.cling.statemachine.InitCallBackObj;
import com.zalritix.android.mtpi.protocol.dlna.cling.statemachine.MediaRendererStateMachine;
import com.zalritix.android.mtpi.protocol.dlna.cling.statemachine.MyNoMediaPresent;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.android.AndroidUpnpServiceImpl;
import org.teleal.cling.binding.LocalServiceBindingException;
import org.teleal.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.teleal.cling.model.DefaultServiceManager;
import org.teleal.cling.model.ValidationException;
import org.teleal.cling.model.meta.DeviceDetails;
import org.teleal.cling.model.meta.DeviceIdentity;
import org.teleal.cling.model.meta.Icon;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.meta.ManufacturerDetails;
import org.teleal.cling.model.meta.ModelDetails;
import org.teleal.cling.model.types.DeviceType;
import org.teleal.cling.model.types.UDADeviceType;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.model.types.UDN;
import org.teleal.cling.registry.RegistrationException;
import org.teleal.cling.support.avtransport.impl.AVTransportService;

public class DlnaControlServer {

    private static final String TAG = "DlnaControlServer";
    /**
     * Saved by bindService and later passed to VoiceControlService in createDevice, so bindService
     * must run before a device is built.
     */
    private Context mContext;

    /**
     * Created eagerly when the class loads; getInstance normally returns this same object.
     */
    private static DlnaControlServer dlnaControlServer = new DlnaControlServer();


    /**
     * Null until onServiceConnected runs; stopService does nothing while it is still null.
     */
    private AndroidUpnpService upnpService = null;
    private ProtocolCallback protocolCallback = null;
    private InfoCallback infoCallback = null;
    /**
     * Taken from the info callback. Both the registry lookup and createDevice read it for the
     * device ID, name and IP.
     */
    private DeviceDescription deviceDescription = null;
    /**
     * Assigned only when createDevice runs, so it stays null until this object has built a device.
     */
    private AVTransportService avTransportService = null;


    public static DlnaControlServer getInstance() {
        Log.d(TAG, "getInstance() start ");
        // Recreates the singleton only if the field has been nulled; otherwise the eager instance
        // is returned.
        if (dlnaControlServer == null) {
            dlnaControlServer = new DlnaControlServer();
        }
        Log.d(TAG, "getInstance() end ");
        return dlnaControlServer;
    }

    public void setInfoCallback(InfoCallback infoCallback) {
        Log.d(TAG, "setInfoCallback() start ");
        // A null argument is ignored with a log, and any earlier callback and description stay in
        // place.
        if (infoCallback != null) {
            this.deviceDescription = infoCallback.getDeviceDescription();
            this.infoCallback = infoCallback;
            // Also shares the callback through the InitCallBackObj singleton, which the device
            // creation code uses as well.
            InitCallBackObj.getInstance().setInfoCallback(infoCallback);
        } else {
            Log.d(TAG, "setInfoCallback() err, infoCallback is null");
        }
        Log.d(TAG, "setInfoCallback() end ");
    }

    public void setProtocolCallback(ProtocolCallback protocolCallback) {
        if (protocolCallback  != null) {
            this.protocolCallback = protocolCallback;
            // The callback is stored here and in InitCallBackObj. ExpandService receives the value
            // held at the moment createDevice runs, so this must be called before the service
            // connects.
            InitCallBackObj.getInstance().setProtocolCallback(protocolCallback);
        } else {
            Log.d(TAG, "setProtocolCallback() err, protocolCallback is null");
        }
    }

    public AVTransportService getAVTransportService() {
        return avTransportService;
    }

    public void bindService(final Context context) {
        Log.d(TAG, "bindService() start ");
        mContext = context;
        // Starting and binding run on a new thread, so this method returns before the connection
        // exists. The result arrives later in serviceConnection.
        Thread thread = new Thread() {
            @Override
            public void run() {
                Intent intent = new Intent(context, AndroidUpnpServiceImpl.class);
                // startService returns null when the service component cannot be found, and in
                // that case no bind is attempted.
                if (context.startService(intent) != null) {
                    if (!context.bindService(intent, serviceConnection,
                            Context.BIND_AUTO_CREATE)) {
                        Log.e(TAG, "context.bindService() failed!");
                    }
                } else {
                    Log.e(TAG, "context.startService() failed!");
                }
            }
        };
        thread.start();
        Log.d(TAG, "bindService() end ");
    }

    public void unBindService(Context context) {
        Log.d(TAG, "unBindService() start ");
        // Only releases the binding. The registry and the Android service keep running until
        // stopService.
        context.unbindService(serviceConnection);
        Log.d(TAG, "unBindService() end ");
    }

    public void stopService(final Context context) {
        Log.d(TAG, "stopService() start ");

        if (upnpService != null) {
            // Devices are removed on the caller's thread first. Only the blocking registry
            // shutdown and the service stop are moved to a background thread.
            upnpService.getRegistry().removeAllLocalDevices();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    upnpService.getRegistry().shutdown();
                    context.stopService(new Intent(context,
                            AndroidUpnpServiceImpl.class));
                }
            }).start();
        }
        Log.d(TAG, "stopService() end ");
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "DlnaControlServer  onServiceConnected() start");
            // The binder returned by AndroidUpnpServiceImpl is the AndroidUpnpService itself, so
            // it can be cast directly.
            upnpService = (AndroidUpnpService) service;
            LocalService<AVTransportService> render = getZalritixAVTransportService();
            // A device is built only when none with this ID is registered yet, which prevents a
            // duplicate registration when the service connects again.
            if (render == null) {
                // On any registration, binding or validation error the stack trace is printed and
                // no device is added.
                try {
                    upnpService.getRegistry().addDevice(createDevice());
                } catch (RegistrationException e) {
                    e.printStackTrace();
                } catch (LocalServiceBindingException e) {
                    e.printStackTrace();
                } catch (ValidationException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "DlnaControlServer  onServiceConnected() end");
        }

        // Left empty, so upnpService keeps its last reference after a disconnect.
        public void onServiceDisconnected(ComponentName className) {

        }
    };

    /**
     * Derives the same UDN that createDevice uses from the device ID, and looks for it among the
     * registry's local root devices. Returns null if no such device exists, otherwise the device's
     * AVTransport version 1 service.
     */
    protected LocalService<AVTransportService> getZalritixAVTransportService() {
        Log.d(TAG, "getZalritixAVTransportService() start ");
        LocalService<AVTransportService> renderService = null;
        if (upnpService == null) {
            Log.d(TAG, "upnpService error , is null");
        }
        UDN udn = UDN.uniqueSystemIdentifier(deviceDescription.getDeviceID());
        LocalDevice zalritixMediaRendererDevice = upnpService.getRegistry().getLocalDevice(udn, true);
        if (zalritixMediaRendererDevice == null) {
            return null;
        } else {
            renderService = (LocalService<AVTransportService>)zalritixMediaRendererDevice.findService(new UDAServiceType(
                    "AVTransport", 1));
        }
        Log.d(TAG, "getZalritixAVTransportService() end ");
        return renderService;
    }

    protected LocalDevice createDevice() throws ValidationException,
            LocalServiceBindingException {
        Log.d(TAG, "createDevice() start ");
        // The device type name comes from GlobalVar.DEVICE_TYPE, with version 1.
        DeviceType type = new UDADeviceType(GlobalVar.DEVICE_TYPE, 1);
        final String deviceId = deviceDescription.getDeviceID();

        DeviceDetails details = new DeviceDetails(deviceDescription.getName()
                + "(DLNA:" + deviceDescription.getIp() + ")",
                new ManufacturerDetails(deviceDescription.getName()),
                new ModelDetails("Zalritix-DMR", deviceDescription.getIp(), deviceDescription.getDeviceID()));

        List<LocalService> services = new ArrayList<LocalService>();

        // VoiceControlService
        LocalService<VoiceControlService> renderService = new AnnotationLocalServiceBinder()  .read(VoiceControlService.class);
        final VoiceControlService voiceControlService = new VoiceControlService(mContext);
        renderService .setManager(new DefaultServiceManager<VoiceControlService> (renderService, VoiceControlService.class) {
                    @Override
                    protected VoiceControlService createServiceInstance()throws Exception {
                        return voiceControlService;
                    }
                });
        services.add(renderService);

        // AVTransportService
        final LocalService<AVTransportService> service = new AnnotationLocalServiceBinder()
                .read(AVTransportService.class);
        // The AVTransport implementation is driven by the given renderer state machine class,
        // starting from the no-media-present state class.
        final AVTransportService avTransportImpl = new AVTransportService(
                MediaRendererStateMachine.class, MyNoMediaPresent.class);
        // Keeps the instance so other code can reach it through getAVTransportService.
        avTransportService = avTransportImpl;
        service.setManager(new DefaultServiceManager<AVTransportService>(
                service, null) {
            @Override
            protected AVTransportService createServiceInstance()
                    throws Exception {
                return avTransportImpl;
            }
        });
        services.add(service);
        
        // ExpandService
        final LocalService<ExpandService> eservice = new AnnotationLocalServiceBinder()
                .read(ExpandService.class);
        // Receives the callbacks held right now. Setting new callbacks later does not reach this
        // instance.
        final ExpandService expandServiceImpl = new ExpandService(protocolCallback, infoCallback);
        eservice.setManager(new DefaultServiceManager<ExpandService>(
                eservice, null) {
            @Override
            protected ExpandService createServiceInstance()
                    throws Exception {
                return expandServiceImpl;
            }
        });
        services.add(eservice);

        // The identity uses the same device ID as the lookup in getZalritixAVTransportService, so
        // a later reconnect finds this device and skips creation.
        LocalDevice ld = new LocalDevice(new DeviceIdentity(
                UDN.uniqueSystemIdentifier(deviceId)), type,
                details, createDefaultDeviceIcon(), services.toArray(new LocalService[]{}));

        // A fresh DeviceInfo marked as DLNA is published to InitCallBackObj. It is separate from
        // the one ExpandService builds for itself.
        DeviceInfo info = new DeviceInfo();
        info.setProtocol(ProtocolType.DLNA);
        InitCallBackObj.getInstance().setInfo(info);
        Log.d(TAG, "createDevice() end ");
        return ld;
    }

    protected Icon createDefaultDeviceIcon() {
        // Describes a 48x48 PNG icon with colour depth 8 at the relative URI "icon.png".
        return new Icon("image/png", 48, 48, 8, URI.create("icon.png"), "");
    }

}
