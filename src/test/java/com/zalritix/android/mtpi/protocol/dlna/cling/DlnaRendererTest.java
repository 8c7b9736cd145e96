/*
 * Drives a DLNA box end to end in one JVM under Robolectric. startBox binds the cling UPnP
 * service, starts an Adapter whose description names DLNA and waits until its renderer is a local
 * device of the registry. Each test then invokes UPnP actions on that device through call and
 * reads back the JSON events the Adapter hands to its listener through await and param. Events
 * arrive on other threads, so they gather in a shared list that await searches and consumes, and
 * stopBox stops the Adapter after every test.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.Looper;

import com.zalritix.android.mtpi.adapter.Adapter;
import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.protocol.ProtocolType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.android.AndroidUpnpServiceImpl;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.model.types.UDN;

/**
 * A box whose description names DLNA, driven as a DLNA controller would drive its renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class DlnaRendererTest {

    /**
     * The same address is the CurrentURI and the res of VIDEO_META, so the OnShowVideo Url can be
     * matched against it.
     */
    private static final String URL = "http://127.0.0.1:8080/clip.mp4";
    private static final String VIDEO_META = "<DIDL-Lite><item><dc:title>Clip</dc:title>"
            + "<upnp:class>object.item.videoItem</upnp:class>"
            + "<res protocolInfo=\"http-get:*:video/mp4:*\">" + URL + "</res></item></DIDL-Lite>";

    /**
     * Appended from the states' threads while await iterates and removes, which a copy-on-write
     * list allows without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private final Adapter adapter = new Adapter();
    private AndroidUpnpService upnp;
    private LocalDevice device;

    @Before
    public void startBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds no real service: it hands the stand-in's binder to the connection.
        IBinder binder = Robolectric.buildService(AndroidUpnpServiceImpl.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AndroidUpnpServiceImpl.class), binder);
        upnp = (AndroidUpnpService) binder;

        DeviceDescription box = new DeviceDescription();
        box.setName("Living room");
        box.setDeviceID("box-1");
        box.setIp("127.0.0.1");
        box.setLocalHost("127.0.0.1");
        box.setProtocol(ProtocolType.DLNA);
        // Each event reaches the list as a JSON string with an Event name and a Param string.
        assertTrue(adapter.start(app, box, events::add));
        // The renderer is looked up by the UDN derived from the DeviceID, so the two must stay in
        // step.
        UDN udn = UDN.uniqueSystemIdentifier("box-1");
        // Polls at most 1000 times, 10 ms apart (about 10 s), idling the main looper each round so
        // work posted there by the start can run.
        for (int i = 0; i < 1000 && (device = upnp.getRegistry().getLocalDevice(udn, true)) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("renderer not registered", device);
    }

    @After
    public void stopBox() {
        // controllerDrivesTheBox has already stopped the Adapter by the time this runs, so stop is
        // called twice in that test.
        adapter.stop();
    }

    @Test
    public void controllerDrivesTheBox() throws Exception {
        call("ExpandService", "Key", "Key", "23");
        // Param is itself a JSON string, so param parses it a second time before the Key is read
        // as an int.
        assertEquals(23, param(await("OnKey")).getInt("Key"));
        // The action's Touch_X and Touch_Y arrive in the event as X and Y.
        call("ExpandService", "Touch", "Event", "1", "Touch_X", "0.5", "Touch_Y", "0.25");
        JSONObject touch = param(await("OnTouch"));
        assertEquals(1, touch.getInt("Event"));
        assertEquals(0.25, touch.getDouble("Y"), 0);

        call("AVTransport", "SetAVTransportURI", "InstanceID", "0", "CurrentURI", URL,
                "CurrentURIMetaData", VIDEO_META);
        assertEquals(URL, param(await("OnShowVideo")).getString("Url"));
        call("AVTransport", "Play", "InstanceID", "0", "Speed", "1");
        await("OnPlayStart");
        call("AVTransport", "Seek", "InstanceID", "0", "Unit", "REL_TIME", "Target", "0:01:30");
        // A REL_TIME target of 0:01:30 is 0·3600 + 1·60 + 30 = 90 seconds.
        assertEquals(90, param(await("OnPlaySeek")).getInt("Time"));
        call("AVTransport", "Seek", "InstanceID", "0", "Unit", "REL_TIME", "Target", "1:02:03.500");
        // 1·3600 + 2·60 + 3 = 3723; the .500 fraction is dropped.
        assertEquals(3723, param(await("OnPlaySeek")).getInt("Time"));
        call("AVTransport", "Pause", "InstanceID", "0");
        await("OnPlayPause");
        call("AVTransport", "Stop", "InstanceID", "0");
        await("OnPlayStop");

        call("RenderingControl", "SetVolume", "InstanceID", "0", "Channel", "Master", "DesiredVolume", "7");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The volume is changed behind the renderer's back, so GetVolume reading "4" shows it
        // reads the stream's current volume, not the 7 it was last sent.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        assertEquals("4", call("RenderingControl", "GetVolume", "InstanceID", "0", "Channel", "Master")
                .get("CurrentVolume"));

        adapter.stop();
        // Stopping the Adapter also removes the renderer from the registry.
        assertNull(upnp.getRegistry().getLocalDevice(UDN.uniqueSystemIdentifier("box-1"), true));
    }

    @Test
    public void transportKeepsToItsStates() throws Exception {
        // Nothing loaded: only SetAVTransportURI is taken.
        assertThrows(IllegalStateException.class,
                () -> call("AVTransport", "Play", "InstanceID", "0", "Speed", "1"));
        call("AVTransport", "SetAVTransportURI", "InstanceID", "0", "CurrentURI", URL,
                "CurrentURIMetaData", VIDEO_META);
        await("OnShowVideo");
        // Stopped: no pause, and a seek is ignored.
        assertThrows(IllegalStateException.class, () -> call("AVTransport", "Pause", "InstanceID", "0"));
        call("AVTransport", "Seek", "InstanceID", "0", "Unit", "REL_TIME", "Target", "0:01:30");

        // The box's player reports the loaded track's duration; a controller reads it.
        Adapter.setMediaDuration(5400);
        // 5400 seconds splits into 5400/3600 = 1 hour, 5400/60%60 = 30 minutes and 5400%60 = 0
        // seconds, which the test expects as "01:30:00".
        Map<String, String> media = call("AVTransport", "GetMediaInfo", "InstanceID", "0");
        assertEquals("01:30:00", media.get("MediaDuration"));
        assertEquals(URL, media.get("CurrentURI"));

        call("AVTransport", "Play", "InstanceID", "0", "Speed", "1");
        await("OnPlayStart");
        // A target that isn't H:M:S gives no seek and playback goes on.
        call("AVTransport", "Seek", "InstanceID", "0", "Unit", "REL_TIME", "Target", "01:30");
        call("AVTransport", "Pause", "InstanceID", "0");
        await("OnPlayPause");
        // Paused: a new URI is loaded and its duration reported; a controller reads the new track.
        String url2 = "http://127.0.0.1:8080/clip2.mp4";
        call("AVTransport", "SetAVTransportURI", "InstanceID", "0", "CurrentURI", url2,
                "CurrentURIMetaData", VIDEO_META.replace(URL, url2));
        await("OnShowVideo");
        Adapter.setMediaDuration(60);
        // 60 seconds splits into 0, 1 and 0, read as "00:01:00", so the new track replaced the old
        // duration.
        media = call("AVTransport", "GetMediaInfo", "InstanceID", "0");
        assertEquals("00:01:00", media.get("MediaDuration"));
        assertEquals(url2, media.get("CurrentURI"));
        // No OnPlaySeek was awaited in this test, so any left in the list would come from the seek
        // while stopped or the one with an "01:30" target.
        for (String event : events) {
            assertFalse(event, event.contains("OnPlaySeek"));
        }
    }

    /**
     * args alternate argument name and value; the service type is the named UDA service, version
     * 1. Returns the action's output arguments by name.
     */
    private Map<String, String> call(String service, String action, String... args) throws Exception {
        Map<String, String> input = new HashMap<String, String>();
        for (int i = 0; i < args.length; i += 2) {
            input.put(args[i], args[i + 1]);
        }
        return device.findService(new UDAServiceType(service, 1)).invoke(action, input);
    }

    /** The first event of this name, waiting for those that the states send from their threads. */
    private JSONObject await(String name) throws Exception {
        for (int i = 0; i < 1000; i++) {
            for (String event : events) {
                JSONObject json = new JSONObject(event);
                if (name.equals(json.getString("Event"))) {
                    events.remove(event);
                    return json;
                }
            }
            Thread.sleep(10);
        }
        // fail throws, so the return below is never reached.
        fail("no " + name + " in " + events);
        return null;
    }

    private static JSONObject param(JSONObject event) throws Exception {
        return new JSONObject(event.getString("Param"));
    }
}
