package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): 微信返回的结果。
 * 微信把结果放在回调 Intent 的 extras 里；这里用下面几个键，
 * toBundle 写入、fromBundle 读出，IWXAPI.handleIntent 据此还原结果。
 * 例：new BaseResp(5)（5 = 微信支付结果），设置 errCode 后 toBundle(extras)。
 */
public class BaseResp {

    public static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
    public static final String KEY_ERRCODE = "_wxapi_baseresp_errcode";
    public static final String KEY_ERRSTR = "_wxapi_baseresp_errstr";
    public static final String KEY_TRANSACTION = "_wxapi_baseresp_transaction";

    /** 0 成功，-1 错误，-2 用户取消 */
    public int errCode;
    public String errStr;
    public String transaction;
    private int type;

    public BaseResp() {
    }

    public BaseResp(int type) {
        this.type = type;
    }

    /** 结果对应的命令类型，例如 5 = 微信支付 */
    public int getType() {
        return type;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_COMMAND_TYPE, type);
        bundle.putInt(KEY_ERRCODE, errCode);
        bundle.putString(KEY_ERRSTR, errStr);
        bundle.putString(KEY_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle bundle) {
        type = bundle.getInt(KEY_COMMAND_TYPE);
        errCode = bundle.getInt(KEY_ERRCODE);
        errStr = bundle.getString(KEY_ERRSTR);
        transaction = bundle.getString(KEY_TRANSACTION);
    }
}
