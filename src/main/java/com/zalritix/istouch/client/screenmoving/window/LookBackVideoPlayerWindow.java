package com.zalritix.istouch.client.screenmoving.window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.window.view.GeneralTitleCallbackAdapter;
import com.zalritix.istouch.client.screenmoving.window.view.GeneralTitleLayout;

/**
 * The look-back screen (also the action android.intent.action.LOOK_BACK_CONTROL_PANEL): the
 * plainest screen, showing its title and the video_name and video_channel_name it is given; the
 * title's back image closes it.
 */
public class LookBackVideoPlayerWindow extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_look_back_window);
        ((TextView) findViewById(R.id.textView)).setText(R.string.sm_look_back_title);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.video_name)).setText(intent.getStringExtra("video_name"));
        ((TextView) findViewById(R.id.video_channel_name)).setText(intent.getStringExtra("video_channel_name"));
        ((GeneralTitleLayout) findViewById(R.id.title_layout)).setCallback(new GeneralTitleCallbackAdapter() {
            @Override
            public void imageBackInterface() {
                finish();
            }
        });
    }
}
