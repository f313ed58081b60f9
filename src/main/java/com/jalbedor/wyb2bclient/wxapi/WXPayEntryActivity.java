/*
 * Receives WeChat SDK callbacks. On creation, or when a new intent arrives, it hands the intent to
 * the shared IWXAPI kept in OnlinePayBaseActivity, which dispatches to onReq or onResp. onResp
 * passes the response to the static PayResult listener if one is set, broadcasts type-5 responses,
 * and then closes the activity.
 */
package com.jalbedor.wyb2bclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.jalbedor.wyb2bclient.activity.onlinePay.OnlinePayBaseActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Static, so one listener is shared by every instance and stays set until setPayResult
     * replaces it.
     */
    private static PayResult payResult;

    public interface PayResult {
        public void notify(BaseResp resp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnlinePayBaseActivity.msgApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() matching the newest callback when this instance is reused.
        setIntent(intent);
        OnlinePayBaseActivity.msgApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        if(payResult != null)
            payResult.notify(resp);

        // 5: 微信支付结果
        if (resp.getType() == 5) {
            // The action string is also the extra key for the error code, so receivers must read
            // that key.
            Intent it = new Intent("com.jalbedor.user.WXPayResultReceiver" );
            it.putExtra("com.jalbedor.user.WXPayResultReceiver", resp.errCode );
            it.putExtra("error" , resp.errStr);
            sendBroadcast(it);
        }

        // Runs after every response, whether or not a listener or broadcast handled it.
        finish();
    }

    /**
     * Returns what it stored, so a caller can register and keep the listener in one expression.
     */
    public static PayResult setPayResult(PayResult _payResult){
        payResult = _payResult;
        return payResult;
    }
}
