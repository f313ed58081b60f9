package com.jalbedor.wyb2bclient.bean;

/**
 * 确认订单时取得的收货地址（CheckAdress 接口），与 ChooseReceiveAddressBean 同一格式
 * <p/>
 */
public class CheckAddressBean extends ChooseReceiveAddressBean {
}
