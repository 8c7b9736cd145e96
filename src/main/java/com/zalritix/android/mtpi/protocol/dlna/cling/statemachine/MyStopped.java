/*
 * Stopped state, possibly with media loaded. play moves to MyPlaying, while next, previous, stop
 * and seek leave the machine here without any callback. setTransportURI clears the transport's
 * media and position info and asks the protocol callback to show the item as audio, video or
 * image, falling back to video when no marker matches. It then registers a duration and position
 * listener on Adapter.mInfo and stays stopped.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.statemachine;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.Adapter;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.info.DurationGeteedListener;
import com.zalritix.android.mtpi.protocol.dlna.cling.GlobalVar;

import java.net.URI;

import org.teleal.cling.support.avtransport.impl.state.AbstractState;
import org.teleal.cling.support.avtransport.impl.state.Stopped;
import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.MediaInfo;
import org.teleal.cling.support.model.SeekMode;

public class MyStopped extends Stopped<AVTransport> {

    private DeviceInfo info;
    private static final String TAG = "MyStopped";

    public MyStopped(AVTransport transport) {
        super(transport);
        info = InitCallBackObj.getInstance().getInfo();
        // Each construction resets the shared started flag that MyPlaying sets after a successful
        // start.
        MyTransitionHelpers.isStarted = false;
    }

    @Override
    public Class<? extends AbstractState> next() {
        return MyStopped.class;
    }

    @Override
    public Class<? extends AbstractState> play(String speed) {
        // The speed is not read; the start notification is sent by MyPlaying's onEntry.
        return MyPlaying.class;
    }

    @Override
    public Class<? extends AbstractState> previous() {
        return MyStopped.class;
    }

    @Override
    public Class<? extends AbstractState> seek(SeekMode unit, String target) {
        // Seeking is ignored while stopped: no time is parsed and nothing is sent to the callback.
        return null;
    }

    @Override
    public Class<? extends AbstractState> setTransportURI(URI uri, String metaData) {
        Log.d(TAG, "MyStopped setTransportURI() start ");
        final AVTransport transport = getTransport();

        // Clearing first leaves no details of the previous item on the transport until the new
        // duration is reported.
        transport.setMediaInfo(new MediaInfo());
        transport.setPositionInfo(null);

        if (metaData.contains(GlobalVar.TYPE_AUDIO)
                || metaData.contains(GlobalVar.UPNP_CLASS_AUDIO)) {
            Log.d(TAG, "MyStopped GlobalVar.TYPE_AUDIO start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowAudio(info, uri.toString(),
                            metaData, "", "", 0, false);
            Log.d(TAG, "MyStopped GlobalVar.TYPE_AUDIO end ");

        } else if (metaData.contains(GlobalVar.TYPE_VIDEO)
                || metaData.contains(GlobalVar.UPNP_CLASS_VIDEO)) {
            Log.d(TAG, "MyStopped GlobalVar.TYPE_VIDEO start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowVideo(info, uri.toString(),
                            metaData, 0, false);
            Log.d(TAG, "MyStopped GlobalVar.TYPE_VIDEO end ");

        } else if (metaData.contains(GlobalVar.TYPE_IMAGE)
                || metaData.contains(GlobalVar.UPNP_CLASS_IMAGE)) {
            Log.d(TAG, "MyStopped GlobalVar.TYPE_IMAGE start ");
            InitCallBackObj.getInstance().getProtocolCallback().onShowPix(info, uri.toString(), false);
            Log.d(TAG, "MyStopped GlobalVar.TYPE_IMAGE end ");

        } else {
            // Unlike the other states, metadata with no recognised marker is still shown, through
            // the video callback.
            Log.d(TAG, "MyStopped GlobalVar.TYPE_VIDEO start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowVideo(info, uri.toString(),
                            metaData, 0, false);
            Log.d(TAG, "MyStopped GlobalVar.TYPE_VIDEO end ");
        }

        // The listener captures this call's transport, uri and metaData, so the track details it
        // writes belong to the URI just loaded. Reported positions go to the shared
        // MyTransitionHelpers.pos.
        DurationGeteedListener listener = new DurationGeteedListener() {

            @Override
            public void durationGetted(int duration) {
                MyTransitionHelpers.setTrackDetails(transport, uri, metaData, duration);
            }

            @Override
            public void positionGetted(int position) {
                MyTransitionHelpers.pos = position;
            }

        };

        Adapter.mInfo.setDurationListener(listener);

        Log.d(TAG, "MyStopped setTransportURI() end ");

        // Loading a URI while stopped never starts playback.
        return MyStopped.class;
    }

    @Override
    public Class<? extends AbstractState> stop() {
        // A repeated stop does nothing and, unlike stop in MyPlaying and MyPaused, does not call
        // onPlayStop.
        return MyStopped.class;
    }
}
