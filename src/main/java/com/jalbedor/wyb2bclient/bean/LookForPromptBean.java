/*
 * Read-only suggestion entry for the goods search, carrying one suggested goods name.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 找货中心搜索提示 model类
 * <p/>
 */
public class LookForPromptBean implements Serializable {

    private String GoodsName;//提示的商品名称

    public String getGoodsName() {
        return GoodsName;
    }
}
