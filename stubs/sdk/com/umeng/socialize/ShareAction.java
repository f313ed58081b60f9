package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the UMeng social SDK (友盟分享): ShareAction.
 * 这里没有网络，也没有可以分享到的客户端。要分享的内容不发往任何地方，share() 只经主线程把结果交给 setCallback 给的回调：选了平台时为 onResult(平台)，
 * 没有选平台时为 onError。
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    /** 分享；结果稍后在主线程回调（与真实SDK一样不在调用处同步返回） */
    public void share() {
        final UMShareListener callback = listener;
        final SHARE_MEDIA target = platform;
        // With no callback nothing happens at all, whereas UMeng's share still opens the chosen
        // platform.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    callback.onError(null, new IllegalStateException("没有选择分享平台"));
                } else {
                    callback.onResult(target);
                }
            }
        });
    }
}
