/*
 * Holds one goods line of a purchase template as a Serializable value object with sixteen String
 * fields, one double price and a boolean check flag, each behind a plain getter and setter. No
 * value is validated, parsed or derived, and unset fields read as null, 0.0 or false. It and the
 * template header bean both carry a PlanTemplateId field and an isCheck flag.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 采购子列表
 */
public class PurchaseMouldChildBean implements Serializable {


    private String GoodsId;
    private String GoodsName;
    /**
     * MoblileGoodsName keeps this exact spelling across the field, getter and setter, so any
     * lookup by name has to match it letter for letter.
     */
    private String MoblileGoodsName;
    private String GeneralName;
    private String SpecificationsName;
    /**
     * MinSale, MaxSale, Stock, MarketPrice and MinNum are all Strings while NetPrice is a double.
     * Comparing a quantity with Stock, or MarketPrice with NetPrice, therefore needs conversion by
     * the caller. No check keeps MinSale at or below MaxSale.
     */
    private String MinSale;
    private String MaxSale;
    private String PackagingType;
    private String DosageName;
    private String Stock;
    private String Manufacturer;
    private String GoodsCover;
    private String MarketPrice;
    /**
     * Defaults to 0.0 when never set, which looks the same as a real zero price.
     */
    private double NetPrice;
    private String MinNum;
    private String PlanTemplateId;
    private String TemplateDatail;

    /**
     * Starts false; read with isCheck() and set with setIsCheck, and left out of toString.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getMoblileGoodsName() {
        return MoblileGoodsName;
    }

    public void setMoblileGoodsName(String moblileGoodsName) {
        MoblileGoodsName = moblileGoodsName;
    }

    public String getGeneralName() {
        return GeneralName;
    }

    public void setGeneralName(String generalName) {
        GeneralName = generalName;
    }

    public String getSpecificationsName() {
        return SpecificationsName;
    }

    public void setSpecificationsName(String specificationsName) {
        SpecificationsName = specificationsName;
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

    public String getPackagingType() {
        return PackagingType;
    }

    public void setPackagingType(String packagingType) {
        PackagingType = packagingType;
    }

    public String getDosageName() {
        return DosageName;
    }

    public void setDosageName(String dosageName) {
        DosageName = dosageName;
    }

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        Stock = stock;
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

    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        MarketPrice = marketPrice;
    }

    public double getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(double netPrice) {
        NetPrice = netPrice;
    }

    public String getMinNum() {
        return MinNum;
    }

    public void setMinNum(String minNum) {
        MinNum = minNum;
    }

    public String getPlanTemplateId() {
        return PlanTemplateId;
    }

    public void setPlanTemplateId(String planTemplateId) {
        PlanTemplateId = planTemplateId;
    }

    public String getTemplateDatail() {
        return TemplateDatail;
    }

    public void setTemplateDatail(String templateDatail) {
        TemplateDatail = templateDatail;
    }

    /**
     * Lists all seventeen data fields in declaration order, skipping isCheck. Every value, the
     * double NetPrice included, is wrapped in single quotes, so a NetPrice of 8.0 prints as
     * NetPrice='8.0' and an unset GoodsId as GoodsId='null'.
     */
    @Override
    public String toString() {
        return "PurchaseMouldChildBean{" +
                "GoodsId='" + GoodsId + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", MoblileGoodsName='" + MoblileGoodsName + '\'' +
                ", GeneralName='" + GeneralName + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", MinSale='" + MinSale + '\'' +
                ", MaxSale='" + MaxSale + '\'' +
                ", PackagingType='" + PackagingType + '\'' +
                ", DosageName='" + DosageName + '\'' +
                ", Stock='" + Stock + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", MarketPrice='" + MarketPrice + '\'' +
                ", NetPrice='" + NetPrice + '\'' +
                ", MinNum='" + MinNum + '\'' +
                ", PlanTemplateId='" + PlanTemplateId + '\'' +
                ", TemplateDatail='" + TemplateDatail + '\'' +
                '}';
    }
}
