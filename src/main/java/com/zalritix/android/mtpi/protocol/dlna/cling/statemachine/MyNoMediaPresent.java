/*
 * Handles the transport before any media is loaded. A setTransportURI request clears the
 * transport's media and position info and asks the protocol callback to show the item as audio,
 * video or image, chosen by searching the metadata for type markers. It then registers a listener
 * on Adapter.mInfo so that reported duration and position feed MyTransitionHelpers. Whatever the
 * type, the machine then moves to MyStopped.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.statemachine;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.Adapter;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.info.DurationGeteedListener;
import com.zalritix.android.mtpi.protocol.dlna.cling.GlobalVar;

import java.net.URI;

import org.teleal.cling.support.avtransport.impl.state.AbstractState;
import org.teleal.cling.support.avtransport.impl.state.NoMediaPresent;
import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.MediaInfo;

public class MyNoMediaPresent extends NoMediaPresent<AVTransport> {

    private DeviceInfo info;
    private static final String TAG = "MyNoMediaPresent";

    public MyNoMediaPresent(AVTransport transport) {
        super(transport);
        Log.d(TAG, "MyNoMediaPresent() start ");
        // Captured once here, so later changes made through InitCallBackObj.setInfo are not seen
        // by this state.
        info = InitCallBackObj.getInstance().getInfo();
        Log.d(TAG, "MyNoMediaPresent() end ");
    }

    @Override
    public Class<? extends AbstractState> setTransportURI(URI uri, String metaData) {
        Log.d(TAG, "MyNoMediaPresent setTransportURI() start");
        final AVTransport transport = getTransport();

        // Empty media info and null position info leave no details of an earlier item until the
        // new duration arrives.
        transport.setMediaInfo(new MediaInfo());
        transport.setPositionInfo(null);

        // Audio is tested first, so metadata holding both an audio and a video marker is shown as
        // audio. Metadata matching none of the three gets no show callback but still gets the
        // listener below.
        if (metaData.contains(GlobalVar.TYPE_AUDIO)
                || metaData.contains(GlobalVar.UPNP_CLASS_AUDIO)) {
            Log.d(TAG, "MyNoMediaPresent GlobalVar.TYPE_AUDIO start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowAudio(
                            info, uri.toString(),
                            metaData, "", "", 0, false);
            Log.d(TAG, "MyNoMediaPresent GlobalVar.TYPE_AUDIO end ");

        } else if (metaData.contains(GlobalVar.TYPE_VIDEO)
                || metaData.contains(GlobalVar.UPNP_CLASS_VIDEO)) {
            Log.d(TAG, "MyNoMediaPresent GlobalVar.TYPE_VIDEO start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowVideo(info,
                            uri.toString(),
                            metaData, 0, false);
            Log.d(TAG, "MyNoMediaPresent GlobalVar.TYPE_VIDEO end ");

        } else if (metaData.contains(GlobalVar.TYPE_IMAGE)
                || metaData.contains(GlobalVar.UPNP_CLASS_IMAGE)) {
            Log.d(TAG, "MyNoMediaPresent GlobalVar.TYPE_IMAGE start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowPix(info,
                            uri.toString(), false);
            Log.d(TAG, "MyNoMediaPresent GlobalVar.TYPE_IMAGE end ");
        } 
        DurationGeteedListener listener = new DurationGeteedListener(){

            @Override
            public void durationGetted(int duration) {
                // Track details are written only when the duration is reported, using the
                // transport, uri and metaData captured from this call.
                MyTransitionHelpers.setTrackDetails(transport, uri, metaData, duration);
            }

            @Override
            public void positionGetted(int position) {
                MyTransitionHelpers.pos = position;
            }
            
        };
        Adapter.mInfo.setDurationListener(listener);

        Log.d(TAG, "MyNoMediaPresent setTransportURI() end");
        // Loading a URI never starts playback here; a later play request is handled from
        // MyStopped.
        return MyStopped.class;
    }

}
