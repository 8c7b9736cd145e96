package com.zalritix.istouch.client.screenmoving.window;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.window.view.GeneralTitleCallbackAdapter;
import com.zalritix.istouch.client.screenmoving.window.view.GeneralTitleLayout;

/**
 * The browsing history, opened by the title's recently image: the plainest screen, showing its title; the title's back image closes it.
 */
public class BrowseHistoryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_plain_window);
        ((TextView) findViewById(R.id.textView)).setText(R.string.sm_browse_history_title);
        ((GeneralTitleLayout) findViewById(R.id.title_layout)).setCallback(new GeneralTitleCallbackAdapter() {
            @Override
            public void imageBackInterface() {
                finish();
            }
        });
    }
}
