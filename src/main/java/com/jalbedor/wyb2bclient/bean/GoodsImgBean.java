/*
 * Links one image to a goods item by GoodsId and keeps the image's id, name and URL, all as
 * mutable strings. The class has no behavior beyond its accessors and a debug toString.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class GoodsImgBean implements Serializable{

    private String ImgId;
    private String GoodsId;
    private String ImgName;
    /**
     * The URL is stored verbatim: it is not validated or resolved against any base here, so
     * callers get back exactly what was set.
     */
    private String ImgUrl;

    public String getImgId() {
        return ImgId;
    }

    public void setImgId(String ImgId) {
        this.ImgId = ImgId;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public String getImgName() {
        return ImgName;
    }

    public void setImgName(String ImgName) {
        this.ImgName = ImgName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    @Override
    public String toString() {
        return "GoodsImgBean{" +
                "ImgId='" + ImgId + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", ImgName='" + ImgName + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                '}';
    }
}
