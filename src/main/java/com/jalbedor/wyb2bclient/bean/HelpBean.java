/*
 * Stores one help-center entry: its id, name and content, a link to a parent through ParentId and
 * ParentName, a display order, three SEO strings and an added time. All eleven fields are Strings
 * with matching getters and setters, so nothing is parsed, ordered or validated here. The parent
 * is referenced by id rather than by object, so walking from entry to parent needs lookups outside
 * this class.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class HelpBean implements Serializable{

    /**
     * Only rowId starts lower-case, which gives the accessors getRowId and setRowId; it is kept
     * separate from HelpCenterId.
     */
    private String rowId;
    private String HelpCenterId;
    private String HelpCenterName;
    private String HelpCenterContent;
    private String ParentId;
    /**
     * The display order is a String, so if entries are sorted on it as text, "10" comes before "9"
     * unless callers parse it first.
     */
    private String DisOrder;
    private String SeoTitle;
    private String SeoKey;
    private String SeoDesc;
    private String AddTime;
    /**
     * ParentName is stored alongside ParentId, and this class does not keep the two in sync.
     */
    private String ParentName;

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getHelpCenterId() {
        return HelpCenterId;
    }

    public void setHelpCenterId(String HelpCenterId) {
        this.HelpCenterId = HelpCenterId;
    }

    public String getHelpCenterName() {
        return HelpCenterName;
    }

    public void setHelpCenterName(String HelpCenterName) {
        this.HelpCenterName = HelpCenterName;
    }

    public String getHelpCenterContent() {
        return HelpCenterContent;
    }

    public void setHelpCenterContent(String HelpCenterContent) {
        this.HelpCenterContent = HelpCenterContent;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public String getDisOrder() {
        return DisOrder;
    }

    public void setDisOrder(String DisOrder) {
        this.DisOrder = DisOrder;
    }

    public String getSeoTitle() {
        return SeoTitle;
    }

    public void setSeoTitle(String SeoTitle) {
        this.SeoTitle = SeoTitle;
    }

    public String getSeoKey() {
        return SeoKey;
    }

    public void setSeoKey(String SeoKey) {
        this.SeoKey = SeoKey;
    }

    public String getSeoDesc() {
        return SeoDesc;
    }

    public void setSeoDesc(String SeoDesc) {
        this.SeoDesc = SeoDesc;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String ParentName) {
        this.ParentName = ParentName;
    }

    @Override
    public String toString() {
        // Long content and SEO text print in full, because every field is concatenated without
        // truncation.
        return "HelpBean{" +
                "rowId='" + rowId + '\'' +
                ", HelpCenterId='" + HelpCenterId + '\'' +
                ", HelpCenterName='" + HelpCenterName + '\'' +
                ", HelpCenterContent='" + HelpCenterContent + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", DisOrder='" + DisOrder + '\'' +
                ", SeoTitle='" + SeoTitle + '\'' +
                ", SeoKey='" + SeoKey + '\'' +
                ", SeoDesc='" + SeoDesc + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", ParentName='" + ParentName + '\'' +
                '}';
    }
}
