package com.zalritix.istouch.client.screenmoving.window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;

/**
 * The guide of a first run. Its button marks IS_FIRST_EXECUTE true, so that LoadWindow skips the
 * guide from then on, and goes on as LoadWindow does: to the auth screen while AUTHES_IS_FIRST
 * reads false, else to the home screen.
 */
public class GuideActivity extends Activity {
    private static final String TAG = "GuideActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() start");
        setContentView(R.layout.sm_step_window);
        findViewById(R.id.imageBack).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textView)).setText(R.string.sm_guide_title);
        ((TextView) findViewById(R.id.step_text)).setText(R.string.sm_guide_text);
        Button enter = findViewById(R.id.step_button);
        enter.setText(R.string.sm_guide_enter);
        enter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePreferences pref = new BasePreferences(GuideActivity.this);
                pref.setBooleanData("IS_FIRST_EXECUTE", true);
                Intent intent = new Intent();
                if (!pref.getBooleanData("AUTHES_IS_FIRST")) {
                    intent.setClass(GuideActivity.this, AuthesActivity.class);
                } else {
                    intent.setClass(GuideActivity.this, MainTabActivity.class);
                    intent.putExtra("index", 0);
                }
                startActivity(intent);
                finish();
            }
        });
        Log.d(TAG, "onCreate() end");
    }
}
