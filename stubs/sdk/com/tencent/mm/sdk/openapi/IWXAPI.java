package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): 微信接口。由 WXAPIFactory 创建。
 */
public interface IWXAPI {

    /** 向微信注册应用 */
    boolean registerApp(String appId);

    /** 是否装有微信 */
    boolean isWXAppInstalled();

    /** 把请求发给微信 */
    boolean sendReq(BaseReq req);

    /**
     * 读出微信回调 Intent 里的结果（见 BaseResp 的键）交给 handler.onResp。
     * Intent 里没有结果时返回 false，handler 不被调用。
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
