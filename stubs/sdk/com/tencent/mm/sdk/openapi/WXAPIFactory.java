package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): 创建 IWXAPI。
 * 这里没有微信客户端：注册总是成功，isWXAppInstalled 为 false，sendReq 发不出去（false）；
 * handleIntent 照常从 Intent 读出结果交给回调。context 可以为 null。
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi();
    }

    private static class WXApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey(BaseResp.KEY_COMMAND_TYPE)) {
                return false;
            }
            // Gives onResp a plain BaseResp; the WeChat SDK builds the subclass for the command
            // type and passes requests to onReq.
            BaseResp resp = new BaseResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
