/*
 * Read-only city id and name; having no setters, its fields are filled only reflectively, e.g. by
 * deserialization.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 城市 model类
 * <p/>
 */
public class CityBean implements Serializable {

    private String CityId;//城市id
    private String CityName;//城市名称

    public String getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }
}
