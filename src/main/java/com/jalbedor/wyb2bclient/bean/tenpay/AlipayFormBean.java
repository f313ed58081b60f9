package com.jalbedor.wyb2bclient.bean.tenpay;

import java.io.Serializable;

/**
 * 支付宝支付表单，由 AlipayDto 携带
 */
public class AlipayFormBean implements Serializable {
}
