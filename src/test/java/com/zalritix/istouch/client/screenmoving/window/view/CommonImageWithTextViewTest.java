/*
 * Lays out a CommonImageWithTextView at 100 by 100 and draws it onto a bitmap canvas before any
 * text is set; the test passes as long as draw throws nothing.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonImageWithTextViewTest {

    @Test
    public void drawsBeforeAnyTextIsSet() {
        CommonImageWithTextView view = new CommonImageWithTextView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }
}
