/*
 * Mutable order list row: id, number, state code and name, order time text and price, each with a
 * getter and setter. Unlike the read-only beans beside it, callers can change it after creation.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 订单查询列表 model类
 * <p/>
 */
public class OrderSelectBean implements Serializable {

    private String OrderId;//订单id
    private String OrderNo;//订单编号
    /**
     * The state is a string code, so compare it with equals, not ==; the time is also kept as text
     * rather than a parsed date.
     */
    private String OrderState;//订单状态：1 待付款，2 已付款，5 可评价
    private String OrderTime;//下单时间，如 2016-03-05T10:20:30
    /**
     * A double amount; format it before showing it.
     */
    private double OrderPrice;//订单金额
    private String OrderStateName;//订单状态名称

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public double getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        OrderPrice = orderPrice;
    }

    public String getOrderStateName() {
        return OrderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        OrderStateName = orderStateName;
    }
}
