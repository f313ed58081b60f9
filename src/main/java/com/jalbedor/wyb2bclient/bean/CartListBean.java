/*
 * Models one cart line as a mutable set of properties. It holds String ids named for company,
 * goods, period, seckill and gift, plus a bought quantity, product and gift display details, three
 * double prices, packaging and sale limits, category ids and a local check flag. Every accessor
 * reads or writes only its own field with no validation or cross-field logic, so nothing keeps
 * related values such as MinSale, MaxSale and BuyQuantity consistent. The class is Serializable,
 * and toString dumps every field, including the underscore-prefixed duplicates and the check flag.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class CartListBean implements Serializable{

    /**
     * Identifier fields are all Strings, so an absent id stays null rather than zero.
     */
    private String CartId;
    private String CompanyId;
    private String GoodsId;
    private String PeriodId;
    private String SeckillId;
    private String GiftId;
    /**
     * BuyQuantity is an int, so an unset cart line reads as 0 rather than null; MinNum, MinSale
     * and MaxSale share that default.
     */
    private int BuyQuantity;
    private String AddTime;
    private String GoodsName;
    /**
     * IsUp and GiftIsUp are primitive booleans that default to false; they are read through isUp
     * and isGiftIsUp and written through setIsUp and setGiftIsUp.
     */
    private boolean IsUp;
    private boolean GiftIsUp;
    private String DosageId;
    private String DosageName;
    private String SpecificationsName;
    private String Manufacturer;
    private String GiftName;
    private int MinNum;
    private String GSpecificationsName;
    private String GManufacturer;
    /**
     * The three prices are doubles defaulting to 0.0, while OriginalPrice, Integral, Amount and
     * TotalScore below are Strings. Code that mixes them must parse the strings, and arithmetic on
     * the doubles shows binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double PeriodPrice;
    private double SeckillPrice;
    private double NetPrice;
    private String OriginalPrice;
    private String Integral;
    private String GoodImgUrl;
    private String GiftImgUrl;
    private String Amount;
    private String TotalScore;
    private String PurchaseType;
    private String PackagingType;
    /**
     * WholeNumber and MediumPackagingNum are Strings, unlike the int MinSale and MaxSale below, so
     * they must be parsed before being compared with BuyQuantity.
     */
    private String WholeNumber;
    private String MediumPackagingNum;
    /**
     * MinSale and MaxSale are ints, separate from the String field _maxSale declared further down;
     * writing one never updates the other.
     */
    private int MinSale;
    private int MaxSale;
    private String GoodsUnit;
    private String OneCategory;
    private String TowCategory;
    private String ThreeCategory;
    private String BrandId;
    private String GoodsIntegral;
    private String PromotionInfo;
    private String SrcUrl;

    public String getSrcUrl() {
        return SrcUrl;
    }

    /**
     * Assigns through the bare field name because the parameter srcUrl differs in case from
     * SrcUrl, so no this qualifier is needed.
     */
    public void setSrcUrl(String srcUrl) {
        SrcUrl = srcUrl;
    }

    /**
     * _packagingType is a String kept apart from PackagingType; the two can hold different values
     * because no setter writes both.
     */
    public String get_packagingType() {
        return _packagingType;
    }

    public void set_packagingType(String _packagingType) {
        this._packagingType = _packagingType;
    }

    /**
     * Returns the String _maxSale, not the int that getMaxSale returns; after setMaxSale(10)
     * alone, this still returns null.
     */
    public String get_maxSale() {
        return _maxSale;
    }

    public void set_maxSale(String _maxSale) {
        this._maxSale = _maxSale;
    }

    /**
     * These fields sit after the methods that use them, which Java allows because a field's scope
     * covers the whole class body.
     */
    private String _packagingType;
    private String _maxSale;

    /**
     * isCheck starts as true through its initializer, so each instance created with new begins
     * checked until setIsCheck(false) is called.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * The getter is isCheck and the setter setIsCheck, so JavaBeans introspection derives the
     * property check for reading and isCheck for writing rather than one read-write pair.
     */
    private boolean isCheck= true;

    public String getCartId() {
        return CartId;
    }

    public void setCartId(String CartId) {
        this.CartId = CartId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public String getPeriodId() {
        return PeriodId;
    }

    public void setPeriodId(String PeriodId) {
        this.PeriodId = PeriodId;
    }

    public String getSeckillId() {
        return SeckillId;
    }

    public void setSeckillId(String SeckillId) {
        this.SeckillId = SeckillId;
    }

    public String getGiftId() {
        return GiftId;
    }

    public void setGiftId(String GiftId) {
        this.GiftId = GiftId;
    }

    public int getBuyQuantity() {
        return BuyQuantity;
    }

    /**
     * Stores any int, including zero or a negative value; MinSale and MaxSale are not applied
     * here.
     */
    public void setBuyQuantity(int BuyQuantity) {
        this.BuyQuantity = BuyQuantity;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    /**
     * Reads IsUp under the name isUp while the setter is setIsUp, so JavaBeans introspection sees
     * a readable up and a writable isUp as separate properties.
     */
    public boolean isUp() {
        return IsUp;
    }

    public void setIsUp(boolean isUp) {
        IsUp = isUp;
    }

    public boolean isGiftIsUp() {
        return GiftIsUp;
    }

    public void setGiftIsUp(boolean giftIsUp) {
        GiftIsUp = giftIsUp;
    }

    public String getDosageId() {
        return DosageId;
    }

    public void setDosageId(String DosageId) {
        this.DosageId = DosageId;
    }

    public String getDosageName() {
        return DosageName;
    }

    public void setDosageName(String DosageName) {
        this.DosageName = DosageName;
    }

    public String getSpecificationsName() {
        return SpecificationsName;
    }

    public void setSpecificationsName(String SpecificationsName) {
        this.SpecificationsName = SpecificationsName;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String Manufacturer) {
        this.Manufacturer = Manufacturer;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String GiftName) {
        this.GiftName = GiftName;
    }

    public int getMinNum() {
        return MinNum;
    }

    public void setMinNum(int MinNum) {
        this.MinNum = MinNum;
    }

    public String getGSpecificationsName() {
        return GSpecificationsName;
    }

    public void setGSpecificationsName(String GSpecificationsName) {
        this.GSpecificationsName = GSpecificationsName;
    }

    public String getGManufacturer() {
        return GManufacturer;
    }

    public void setGManufacturer(String GManufacturer) {
        this.GManufacturer = GManufacturer;
    }

    public double getPeriodPrice() {
        return PeriodPrice;
    }

    public void setPeriodPrice(double PeriodPrice) {
        this.PeriodPrice = PeriodPrice;
    }

    public double getSeckillPrice() {
        return SeckillPrice;
    }

    public void setSeckillPrice(double SeckillPrice) {
        this.SeckillPrice = SeckillPrice;
    }

    public double getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(double NetPrice) {
        this.NetPrice = NetPrice;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String OriginalPrice) {
        this.OriginalPrice = OriginalPrice;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String Integral) {
        this.Integral = Integral;
    }

    public String getGoodImgUrl() {
        return GoodImgUrl;
    }

    public void setGoodImgUrl(String GoodImgUrl) {
        this.GoodImgUrl = GoodImgUrl;
    }

    public String getGiftImgUrl() {
        return GiftImgUrl;
    }

    public void setGiftImgUrl(String GiftImgUrl) {
        this.GiftImgUrl = GiftImgUrl;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String TotalScore) {
        this.TotalScore = TotalScore;
    }

    public String getPurchaseType() {
        return PurchaseType;
    }

    public void setPurchaseType(String PurchaseType) {
        this.PurchaseType = PurchaseType;
    }

    public String getPackagingType() {
        return PackagingType;
    }

    public void setPackagingType(String PackagingType) {
        this.PackagingType = PackagingType;
    }

    public String getWholeNumber() {
        return WholeNumber;
    }

    public void setWholeNumber(String WholeNumber) {
        this.WholeNumber = WholeNumber;
    }

    public String getMediumPackagingNum() {
        return MediumPackagingNum;
    }

    public void setMediumPackagingNum(String MediumPackagingNum) {
        this.MediumPackagingNum = MediumPackagingNum;
    }

    public int getMinSale() {
        return MinSale;
    }

    public void setMinSale(int MinSale) {
        this.MinSale = MinSale;
    }

    public int getMaxSale() {
        return MaxSale;
    }

    public void setMaxSale(int MaxSale) {
        this.MaxSale = MaxSale;
    }

    public String getGoodsUnit() {
        return GoodsUnit;
    }

    public void setGoodsUnit(String GoodsUnit) {
        this.GoodsUnit = GoodsUnit;
    }

    public String getOneCategory() {
        return OneCategory;
    }

    public void setOneCategory(String OneCategory) {
        this.OneCategory = OneCategory;
    }

    public String getTowCategory() {
        return TowCategory;
    }

    public void setTowCategory(String TowCategory) {
        this.TowCategory = TowCategory;
    }

    public String getThreeCategory() {
        return ThreeCategory;
    }

    public void setThreeCategory(String ThreeCategory) {
        this.ThreeCategory = ThreeCategory;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String BrandId) {
        this.BrandId = BrandId;
    }

    public String getGoodsIntegral() {
        return GoodsIntegral;
    }

    public void setGoodsIntegral(String GoodsIntegral) {
        this.GoodsIntegral = GoodsIntegral;
    }

    public String getPromotionInfo() {
        return PromotionInfo;
    }

    public void setPromotionInfo(String PromotionInfo) {
        this.PromotionInfo = PromotionInfo;
    }

    @Override
    public String toString() {
        // Starts with SrcUrl, _packagingType and _maxSale and ends with isCheck, so it does not
        // follow declaration order. Strings print quoted and numbers bare: a NetPrice of 12 prints
        // NetPrice=12.0, and an unset GoodsName prints GoodsName='null'.
        return "CartListBean{" +
                "SrcUrl='" + SrcUrl + '\'' +
                ", _packagingType='" + _packagingType + '\'' +
                ", _maxSale='" + _maxSale + '\'' +
                ", CartId='" + CartId + '\'' +
                ", CompanyId='" + CompanyId + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", PeriodId='" + PeriodId + '\'' +
                ", SeckillId='" + SeckillId + '\'' +
                ", GiftId='" + GiftId + '\'' +
                ", BuyQuantity=" + BuyQuantity +
                ", AddTime='" + AddTime + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", IsUp=" + IsUp +
                ", GiftIsUp=" + GiftIsUp +
                ", DosageId='" + DosageId + '\'' +
                ", DosageName='" + DosageName + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GiftName='" + GiftName + '\'' +
                ", MinNum=" + MinNum +
                ", GSpecificationsName='" + GSpecificationsName + '\'' +
                ", GManufacturer='" + GManufacturer + '\'' +
                ", PeriodPrice=" + PeriodPrice +
                ", SeckillPrice=" + SeckillPrice +
                ", NetPrice=" + NetPrice +
                ", OriginalPrice='" + OriginalPrice + '\'' +
                ", Integral='" + Integral + '\'' +
                ", GoodImgUrl='" + GoodImgUrl + '\'' +
                ", GiftImgUrl='" + GiftImgUrl + '\'' +
                ", Amount='" + Amount + '\'' +
                ", TotalScore='" + TotalScore + '\'' +
                ", PurchaseType='" + PurchaseType + '\'' +
                ", PackagingType='" + PackagingType + '\'' +
                ", WholeNumber='" + WholeNumber + '\'' +
                ", MediumPackagingNum='" + MediumPackagingNum + '\'' +
                ", MinSale=" + MinSale +
                ", MaxSale=" + MaxSale +
                ", GoodsUnit='" + GoodsUnit + '\'' +
                ", OneCategory='" + OneCategory + '\'' +
                ", TowCategory='" + TowCategory + '\'' +
                ", ThreeCategory='" + ThreeCategory + '\'' +
                ", BrandId='" + BrandId + '\'' +
                ", GoodsIntegral='" + GoodsIntegral + '\'' +
                ", PromotionInfo='" + PromotionInfo + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }


}
