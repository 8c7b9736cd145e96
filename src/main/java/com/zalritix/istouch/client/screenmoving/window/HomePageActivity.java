package com.zalritix.istouch.client.screenmoving.window;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.window.view.GeneralTitleCallbackAdapter;
import com.zalritix.istouch.client.screenmoving.window.view.GeneralTitleLayout;

/**
 * The home tab of MainTabActivity: the plainest screen, showing its title; the title's back image closes it.
 */
public class HomePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_plain_window);
        ((TextView) findViewById(R.id.textView)).setText(R.string.sm_home_page_title);
        ((GeneralTitleLayout) findViewById(R.id.title_layout)).setCallback(new GeneralTitleCallbackAdapter() {
            @Override
            public void imageBackInterface() {
                finish();
            }
        });
    }
}
