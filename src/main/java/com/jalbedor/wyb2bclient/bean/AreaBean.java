/*
 * Holds one county entry's id and name as Strings, readable only through getters, and is
 * Serializable.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 区县 model类
 * <p/>
 */
public class AreaBean implements Serializable {

    private String AreaId;//区县id
    private String AreaName;//区县名称

    public String getAreaId() {
        return AreaId;
    }

    public String getAreaName() {
        return AreaName;
    }
}
