package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the UMeng social SDK (友盟分享): 新浪微博分享的回调页面。
 * 这里没有微博客户端会回调，页面打开后直接关闭。
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
