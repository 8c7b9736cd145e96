/*
 * Shows the terms once on the shared step layout, with the title, text and button swapped for the
 * auth strings. The agree button is the only way forward. Pressing it stores the preference flag,
 * opens MainTabActivity on index 0 and closes this screen.
 */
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
 * The auth screen of a first run. Agreeing marks AUTHES_IS_FIRST true, so that LoadWindow goes
 * straight home from then on, and opens the home screen as LoadWindow does.
 */
public class AuthesActivity extends Activity {
    private static final String TAG = "AuthesActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() start");
        setContentView(R.layout.sm_step_window);
        // With Back hidden, the screen offers only the agree button.
        findViewById(R.id.imageBack).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textView)).setText(R.string.sm_authes_title);
        ((TextView) findViewById(R.id.step_text)).setText(R.string.sm_authes_text);
        Button agree = findViewById(R.id.step_button);
        agree.setText(R.string.sm_authes_agree);
        agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the next screen opens, so the flag is already set if the app is
                // killed right after agreeing.
                new BasePreferences(AuthesActivity.this).setBooleanData("AUTHES_IS_FIRST", true);
                Intent intent = new Intent(AuthesActivity.this, MainTabActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from home cannot
                // return to it.
                finish();
            }
        });
        Log.d(TAG, "onCreate() end");
    }
}
