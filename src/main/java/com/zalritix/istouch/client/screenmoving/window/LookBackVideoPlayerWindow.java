package com.zalritix.istouch.client.screenmoving.window;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;

/**
 * The look-back screen (also the action android.intent.action.LOOK_BACK_CONTROL_PANEL): the
 * plainest screen, showing its title and the video_name and video_channel_name it is given.
 */
public class LookBackVideoPlayerWindow extends PlainWindow {

    public LookBackVideoPlayerWindow() {
        super(R.string.sm_look_back_title, R.layout.sm_look_back_window);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.video_name)).setText(intent.getStringExtra("video_name"));
        ((TextView) findViewById(R.id.video_channel_name)).setText(intent.getStringExtra("video_channel_name"));
    }
}
