package com.zalritix.istouch.client.screenmoving.window;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.zalritix.istouch.framework.window.ISTouchWindow;

/**
 * An ISTouchWindow with a default body for every hook, so that a screen fills only those it needs.
 * An unhandled key or touch (false) goes on to Activity's own handling, and no options menu shows.
 */
public abstract class ISTouchWindowAdapter extends ISTouchWindow {

    protected boolean isScrollShowMenu = true;

    @Override
    protected void _sendMessage(Message msg) {
    }

    @Override
    protected void _onMessage(Message msg) {
    }

    @Override
    protected void _finish() {
        super._finish();
    }

    @Override
    protected void _onConfigurationChanged(Configuration config) {
    }

    @Override
    protected void _onWindowResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected boolean _onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected boolean _onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected boolean _onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected boolean _onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void _onOptionsMenuClosed(Menu menu) {
    }

    @Override
    protected boolean _onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
