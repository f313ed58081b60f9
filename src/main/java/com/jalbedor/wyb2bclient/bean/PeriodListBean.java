/*
 * Holds one entry of a product-offer list: the offer's identity, limits, price and time window,
 * together with a broad copy of the product's catalog data, stock figures, and purchase
 * restrictions by company type, company name and area. Each of the 50 fields has a getter and a
 * setter that pass the value through unchanged, so every consistency rule between fields is left
 * to callers. It shares many fields with PeriodDetailBean, but not always with the same type. As a
 * Serializable class without a declared serialVersionUID, its stream identity changes whenever its
 * fields change.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class PeriodListBean implements Serializable{
    /**
     * rowId is the one field with a lower-case name. Its setter needs this.rowId because the
     * parameter has the same name and would otherwise shadow the field. The capitalized fields
     * need no this, since their parameters differ in case.
     */
    private String rowId; //序号
    private String PeriodId; //团购唯一标识
    private String GoodsId; //商品主键
    private int PeriodTotal; //限购数量
    /**
     * LimitQuntity is a String here but an int in PeriodDetailBean. An unset value is null rather
     * than 0, so any parse must handle null first.
     */
    private String LimitQuntity; //开团人数
    private String BeginTime; //开团时间
    private String EndTime; //结束时间
    /**
     * PeriodPrice is a double and SaleNum an int, unlike the text counts elsewhere in this class;
     * both read zero until set.
     */
    private double PeriodPrice; //团购价
    private int SaleNum; //已售数量
    /**
     * IsDisable starts false, so an entry whose flag was never set reads as not disabled through
     * isDisable().
     */
    private boolean IsDisable;//禁用
    /**
     * AddTime, ExpiryDate and the offer times are stored as unparsed text, so ordering or expiry
     * checks need parsing outside this class.
     */
    private String AddTime; //添加时间
    private String ExpiryDate; //有效期
    private String BatchNum; //批号
    private String DosageName; //剂型
    private String GoodsName;//商品名称
    private String BrandName; //品牌名称
    private String GeneralName; //通用名
    private String SpecificationsName; //商品规格名称
    private String ApprovalNo; //批准文号
    /**
     * Stock, FrozenStock and TreatedStock are Strings, so any derived figure needs each one parsed
     * first. For example, "100" and "20" must become 100 and 20 before subtracting to get 80, and
     * a null value makes Integer.parseInt throw.
     */
    private String Stock; //库存
    private String FrozenStock; //冻结
    private String TreatedStock; //已审核库存
    /**
     * MinSale and MaxSale are ints with no check between them; if unset, both are 0.
     */
    private int MinSale; //最小销售数
    private int MaxSale; //最大销售数
    private String PackagingType; //包装类型
    /**
     * WholeNumber and MediumPackagingNum hold packaging sizes as text, so rounding a quantity to
     * whole packages needs them parsed first.
     */
    private String WholeNumber; //整件包装规格 对应页面整箱规格
    private String MediumPackagingNum;
    private double MarketPrice; //市场价格
    private double MobilePrice; //移动端价格
    private String GoodsCover; //商品主图
    /**
     * BusinessScopeId is kept as a plain String; nothing here looks it up or validates it.
     */
    private String BusinessScopeId; //经营范围
    private String Manufacturer; //生产企业
    private String GoodsUnit; //基本单位
    private String PrescriptionType; //处方分类
    private String  CustomNum; //海关编码
    private boolean IsSoleAgent; //是否独家
    private boolean IsNew; //是否新品
    private boolean IsSeason;
    private boolean IsOtc;
    private boolean IsHealth;
    /**
     * CompanyTypeLimit, NamesLimitType, NamesList, AreaLimitType and AreaList are stored verbatim.
     * Nothing here splits the lists or applies the limits; any check against a buyer's company or
     * area happens elsewhere.
     */
    private String CompanyTypeLimit; //商品经营企业类型
    private String NamesLimitType;// 公司名称限定类型
    private String NamesList; //公司名称
    private String AreaLimitType;//公司地区限制类型
    private String AreaList; //公司地区
    private String GoodsCoding;
    /**
     * GoodsSaleNum and CommentsNum are Strings, separate from the int SaleNum. The two sale counts
     * are set independently and may disagree.
     */
    private String GoodsSaleNum;
    private String CommentsNum;
    /**
     * NetPrice sits beside MarketPrice, MobilePrice and PeriodPrice, none derived from another.
     * IsPromotion is a separate stored flag, not computed from them.
     */
    private double NetPrice;//网站价格
    private boolean IsPromotion;//是否促销价格

    /**
     * Accessors follow the getX form for objects and numbers, and the isX/setIsX form for
     * booleans. rowId is the only property whose accessor names start with a lower-case field
     * name.
     */
    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getPeriodId() {
        return PeriodId;
    }

    public void setPeriodId(String periodId) {
        PeriodId = periodId;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    /**
     * PeriodTotal is an int while the related LimitQuntity is text, so code comparing the two must
     * convert one side.
     */
    public int getPeriodTotal() {
        return PeriodTotal;
    }

    public void setPeriodTotal(int periodTotal) {
        PeriodTotal = periodTotal;
    }

    public String getLimitQuntity() {
        return LimitQuntity;
    }

    public void setLimitQuntity(String limitQuntity) {
        LimitQuntity = limitQuntity;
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

    public double getPeriodPrice() {
        return PeriodPrice;
    }

    public void setPeriodPrice(double periodPrice) {
        PeriodPrice = periodPrice;
    }

    public int getSaleNum() {
        return SaleNum;
    }

    public void setSaleNum(int saleNum) {
        SaleNum = saleNum;
    }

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

    /**
     * Like every other flag here, an unset IsSoleAgent reads false, so absence and an explicit
     * false look the same to callers.
     */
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

    /**
     * Stores the text as given with no numeric check, so a non-numeric value only fails later,
     * when some caller parses it.
     */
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

    /**
     * Accepts any double, including negatives or NaN, without checking, so range rules on prices
     * belong to the caller.
     */
    public void setNetPrice(double netPrice) {
        NetPrice = netPrice;
    }

    public boolean isPromotion() {
        return IsPromotion;
    }

    public void setIsPromotion(boolean isPromotion) {
        IsPromotion = isPromotion;
    }

    /**
     * Prints all 50 fields in declaration order. PeriodTotal is an int yet wrapped in quotes, so 5
     * prints as PeriodTotal='5'. Other numbers and booleans print bare, for example SaleNum=0, and
     * unset Strings print as 'null'.
     */
    @Override
    public String toString() {
        return "PeriodListBean{" +
                "rowId='" + rowId + '\'' +
                ", PeriodId='" + PeriodId + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", PeriodTotal='" + PeriodTotal + '\'' +
                ", LimitQuntity='" + LimitQuntity + '\'' +
                ", BeginTime='" + BeginTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", PeriodPrice=" + PeriodPrice +
                ", SaleNum=" + SaleNum +
                ", IsDisable=" + IsDisable +
                ", AddTime='" + AddTime + '\'' +
                ", ExpiryDate='" + ExpiryDate + '\'' +
                ", BatchNum='" + BatchNum + '\'' +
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
