package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): 发送消息到微信。
 */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /**
     * Unlike the WeChat SDK's Req, this one has no command type or argument check.
     */
    public static class Req extends BaseReq {

        /** 发给好友（会话） */
        public static final int WXSceneSession = 0;
        /** 发到朋友圈 */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
