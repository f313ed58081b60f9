/*
 * Holds one company account's details: twelve Strings and a single boolean, with one plain getter
 * and setter for each. Balance, credit and points are kept as text, so any arithmetic on them
 * needs parsing first. The only non-String field, IsEmailActivation, reads false until it is set.
 * The class is Serializable, and toString prints every field, including the bank account,
 * identification number and card number, so anything that logs an instance records those values as
 * they are.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is defined, so instances compare by identity, even when two of them hold
 * the same company id.
 */
public class DetailInformationBean implements Serializable {
    private String CompanyId;
    /**
     * Credit, Integral and Amount are all Strings, so the setters take any text, including an
     * empty one, without checking it.
     */
    private String Credit;
    private String RegTime;
    /**
     * This is a primitive boolean, so it can't be null and starts as false. Its getter drops the
     * Is prefix that the setter keeps.
     */
    private boolean IsEmailActivation;
    private String BankAccount;
    private String Integral;
    private String LoginTime;
    private String CompanyState;
    private String AccountHolder;
    private String LastIP;
    private String IdentificationNumber;
    private String BanCardNumber;
    private String Amount;//账户余额

    /**
     * The no-argument constructor leaves every String null and the activation flag false.
     */
    public DetailInformationBean() {
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getRegTime() {
        return RegTime;
    }

    public void setRegTime(String regTime) {
        RegTime = regTime;
    }

    public boolean isEmailActivation() {
        return IsEmailActivation;
    }

    public void setIsEmailActivation(boolean isEmailActivation) {
        IsEmailActivation = isEmailActivation;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String integral) {
        Integral = integral;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }

    public String getCompanyState() {
        return CompanyState;
    }

    public void setCompanyState(String companyState) {
        CompanyState = companyState;
    }

    public String getAccountHolder() {
        return AccountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        AccountHolder = accountHolder;
    }

    public String getLastIP() {
        return LastIP;
    }

    public void setLastIP(String lastIP) {
        LastIP = lastIP;
    }

    public String getIdentificationNumber() {
        return IdentificationNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        IdentificationNumber = identificationNumber;
    }

    public String getBanCardNumber() {
        return BanCardNumber;
    }

    public void setBanCardNumber(String banCardNumber) {
        BanCardNumber = banCardNumber;
    }

    //账户余额
    public String getAmount() {
        // The balance is returned exactly as it was set, with no formatting or conversion.
        return Amount;
    }

    //账户余额
    public void setAmount(String amount) {
        Amount = amount;
    }

    @Override
    public String toString() {
        // String fields are quoted and the boolean is printed bare. Every field appears in the
        // output, with a null String printed as the word null.
        return "DetailInformationBean{" +
                "CompanyId='" + CompanyId + '\'' +
                ", Credit='" + Credit + '\'' +
                ", RegTime='" + RegTime + '\'' +
                ", IsEmailActivation=" + IsEmailActivation +
                ", BankAccount='" + BankAccount + '\'' +
                ", Integral='" + Integral + '\'' +
                ", LoginTime='" + LoginTime + '\'' +
                ", CompanyState='" + CompanyState + '\'' +
                ", AccountHolder='" + AccountHolder + '\'' +
                ", LastIP='" + LastIP + '\'' +
                ", IdentificationNumber='" + IdentificationNumber + '\'' +
                ", BanCardNumber='" + BanCardNumber + '\'' +
                ", Amount='" + Amount + '\'' +
                '}';
    }
}
