/*
 * Holds a member's basic profile as Strings: company, login, contact, purchaser, consignee, phone,
 * email, postcode and invoice details, each exposed by a matching getter. With no setters and no
 * constructor arguments, the fields stay null unless filled by reflection or deserialization.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 会员基本信息 model类
 * <p/>
 */
public class BasicInformationBean implements Serializable {

    private String CompanyId;//客户id
    private String LoginName;//用户名
    private String Contact;//联系人
    private String Purchase;//采购员
    private String PurchasePhone;//采购员电话
    private String Consignee;//收货人
    private String Mobile;//收货人电话
    private String CompanyName;//客户名称
    private String Telephone;//电话
    private String CompanyType;//客户类型
    private String Email;//邮箱
    private String ZipCode;//邮编
    /**
     * CompanyType and InvoiceType are kept as raw Strings; no parsing or checking of their values
     * happens here.
     */
    private String InvoiceType;//发票类型

    public String getCompanyId() {
        return CompanyId;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getContact() {
        return Contact;
    }

    public String getPurchase() {
        return Purchase;
    }

    public String getPurchasePhone() {
        return PurchasePhone;
    }

    public String getConsignee() {
        return Consignee;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getCompanyType() {
        return CompanyType;
    }

    public String getEmail() {
        return Email;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }
}
