/*
 * Holds the detail of one seckill goods entry as a Serializable value object, combining goods
 * attributes with the seckill's totals, limits, time window and prices. Every field has a plain
 * getter and setter, and nothing is validated or derived. Unset numbers read 0 or 0.0, booleans
 * false and Strings null. Unlike the purchase and promotion beans, MinSale and MaxSale are ints
 * and MarketPrice is a double here, so values moved between those classes need converting.
 * toString prints every field.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 秒杀详情
 */
public class SeckillDetailBean implements Serializable {

    private String SeckillId;
    private String GoodsId;
    private String GoodsName;
    private String MoblileGoodsName;
    private String GeneralName;
    private String SpecificationsName;
    /**
     * Integer bounds that default to 0. Nothing keeps MinSale at or below MaxSale, or either of
     * them within LimitQuantity.
     */
    private int MinSale;
    private int MaxSale;
    private String PackagingType;
    private String GoodsCover;
    private String BrandName;
    private String DosageName;
    private String Manufacturer;
    private String GoodsUnit;
    private String PrescriptionType;
    /**
     * Four independent flags whose accessors follow the isX()/setIsX pattern, for example isNew()
     * and setIsNew; nothing stops several of them being true at once.
     */
    private boolean IsNew;
    private boolean IsSeason;
    private boolean IsOtc;
    private boolean IsHealth;
    /**
     * MarketPrice, MobilePrice and NetPrice are separate doubles that this class never compares or
     * orders. An unset one reads 0.0, which cannot be told apart from a real zero.
     */
    private double MarketPrice;
    private double MobilePrice;
    private double NetPrice;
    /**
     * IsPromotion is a boolean here, read with isPromotion(), while the purchase-history bean
     * stores a field of the same name as a String.
     */
    private boolean IsPromotion;
    /**
     * Both descriptions are stored as plain text, with no formatting or length limit applied.
     */
    private String MobileDesc;
    private String GoodsDesc;

    /**
     * SeckillTotal, LimitQuantity and SaleNum are ints with no relation enforced between them. For
     * instance, SaleNum set to 120 with SeckillTotal at 100 is stored exactly as given.
     */
    private int SeckillTotal;
    private int LimitQuantity;
    /**
     * BeginTime and EndTime are Strings with no parsing or ordering check, so an EndTime earlier
     * than BeginTime is stored unchanged.
     */
    private String BeginTime;
    private String EndTime;
    /**
     * SeckillPrice and SeckillPrice1 are two independent doubles; neither is derived from the
     * other or from NetPrice.
     */
    private double SeckillPrice;
    private double SeckillPrice1;
    private int SaleNum;


    public String getSeckillId() {
        return SeckillId;
    }

    public void setSeckillId(String seckillId) {
        SeckillId = seckillId;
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

    public int getMinSale() {
        return MinSale;
    }

    public void setMinSale(int minSale) {
        MinSale = minSale;
    }

    public int getMaxSale() {
        return MaxSale;
    }

    public void setMaxSale(int maxSale) {
        MaxSale = maxSale;
    }

    public String getPackagingType() {
        return PackagingType;
    }

    public void setPackagingType(String packagingType) {
        PackagingType = packagingType;
    }

    public String getGoodsCover() {
        return GoodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        GoodsCover = goodsCover;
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

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public String getGoodsUnit() {
        return GoodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        GoodsUnit = goodsUnit;
    }

    public String getPrescriptionType() {
        return PrescriptionType;
    }

    public void setPrescriptionType(String prescriptionType) {
        PrescriptionType = prescriptionType;
    }

    public boolean isNew() {
        return IsNew;
    }

    public void setIsNew(boolean aNew) {
        IsNew = aNew;
    }

    public boolean isSeason() {
        return IsSeason;
    }

    public void setIsSeason(boolean season) {
        IsSeason = season;
    }

    public boolean isOtc() {
        return IsOtc;
    }

    public void setIsOtc(boolean otc) {
        IsOtc = otc;
    }

    public boolean isHealth() {
        return IsHealth;
    }

    public void setIsHealth(boolean health) {
        IsHealth = health;
    }

    public double getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        MarketPrice = marketPrice;
    }

    public double getMobilePrice() {
        return MobilePrice;
    }

    public void setMobilePrice(double mobilePrice) {
        MobilePrice = mobilePrice;
    }

    public double getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(double netPrice) {
        NetPrice = netPrice;
    }

    public boolean isPromotion() {
        return IsPromotion;
    }

    public void setIsPromotion(boolean promotion) {
        IsPromotion = promotion;
    }

    public String getMobileDesc() {
        return MobileDesc;
    }

    public void setMobileDesc(String mobileDesc) {
        MobileDesc = mobileDesc;
    }

    public String getGoodsDesc() {
        return GoodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        GoodsDesc = goodsDesc;
    }

    public int getSeckillTotal() {
        return SeckillTotal;
    }

    public void setSeckillTotal(int seckillTotal) {
        SeckillTotal = seckillTotal;
    }

    public int getLimitQuantity() {
        return LimitQuantity;
    }

    public void setLimitQuantity(int limitQuantity) {
        LimitQuantity = limitQuantity;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public double getSeckillPrice() {
        return SeckillPrice;
    }

    public void setSeckillPrice(double seckillPrice) {
        SeckillPrice = seckillPrice;
    }

    public double getSeckillPrice1() {
        return SeckillPrice1;
    }

    public void setSeckillPrice1(double seckillPrice1) {
        SeckillPrice1 = seckillPrice1;
    }

    public int getSaleNum() {
        return SaleNum;
    }

    public void setSaleNum(int saleNum) {
        SaleNum = saleNum;
    }

    /**
     * Prints every field in declaration order. Strings, plus NetPrice, SeckillTotal and SaleNum,
     * are wrapped in single quotes, while the other numbers and all booleans print bare. So with
     * NetPrice 5.5 and MarketPrice 6.0 the output holds NetPrice='5.5' and MarketPrice=6.0.
     */
    @Override
    public String toString() {
        return "SeckillDetailBean{" +
                "SeckillId='" + SeckillId + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", MoblileGoodsName='" + MoblileGoodsName + '\'' +
                ", GeneralName='" + GeneralName + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", MinSale=" + MinSale +
                ", MaxSale=" + MaxSale +
                ", PackagingType='" + PackagingType + '\'' +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", BrandName='" + BrandName + '\'' +
                ", DosageName='" + DosageName + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GoodsUnit='" + GoodsUnit + '\'' +
                ", PrescriptionType='" + PrescriptionType + '\'' +
                ", IsNew=" + IsNew +
                ", IsSeason=" + IsSeason +
                ", IsOtc=" + IsOtc +
                ", IsHealth=" + IsHealth +
                ", MarketPrice=" + MarketPrice +
                ", MobilePrice=" + MobilePrice +
                ", NetPrice='" + NetPrice + '\'' +
                ", IsPromotion=" + IsPromotion +
                ", MobileDesc='" + MobileDesc + '\'' +
                ", GoodsDesc='" + GoodsDesc + '\'' +
                ", SeckillTotal='" + SeckillTotal + '\'' +
                ", LimitQuantity=" + LimitQuantity +
                ", BeginTime='" + BeginTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", SeckillPrice=" + SeckillPrice +
                ", SeckillPrice1=" + SeckillPrice1 +
                ", SaleNum='" + SaleNum + '\'' +
                '}';
    }
}
