/*
 * Starts the UnionPay payment screen from a given activity for a transaction number, passing a
 * fixed mode string and returning the SDK's result code.
 */
package com.jalbedor.wyb2bclient.service.payment.unionpay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * 银联支付服务类
 */


public class UnionpayService {

    public static final String TAG = "UnionpayService";

    private Activity activity;// activity

    private static final String PAY_MODE = "00";

    /**
     * 银联支付启动伴随值。用于在activity的onActivityResult()中判断是否为银联返回的 <code>intent</code>
     */
    public static final int ACTIVITY_REQUEST_CODE = 10;

    /**
     * @param activity activity
     */
    public UnionpayService(Activity activity) {
        this.activity = activity;
    }


    /**
     * @param tn 从银联获取的tn号码
     * @return 结果代码
     */
    public int pay(String tn) {
        // Two null arguments are passed between the activity and the tn; the payment result comes
        // back later through the activity's onActivityResult.
        return UPPayAssistEx.startPay(this.activity, null, null, tn, PAY_MODE);
    }


}
