/*
 * Describes a promotion tied to one goods item: its name and id, a description, rule and gift
 * references, an audit state, on/off and parallel flags, and plan values. Every value except the
 * two flags is a String. Any numeric meaning in fields such as Sorting, PlanValue or GoodsNum must
 * therefore be parsed by callers, and an unparsable value fails only at that point. The class only
 * stores and returns what it is given.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class GoodsPromotionBean implements Serializable{

    private String GoodsName;
    private String GoodsId;
    private String Describe;
    private String RulesId1;
    private String AuditStatus;
    /**
     * Read via isStart() and written via setIsStart(); an unset flag defaults to false.
     */
    private boolean IsStart;
    private String Sorting;
    /**
     * PlanValue and PlanScope are both plain text, and this class does not check them against each
     * other.
     */
    private String PlanValue;
    private String PlanScope;
    private boolean IsParallel;
    private String GoodsNum;
    /**
     * Uses an upper-case ID suffix, unlike GoodsId, so the accessors are getGiftsID and
     * setGiftsID; code that matches names by case must use this spelling.
     */
    private String GiftsID;

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String Describe) {
        this.Describe = Describe;
    }

    public String getRulesId1() {
        return RulesId1;
    }

    public void setRulesId1(String RulesId1) {
        this.RulesId1 = RulesId1;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(String AuditStatus) {
        this.AuditStatus = AuditStatus;
    }

    public boolean isStart() {
        return IsStart;
    }

    public void setIsStart(boolean IsStart) {
        this.IsStart = IsStart;
    }

    public String getSorting() {
        return Sorting;
    }

    public void setSorting(String Sorting) {
        this.Sorting = Sorting;
    }

    public String getPlanValue() {
        return PlanValue;
    }

    public void setPlanValue(String PlanValue) {
        this.PlanValue = PlanValue;
    }

    public String getPlanScope() {
        return PlanScope;
    }

    public void setPlanScope(String PlanScope) {
        this.PlanScope = PlanScope;
    }

    public boolean isParallel() {
        return IsParallel;
    }

    public void setIsParallel(boolean IsParallel) {
        this.IsParallel = IsParallel;
    }

    public String getGoodsNum() {
        return GoodsNum;
    }

    public void setGoodsNum(String GoodsNum) {
        this.GoodsNum = GoodsNum;
    }

    public String getGiftsID() {
        return GiftsID;
    }

    public void setGiftsID(String GiftsID) {
        this.GiftsID = GiftsID;
    }

    @Override
    public String toString() {
        // Booleans print unquoted as true or false, while every String, null included, is wrapped
        // in quotes.
        return "GoodsPromotionBean{" +
                "GoodsName='" + GoodsName + '\'' +
                ", GoodsId='" + GoodsId + '\'' +
                ", Describe='" + Describe + '\'' +
                ", RulesId1='" + RulesId1 + '\'' +
                ", AuditStatus='" + AuditStatus + '\'' +
                ", IsStart=" + IsStart +
                ", Sorting='" + Sorting + '\'' +
                ", PlanValue='" + PlanValue + '\'' +
                ", PlanScope='" + PlanScope + '\'' +
                ", IsParallel=" + IsParallel +
                ", GoodsNum='" + GoodsNum + '\'' +
                ", GiftsID='" + GiftsID + '\'' +
                '}';
    }
}
