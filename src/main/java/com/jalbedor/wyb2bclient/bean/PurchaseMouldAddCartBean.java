package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 采购模板加入购物车的结果 model类（"1" 为成功）
 * <p/>
 */
public class PurchaseMouldAddCartBean implements Serializable {

    private String Error;//结果码

    public String getError() {
        return Error;
    }
}
