/*
 * Holds one goods row as a mutable, serializable value object: string fields for identifiers,
 * names, specifications, quantities, package data and categories, four double price fields and one
 * boolean selection flag. Each member is an independent getter and setter pair that stores and
 * returns its value unchanged, with no validation and no link between fields. Most numeric-looking
 * values are strings, so callers parse counts themselves. toString lists every field except the
 * selection flag.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so changing the field list changes
 * the derived one and breaks reading instances serialized earlier. equals and hashCode come from
 * Object, so rows with equal values still compare as different objects.
 */
public class SpeedOrderSearchBean implements Serializable{
    /**
     * Accessors appear before the fields they use; Java resolves field names across the whole
     * class body, so this ordering has no effect on behaviour.
     */
    public String getSrcUrl() {
        return SrcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        SrcUrl = srcUrl;
    }

    private String SrcUrl;
    /**
     * _packagingType and _maxSalel are separate fields from PackagingType and MaxSale; setting one
     * leaves the other unchanged, and toString prints both.
     */
    private  String _packagingType;
    private String _maxSalel;

    public String get_packagingType() {
        return _packagingType;
    }

    public void set_packagingType(String _packagingType) {
        // Needs this. because the parameter shares the field's name, as in set_maxSalel,
        // setGSpecificationsName and setGManufacturer; the bare form would assign the parameter to
        // itself.
        this._packagingType = _packagingType;
    }

    public String get_maxSalel() {
        return _maxSalel;
    }

    public void set_maxSalel(String _maxSalel) {
        this._maxSalel = _maxSalel;
    }

    public String getCartId() {
        return CartId;
    }

    /**
     * Here the parameter starts in lower case and the field in upper case, so the plain assignment
     * reaches the field; most setters in this class follow this pattern.
     */
    public void setCartId(String cartId) {
        CartId = cartId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public String getPeriodId() {
        return PeriodId;
    }

    public void setPeriodId(String periodId) {
        PeriodId = periodId;
    }

    public String getSeckillId() {
        return SeckillId;
    }

    public void setSeckillId(String seckillId) {
        SeckillId = seckillId;
    }

    public String getGiftId() {
        return GiftId;
    }

    public void setGiftId(String giftId) {
        GiftId = giftId;
    }

    /**
     * BuyQuantity, MinNum, Amount, TotalScore and the other counts are strings; an empty or
     * non-numeric value is stored as given, so parsing errors appear only where callers convert
     * them.
     */
    public String getBuyQuantity() {
        return BuyQuantity;
    }

    public void setBuyQuantity(String buyQuantity) {
        BuyQuantity = buyQuantity;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    /**
     * IsUp and GiftIsUp are strings rather than booleans, so any flag meaning depends on how
     * callers compare the stored text.
     */
    public String getIsUp() {
        return IsUp;
    }

    public void setIsUp(String isUp) {
        IsUp = isUp;
    }

    public String getGiftIsUp() {
        return GiftIsUp;
    }

    public void setGiftIsUp(String giftIsUp) {
        GiftIsUp = giftIsUp;
    }

    public String getDosageId() {
        return DosageId;
    }

    public void setDosageId(String dosageId) {
        DosageId = dosageId;
    }

    public String getDosageName() {
        return DosageName;
    }

    public void setDosageName(String dosageName) {
        DosageName = dosageName;
    }

    public String getSpecificationsName() {
        return SpecificationsName;
    }

    public void setSpecificationsName(String specificationsName) {
        SpecificationsName = specificationsName;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getMinNum() {
        return MinNum;
    }

    public void setMinNum(String minNum) {
        MinNum = minNum;
    }

    /**
     * GSpecificationsName and GManufacturer are distinct from SpecificationsName and Manufacturer;
     * no method copies values between them.
     */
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

    /**
     * Prices are doubles and stay 0.0 until set.
     */
    public double getPeriodPrice() {
        return PeriodPrice;
    }

    public void setPeriodPrice(double periodPrice) {
        PeriodPrice = periodPrice;
    }

    public double getSeckillPrice() {
        return SeckillPrice;
    }

    public void setSeckillPrice(double seckillPrice) {
        SeckillPrice = seckillPrice;
    }

    public double getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(double netPrice) {
        NetPrice = netPrice;
    }

    public double getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String integral) {
        Integral = integral;
    }

    public String getGoodImgUrl() {
        return GoodImgUrl;
    }

    /**
     * GoodImgUrl and GiftImgUrl are plain strings; nothing here checks their form.
     */
    public void setGoodImgUrl(String goodImgUrl) {
        GoodImgUrl = goodImgUrl;
    }

    public String getGiftImgUrl() {
        return GiftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        GiftImgUrl = giftImgUrl;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    public String getPurchaseType() {
        return PurchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        PurchaseType = purchaseType;
    }

    public String getPackagingType() {
        return PackagingType;
    }

    public void setPackagingType(String packagingType) {
        PackagingType = packagingType;
    }

    public String getWholeNumber() {
        return WholeNumber;
    }

    public void setWholeNumber(String wholeNumber) {
        WholeNumber = wholeNumber;
    }

    public String getMediumPackagingNum() {
        return MediumPackagingNum;
    }

    public void setMediumPackagingNum(String mediumPackagingNum) {
        MediumPackagingNum = mediumPackagingNum;
    }

    /**
     * MinSale and MaxSale are strings here; nothing parses them or checks that the minimum does
     * not exceed the maximum.
     */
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

    public String getGoodsUnit() {
        return GoodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        GoodsUnit = goodsUnit;
    }

    public String getOneCategory() {
        return OneCategory;
    }

    public void setOneCategory(String oneCategory) {
        OneCategory = oneCategory;
    }

    public String getTowCategory() {
        return TowCategory;
    }

    public void setTowCategory(String towCategory) {
        TowCategory = towCategory;
    }

    public String getThreeCategory() {
        return ThreeCategory;
    }

    public void setThreeCategory(String threeCategory) {
        ThreeCategory = threeCategory;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getGoodsIntegral() {
        return GoodsIntegral;
    }

    public void setGoodsIntegral(String goodsIntegral) {
        GoodsIntegral = goodsIntegral;
    }

    public String getPromotionInfo() {
        return PromotionInfo;
    }

    /**
     * PromotionInfo is a single opaque string; this class does not examine any structure inside
     * it.
     */
    public void setPromotionInfo(String promotionInfo) {
        PromotionInfo = promotionInfo;
    }

    /**
     * String fields hold null and price fields 0.0 until a setter runs, and each getter returns
     * that default for an unset field.
     */
    private String CartId;
    private String CompanyId;
    private String GoodsId;
    private String PeriodId;
    private String SeckillId;
    private String GiftId;
    private String BuyQuantity;
    private String AddTime;
    private String GoodsName;
    private String IsUp;
    private String GiftIsUp;
    private String DosageId;
    private String DosageName;
    private String SpecificationsName;
    private String Manufacturer;
    private String GiftName;
    private String MinNum;
    private String GSpecificationsName;
    private String GManufacturer;
    private double PeriodPrice;
    private double SeckillPrice;
    private double NetPrice;
    private double OriginalPrice;
    private String Integral;
    private String GoodImgUrl;
    private String GiftImgUrl;
    private String Amount;
    private String TotalScore;
    private String PurchaseType;
    private String PackagingType;
    private String WholeNumber;
    private String MediumPackagingNum;
    private String MinSale;
    private String MaxSale;
    private String GoodsUnit;
    private String OneCategory;
    private String TowCategory;
    private String ThreeCategory;
    private String BrandId;
    private String GoodsIntegral;
    private String PromotionInfo;

    /**
     * isSelect defaults to false and, unlike every other field, is left out of toString, so
     * printed output does not show whether a row is selected.
     */
    private boolean isSelect;

    /**
     * The getter isSelect and the setter setIsSelect map to different JavaBeans property names:
     * select and isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Concatenates the fields in declaration order, starting with SrcUrl and the two underscore
     * fields. Every value, including the four doubles, is wrapped in single quotes, so a
     * PeriodPrice of 12.5 prints as PeriodPrice='12.5' and an unset name as GoodsName='null'.
     */
    @Override
    public String toString() {
        return "SpeedOrderSearchBean{" +
                "SrcUrl='" + SrcUrl + '\'' +
                ", _packagingType='" + _packagingType + '\'' +
                ", _maxSalel='" + _maxSalel + '\'' +
                ", CartId='" + CartId + '\'' +
                ", CompanyId='" + CompanyId + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", PeriodId='" + PeriodId + '\'' +
                ", SeckillId='" + SeckillId + '\'' +
                ", GiftId='" + GiftId + '\'' +
                ", BuyQuantity='" + BuyQuantity + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", IsUp='" + IsUp + '\'' +
                ", GiftIsUp='" + GiftIsUp + '\'' +
                ", DosageId='" + DosageId + '\'' +
                ", DosageName='" + DosageName + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GiftName='" + GiftName + '\'' +
                ", MinNum='" + MinNum + '\'' +
                ", GSpecificationsName='" + GSpecificationsName + '\'' +
                ", GManufacturer='" + GManufacturer + '\'' +
                ", PeriodPrice='" + PeriodPrice + '\'' +
                ", SeckillPrice='" + SeckillPrice + '\'' +
                ", NetPrice='" + NetPrice + '\'' +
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
                ", MinSale='" + MinSale + '\'' +
                ", MaxSale='" + MaxSale + '\'' +
                ", GoodsUnit='" + GoodsUnit + '\'' +
                ", OneCategory='" + OneCategory + '\'' +
                ", TowCategory='" + TowCategory + '\'' +
                ", ThreeCategory='" + ThreeCategory + '\'' +
                ", BrandId='" + BrandId + '\'' +
                ", GoodsIntegral='" + GoodsIntegral + '\'' +
                ", PromotionInfo='" + PromotionInfo + '\'' +
                '}';
    }
}
