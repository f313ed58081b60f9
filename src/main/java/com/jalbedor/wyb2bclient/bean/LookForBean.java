/*
 * Describes one goods row: row id, goods id and name, specification, manufacturer, cover, minimum
 * sale quantity, net price and a promotion flag. MinSale is an int, NetPrice a double, IsPromotion
 * a boolean, and the rest are Strings. The class only stores values, so unset numbers read as 0
 * and the flag reads as false.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class LookForBean implements Serializable {

    private String rowId;
    private String GoodsId;
    private String GoodsName;
    private String SpecificationsName;
    private String Manufacturer;
    private String GoodsCover;
    /**
     * MinSale has no bounds check, so zero or negative values are accepted as given.
     */
    private int MinSale;
    /**
     * NetPrice is a double, so a sum of several prices may not be exact to the cent.
     */
    private double NetPrice;
    private boolean IsPromotion;

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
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

    public int getMinSale() {
        return MinSale;
    }

    public void setMinSale(int MinSale) {
        this.MinSale = MinSale;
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

    /**
     * The setter is setIsPromotion while the getter is isPromotion, matching the other beans in
     * this package.
     */
    public void setIsPromotion(boolean IsPromotion) {
        this.IsPromotion = IsPromotion;
    }

    @Override
    public String toString() {
        // Numbers print in quotes, so a MinSale of 5 shows as MinSale='5' and a NetPrice of 3 as
        // NetPrice='3.0'.
        return "LookForBean{" +
                "rowId='" + rowId + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", SpecificationsName='" + SpecificationsName + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", GoodsCover='" + GoodsCover + '\'' +
                ", MinSale='" + MinSale + '\'' +
                ", NetPrice='" + NetPrice + '\'' +
                ", IsPromotion=" + IsPromotion +
                '}';
    }
}
