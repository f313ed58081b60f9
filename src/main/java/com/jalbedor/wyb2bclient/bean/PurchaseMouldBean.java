/*
 * Holds one purchase template's header as a Serializable value object whose fields are read and
 * written through plain accessors, with no checks or derived values.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 采购模板
 */
public class PurchaseMouldBean implements Serializable {
    private String PlanTemplateId;
    private String TemplateName;
    private String CompanyId;
    private String AddTime;

    private String rowId;
    /**
     * Check flag starts false, is read with isCheck() and set with setIsCheck, and is not printed
     * by toString.
     */
    private boolean isCheck;
    private String DatailList;

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public String getPlanTemplateId() {
        return PlanTemplateId;
    }

    public void setPlanTemplateId(String planTemplateId) {
        PlanTemplateId = planTemplateId;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        TemplateName = templateName;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    /**
     * Prints only PlanTemplateId, TemplateName, CompanyId and AddTime, each in single quotes, so a
     * fresh instance shows all four as 'null'.
     */
    @Override
    public String toString() {
        return "PurchaseMouldBean{" +
                "PlanTemplateId='" + PlanTemplateId + '\'' +
                ", TemplateName='" + TemplateName + '\'' +
                ", CompanyId='" + CompanyId + '\'' +
                ", AddTime='" + AddTime + '\'' +
                '}';
    }
}
