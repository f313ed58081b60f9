package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 秒杀购买数量校验结果 model类（"1" 为可以购买）
 * <p/>
 */
public class FindSeckillNumBean implements Serializable {

    private String Error;//结果码

    public String getError() {
        return Error;
    }
}
