package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the UMeng social SDK (友盟分享): 要分享的图片（以网址给出）。
 */
public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
