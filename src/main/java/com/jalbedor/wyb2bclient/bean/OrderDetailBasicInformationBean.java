/*
 * Carries an order's basic details: order number and time, the order price and the price actually
 * paid, a state code and state name, and address, zip code, contact and mobile. Both prices are
 * doubles and everything else is a String. The class only stores values, and the OrderNo accessors
 * sit after toString but behave like the rest.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class OrderDetailBasicInformationBean implements Serializable{

    private String OrderTime;
    /**
     * OrderPrice and RealPayPrice are independent, and nothing here checks how the paid amount
     * relates to the order amount.
     */
    private double OrderPrice;
    private double RealPayPrice;
    /**
     * OrderState and OrderStateName are set separately, so nothing keeps the name matching the
     * state.
     */
    private String OrderState;
    private String Address;
    private String ZipCode;
    private String Contact;
    private String Mobile;
    private String OrderNo;
    private String OrderStateName;

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String OrderTime) {
        this.OrderTime = OrderTime;
    }

    public double getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(double OrderPrice) {
        this.OrderPrice = OrderPrice;
    }

    public double getRealPayPrice() {
        return RealPayPrice;
    }

    public void setRealPayPrice(double RealPayPrice) {
        this.RealPayPrice = RealPayPrice;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String OrderState) {
        this.OrderState = OrderState;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getOrderStateName() {
        return OrderStateName;
    }

    public void setOrderStateName(String OrderStateName) {
        this.OrderStateName = OrderStateName;
    }

    @Override
    public String toString() {
        // OrderNo is included even though its accessors come later. Prices print quoted in default
        // double form, so an OrderPrice of 99 becomes OrderPrice='99.0'.
        return "OrderDetailBasicInformationBean{" +
                "OrderTime='" + OrderTime + '\'' +
                ", OrderPrice='" + OrderPrice + '\'' +
                ", RealPayPrice='" + RealPayPrice + '\'' +
                ", OrderState='" + OrderState + '\'' +
                ", Address='" + Address + '\'' +
                ", ZipCode='" + ZipCode + '\'' +
                ", Contact='" + Contact + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", OrderNo='" + OrderNo + '\'' +
                ", OrderStateName='" + OrderStateName + '\'' +
                '}';
    }

    public String getOrderNo() {
        return OrderNo;
    }

    /**
     * Assigns without this. because the lower-case parameter does not shadow the OrderNo field.
     */
    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
}
