/*
 * Holds a company's business-scope record as a Serializable value object with three String fields
 * and plain accessors.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 经营范围
 */
public class ScopeBusinessBean implements Serializable {

    private String CompanyId;
    /**
     * BusinessScopeIDs is a single String, not a collection; the class does no splitting or
     * parsing of its contents.
     */
    private String BusinessScopeIDs;
    private String BusinessScopeName;

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getBusinessScopeIDs() {
        return BusinessScopeIDs;
    }

    public void setBusinessScopeIDs(String businessScopeIDs) {
        BusinessScopeIDs = businessScopeIDs;
    }

    public String getBusinessScopeName() {
        return BusinessScopeName;
    }

    public void setBusinessScopeName(String businessScopeName) {
        BusinessScopeName = businessScopeName;
    }

    /**
     * Prints the three fields in single quotes, with unset ones shown as 'null'.
     */
    @Override
    public String toString() {
        return "ScopeBusinessBean{" +
                "CompanyId='" + CompanyId + '\'' +
                ", BusinessScopeIDs='" + BusinessScopeIDs + '\'' +
                ", BusinessScopeName='" + BusinessScopeName + '\'' +
                '}';
    }
}
