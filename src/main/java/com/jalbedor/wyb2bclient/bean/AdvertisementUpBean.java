/*
 * Carries the same seven advertisement String properties as AdvertisementClassBean, through getter
 * and setter pairs that store whatever they receive, null included. The two classes share no
 * supertype or conversion method, so moving data between them means copying each field by hand.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes earlier serialized instances fail to deserialize.
 */
public class AdvertisementUpBean implements Serializable{

    private String AdvertisementID;
    private String Name;
    private String LinkUrl;
    private String LinkNumber;
    private String Type;
    private String Image;
    private String GoodsId;

    public String getAdvertisementID() {
        return AdvertisementID;
    }

    public void setAdvertisementID(String AdvertisementID) {
        this.AdvertisementID = AdvertisementID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public String getLinkNumber() {
        return LinkNumber;
    }

    public void setLinkNumber(String LinkNumber) {
        this.LinkNumber = LinkNumber;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    /**
     * Output follows declaration order, and unset fields print as 'null'.
     */
    @Override
    public String toString() {
        return "AdvertisementUpBean{" +
                "AdvertisementID='" + AdvertisementID + '\'' +
                ", Name='" + Name + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", LinkNumber='" + LinkNumber + '\'' +
                ", Type='" + Type + '\'' +
                ", Image='" + Image + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                '}';
    }
}
