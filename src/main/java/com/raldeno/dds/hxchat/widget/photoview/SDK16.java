/*
 * Posts a runnable through View.postOnAnimation so it runs on the next animation frame; the class
 * is marked for API 16 and up.
 */
package com.raldeno.dds.hxchat.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Class providing access to new Android 4.1 methods, available only on API >= 16
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r) {

        // forwards call
        view.postOnAnimation(r);

    }

}
