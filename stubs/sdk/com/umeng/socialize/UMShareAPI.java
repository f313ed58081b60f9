package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the UMeng social SDK (友盟分享): UMShareAPI.
 * 真实SDK在 onActivityResult 里把第三方客户端（QQ、微博的授权页）的返回交给对应平台。
 * 这个替身的 ShareAction 不打开任何第三方页面，所以没有要转交的结果。
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 没有等待中的第三方页面，无事可做
    }
}
