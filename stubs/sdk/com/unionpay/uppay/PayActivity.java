package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay mobile payment plugin (银联手机支付控件): 支付界面。
 * 这里不能收款：界面打开后立即以 RESULT_OK 结束，返回的 "pay_result" 是 {@link #result}，
 * 默认 "cancel"（未支付）。只有测试代码可以把它改成 "success" 或 "fail"，应用里没有地方修改它。
 */
public class PayActivity extends Activity {

    public static final String EXTRA_TN = "tn";

    /** 返回的支付结果："cancel"（默认）、"success" 或 "fail"。仅供测试设置。 */
    public static String result = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
