/*
 * Holds one advertisement record as seven String properties. Each getter and setter pair reads or
 * writes its own field with no validation, so null or empty values are stored as given. The class
 * is Serializable, and toString renders every field for logging.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class AdvertisementClassBean implements Serializable {

    /**
     * All seven fields are Strings, including the ids and the link number, so a caller that needs
     * a number must parse it and handle null itself.
     */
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
     * String concatenation prints an unset field as the text null inside the quotes, for example
     * Name='null'.
     */
    @Override
    public String toString() {
        return "AdvertisementClassBean{" +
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
