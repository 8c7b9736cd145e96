/*
 * Paused playback state. Entering it reports the pause to the protocol callback on a separate
 * thread. play returns to MyPlaying, stop reports a stop and moves to MyStopped, and
 * setTransportURI shows new media. The device info is taken from InitCallBackObj when the state is
 * constructed.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.statemachine;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.protocol.dlna.cling.GlobalVar;

import java.net.URI;

import org.teleal.cling.support.avtransport.impl.state.AbstractState;
import org.teleal.cling.support.avtransport.impl.state.PausedPlay;
import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.MediaInfo;

public class MyPaused extends PausedPlay<AVTransport> {
    private DeviceInfo info;
    private static String TAG = "MyPaused";

    public MyPaused(AVTransport transport) {
        super(transport);
        // Captured once, so a later change made through setInfo does not reach this instance.
        info = InitCallBackObj.getInstance().getInfo();
    }

    @Override
    public void onEntry() {
        super.onEntry();
        Log.d(TAG,
              "onEntry() : onEntry..");
        // The callback runs on its own thread, so onEntry returns and the transition completes
        // without waiting for onPlayPause to finish.
        new Thread() {
            public void run() {
                Log.d(TAG, "MyPaused run() start ");
                InitCallBackObj.getInstance().getProtocolCallback().onPlayPause(info);
                Log.d(TAG, "MyPaused run() end ");
            }
        }.start();
    }

    @Override
    public Class<? extends AbstractState> play(String speed) {
        // The speed argument is not read. The resume notification comes from MyPlaying's onEntry,
        // which calls onPlayStart.
        return MyPlaying.class;
    }

    /**
     * Shows the new media but stays paused. Metadata matching no type gets no callback.
     */
    @Override
    public Class<? extends AbstractState> setTransportURI(URI uri, String metaData) {
        final AVTransport transport = getTransport();
        // Drops the previous track's details until the new duration is reported.
        transport.setMediaInfo(new MediaInfo());
        transport.setPositionInfo(null);

        // Checks run audio, then video, then image, so the first marker that matches decides which
        // show callback is used.
        if (metaData.contains(GlobalVar.TYPE_AUDIO)
                || metaData.contains(GlobalVar.UPNP_CLASS_AUDIO)) {
            Log.d(TAG, "MyStopped GlobalVar.TYPE_AUDIO start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowAudio(info,
                            uri.toString(),
                            metaData, "", "", 0, false);
            Log.d(TAG, "MyStopped GlobalVar.TYPE_AUDIO end ");

        } else if (metaData.contains(GlobalVar.TYPE_VIDEO)
                || metaData.contains(GlobalVar.UPNP_CLASS_VIDEO)) {
            Log.d(TAG, "MyStopped GlobalVar.TYPE_VIDEO start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowVideo(info,
                            uri.toString(),
                            metaData, 0, false);
            Log.d(TAG, "MyStopped GlobalVar.TYPE_VIDEO end ");

        } else if (metaData.contains(GlobalVar.TYPE_IMAGE)
                || metaData.contains(GlobalVar.UPNP_CLASS_IMAGE)) {
            Log.d(TAG, "MyStopped GlobalVar.TYPE_IMAGE start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowPix(info,
                            uri.toString(), false);
            Log.d(TAG, "MyStopped GlobalVar.TYPE_IMAGE end ");
        }
        // The details of the URI just loaded are filled once its duration is reported.
        MyTransitionHelpers.listenForTrackDetails(transport, uri, metaData);
        return MyPaused.class;
    }

    @Override
    public Class<? extends AbstractState> stop() {
        Log.d(TAG, "MyPaused stop() start ");
        // The stop is reported synchronously on the caller's thread, unlike the pause notification
        // sent from onEntry.
        InitCallBackObj.getInstance().getProtocolCallback().onPlayStop(info);
        Log.d(TAG, "MyPaused stop() end ");
        // MyStopped's constructor resets MyTransitionHelpers.isStarted whenever an instance is
        // built.
        return MyStopped.class;
    }
}
