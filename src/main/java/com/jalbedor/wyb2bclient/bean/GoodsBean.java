/*
 * Carries one product as shown in a goods list. It holds identity and descriptive text, sale
 * quantity bounds, packaging counts and double prices. It also holds flags and text lists
 * describing who may buy it: company type, store names and areas. Every member is a direct field
 * accessor or toString. Nothing validates, parses or derives a value, so a MinSale larger than
 * MaxSale is stored as given. The class is Serializable without a declared serialVersionUID, so
 * changing its fields or methods changes the computed id and breaks reading instances serialized
 * before.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 商品列表 model类
 * <p/>
 */
public class GoodsBean implements Serializable {

    private String GoodsId;//商品id
    private String GoodsName;//商品名称
    private String SpecificationsName;//商品规格
    private String ApprovalNo;//审批号
    /**
     * MinSale and MaxSale are ints that default to 0 when never set; nothing enforces MinSale <=
     * MaxSale or keeps a quantity between them.
     */
    private int MinSale;//最小起订数量
    private int MaxSale;//最大销售数量
    private String PackagingType;//包装类型
    /**
     * Package counts are text, so arithmetic needs parsing, and unlike MinSale they can be null.
     */
    private String WholeNumber;//整包装数量:每包装箱
    private String MediumPackagingNum;//中包装数量
    /**
     * Prices here are double, while GenerateOrdersDetailBean keeps float prices. Copying a price
     * into that class needs an explicit (float) cast, which narrows precision.
     */
    private double MarketPrice;//市场价格
    private double NetPrice;//网上价格
    /**
     * Each boolean here (IsPromotion, IsOtc, IsUp) has an isX() getter and a setIsX setter.
     * JavaBeans introspection therefore sees a read-only property x and a separate write-only
     * property isX.
     */
    private boolean IsPromotion;//是否参与促销
    private String BrandName;//品牌名称
    private String DosageName;//商品剂型名称
    private String BusinessScopeId;//经营范围id
    private String Manufacturer;//生产厂家
    private String GoodsUnit;//商品单位
    private String PrescriptionType;//处方类型
    private boolean IsOtc;//是否OTC
    private String GoodsTag;//标签
    private String CompanyTypeLimit;//单位分类限制
    /**
     * Limit types and their lists are kept as raw strings side by side. The class neither splits
     * the lists nor checks them against their type, so any separator format is left to the caller.
     */
    private String NamesLimitType;//店铺限制类型
    private String NamesList;//限定店铺列表
    private String AreaLimitType;//地域限制类型
    private String AreaList;//限定区域列表
    private String AreaNameList;//限定区域名称列表
    private boolean IsUp;//是否上架
    /**
     * Unlike the neighbouring fields this name starts lower-case, and it is a String rather than a
     * boolean, so its accessors hold whatever text the caller supplies.
     */
    private String isCollection;//是否收藏
    private String GoodsDesc;//商品描述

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

    public String getSpecificationsName() {
        return SpecificationsName;
    }

    public void setSpecificationsName(String specificationsName) {
        SpecificationsName = specificationsName;
    }

    public String getApprovalNo() {
        return ApprovalNo;
    }

    public void setApprovalNo(String approvalNo) {
        ApprovalNo = approvalNo;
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

    public double getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        MarketPrice = marketPrice;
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

    public void setIsPromotion(boolean isPromotion) {
        IsPromotion = isPromotion;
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

    public String getBusinessScopeId() {
        return BusinessScopeId;
    }

    public void setBusinessScopeId(String businessScopeId) {
        BusinessScopeId = businessScopeId;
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

    public boolean isOtc() {
        return IsOtc;
    }

    public void setIsOtc(boolean isOtc) {
        IsOtc = isOtc;
    }

    public String getGoodsTag() {
        return GoodsTag;
    }

    public void setGoodsTag(String goodsTag) {
        GoodsTag = goodsTag;
    }

    public String getCompanyTypeLimit() {
        return CompanyTypeLimit;
    }

    public void setCompanyTypeLimit(String companyTypeLimit) {
        CompanyTypeLimit = companyTypeLimit;
    }

    public String getNamesLimitType() {
        return NamesLimitType;
    }

    public void setNamesLimitType(String namesLimitType) {
        NamesLimitType = namesLimitType;
    }

    public String getNamesList() {
        return NamesList;
    }

    public void setNamesList(String namesList) {
        NamesList = namesList;
    }

    public String getAreaLimitType() {
        return AreaLimitType;
    }

    public void setAreaLimitType(String areaLimitType) {
        AreaLimitType = areaLimitType;
    }

    public String getAreaList() {
        return AreaList;
    }

    public void setAreaList(String areaList) {
        AreaList = areaList;
    }

    public String getAreaNameList() {
        return AreaNameList;
    }

    public void setAreaNameList(String areaNameList) {
        AreaNameList = areaNameList;
    }

    public boolean isUp() {
        return IsUp;
    }

    public void setIsUp(boolean isUp) {
        IsUp = isUp;
    }

    public String getIsCollection() {
        return isCollection;
    }

    /**
     * The parameter shadows the field of the same name, so the this. qualifier is required.
     * Without it the assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getGoodsDesc() {
        return GoodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        GoodsDesc = goodsDesc;
    }

    @Override
    public String toString() {
        // Lists all fields in declaration order. Strings are single-quoted and show 'null' when
        // unset; ints, doubles and booleans are bare, so a MarketPrice of 25 shows as
        // MarketPrice=25.0.
        return "GoodsBean{" +
                "GoodsId='" + GoodsId + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", ApprovalNo='" + ApprovalNo + '\'' +
                ", MinSale=" + MinSale +
                ", MaxSale=" + MaxSale +
                ", PackagingType='" + PackagingType + '\'' +
                ", WholeNumber='" + WholeNumber + '\'' +
                ", MediumPackagingNum='" + MediumPackagingNum + '\'' +
                ", MarketPrice=" + MarketPrice +
                ", NetPrice=" + NetPrice +
                ", IsPromotion=" + IsPromotion +
                ", BrandName='" + BrandName + '\'' +
                ", DosageName='" + DosageName + '\'' +
                ", BusinessScopeId='" + BusinessScopeId + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GoodsUnit='" + GoodsUnit + '\'' +
                ", PrescriptionType='" + PrescriptionType + '\'' +
                ", IsOtc=" + IsOtc +
                ", GoodsTag='" + GoodsTag + '\'' +
                ", CompanyTypeLimit='" + CompanyTypeLimit + '\'' +
                ", NamesLimitType='" + NamesLimitType + '\'' +
                ", NamesList='" + NamesList + '\'' +
                ", AreaLimitType='" + AreaLimitType + '\'' +
                ", AreaList='" + AreaList + '\'' +
                ", AreaNameList='" + AreaNameList + '\'' +
                ", IsUp=" + IsUp +
                ", isCollection='" + isCollection + '\'' +
                ", GoodsDesc='" + GoodsDesc + '\'' +
                '}';
    }
}
