package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in for the UnionPay mobile payment plugin (银联手机支付控件): UPPayAssistEx.
 * 控件就是本替身，总是"已安装"。startPay 像真实控件一样用请求码 10 打开支付界面
 * （com.unionpay.uppay.PayActivity），结果由该界面以 onActivityResult 返回。
 */
public class UPPayAssistEx {

    /** 支付界面的请求码，与真实控件相同 */
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /**
     * 打开支付界面。
     *
     * @param tn   交易流水号
     * @param mode "00" 正式环境，"01" 测试环境
     * @return 0 表示控件存在并已打开支付界面
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_TN, tn);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    public static boolean checkInstalled(Context context) {
        return true;
    }

    /** 控件已在，无需安装 */
    public static boolean installUPPayPlugin(Context context) {
        return true;
    }
}
