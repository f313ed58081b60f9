/*
 * Holds one goods line of an order's detail as plain mutable state. Every field is written by a
 * setter and read back by a getter, with no validation and no derived values. toString renders
 * most of the fields for logging. The class is Serializable with no declared serialVersionUID, so
 * the JVM derives one from the class shape. Adding, removing or retyping a field therefore changes
 * that ID and stops copies serialized earlier from being read back.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class OrderDetailGoodsListBean implements Serializable{
    private String OrderID;
    private String GoodsID;
    private String GoodsName;
    private String Manufacturer;
    private String GoodsCover;
    /**
     * RealPrice and RealTotalPrice are set independently. Nothing here multiplies RealPrice by
     * BuyQuantity, so the total stays whatever the caller stored, and either price reads 0.0 if
     * never set.
     */
    private double RealPrice;
    /**
     * BuyQuantity is text, so any arithmetic with it needs parsing first, and it is null until
     * set.
     */
    private String BuyQuantity;
    private double RealTotalPrice;
    private String BatchNum;
    private String ExpiryDate;
    private boolean IsEvaluation;
    private String OrderDetailId;
    private boolean IsGift;

    /**
     * An unset boolean field reads false, so a line whose gift flag was never written looks the
     * same as one explicitly marked as not a gift.
     */
    public boolean isGift() {
        return IsGift;
    }

    public void setIsGift(boolean isGift) {
        IsGift = isGift;
    }

    public String getOrderDetailId() {
        return OrderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        OrderDetailId = orderDetailId;
    }

    public boolean isEvaluation() {
        return IsEvaluation;
    }

    public void setIsEvaluation(boolean isEvaluation) {
        IsEvaluation = isEvaluation;
    }

    public String getBatchNum() {
        return BatchNum;
    }

    public void setBatchNum(String batchNum) {
        BatchNum = batchNum;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public String getGoodsCover() {
        return GoodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        GoodsCover = goodsCover;
    }

    public double getRealPrice() {
        return RealPrice;
    }

    public void setRealPrice(double realPrice) {
        RealPrice = realPrice;
    }

    public String getBuyQuantity() {
        return BuyQuantity;
    }

    public void setBuyQuantity(String buyQuantity) {
        BuyQuantity = buyQuantity;
    }

    public double getRealTotalPrice() {
        return RealTotalPrice;
    }

    public void setRealTotalPrice(double realTotalPrice) {
        RealTotalPrice = realTotalPrice;
    }

    /**
     * Even the double prices are wrapped in single quotes, so a fresh bean prints RealPrice='0.0',
     * and unset strings print as 'null'. IsEvaluation, OrderDetailId and IsGift are left out, so
     * two lines that differ only in those fields print identically.
     */
    @Override
    public String toString() {
        return "OrderDetailGoodsListBean{" +
                "OrderID='" + OrderID + '\'' +
                ", GoodsID='" + GoodsID + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", RealPrice='" + RealPrice + '\'' +
                ", BuyQuantity='" + BuyQuantity + '\'' +
                ", RealTotalPrice='" + RealTotalPrice + '\'' +
                ", BatchNum='" + BatchNum + '\'' +
                ", ExpiryDate='" + ExpiryDate + '\'' +
                '}';
    }
}
