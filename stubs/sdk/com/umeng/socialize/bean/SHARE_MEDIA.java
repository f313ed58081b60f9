package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK (友盟分享): 分享平台。
 */
public enum SHARE_MEDIA {
    SINA,
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
