/*
 * Stores two addresses side by side as plain strings: a province, city, area and detailed line,
 * and a second set of four with the Warehouse prefix. The two sets are independent, so filling one
 * never fills or checks the other. Values pass through their setters unchanged, and toString
 * prints all eight fields.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * Serializable is implemented, so an instance can be written out whole. All eight fields are
 * Strings, so nothing here checks that a city belongs to its province.
 */
public class CustomderAddressBean implements Serializable {
    private String ProvinceName;//省
    private String CityName;//市
    private String AreaName;//区
    private String Address;//详细地址
    /**
     * The four Warehouse fields mirror the four fields above, but each one is set on its own; no
     * method copies or compares the two groups.
     */
    private String WarehouseProvinceName;
    private String WarehouseCityName;
    private String WarehouseAreaName;
    private String WarehouseAddress;

    /**
     * The constructor assigns nothing, so every part of both addresses reads as null until it is
     * set.
     */
    public CustomderAddressBean() {
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getWarehouseProvinceName() {
        return WarehouseProvinceName;
    }

    public void setWarehouseProvinceName(String warehouseProvinceName) {
        WarehouseProvinceName = warehouseProvinceName;
    }

    public String getWarehouseCityName() {
        return WarehouseCityName;
    }

    public void setWarehouseCityName(String warehouseCityName) {
        WarehouseCityName = warehouseCityName;
    }

    public String getWarehouseAreaName() {
        return WarehouseAreaName;
    }

    public void setWarehouseAreaName(String warehouseAreaName) {
        WarehouseAreaName = warehouseAreaName;
    }

    public String getWarehouseAddress() {
        return WarehouseAddress;
    }

    public void setWarehouseAddress(String warehouseAddress) {
        WarehouseAddress = warehouseAddress;
    }

    @Override
    public String toString() {
        // Both address groups are printed in declaration order, the plain group first and then the
        // Warehouse group. Each value is wrapped in single quotes, and a null prints as the word
        // null.
        return "CustomderAddressBean{" +
                "ProvinceName='" + ProvinceName + '\'' +
                ", CityName='" + CityName + '\'' +
                ", AreaName='" + AreaName + '\'' +
                ", Address='" + Address + '\'' +
                ", WarehouseProvinceName='" + WarehouseProvinceName + '\'' +
                ", WarehouseCityName='" + WarehouseCityName + '\'' +
                ", WarehouseAreaName='" + WarehouseAreaName + '\'' +
                ", WarehouseAddress='" + WarehouseAddress + '\'' +
                '}';
    }
}
