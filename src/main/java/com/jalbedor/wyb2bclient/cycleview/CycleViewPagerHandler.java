/*
 * Handler bound to the constructing thread's Looper that stores a Context and adds no message
 * handling of its own.
 */
package com.jalbedor.wyb2bclient.cycleview;

import android.content.Context;
import android.os.Handler;

/**
 * 无限循环viewpager的 View Handler
 */
public class CycleViewPagerHandler extends Handler {

    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}
