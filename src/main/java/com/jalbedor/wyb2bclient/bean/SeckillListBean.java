/*
 * Holds one flash-sale listing row as a mutable, serializable value object, with fields for the
 * sale, the goods, stock, prices, flags and purchase limits, each reached through its own getter
 * and setter. No method checks a value or reads another field, so whatever a caller stores is
 * returned unchanged. Unset fields keep Java defaults: null for strings, 0 for int, 0.0 for double
 * and false for boolean. toString joins every field into one readable line and is the only method
 * that touches more than one field. Setters can be called in any order.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class's members; adding, removing or retyping a field changes it, and instances serialized
 * before the change then fail to deserialize. equals and hashCode come from Object, so two beans
 * with identical field values are still unequal and hash apart in sets and maps.
 */
public class SeckillListBean implements Serializable{
    /**
     * rowId is the only field named in lower camel case; the rest start with a capital, which
     * keeps them apart from the lower-case setter parameters.
     */
    private String rowId;
    private String SeckillId;
    private String GoodsId;
    private String Audit;
    /**
     * SeckillTotal and SaleNum are int and stay 0 until set; toString still wraps them in quotes,
     * so a SaleNum of 3 prints as SaleNum='3'.
     */
    private int SeckillTotal;
    /**
     * Quantity, stock and package counts such as LimitQuantity are kept as String, not numbers, so
     * callers parse them before any arithmetic; a null or non-numeric value is stored as given.
     */
    private String LimitQuantity;
    /**
     * BeginTime, EndTime and AddTime are unparsed strings; no format is checked here, so any
     * comparison or display format is up to the caller.
     */
    private String BeginTime;
    private String EndTime;
    /**
     * Prices are doubles defaulting to 0.0; toString prints them unquoted with Java's double
     * formatting, so a price of 10 appears as SeckillPrice=10.0.
     */
    private double SeckillPrice;
    private int SaleNum;
    /**
     * The boolean flags default to false when never set, so a missing value cannot be told apart
     * from an explicit false.
     */
    private boolean IsDisable;
    private String AddTime;
    private String DosageName;
    private String GoodsName;
    private String BrandName;
    private String GeneralName;
    private String SpecificationsName;
    private String ApprovalNo;
    /**
     * Stock, FrozenStock and TreatedStock are three independent strings; no code here relates
     * them, so any available quantity must be worked out by the caller.
     */
    private String Stock;
    private String FrozenStock;
    private String TreatedStock;
    /**
     * MinSale and MaxSale are int, unlike the String counts around them, and no code here checks
     * that MinSale is at most MaxSale.
     */
    private int MinSale;
    private int MaxSale;
    private String PackagingType;
    private String WholeNumber;
    private String MediumPackagingNum;
    private double MarketPrice;
    private double MobilePrice;
    private String GoodsCover;
    private String BusinessScopeId;
    private String Manufacturer;
    private String GoodsUnit;
    private String PrescriptionType;
    private String CustomNum;
    private boolean IsSoleAgent;
    private boolean IsNew;
    private boolean IsSeason;
    private boolean IsOtc;
    private boolean IsHealth;
    /**
     * CompanyTypeLimit, NamesLimitType, NamesList, AreaLimitType and AreaList are held as opaque
     * strings; this class neither splits the lists nor checks the limit types.
     */
    private String CompanyTypeLimit;
    private String NamesLimitType;
    private String NamesList;
    private String AreaLimitType;
    private String AreaList;
    private String GoodsCoding;
    private String GoodsSaleNum;
    private String CommentsNum;
    private double NetPrice;

    public String getRowId() {
        return rowId;
    }

    /**
     * Needs this. because the parameter has the field's exact name; the bare form would assign the
     * parameter to itself and leave rowId null.
     */
    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getSeckillId() {
        return SeckillId;
    }

    /**
     * The capitalised field and the lower-case parameter differ in case, so the bare assignment
     * reaches the field; every setter below except setIsPromotion follows this pattern.
     */
    public void setSeckillId(String seckillId) {
        SeckillId = seckillId;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public String getAudit() {
        return Audit;
    }

    public void setAudit(String audit) {
        Audit = audit;
    }

    public int getSeckillTotal() {
        return SeckillTotal;
    }

    public void setSeckillTotal(int seckillTotal) {
        SeckillTotal = seckillTotal;
    }

    public String getLimitQuantity() {
        return LimitQuantity;
    }

    public void setLimitQuantity(String limitQuantity) {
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

    public int getSaleNum() {
        return SaleNum;
    }

    public void setSaleNum(int saleNum) {
        SaleNum = saleNum;
    }

    /**
     * Boolean getters use the is prefix while their setters are named setIsX, so under JavaBeans
     * naming the pair maps to two different property names: isDisable gives disable, setIsDisable
     * gives isDisable.
     */
    public boolean isDisable() {
        return IsDisable;
    }

    public void setIsDisable(boolean isDisable) {
        IsDisable = isDisable;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getDosageName() {
        return DosageName;
    }

    public void setDosageName(String dosageName) {
        DosageName = dosageName;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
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

    public String getApprovalNo() {
        return ApprovalNo;
    }

    public void setApprovalNo(String approvalNo) {
        ApprovalNo = approvalNo;
    }

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        Stock = stock;
    }

    public String getFrozenStock() {
        return FrozenStock;
    }

    public void setFrozenStock(String frozenStock) {
        FrozenStock = frozenStock;
    }

    public String getTreatedStock() {
        return TreatedStock;
    }

    public void setTreatedStock(String treatedStock) {
        TreatedStock = treatedStock;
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

    public double getMobilePrice() {
        return MobilePrice;
    }

    public void setMobilePrice(double mobilePrice) {
        MobilePrice = mobilePrice;
    }

    public String getGoodsCover() {
        return GoodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        GoodsCover = goodsCover;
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

    public String getCustomNum() {
        return CustomNum;
    }

    public void setCustomNum(String customNum) {
        CustomNum = customNum;
    }

    public boolean isSoleAgent() {
        return IsSoleAgent;
    }

    public void setIsSoleAgent(boolean isSoleAgent) {
        IsSoleAgent = isSoleAgent;
    }

    public boolean isNew() {
        return IsNew;
    }

    public void setIsNew(boolean isNew) {
        IsNew = isNew;
    }

    public boolean isSeason() {
        return IsSeason;
    }

    public void setIsSeason(boolean isSeason) {
        IsSeason = isSeason;
    }

    public boolean isOtc() {
        return IsOtc;
    }

    public void setIsOtc(boolean isOtc) {
        IsOtc = isOtc;
    }

    public boolean isHealth() {
        return IsHealth;
    }

    public void setIsHealth(boolean isHealth) {
        IsHealth = isHealth;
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

    public String getGoodsCoding() {
        return GoodsCoding;
    }

    public void setGoodsCoding(String goodsCoding) {
        GoodsCoding = goodsCoding;
    }

    public String getGoodsSaleNum() {
        return GoodsSaleNum;
    }

    public void setGoodsSaleNum(String goodsSaleNum) {
        GoodsSaleNum = goodsSaleNum;
    }

    public String getCommentsNum() {
        return CommentsNum;
    }

    public void setCommentsNum(String commentsNum) {
        CommentsNum = commentsNum;
    }

    public double getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(double netPrice) {
        NetPrice = netPrice;
    }

    /**
     * IsPromotion is declared after the other accessors but acts like the other flags: false until
     * set and printed last by toString.
     */
    private boolean IsPromotion;

    public boolean isPromotion() {
        return IsPromotion;
    }

    /**
     * The parameter is named promotion, which differs from the field name, so no this. is needed.
     */
    public void setIsPromotion(boolean promotion) {
        IsPromotion = promotion;
    }

    /**
     * Concatenates every field in declaration order and appends IsPromotion last; a null string
     * prints as the text null, so an unset rowId gives rowId='null'. Strings and the int fields
     * SeckillTotal and SaleNum are wrapped in single quotes, while the doubles, MinSale, MaxSale
     * and the booleans are not.
     */
    @Override
    public String toString() {
        return "SeckillListBean{" +
                "rowId='" + rowId + '\'' +
                ", SeckillId='" + SeckillId + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", Audit='" + Audit + '\'' +
                ", SeckillTotal='" + SeckillTotal + '\'' +
                ", LimitQuantity='" + LimitQuantity + '\'' +
                ", BeginTime='" + BeginTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", SeckillPrice=" + SeckillPrice +
                ", SaleNum='" + SaleNum + '\'' +
                ", IsDisable=" + IsDisable +
                ", AddTime='" + AddTime + '\'' +
                ", DosageName='" + DosageName + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", BrandName='" + BrandName + '\'' +
                ", GeneralName='" + GeneralName + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", ApprovalNo='" + ApprovalNo + '\'' +
                ", Stock='" + Stock + '\'' +
                ", FrozenStock='" + FrozenStock + '\'' +
                ", TreatedStock='" + TreatedStock + '\'' +
                ", MinSale=" + MinSale +
                ", MaxSale=" + MaxSale +
                ", PackagingType='" + PackagingType + '\'' +
                ", WholeNumber='" + WholeNumber + '\'' +
                ", MediumPackagingNum='" + MediumPackagingNum + '\'' +
                ", MarketPrice=" + MarketPrice +
                ", MobilePrice=" + MobilePrice +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", BusinessScopeId='" + BusinessScopeId + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GoodsUnit='" + GoodsUnit + '\'' +
                ", PrescriptionType='" + PrescriptionType + '\'' +
                ", CustomNum='" + CustomNum + '\'' +
                ", IsSoleAgent=" + IsSoleAgent +
                ", IsNew=" + IsNew +
                ", IsSeason=" + IsSeason +
                ", IsOtc=" + IsOtc +
                ", IsHealth=" + IsHealth +
                ", CompanyTypeLimit='" + CompanyTypeLimit + '\'' +
                ", NamesLimitType='" + NamesLimitType + '\'' +
                ", NamesList='" + NamesList + '\'' +
                ", AreaLimitType='" + AreaLimitType + '\'' +
                ", AreaList='" + AreaList + '\'' +
                ", GoodsCoding='" + GoodsCoding + '\'' +
                ", GoodsSaleNum='" + GoodsSaleNum + '\'' +
                ", CommentsNum='" + CommentsNum + '\'' +
                ", NetPrice=" + NetPrice +
                ", IsPromotion=" + IsPromotion +
                '}';
    }
}
