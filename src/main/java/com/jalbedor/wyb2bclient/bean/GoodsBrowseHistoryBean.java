/*
 * Describes one entry of a viewed-goods history list: keys for the history row and the product,
 * descriptive text, add time, minimum sale and price. It also carries an isSelect flag that
 * toString leaves out. Accessors only store and return values; no sorting, deduplication or time
 * parsing happens here. The class is Serializable without a declared serialVersionUID, so changing
 * its fields or methods breaks reading forms serialized before.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 浏览商品列表 model类
 * <p/>
 */
public class GoodsBrowseHistoryBean implements Serializable {

    /**
     * rowId and isSelect begin lower-case, so their setters qualify the field with this. because
     * the parameter has the same name; without it the field would stay unchanged.
     */
    private String rowId;
    private String HistoryId;//商品浏览id
    private String GoodsId;//商品id
    private String GoodsCoding;//商品编号
    private String GoodsName;//商品名称
    private String SpecificationsName;//规格
    private String ApprovalNo;//审批号/药品本位码
    private String GoodsCover;//商品图片
    private String BrandName;//品牌名称
    private String DosageName;//剂型
    private String Manufacturer;//生产厂家
    private String GoodsUnit;//单位名称
    /**
     * AddTime is raw text; the class neither parses nor checks it, so ordering entries by it
     * compares strings, not times.
     */
    private String AddTime;//添加时间
    /**
     * MinSale is a String here but an int in GoodsBean, and IsPromotion is a String here but a
     * boolean there. Moving values between the two needs Integer.parseInt, which throws on null or
     * non-numeric text, or Boolean.parseBoolean, which yields true only for "true" in any case.
     */
    private String MinSale;//最小销售数量
    private double NetPrice;//网上价格
    private String IsPromotion;//是否参与促销
    /**
     * isSelect defaults to false and is stored per instance. Its getter isSelect() and setter
     * setIsSelect name different JavaBeans properties.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getHistoryId() {
        return HistoryId;
    }

    public void setHistoryId(String historyId) {
        HistoryId = historyId;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public String getGoodsCoding() {
        return GoodsCoding;
    }

    public void setGoodsCoding(String goodsCoding) {
        GoodsCoding = goodsCoding;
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

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getMinSale() {
        return MinSale;
    }

    public void setMinSale(String minSale) {
        MinSale = minSale;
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

    @Override
    public String toString() {
        // Every value is single-quoted, including the double NetPrice, so 12.5 prints as
        // NetPrice='12.5'. isSelect is not included, so two entries that differ only in selection
        // print identically.
        return "GoodsBrowseHistoryBean{" +
                "rowId='" + rowId + '\'' +
                ", HistoryId='" + HistoryId + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", GoodsCoding='" + GoodsCoding + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", ApprovalNo='" + ApprovalNo + '\'' +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", BrandName='" + BrandName + '\'' +
                ", DosageName='" + DosageName + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GoodsUnit='" + GoodsUnit + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", MinSale='" + MinSale + '\'' +
                ", NetPrice='" + NetPrice + '\'' +
                ", IsPromotion='" + IsPromotion + '\'' +
                '}';
    }
}
