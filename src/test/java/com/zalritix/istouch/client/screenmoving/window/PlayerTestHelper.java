/*
 * Helpers shared by the player tests. They register videos with Robolectric's media player shadow,
 * build programme data, fire the surface callbacks Robolectric leaves out, and wait while running
 * the main looper. connectedBox launches a box in a second process and sets the API manager
 * callback so discovery leads to connect; boxEvent then reads events the box received. reset
 * clears MainApplication's static player state.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zalritix.android.mtpi.BoxProcess;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.istouch.client.screenmoving.api.EventCallbackAdapter;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncColumnProgramList.ClassProgramData;

import org.json.JSONObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/** The host's part for the player tests: surfaces, videos the host player knows, waiting. */
final class PlayerTestHelper {
    /**
     * One hour in milliseconds.
     */
    static final long HOUR = 3600000L;

    /** A one-minute video that the host's player can play. */
    static String video(String name) {
        // The shadow player plays this source from the registered info, not from the network.
        String url = "http://127.0.0.1:1/videos/" + name;
        // Duration 60000 ms; the shadow spends 100 ms of looper time preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 100));
        return url;
    }

    /** A programme that ended yesterday. */
    static ClassProgramData programme(int id, String name, String url) {
        ClassProgramData data = new ClassProgramData();
        data.mProgramID = id;
        data.mProgramName = name;
        data.mChannelID = 7;
        data.mChannelName = "Channel 7";
        data.mClassID = "col1";
        // Begins 25 hours before now and ends 24 hours before: a one-hour programme that finished
        // a day ago.
        data.mBeginTime = System.currentTimeMillis() - 25 * HOUR;
        data.mEndTime = System.currentTimeMillis() - 24 * HOUR;
        data.mPlayUrl = url;
        return data;
    }

    /** Android creates the surface once the window shows; Robolectric leaves that to the test. */
    static void createSurfaces(Activity activity) {
        createSurfaces(activity.getWindow().getDecorView());
    }

    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            // The callbacks are copied to an array first, so a callback that changes the holder's
            // list does not disturb the loop.
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            // Walks the whole view tree depth first, so every SurfaceView gets its callbacks.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper until the players' threads have brought the condition about. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 750 rounds. Each sleeps 20 ms of real time for other threads and advances the
        // main looper 20 ms so posted events are delivered, about 15 seconds in all.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** The project's box in a second process, connected to as the connection screen does. */
    static BoxProcess connectedBox(MainApplication app) throws Exception {
        BoxProcess.useLoopbackWifi(app);
        BoxProcess box = BoxProcess.launch();
        // Holds each connect result in arrival order.
        BlockingQueue<Boolean> echoes = new LinkedBlockingQueue<Boolean>();
        app.setApiManagerCallback(new EventCallbackAdapter() {
            @Override
            public void onDeviceDiscoveryEcho(DeviceInfo device, String tag) {
                // Answers every discovery echo with a connect to that device's address.
                app.getApiManager().connect("phone", BoxProcess.PASSWORD, device.getIp(), device.getProtocol(),
                        device.getExt(), tag);
            }

            @Override
            public void onConnectEcho(boolean connect) {
                echoes.add(connect);
            }
        });
        app.getApiManager().deviceDiscovery();
        // peek looks only at the first result, so a failed first connect makes the wait time out
        // even if a later connect succeeds.
        waitFor(() -> Boolean.TRUE.equals(echoes.peek()));
        app.setmServerAddr("127.0.0.1");
        return box;
    }

    /** The Param of the next event of that name that the box got, while the app runs on. */
    static JSONObject boxEvent(BoxProcess box, String name) throws Exception {
        // A one-slot array lets the lambda keep the event across rounds of waitFor.
        JSONObject[] event = new JSONObject[1];
        waitFor(() -> {
            try {
                if (event[0] == null) {
                    // The box is asked again each round until an event arrives; once found, the
                    // event is kept.
                    event[0] = box.awaitEvent(name, 20);
                }
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so they are wrapped.
                throw new IllegalStateException(e);
            }
            return event[0] != null;
        });
        // A missing Param gives an empty object.
        return new JSONObject(event[0].optString("Param", "{}"));
    }

    static void reset() {
        // These static fields hold player state from one test to the next unless they are cleared
        // here.
        MainApplication.mMediaPlayer = null;
        MainApplication.mMediaProgramData = null;
        MainApplication.mMediaVolume = 1.0f;
    }
}
