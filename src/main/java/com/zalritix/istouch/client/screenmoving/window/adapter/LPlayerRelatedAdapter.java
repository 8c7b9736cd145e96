package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The related programmes of DetailWindow. Text is bound as SimpleAdapter binds it; the watched
 * share ("Watch", 0 to 1000) is the level of its image rather than a resource id.
 */
public class LPlayerRelatedAdapter extends SimpleAdapter {

    public LPlayerRelatedAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
            String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public void setViewImage(ImageView v, int value) {
        v.setImageLevel(value);
    }
}
