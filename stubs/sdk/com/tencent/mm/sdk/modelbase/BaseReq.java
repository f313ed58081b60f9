package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): 发给微信的请求。
 */
public abstract class BaseReq {

    public String transaction;

    /** 请求的命令类型，例如 2 = 发送消息到微信 */
    public abstract int getType();
}
