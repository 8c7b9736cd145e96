/*
 * Hosts four embedded screens as tabs that a radio group switches between, plus a row of image
 * buttons that open the collection, history, search and replay screens. onCreate builds the
 * buttons, then the tab host, then binds the radio group, so every radio id it handles already has
 * a matching tab. A broadcast receiver registered in onCreate and released in onDestroy can hide
 * the replay button. A back press in portrait goes through a two-press exit check, which keeps the
 * time of the last press in a field.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.Toast;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;

/**
 * Tab布局
 * 
 */
public class MainTabActivity extends TabActivity {
    private static final String TAG = "MainTabActivity";
    /**
     * Tab tags. initTabhost registers each tab under one of these, and the radio listener selects
     * tabs by the same strings, so both places must use equal values.
     */
    private final String MAIN_PAGE = "main_page";
    private final String CHANNEL = "channel";
    private final String FUNCTION = "function";
    private final String SETTING = "setting";
    public static RadioGroup tabGroup;
    private TabHost tabHost;
    private Context context;
    private ImageView collectImage = null;
    private ImageView recentlyImage = null;
    private ImageView searchImage = null;
    private ImageView shareImage = null;
    private ImageView lookBackImage = null;

    private ShowLookBackReceiver showReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_layout);
        initView();
        // This must be set before initTabhost, which builds its intents from this context.
        context = this;
        tabHost = getTabHost();
        initTabhost();
        tabGroup = findViewById(R.id.main_radio);

        tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id falls to default and leaves the current tab as it is.
                switch (checkedId) {
                case R.id.main_page_radio:
                    tabHost.setCurrentTabByTag(MAIN_PAGE);
                    break;
                case R.id.channel_radio:
                    tabHost.setCurrentTabByTag(CHANNEL);
                    break;
                case R.id.function_radio:
                    tabHost.setCurrentTabByTag(FUNCTION);
                    break;
                case R.id.setting_radio:
                    tabHost.setCurrentTabByTag(SETTING);
                    break;
                default:
                    break;
                }
            }
        });

        IntentFilter mFilter = new IntentFilter();
        showReceiver = new ShowLookBackReceiver();
        // The action string must match the broadcast sender exactly; the receiver stays registered
        // until onDestroy. It is exported, as every receiver was before SDK 34 asked for the choice.
        mFilter.addAction("isShowLookBackBtn");
        registerReceiver(showReceiver, mFilter, Context.RECEIVER_EXPORTED);

    }

    /**
     * 初始化视图
     */
    private void initView() {
        collectImage = findViewById(R.id.collectImage);
        collectImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainTabActivity.this, CollectionActivity.class);
                MainTabActivity.this.startActivity(intent);
            }
        });
        recentlyImage = findViewById(R.id.recentlyImage);
        recentlyImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainTabActivity.this, BrowseHistoryActivity.class);
                MainTabActivity.this.startActivity(intent);
            }
        });
        searchImage = findViewById(R.id.searchImage);
        searchImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainTabActivity.this, SearchActivity.class);
                MainTabActivity.this.startActivity(intent);
            }
        });

        lookBackImage = findViewById(R.id.look_back_play);
        lookBackImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the last saved replay details from shared preferences and passes them on
                // unchanged as extras under the same key names.
                final String program_name = SharedPreferencesUtil.getStringValue(getApplicationContext(), "video_name");
                final String channel_name = SharedPreferencesUtil.getStringValue(getApplicationContext(),
                        "video_channel_name");
                final String playURL = SharedPreferencesUtil.getStringValue(getApplicationContext(), "video_url");
                final int startTime = SharedPreferencesUtil.getIntValue(getApplicationContext(), "startTime");
                Intent intent = new Intent(MainTabActivity.this, LookBackVideoPlayerWindow.class);
                intent.putExtra("video_name", program_name);
                intent.putExtra("video_url", playURL);
                intent.putExtra("video_channel_name", channel_name);
                intent.putExtra("startTime", startTime);
                MainTabActivity.this.startActivity(intent);
            }
        });

    }

    private void sendSMS(String message) {
        // An smsto URI with no address opens the messaging app with the recipient left for the
        // user and the text prefilled through sms_body.
        Uri smsToUri = Uri.parse("smsto:");
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        mIntent.putExtra("sms_body", message);
        startActivity(mIntent);
    }

    /**
     * 初始化标签
     */
    private void initTabhost() {
        Intent intent_main_page = new Intent(context, HomePageActivity.class);
        // Each tab uses its tag as its indicator text, and its content is the activity started
        // from the intent, embedded in the host.
        TabHost.TabSpec spec_main_page = tabHost.newTabSpec(MAIN_PAGE).setIndicator(MAIN_PAGE).setContent(intent_main_page);
        tabHost.addTab(spec_main_page);
        Intent intent_channels = new Intent(context, ChannelListWindow.class);
        TabHost.TabSpec spec_channels = tabHost.newTabSpec(CHANNEL).setIndicator(CHANNEL).setContent(intent_channels);
        tabHost.addTab(spec_channels);
        // Unlike the other tabs, this one resolves its activity by an action string rather than a
        // class, so some activity must declare that action for the tab to open.
        Intent intent_function = new Intent("android.intent.action.LOCAL_FEATURES_WINDOW");
        TabHost.TabSpec spec_function = tabHost.newTabSpec(FUNCTION).setIndicator(FUNCTION).setContent(intent_function);
        tabHost.addTab(spec_function);
        Intent intent_personal = new Intent(context, ConntionSetActivity.class);
        TabHost.TabSpec spec_personal = tabHost.newTabSpec(SETTING).setIndicator(SETTING).setContent(intent_personal);
        tabHost.addTab(spec_personal);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true for a back press consumed here; otherwise it returns whatever the default
        // dispatch returns.
        boolean handled = true;
        // Only the first down event of a back press is taken, and only while the requested
        // orientation is portrait. Key repeats, the up event and presses in any other orientation
        // go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ExitApp();
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * Time in milliseconds of the back press that last showed the toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private long exitTime = 0;

    /**
     * 双击返回，退出程序
     */
    public void ExitApp() {
        // Example: with exitTime 0, a press at t=10000 shows the toast and stores 10000. A second
        // press at 11500 is 1500 ms later, which is not over 2000, so the activity finishes. A
        // second press at 12500 is 2500 ms later, so it shows the toast again and restarts the
        // window. A gap of exactly 2000 also finishes.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (showReceiver != null) {
            // Releases the registration made in onCreate, so the receiver does not outlive the
            // activity.
            unregisterReceiver(showReceiver);
        }
    }

    /**
     * Inner class so it can reach lookBackImage. It only ever hides the replay button and never
     * shows it again while this activity lives.
     */
    private class ShowLookBackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("isShowLookBackBtn")) {
                lookBackImage.setVisibility(View.GONE);
            }
        }
    }
}
