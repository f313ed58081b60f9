package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 近效期商品购买数量校验结果 model类（"1" 为可以购买）
 * <p/>
 */
public class FindPeriodNumBean implements Serializable {

    private String Error;//结果码

    public String getError() {
        return Error;
    }
}
