/*
 * Holds the company details that LoginResultBean carries as its Result: company id, type, name,
 * area id and a business-scope string, all as mutable Strings.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class LoginBean implements Serializable{

    private String CompanyId;
    private String CompanyType;
    /**
     * This is a single String even though the name is plural; any splitting into separate ids is
     * left to callers.
     */
    private String BusinessScopeIDs;
    private String AreaId;
    private String CompanyName;

    public String getCompanyId() {
        return CompanyId;
    }

    public String getCompanyType() {
        return CompanyType;
    }

    public String getBusinessScopeIDs() {
        return BusinessScopeIDs;
    }

    public String getAreaId() {
        return AreaId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    /**
     * Each setter assigns the field directly without this., which works because the lower-case
     * parameter names do not shadow the capitalized fields.
     */
    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public void setCompanyType(String companyType) {
        CompanyType = companyType;
    }

    public void setBusinessScopeIDs(String businessScopeIDs) {
        BusinessScopeIDs = businessScopeIDs;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "CompanyId='" + CompanyId + '\'' +
                ", CompanyType='" + CompanyType + '\'' +
                ", BusinessScopeIDs='" + BusinessScopeIDs + '\'' +
                ", AreaId='" + AreaId + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                '}';
    }
}
