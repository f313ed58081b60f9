/*
 * Holds one goods entry with name, specification, cover image, id, unit, minimum sale count, two
 * float prices and a promotion marker, exposed through plain getters and setters that store values
 * unchanged; toString prints all nine fields on one line.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the field list alters the derived
 * one and breaks reading instances serialized before the change.
 */
public class WantGoodsBean implements Serializable {

    private String GoodsName;
    private String Specifications;
    private String GoodsCover;
    private String GoodsID;
    private String GoodsUnit;
    private int MinSale;
    /**
     * Prices are float, not double, so values keep only float precision; toString prints the
     * float's shortest decimal form, such as NetPrice=19.99 for 19.99f.
     */
    private float MarketPrice;
    private float NetPrice;
    /**
     * IsPromotion is a String here, so a promotion check compares text rather than testing a
     * boolean; unset, it is null.
     */
    private String IsPromotion;

    public String getGoodsName() {
        return GoodsName;
    }

    /**
     * Every setter's parameter has the field's capitalised name, so this. is required to reach the
     * field instead of reassigning the parameter.
     */
    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String Specifications) {
        this.Specifications = Specifications;
    }

    public String getGoodsCover() {
        return GoodsCover;
    }

    public void setGoodsCover(String GoodsCover) {
        this.GoodsCover = GoodsCover;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String GoodsID) {
        this.GoodsID = GoodsID;
    }

    public String getGoodsUnit() {
        return GoodsUnit;
    }

    public void setGoodsUnit(String GoodsUnit) {
        this.GoodsUnit = GoodsUnit;
    }

    public int getMinSale() {
        return MinSale;
    }

    public void setMinSale(int MinSale) {
        this.MinSale = MinSale;
    }

    public float getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(float MarketPrice) {
        this.MarketPrice = MarketPrice;
    }

    public float getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(float NetPrice) {
        this.NetPrice = NetPrice;
    }

    public String getIsPromotion() {
        return IsPromotion;
    }

    public void setIsPromotion(String IsPromotion) {
        this.IsPromotion = IsPromotion;
    }

    @Override
    public String toString() {
        return "WantGoodsBean{" +
                "GoodsName='" + GoodsName + '\'' +
                ", Specifications='" + Specifications + '\'' +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", GoodsID='" + GoodsID + '\'' +
                ", GoodsUnit='" + GoodsUnit + '\'' +
                ", MinSale=" + MinSale +
                ", MarketPrice=" + MarketPrice +
                ", NetPrice=" + NetPrice +
                ", IsPromotion='" + IsPromotion + '\'' +
                '}';
    }
}
