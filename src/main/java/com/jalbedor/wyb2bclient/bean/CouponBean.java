/*
 * Carries one coupon record as twelve String fields that are set and read only through plain
 * accessors, with no parsing. The amount, the deadline and both use flags are all text, so
 * comparing, summing or testing them means converting first. Two separate use flags, IsUse and
 * CouponsIsUse, are stored independently, and setting one never changes the other. The class is
 * Serializable, and toString prints every field.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * There is no equals or hashCode override, so two coupons with identical fields still compare as
 * different objects.
 */
public class CouponBean implements Serializable {
    private String rowId;
    private String CompanyId;
    /**
     * This is one of two use flags; CouponsIsUse is the other, and the class never keeps the two
     * in step.
     */
    private String IsUse;
    private String CouponsName;
    private String CompanyCouponsId;
    /**
     * The value is kept as text, so ordering coupons by this field compares characters, not dates.
     */
    private String DealLine;
    /**
     * This is a String, so the value is returned exactly as it was set, with no rounding or
     * numeric check.
     */
    private String UsedAmount;
    private String Describe;
    private String CouponsType;
    private String CouponsTypeName;
    private String CouponsTypeDescribe;
    private String CouponsIsUse;

    /**
     * The no-argument constructor leaves every field null, so getters return null until the
     * matching setter has run.
     */
    public CouponBean() {
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getIsUse() {
        return IsUse;
    }

    public void setIsUse(String isUse) {
        IsUse = isUse;
    }

    public String getCouponsName() {
        return CouponsName;
    }

    public void setCouponsName(String couponsName) {
        CouponsName = couponsName;
    }

    public String getCompanyCouponsId() {
        return CompanyCouponsId;
    }

    public void setCompanyCouponsId(String companyCouponsId) {
        CompanyCouponsId = companyCouponsId;
    }

    public String getDealLine() {
        return DealLine;
    }

    public void setDealLine(String dealLine) {
        DealLine = dealLine;
    }

    public String getUsedAmount() {
        return UsedAmount;
    }

    public void setUsedAmount(String usedAmount) {
        UsedAmount = usedAmount;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getCouponsType() {
        return CouponsType;
    }

    public void setCouponsType(String couponsType) {
        CouponsType = couponsType;
    }

    public String getCouponsTypeName() {
        return CouponsTypeName;
    }

    public void setCouponsTypeName(String couponsTypeName) {
        CouponsTypeName = couponsTypeName;
    }

    public String getCouponsTypeDescribe() {
        return CouponsTypeDescribe;
    }

    public void setCouponsTypeDescribe(String couponsTypeDescribe) {
        CouponsTypeDescribe = couponsTypeDescribe;
    }

    public String getCouponsIsUse() {
        return CouponsIsUse;
    }

    public void setCouponsIsUse(String couponsIsUse) {
        CouponsIsUse = couponsIsUse;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes and printed in declaration order, starting with
        // rowId. A null field prints as the word null.
        return "CouponBean{" +
                "rowId='" + rowId + '\'' +
                ", CompanyId='" + CompanyId + '\'' +
                ", IsUse='" + IsUse + '\'' +
                ", CouponsName='" + CouponsName + '\'' +
                ", CompanyCouponsId='" + CompanyCouponsId + '\'' +
                ", DealLine='" + DealLine + '\'' +
                ", UsedAmount='" + UsedAmount + '\'' +
                ", Describe='" + Describe + '\'' +
                ", CouponsType='" + CouponsType + '\'' +
                ", CouponsTypeName='" + CouponsTypeName + '\'' +
                ", CouponsTypeDescribe='" + CouponsTypeDescribe + '\'' +
                ", CouponsIsUse='" + CouponsIsUse + '\'' +
                '}';
    }
}
