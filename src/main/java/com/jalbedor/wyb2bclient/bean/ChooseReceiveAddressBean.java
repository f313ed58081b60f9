/*
 * Holds one delivery address: province, city and county ids and names, contact details, a default
 * flag and freight figures, each with a getter and setter. CheckAddressBean extends it without
 * adding anything, so both share every field and accessor. Unlike AreaBean, the setters let code
 * build or edit an address field by field.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 收货地址 model类（CheckAdress 接口返回的一项）
 * <p/>
 */
public class ChooseReceiveAddressBean implements Serializable {

    private String CompanyAddressID;//收货地址id
    private String Consignee;//收货人
    private String ConsigneePhone;//收货人电话
    private String CompanyName;//客户名称
    /**
     * Id fields keep their mixed spelling (ProvinceId, CityID, AreaID, CompanyAddressID), and the
     * accessors mirror it, e.g. getProvinceId but getCityID.
     */
    private String ProvinceId;//省份id
    private String ProvinceName;//省份名称
    private String CityID;//城市id
    private String CityName;//城市名称
    private String AreaID;//区县id
    private String AreaName;//区县名称
    private String Memo;//详细地址
    /**
     * A new instance starts false here and 0.0 for the two amounts below until they are set.
     */
    private boolean DefaultAddress;//是否默认地址
    private double OrderPrice;//免运费的订单金额
    private double Freight;//运费

    public String getCompanyAddressID() {
        return CompanyAddressID;
    }

    public void setCompanyAddressID(String companyAddressID) {
        CompanyAddressID = companyAddressID;
    }

    public String getConsignee() {
        return Consignee;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    public String getConsigneePhone() {
        return ConsigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        ConsigneePhone = consigneePhone;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    /**
     * The boolean getter uses the is prefix, isDefaultAddress, rather than get.
     */
    public boolean isDefaultAddress() {
        return DefaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        DefaultAddress = defaultAddress;
    }

    public double getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        OrderPrice = orderPrice;
    }

    /**
     * Returned as stored; no rounding or currency handling happens here.
     */
    public double getFreight() {
        return Freight;
    }

    public void setFreight(double freight) {
        Freight = freight;
    }
}
