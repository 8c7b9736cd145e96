/*
 * Subclasses pass a title string resource and, optionally, a layout resource; the default is
 * sm_plain_window. The layout is set in onCreate, the title text is written into it, and a
 * callback is attached to its title bar, so a layout passed in must carry both of those views.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.window.view.GeneralTitleCallbackAdapter;
import com.zalritix.istouch.client.screenmoving.window.view.GeneralTitleLayout;

/**
 * The plainest screen: its layout's title shows the screen's name, and the title's back image
 * closes it.
 */
public abstract class PlainWindow extends Activity {

    private final int mTitleRes;
    private final int mLayoutRes;

    /**
     * Used by screens that show only a title, such as the channel, home and search screens.
     */
    protected PlainWindow(int titleRes) {
        this(titleRes, R.layout.sm_plain_window);
    }

    protected PlainWindow(int titleRes, int layoutRes) {
        mTitleRes = titleRes;
        mLayoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before the findViewById calls; a layout without textView
        // or title_layout gives null there and the next call throws NullPointerException.
        setContentView(mLayoutRes);
        ((TextView) findViewById(R.id.textView)).setText(mTitleRes);
        ((GeneralTitleLayout) findViewById(R.id.title_layout)).setCallback(new GeneralTitleCallbackAdapter() {
            @Override
            public void imageBackInterface() {
                finish();
            }
        });
    }
}
