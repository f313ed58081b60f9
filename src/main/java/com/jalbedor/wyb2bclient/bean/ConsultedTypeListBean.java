/*
 * Read-only news category id and name; with no setters, the fields are filled only reflectively,
 * such as during deserialization.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 资讯分类 model类
 * <p/>
 */
public class ConsultedTypeListBean implements Serializable {

    private String NewsTypeId;//文章分类id
    private String NewsTypeName;//文章分类名称

    public String getNewsTypeId() {
        return NewsTypeId;
    }

    public String getNewsTypeName() {
        return NewsTypeName;
    }
}
