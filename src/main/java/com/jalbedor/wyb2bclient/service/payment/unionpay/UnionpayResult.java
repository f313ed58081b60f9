/*
 * Plain holder for a payment outcome string together with the sign and data strings set beside it;
 * only result can be read back.
 */
package com.jalbedor.wyb2bclient.service.payment.unionpay;

/**
 * 银联支付返回结果
 */
public class UnionpayResult {

    private String result;// 支付结果：success、fail、cancel
    private String sign;// 签名
    private String data;// 签名的数据

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setData(String data) {
        this.data = data;
    }
}
