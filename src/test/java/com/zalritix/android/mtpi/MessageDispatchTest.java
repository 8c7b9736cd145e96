/*
 * Runs MessageDispatch and AppManager inside this JVM under Robolectric, with no box process. The
 * touch test builds OnTouch events in the same nested shape the box receives. After idling the
 * main looper, it reads the pointer view back from the shadow window manager and checks its
 * position and background. The download test points AppManager at a port where nothing listens.
 */
package com.zalritix.android.mtpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.business.appmgr.AppManager;
import com.zalritix.android.mtpi.business.msgmgr.MessageDispatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatchTest {

    /**
     * Param is nested as a JSON string, as in the events the box gets.
     */
    private static String touch(int event, double x, double y) throws Exception {
        JSONObject param = new JSONObject().put("Event", event).put("X", x).put("Y", y);
        return new JSONObject().put("Event", "OnTouch").put("Param", param.toString()).toString();
    }

    @Test
    public void touchMovesThePointerShowingDragWhilePressed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceDescription des = new DeviceDescription();
        des.setName(BoxProcess.NAME);
        des.setProtocol(1);
        MessageDispatch dispatch = new MessageDispatch();
        // The last two drawables are the ones the test later finds as the pointer's background.
        assertTrue(dispatch.start(context, des, android.R.layout.simple_list_item_1,
                android.R.drawable.star_off, android.R.drawable.star_on));
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            dispatch.event(touch(0, 30, 40));
            // Idling the main looper runs the work that event posted before the views are read.
            shadowOf(Looper.getMainLooper()).idle();
            List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
            // The most recently added window view is taken as the pointer.
            View pointer = views.get(views.size() - 1);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) pointer.getLayoutParams();
            assertEquals(30, lp.x);
            assertEquals(40, lp.y);
            // Event 0 at (30, 40) places the pointer there with star_on as its background.
            assertEquals(android.R.drawable.star_on, shadowOf(pointer.getBackground()).getCreatedFromResId());

            // Event 1 moves the same view to x 50 and switches its background to star_off.
            dispatch.event(touch(1, 50, 60));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(50, ((WindowManager.LayoutParams) pointer.getLayoutParams()).x);
            assertEquals(android.R.drawable.star_off, shadowOf(pointer.getBackground()).getCreatedFromResId());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the dispatcher running.
            dispatch.stop();
        }
    }

    @Test
    public void downloadThatFailsGivesFalse() {
        // External storage is marked as mounted before AppManager starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A shared instance, so it is stopped in finally even when the assertion fails.
        AppManager apps = AppManager.getInstance();
        assertTrue(apps.start(RuntimeEnvironment.getApplication()));
        try {
            // Nothing listens on port 1.
            assertFalse(apps.downloadApp("http://127.0.0.1:1/app.apk"));
        } finally {
            apps.stop();
        }
    }
}
