/*
 * Subclass that only adds the two-argument inflation constructor, so layouts can name it from this
 * package.
 */
package com.jalbedor.wyb2bclient.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滑动标签指示器,直接使用 com.astuetz.PagerSlidingTabStrip
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
