/*
 * Active playback state. Entering it reports the start to the protocol callback on a background
 * thread and sets MyTransitionHelpers.isStarted. pause moves to MyPaused and stop moves to
 * MyStopped; stop also notifies the callback and clears position info. next, previous and play
 * keep the machine here. seek turns an H:M:S target into seconds for the callback, and
 * setTransportURI shows new media without leaving playback.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.statemachine;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.protocol.dlna.cling.GlobalVar;

import java.net.URI;

import org.teleal.cling.support.avtransport.impl.state.AbstractState;
import org.teleal.cling.support.avtransport.impl.state.Playing;
import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.MediaInfo;
import org.teleal.cling.support.model.SeekMode;

public class MyPlaying extends Playing<AVTransport> {

    private static String TAG = "MyPlaying";
    private DeviceInfo info;

    public MyPlaying(AVTransport transport) {
        super(transport);
        info = InitCallBackObj.getInstance().getInfo();
        Log.d(TAG,
              "Myplaying  start ");
    }

    @Override
    public void onEntry() {
        super.onEntry();
        Log.d(TAG,
              "MyPlaying , onEntry..");

        // The callback runs off the caller's thread, and any exception it throws is logged rather
        // than passed to the state machine.
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "MyPlaying run() start");
                    InitCallBackObj.getInstance().getProtocolCallback().onPlayStart(info);
                    // Set only after onPlayStart returns without throwing, so a failed start
                    // leaves the flag unchanged.
                    MyTransitionHelpers.isStarted = true;
                    Log.d(TAG, "MyPlaying run() end");
                } catch (Exception ex) {
                    Log.e(TAG, "Error playing track", ex);
                }
            }
        }.start();
    }

    @Override
    public Class<? extends AbstractState> next() {
        Log.d(TAG,
              "Myplaying next()..");
        // No callback is made for next or previous; the machine simply remains in MyPlaying.
        return MyPlaying.class;
    }

    @Override
    public Class<? extends AbstractState> pause() {
        Log.d(TAG,
              "Myplaying pause()..");
        // The pause notification is sent by MyPaused's onEntry, not here.
        return MyPaused.class;
    }

    @Override
    public Class<? extends AbstractState> play(String speed) {
        Log.d(TAG,
              "Myplaying play(speed)..speed = " + speed);
        // The speed value is only logged and is never passed on.
        return MyPlaying.class;
    }

    @Override
    public Class<? extends AbstractState> previous() {
        Log.d(TAG,
              "Myplaying previous()..");

        return MyPlaying.class;
    }

    /**
     * Target is read as H:M:S, and a fraction of a second after a dot is dropped. For example,
     * "1:02:03.500" becomes "1:02:03", which gives 3723 seconds.
     */
    @Override
    public Class<? extends AbstractState> seek(SeekMode unit, String target) {

        Log.d(TAG, "MyPlaying seek() start ");
        Log.d(TAG, "seek target = " + target);
        // The unit argument is never read, so every target is parsed as a time value.
        int h;
        int m;
        int s;
        // Cutting at the first dot drops the fractional seconds before the split, since
        // Integer.parseInt would reject "03.500".
        if (target.indexOf('.') >= 0) {
            target = target.substring(0, target.indexOf('.'));
        }

        try {
            // Parts beyond the third are ignored, so "1:02:03:09" still gives 3723 seconds. Fewer
            // than three parts, or a part that is not numeric, throws and is caught below.
            String[] temp = target.split(":");
            h = Integer.parseInt(temp[0]);
            m = Integer.parseInt(temp[1]);
            s = Integer.parseInt(temp[2]);

        } catch (Exception e) {
            Log.d(TAG, "seek error : ", e);
            // A target that cannot be parsed is logged, and no seek is sent to the callback.
            return null;
        }

        // For example, "00:01:30" gives 0 * 3600 + 1 * 60 + 30 = 90 seconds.
        int seekTime = h * 3600 + m * 60 + s;
        InitCallBackObj.getInstance().getProtocolCallback().onPlaySeek(info, seekTime);

        Log.d(TAG, "MyPlaying seek() end ");
        return null;
    }

    /**
     * Shows the new media and keeps playing.
     */
    @Override
    public Class<? extends AbstractState> setTransportURI(URI uri, String metaData) {
        final AVTransport transport = getTransport();
        // Drops the previous track's details until the new duration is reported.
        transport.setMediaInfo(new MediaInfo());
        transport.setPositionInfo(null);

        // Audio is tested before video and image, so the first marker found decides the show
        // callback; metadata that matches none gets no callback.
        if (metaData.contains(GlobalVar.TYPE_AUDIO)
                || metaData.contains(GlobalVar.UPNP_CLASS_AUDIO)) {
            Log.d(TAG, "Myplaying GlobalVar.TYPE_AUDIO start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowAudio(info,
                            uri.toString(),
                            metaData, "", "", 0, false);
            Log.d(TAG, "Myplaying GlobalVar.TYPE_AUDIO end ");

        } else if (metaData.contains(GlobalVar.TYPE_VIDEO)
                || metaData.contains(GlobalVar.UPNP_CLASS_VIDEO)) {
            Log.d(TAG, "Myplaying GlobalVar.TYPE_VIDEO start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowVideo(info,
                            uri.toString(),
                            metaData, 0, false);
            Log.d(TAG, "Myplaying GlobalVar.TYPE_VIDEO end ");

        } else if (metaData.contains(GlobalVar.TYPE_IMAGE)
                || metaData.contains(GlobalVar.UPNP_CLASS_IMAGE)) {
            Log.d(TAG, "Myplaying GlobalVar.TYPE_IMAGE start ");
            InitCallBackObj.getInstance().getProtocolCallback()
                    .onShowPix(info,
                            uri.toString(), false);
            Log.d(TAG, "Myplaying GlobalVar.TYPE_IMAGE end ");
        }
        // The details of the URI just loaded are filled once its duration is reported.
        MyTransitionHelpers.listenForTrackDetails(transport, uri, metaData);
        return MyPlaying.class;

    }

    @Override
    public Class<? extends AbstractState> stop() {
        Log.d(TAG,
              "Myplaying stop()..");
        InitCallBackObj.getInstance().getProtocolCallback().onPlayStop(info);
        // Cleared here so that the flag shows playback is no longer started before MyStopped is
        // entered.
        MyTransitionHelpers.isStarted = false;
        // Null position info leaves no playback position on the transport after stopping.
        getTransport().setPositionInfo(null);
        return MyStopped.class;
    }
}
