/*
 * Holds one purchase-history record as a Serializable value object with nineteen String fields,
 * one double price and one boolean selection flag, each reached through its own getter and setter.
 * Nothing is validated, parsed or derived, so a caller gets back exactly what was set. Fields
 * never set read as null, 0.0 or false. toString renders the twenty record fields and leaves out
 * the selection flag.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 购物记录
 */
public class PurchaseHistoryBean implements Serializable {

    /**
     * rowId is the only field spelled in lower camel case; the rest keep a leading capital. Those
     * exact spellings are what toString prints and what default Java serialization records by
     * name, so renaming a field changes both.
     */
    private String rowId;
    /**
     * IsGift, like IsPromotion further down, is a String rather than a boolean, so any true/false
     * test has to compare its text; the class never interprets it.
     */
    private String IsGift;
    private String OrderNo;
    /**
     * BuyQuantity, like MinSale, is held as a String, so arithmetic on it needs parsing by the
     * caller; a null or non-numeric value is stored as given.
     */
    private String BuyQuantity;
    private String OrderId;
    private String GoodsName;
    private String OrderTime;
    private String SpecificationsName;
    private String BrandName;
    private String DosageName;
    private String PackagingType;
    private String GoodsId;
    private String ExpiryDate;
    private String BatchNum;
    private String MinSale;
    private String GoodsUnit;
    private String Manufacturer;
    private String GoodsCover;
    /**
     * NetPrice is the only numeric field. When never set it reads 0.0 rather than null, so a
     * missing price cannot be told apart from a real zero price.
     */
    private double NetPrice;
    private String IsPromotion;

    /**
     * Selection flag kept beside the record data; it starts false and is not part of toString.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getIsGift() {
        return IsGift;
    }

    public void setIsGift(String isGift) {
        IsGift = isGift;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getBuyQuantity() {
        return BuyQuantity;
    }

    public void setBuyQuantity(String buyQuantity) {
        BuyQuantity = buyQuantity;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getSpecificationsName() {
        return SpecificationsName;
    }

    public void setSpecificationsName(String specificationsName) {
        SpecificationsName = specificationsName;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getDosageName() {
        return DosageName;
    }

    public void setDosageName(String dosageName) {
        DosageName = dosageName;
    }

    public String getPackagingType() {
        return PackagingType;
    }

    public void setPackagingType(String packagingType) {
        PackagingType = packagingType;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getBatchNum() {
        return BatchNum;
    }

    public void setBatchNum(String batchNum) {
        BatchNum = batchNum;
    }

    public String getMinSale() {
        return MinSale;
    }

    public void setMinSale(String minSale) {
        MinSale = minSale;
    }

    public String getGoodsUnit() {
        return GoodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        GoodsUnit = goodsUnit;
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

    public double getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(double netPrice) {
        NetPrice = netPrice;
    }

    public String getIsPromotion() {
        return IsPromotion;
    }

    public void setIsPromotion(String isPromotion) {
        IsPromotion = isPromotion;
    }

    /**
     * Joins every field except isSelect in declaration order, wrapping each value in single
     * quotes, the double NetPrice included. Nulls print as the text null, so a fresh instance
     * shows rowId='null', and a price of 12.5 shows as NetPrice='12.5'.
     */
    @Override
    public String toString() {
        return "PurchaseHistoryBean{" +
                "rowId='" + rowId + '\'' +
                ", IsGift='" + IsGift + '\'' +
                ", OrderNo='" + OrderNo + '\'' +
                ", BuyQuantity='" + BuyQuantity + '\'' +
                ", OrderId='" + OrderId + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", OrderTime='" + OrderTime + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", BrandName='" + BrandName + '\'' +
                ", DosageName='" + DosageName + '\'' +
                ", PackagingType='" + PackagingType + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", ExpiryDate='" + ExpiryDate + '\'' +
                ", BatchNum='" + BatchNum + '\'' +
                ", MinSale='" + MinSale + '\'' +
                ", GoodsUnit='" + GoodsUnit + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", NetPrice='" + NetPrice + '\'' +
                ", IsPromotion='" + IsPromotion + '\'' +
                '}';
    }
}
