/*
 * Read-only order summary: payable amounts before and after discounts as doubles, plus points,
 * promotion names and free-shipping text as strings. Only toString goes beyond plain getters.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 生成订单对应订单汇总 model类
 * <p/>
 */
public class GenerateOrdersOrderBean implements Serializable {

    /**
     * Amounts are doubles, so they can carry binary rounding error; format them to two decimals
     * for display, as CartFragment does with its total.
     */
    private double RealPayPrice;//优惠后应付金额（不含运费）
    private double BeforePayPrice;//优惠前商品总额
    private String GainTotalIntegral;//可得积分
    private String OrderPromotionInfoName;//订单促销信息，多个以逗号分隔
    private String FreeFhipping;//包邮信息，null 为不包邮

    public double getRealPayPrice() {
        return RealPayPrice;
    }

    public double getBeforePayPrice() {
        return BeforePayPrice;
    }

    public String getGainTotalIntegral() {
        return GainTotalIntegral;
    }

    public String getOrderPromotionInfoName() {
        return OrderPromotionInfoName;
    }

    public String getFreeFhipping() {
        return FreeFhipping;
    }

    @Override
    public String toString() {
        // Strings are quoted and doubles are not: RealPayPrice 12.5 prints as RealPayPrice=12.5,
        // and a null FreeFhipping prints as FreeFhipping='null'.
        return "GenerateOrdersOrderBean{" +
                "RealPayPrice=" + RealPayPrice +
                ", BeforePayPrice=" + BeforePayPrice +
                ", GainTotalIntegral='" + GainTotalIntegral + '\'' +
                ", OrderPromotionInfoName='" + OrderPromotionInfoName + '\'' +
                ", FreeFhipping='" + FreeFhipping + '\'' +
                '}';
    }
}
