/*
 * Runs the app's start from its launcher activity under Robolectric and records each screen a user
 * would see. start sets up the local servers, Wi-Fi and device id, then launches the app and
 * follows it: the step screens by their step_button until the tab screen, then each tab and each
 * title icon, then a second start. launch and next open screens through open, and show lays each
 * out at display size, saves a PNG and prints its visible texts; show's numbering in mShots runs
 * across the whole run. The servers and the app's ApiManager are stopped in finally whatever
 * fails.
 */
package com.zalritix.istouch.client.screenmoving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.client.screenmoving.window.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.bims.BimsServer;
import stubs.panel.PanelUserServer;

/**
 * The app's start (README): Robolectric launches the launcher activity with the BIMS and panel
 * user stand-ins running here and Wi-Fi on this machine (127.0.0.1), follows the screens that open as a user would, and for each prints the activity
 * and the texts shown and writes target/screens/NN-Activity.png. Not a test: surefire runs it
 * only when asked, with -Dtest=StartApp (and -Dbims.host=http://127.0.0.1:PORT to pick the port).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    private final MainApplication mApp = (MainApplication) RuntimeEnvironment.getApplication();
    private int mShots = 0;

    @Test
    public void start() throws Exception {
        // With no bims.host given the port is 0, which lets the server take any free port; the
        // property is then rewritten with the port actually taken.
        String host = System.getProperty("bims.host", "http://127.0.0.1:0");
        BimsServer bims = new BimsServer(URI.create(host).getPort());
        System.setProperty("bims.host", "http://127.0.0.1:" + bims.getPort());
        System.out.println("BIMS stand-in on http://127.0.0.1:" + bims.getPort() + "; registerUrl " + ConstantValues.registerUrl);
        PanelUserServer panel = new PanelUserServer(0);
        // The app's UUID request goes to the panel user server instead of its configured address.
        ConstantValues.OBTAIN_UUID = panel.url();
        mApp.ImageLoaderGetInstance().denyNetworkDownloads(true);
        WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F; // this machine, 127.0.0.1/8
        dhcp.netmask = 0x000000FF;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // Gives the app a device id to read from TelephonyManager.
        shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        BasePreferences pref = new BasePreferences(mApp);
        try {
            Activity screen = launch();
            long end = System.currentTimeMillis() + 10000;
            // A missing int reads -1 in BasePreferences, so this waits up to 10 s until
            // showFloatWindow has been stored by the app.
            while (pref.getIntData("showFloatWindow") == -1 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            System.out.println("registered: zalritixId " + pref.getStringData("zalritixId") + " (" + bims.getDevice(pref.getStringData("zalritixId")) + ")");
            System.out.println("booted: EPG_ID " + ConstantValues.EPG_ID + ", LIVE_EPG_ID " + ConstantValues.LIVE_EPG_ID + ", SEARCH_HOST " + ConstantValues.SEARCH_HOST + ", SHOWFLOATWINDOW " + ConstantValues.SHOWFLOATWINDOW);
            // Advances the main looper's clock by 2.1 s so that delayed posts of the first screen
            // run and it starts the next one.
            screen = next(screen, 2100);
            // Each screen up to MainTabActivity is a step screen such as GuideActivity, moved on
            // by its step_button.
            while (!(screen instanceof MainTabActivity)) {
                Button button = screen.findViewById(R.id.step_button);
                System.out.println("the user taps " + button.getText());
                button.performClick();
                screen = next(screen, 0);
            }
            MainTabActivity home = (MainTabActivity) screen;
            ShadowTabHost tabs = Shadow.extract(home.getTabHost());
            int[] radios = {R.id.main_page_radio, R.id.channel_radio, R.id.function_radio, R.id.setting_radio};
            for (int radio : radios) {
                TextView tab = home.findViewById(radio);
                System.out.println("the user taps the tab " + tab.getText());
                tab.performClick();
                // The tab host only holds the content intent of the chosen tab, so it is opened
                // here as an activity of its own to be drawn.
                TabHost.TabSpec spec = tabs.getCurrentTabSpec();
                Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
                // The content intent may name only an action, as LocalFeaturesWindow's does, so
                // its component is resolved before open reads the class name.
                show(open(new Intent(content).setComponent(mApp.getPackageManager().resolveActivity(content, 0).getComponentInfo().getComponentName())));
            }
            int[] icons = {R.id.collectImage, R.id.recentlyImage, R.id.searchImage, R.id.look_back_play};
            for (int icon : icons) {
                System.out.println("the user taps the title icon " + mApp.getResources().getResourceEntryName(icon));
                home.findViewById(icon).performClick();
                // getNextStartedActivity takes the started intent off the queue, so each icon
                // yields the screen it opened.
                show(open(shadowOf(home).getNextStartedActivity()));
            }
            System.out.println("-- second start");
            // IS_FIRST_EXECUTE is now stored, so LoadWindow is expected to skip the guide this
            // time.
            next(launch(), 2100);
        } finally {
            mApp.getApiManager().stop();
            panel.stop();
            bims.stop();
        }
    }

    private Activity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(mApp.getPackageName());
        // The launcher intent is resolved within this package, since open needs a component name.
        launcher.setComponent(mApp.getPackageManager().resolveActivity(launcher, 0).getComponentInfo().getComponentName());
        // The splash's fade waits for the next screen's step, so that its picture shows the logos
        ShadowChoreographer.setPaused(true);
        Activity load = show(open(launcher));
        ShadowChoreographer.setPaused(false);
        return load;
    }

    private Activity next(Activity screen, long waitMillis) throws Exception {
        // idleFor runs every task due within the given time; with 0 only what is already due runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
        return show(open(shadowOf(screen).getNextStartedActivity()));
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Activity show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Laid out exactly at the display size, which follows from the w360dp-h640dp qualifier and
        // the density.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A running fade is left to Robolectric's own stepping: the picture is its first frame
        List<Object> fading = new ArrayList<>();
        Field animation = View.class.getDeclaredField("mCurrentAnimation");
        animation.setAccessible(true);
        // Pairs are stored flat as view then animation, which is why the restore loop steps by 2.
        detachAnimations(root, animation, fading);
        root.draw(new Canvas(bitmap));
        for (int i = 0; i < fading.size(); i += 2) {
            animation.set(fading.get(i), fading.get(i + 1));
        }
        // Files are numbered in opening order, e.g. the third screen of the run as
        // target/screens/03-GuideActivity.png.
        File file = new File(String.format("target/screens/%02d-%s.png", ++mShots, screen.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + screen.getClass().getName() + " " + texts + " -> " + file);
        return screen;
    }

    /**
     * Walks the tree depth first, clearing each running animation from the field by reflection
     * after noting it.
     */
    private static void detachAnimations(View view, Field animation, List<Object> fading) throws Exception {
        if (view.getAnimation() != null) {
            fading.add(view);
            fading.add(view.getAnimation());
            animation.set(view, null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                detachAnimations(((ViewGroup) view).getChildAt(i), animation, fading);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that isn't VISIBLE is skipped together with all its children, so the printed
        // texts are only those on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
