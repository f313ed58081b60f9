/*
 * Holds one coupon entry: the company coupon id, rule id, name, sorting, and its scope and
 * condition values. All eight fields are Strings with plain accessors, so any numeric or boolean
 * meaning is decoded by callers.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class OrderCouponsListBean implements Serializable{

    /**
     * CompanyCouponsId and CouponsRulesID are distinct ids; note the differing Id and ID casing in
     * their accessor names.
     */
    private String CompanyCouponsId;
    private String CouponsRulesID;
    private String CouponsName;
    private String Sorting;
    private String CouponsScope;
    /**
     * ConditionsValue is text, so comparing it as a number requires parsing, and a non-numeric
     * value fails only at that point.
     */
    private String ConditionsValue;
    /**
     * Despite the Is prefix this is a String, not a boolean, so callers compare its text rather
     * than test a flag; the getter is getIsPromotionScope.
     */
    private String IsPromotionScope;
    private String ConditionsScope;

    public String getCompanyCouponsId() {
        return CompanyCouponsId;
    }

    public void setCompanyCouponsId(String CompanyCouponsId) {
        this.CompanyCouponsId = CompanyCouponsId;
    }

    public String getCouponsRulesID() {
        return CouponsRulesID;
    }

    public void setCouponsRulesID(String CouponsRulesID) {
        this.CouponsRulesID = CouponsRulesID;
    }

    public String getCouponsName() {
        return CouponsName;
    }

    public void setCouponsName(String CouponsName) {
        this.CouponsName = CouponsName;
    }

    public String getSorting() {
        return Sorting;
    }

    public void setSorting(String Sorting) {
        this.Sorting = Sorting;
    }

    public String getCouponsScope() {
        return CouponsScope;
    }

    public void setCouponsScope(String CouponsScope) {
        this.CouponsScope = CouponsScope;
    }

    public String getConditionsValue() {
        return ConditionsValue;
    }

    public void setConditionsValue(String ConditionsValue) {
        this.ConditionsValue = ConditionsValue;
    }

    public String getIsPromotionScope() {
        return IsPromotionScope;
    }

    public void setIsPromotionScope(String IsPromotionScope) {
        this.IsPromotionScope = IsPromotionScope;
    }

    public String getConditionsScope() {
        return ConditionsScope;
    }

    public void setConditionsScope(String ConditionsScope) {
        this.ConditionsScope = ConditionsScope;
    }

    @Override
    public String toString() {
        return "OrderCouponsListBean{" +
                "CompanyCouponsId='" + CompanyCouponsId + '\'' +
                ", CouponsRulesID='" + CouponsRulesID + '\'' +
                ", CouponsName='" + CouponsName + '\'' +
                ", Sorting='" + Sorting + '\'' +
                ", CouponsScope='" + CouponsScope + '\'' +
                ", ConditionsValue='" + ConditionsValue + '\'' +
                ", IsPromotionScope='" + IsPromotionScope + '\'' +
                ", ConditionsScope='" + ConditionsScope + '\'' +
                '}';
    }
}
