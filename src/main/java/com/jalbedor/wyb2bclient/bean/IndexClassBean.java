package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * Holds one goods entry together with the ids of its index class and class and a set type, plus
 * the goods id, name, cover, specification name, market and net prices, and a promotion flag. The
 * prices are doubles and the ids stay Strings. The class holds data only, with accessors and a
 * debug toString.
 */
public class IndexClassBean implements Serializable {

    private String GoodsId;
    private String GoodsName;
    /**
     * Both prices are binary doubles, so an amount such as 0.1 is not stored exactly, and sums of
     * many prices can drift by small fractions.
     */
    private double MarketPrice;
    private double NetPrice;
    /**
     * Read with isPromotion() and set with setIsPromotion(); false until set.
     */
    private boolean IsPromotion;
    private String GoodsCover;
    private String SpecificationsName;
    /**
     * IndexClassID and ClassID are separate strings, and nothing here ties one to the other.
     */
    private String IndexClassID;
    private String SetType;
    private String ClassID;

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public double getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(double MarketPrice) {
        this.MarketPrice = MarketPrice;
    }

    public double getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(double NetPrice) {
        this.NetPrice = NetPrice;
    }

    public boolean isPromotion() {
        return IsPromotion;
    }

    public void setIsPromotion(boolean IsPromotion) {
        this.IsPromotion = IsPromotion;
    }

    public String getGoodsCover() {
        return GoodsCover;
    }

    public void setGoodsCover(String GoodsCover) {
        this.GoodsCover = GoodsCover;
    }

    public String getSpecificationsName() {
        return SpecificationsName;
    }

    public void setSpecificationsName(String SpecificationsName) {
        this.SpecificationsName = SpecificationsName;
    }

    public String getIndexClassID() {
        return IndexClassID;
    }

    public void setIndexClassID(String IndexClassID) {
        this.IndexClassID = IndexClassID;
    }

    public String getSetType() {
        return SetType;
    }

    public void setSetType(String SetType) {
        this.SetType = SetType;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    @Override
    public String toString() {
        // The doubles are quoted and use Java's default formatting, so a NetPrice of 10 prints as
        // NetPrice='10.0' and 12.5 prints as '12.5'.
        return "IndexClassBean{" +
                "GoodsId='" + GoodsId + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", MarketPrice='" + MarketPrice + '\'' +
                ", NetPrice='" + NetPrice + '\'' +
                ", IsPromotion=" + IsPromotion +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", IndexClassID='" + IndexClassID + '\'' +
                ", SetType='" + SetType + '\'' +
                ", ClassID='" + ClassID + '\'' +
                '}';
    }
}
