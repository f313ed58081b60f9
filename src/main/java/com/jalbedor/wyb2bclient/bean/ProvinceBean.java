/*
 * Read-only province id and name; without setters, the fields are filled only reflectively, as in
 * deserialization.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 省份 model类
 * <p/>
 */
public class ProvinceBean implements Serializable {

    private String ProvinceId;//省份id
    private String ProvinceName;//省份名称

    public String getProvinceId() {
        return ProvinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }
}
