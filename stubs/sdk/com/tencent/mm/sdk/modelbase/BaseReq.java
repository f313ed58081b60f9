package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): 发给微信的请求。
 */
public abstract class BaseReq {

    public String transaction;
}
