/*
 * Carries the details of one special-price offer on a product: identity, naming, sale limits,
 * several kinds of price, classification flags, batch data and the offer's time window. Each of
 * the 33 private fields has one getter and one setter that store or return the value unchanged. As
 * a result, no rule between fields is enforced here, such as MinSale not exceeding MaxSale or
 * BeginTime coming before EndTime, and callers must check these themselves. The class is
 * Serializable without a declared serialVersionUID, so its stream identity follows the class shape
 * and any field change breaks older serialized copies.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class PeriodDetailBean implements Serializable{
    private String PeriodId; //特价商品流水号
    private String GoodsId; //商品Id
    private String GoodsName;
    private String MoblileGoodsName; //移动端产品名称
    private String GeneralName; //通用名
    private String SpecificationsName;//商品规格名称
    /**
     * MinSale and MaxSale are ints that read 0 when never set. Nothing links them, so a pair with
     * MinSale 10 and MaxSale 5 is stored exactly as given.
     */
    private int MinSale; //最小销售数量
    private int MaxSale; //最大销售数量
    private String PackagingType; //包装类型
    private String GoodsCover;//商品主图
    private String BrandName; //品牌名称
    private String DosageName; //剂型名称
    private String Manufacturer;//生产企业
    private String GoodsUnit; //基本单位
    private String PrescriptionType; //处方分类
    /**
     * The four product flags are plain booleans that start false, so a missing flag and an
     * explicit false cannot be told apart.
     */
    private boolean IsNew; //是否新品
    private boolean IsSeason; //是否季节
    private boolean IsOtc;//是否otc
    private boolean IsHealth; //是否保健品
    /**
     * MarketPrice, MobilePrice, NetPrice and PeriodPrice are kept side by side and none is
     * computed from another. Each must be supplied, and any left unset reads 0.0.
     */
    private double MarketPrice; //市场价格
    private double MobilePrice; //移动端价格
    private double NetPrice;   //网站价格
    /**
     * IsPromotion is its own stored flag; it is not derived from comparing the prices.
     */
    private boolean IsPromotion; //是否促销商品
    private String MobileDesc; //移动端简要描述
    private String GoodsDesc; //商品详细描述
    /**
     * BatchNum and ExpiryDate are held as raw text; no date parsing or range check happens in this
     * class.
     */
    private String BatchNum; //批号
    private String ExpiryDate; //有效期
    /**
     * PeriodTotal and LimitQuntity are ints here, while PeriodListBean holds LimitQuntity as a
     * String. Copying between the two beans therefore needs a conversion such as Integer.parseInt,
     * which throws NumberFormatException on null or non-numeric text.
     */
    private int PeriodTotal; //限购数量
    private int LimitQuntity; //开团人数
    private double PeriodPrice; //特价价格
    /**
     * BeginTime and EndTime stay as Strings. Deciding whether the offer is active means parsing
     * both and comparing them with the current time outside this class.
     */
    private String BeginTime; //特价开始时间
    private String EndTime;  //特价结束时间
    /**
     * SaleNum is a plain int defaulting to 0, and nothing here checks it against PeriodTotal or
     * MaxSale.
     */
    private int SaleNum;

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

    /**
     * Returns the stored value as is, so callers that enforce a minimum order quantity must treat
     * 0 as possibly meaning "never set".
     */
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

    /**
     * Boolean accessors pair an isX getter with a setIsX setter. Code that copies flags between
     * beans must call these exact names.
     */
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

    public void setIsPromotion(boolean isPromotion) {
        IsPromotion = isPromotion;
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

    public int getPeriodTotal() {
        return PeriodTotal;
    }

    public void setPeriodTotal(int periodTotal) {
        PeriodTotal = periodTotal;
    }

    /**
     * Returns the int count directly; for an unset field this is 0, not an absent value.
     */
    public int getLimitQuntity() {
        return LimitQuntity;
    }

    public void setLimitQuntity(int limitQuntity) {
        LimitQuntity = limitQuntity;
    }

    /**
     * PeriodPrice is returned as a double, so sums of several prices can pick up binary rounding,
     * for example 0.1 plus 0.2 giving 0.30000000000000004, unless the caller rounds.
     */
    public double getPeriodPrice() {
        return PeriodPrice;
    }

    public void setPeriodPrice(double periodPrice) {
        PeriodPrice = periodPrice;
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

    public int getSaleNum() {
        return SaleNum;
    }

    public void setSaleNum(int saleNum) {
        SaleNum = saleNum;
    }

    /**
     * Lists all 33 fields in declaration order. String fields are wrapped in single quotes while
     * numbers and booleans are not, so a fresh bean prints PeriodId='null' and MinSale=0.
     * GoodsDesc is included in full, so the output can be long.
     */
    @Override
    public String toString() {
        return "PeriodDetailBean{" +
                "PeriodId='" + PeriodId + '\'' +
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
                ", NetPrice=" + NetPrice +
                ", IsPromotion=" + IsPromotion +
                ", MobileDesc='" + MobileDesc + '\'' +
                ", GoodsDesc='" + GoodsDesc + '\'' +
                ", BatchNum='" + BatchNum + '\'' +
                ", ExpiryDate='" + ExpiryDate + '\'' +
                ", PeriodTotal=" + PeriodTotal +
                ", LimitQuntity=" + LimitQuntity +
                ", PeriodPrice=" + PeriodPrice +
                ", BeginTime='" + BeginTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", SaleNum=" + SaleNum +
                '}';
    }
}
