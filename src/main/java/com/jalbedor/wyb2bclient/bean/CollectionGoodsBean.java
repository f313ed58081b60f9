/*
 * Describes one collected goods entry. It holds row and collection ids, the owning company, the
 * goods id and add time, and product details such as packaging, sale limits, categories, brand,
 * dosage, manufacturer, cover image and a net price. It also carries a local isSelect flag that
 * starts false. Each accessor reads or writes one field without checks; the class is Serializable,
 * and toString lists the values in declaration order but leaves isSelect out.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class CollectionGoodsBean implements Serializable {

    /**
     * rowId alone starts in lower case; like the other ids it is a String that stays null until
     * set.
     */
    private String rowId;
    private String CollectionId;
    private String CompanyId;
    private String GoodsId;
    private String AddTime;
    private String GoodsName;
    private boolean IsUp;
    private String PackagingType;
    private String WholeNumber;
    private String MediumPackagingNum;
    /**
     * MinSale and MaxSale are Strings here, whereas CartListBean keeps them as ints. Copying
     * between the two needs Integer.parseInt, which throws NumberFormatException on null or
     * non-numeric text.
     */
    private String MinSale;
    private String MaxSale;
    private String GoodsUnit;
    private String OneCategory;
    private String TowCategory;
    private String ThreeCategory;
    /**
     * BrandId and BrandName, like DosageId and DosageName below, are separate Strings; nothing
     * here keeps a name in step with its id.
     */
    private String BrandId;
    private String BrandName;
    private String DosageId;
    private String DosageName;
    private String SpecificationsName;
    private String Manufacturer;
    private String GoodsCover;
    /**
     * NetPrice is a double defaulting to 0.0, and IsPromotion below is a primitive boolean
     * defaulting to false.
     */
    private double NetPrice;
    private boolean IsPromotion;

    /**
     * isSelect has no initializer and so defaults to false, unlike the check flag in CartListBean,
     * which starts true; every new instance begins unselected.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * This field is declared after its accessors, which Java permits. toString omits it, so logged
     * output never shows the selection state.
     */
    private boolean isSelect;


    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getCollectionId() {
        return CollectionId;
    }

    public void setCollectionId(String CollectionId) {
        this.CollectionId = CollectionId;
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
     * isUp and isPromotion read the capitalized fields IsUp and IsPromotion and pair with setIsUp
     * and setIsPromotion, so JavaBeans introspection reports up or promotion as readable and isUp
     * or isPromotion as writable.
     */
    public boolean isUp() {
        return IsUp;
    }

    public void setIsUp(boolean IsUp) {
        this.IsUp = IsUp;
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

    /**
     * Returns the raw string, which may be null or empty; no numeric conversion happens here.
     */
    public String getMinSale() {
        return MinSale;
    }

    public void setMinSale(String MinSale) {
        this.MinSale = MinSale;
    }

    public String getMaxSale() {
        return MaxSale;
    }

    public void setMaxSale(String MaxSale) {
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

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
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

    public String getGoodsCover() {
        return GoodsCover;
    }

    public void setGoodsCover(String GoodsCover) {
        this.GoodsCover = GoodsCover;
    }

    public double getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(double NetPrice) {
        this.NetPrice = NetPrice;
    }

    public boolean isPromotion() {
        return IsPromotion;
    }

    public void setIsPromotion(boolean IsPromotion) {
        this.IsPromotion = IsPromotion;
    }

    @Override
    public String toString() {
        // NetPrice is wrapped in quotes even though it is a double, so 12.5 prints as
        // NetPrice='12.5', while IsUp and IsPromotion print bare; isSelect is not included.
        return "CollectionGoodsBean{" +
                "rowId='" + rowId + '\'' +
                ", CollectionId='" + CollectionId + '\'' +
                ", CompanyId='" + CompanyId + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", IsUp=" + IsUp +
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
                ", BrandName='" + BrandName + '\'' +
                ", DosageId='" + DosageId + '\'' +
                ", DosageName='" + DosageName + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", NetPrice='" + NetPrice + '\'' +
                ", IsPromotion=" + IsPromotion +
                '}';
    }
}
