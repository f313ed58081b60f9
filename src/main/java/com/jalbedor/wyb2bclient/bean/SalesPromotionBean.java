/*
 * Holds one promoted goods entry as a Serializable value object with ten String fields, a boolean
 * OTC flag and a double price, each behind a plain getter and setter. Nothing is validated or
 * computed, and unset fields read as null, false or 0.0.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 销售促销
 */
public class SalesPromotionBean implements Serializable {

    private String rowId;
    private String GoodsName;
    private String SpecificationsName;
    /**
     * MarketPrice is a String while Price is a double, so comparing the two means parsing
     * MarketPrice first; the class never relates them.
     */
    private String MarketPrice;
    private String GoodsCover;
    private String GoodsId;
    /**
     * IsOtc is a real boolean, read with isOtc(). PrescriptionType beside it is separate text, and
     * the class keeps no link between the two.
     */
    private boolean IsOtc;
    private String PrescriptionType;
    private double Price;
    /**
     * MinSale and MaxSale are Strings, and no check keeps MinSale at or below MaxSale.
     */
    private String MinSale;
    private String MaxSale;

    private String Describe;


    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getSpecificationsName() {
        return SpecificationsName;
    }

    public void setSpecificationsName(String specificationsName) {
        SpecificationsName = specificationsName;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        MarketPrice = marketPrice;
    }

    public String getGoodsCover() {
        return GoodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        GoodsCover = goodsCover;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public boolean isOtc() {
        return IsOtc;
    }

    public void setIsOtc(boolean otc) {
        IsOtc = otc;
    }

    public String getPrescriptionType() {
        return PrescriptionType;
    }

    public void setPrescriptionType(String prescriptionType) {
        PrescriptionType = prescriptionType;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getMinSale() {
        return MinSale;
    }

    public void setMinSale(String minSale) {
        MinSale = minSale;
    }

    public String getMaxSale() {
        return MaxSale;
    }

    public void setMaxSale(String maxSale) {
        MaxSale = maxSale;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    /**
     * Prints all twelve fields in declaration order. IsOtc appears unquoted as true or false,
     * while the double Price is quoted, so a price of 9.9 prints as Price='9.9'.
     */
    @Override
    public String toString() {
        return "SalesPromotionBean{" +
                "rowId='" + rowId + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", MarketPrice='" + MarketPrice + '\'' +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", IsOtc=" + IsOtc +
                ", PrescriptionType='" + PrescriptionType + '\'' +
                ", Price='" + Price + '\'' +
                ", MinSale='" + MinSale + '\'' +
                ", MaxSale='" + MaxSale + '\'' +
                ", Describe='" + Describe + '\'' +
                '}';
    }
}
