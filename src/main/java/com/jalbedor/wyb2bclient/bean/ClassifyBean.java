/*
 * Holds one category record: its id, name and level, spelling variants of the name, display order,
 * SEO text, parent id, two flags and add time. Each getter and setter reads or writes only its own
 * field. The class is Serializable, and toString prints every field in declaration order.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class ClassifyBean implements Serializable {

    private String ClassId;
    private String ClassName;
    /**
     * ClassLevel and DisOrder are Strings, so any numeric use must parse them first; compared as
     * text, "10" sorts before "9".
     */
    private String ClassLevel;
    private String ClassRemark;
    private String ClassNameOne;
    private String ClassNameSpell;
    private String ClassNameAllSpell;
    /**
     * IsRecommend and IsDel are primitive booleans defaulting to false, so a new instance counts
     * as neither recommended nor deleted until a setter runs.
     */
    private boolean IsRecommend;
    private String DisOrder;
    private String SeoTitle;
    private String SeoKey;
    private String SeoDesc;
    /**
     * ParentId is a plain String with no reference to another ClassifyBean; building a hierarchy
     * would mean matching ParentId against ClassId outside this class.
     */
    private String ParentId;
    private boolean IsDel;
    private String AddTime;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassLevel() {
        return ClassLevel;
    }

    public void setClassLevel(String ClassLevel) {
        this.ClassLevel = ClassLevel;
    }

    public String getClassRemark() {
        return ClassRemark;
    }

    public void setClassRemark(String ClassRemark) {
        this.ClassRemark = ClassRemark;
    }

    public String getClassNameOne() {
        return ClassNameOne;
    }

    public void setClassNameOne(String ClassNameOne) {
        this.ClassNameOne = ClassNameOne;
    }

    public String getClassNameSpell() {
        return ClassNameSpell;
    }

    public void setClassNameSpell(String ClassNameSpell) {
        this.ClassNameSpell = ClassNameSpell;
    }

    public String getClassNameAllSpell() {
        return ClassNameAllSpell;
    }

    public void setClassNameAllSpell(String ClassNameAllSpell) {
        this.ClassNameAllSpell = ClassNameAllSpell;
    }

    /**
     * The getter is named isRecommend over the field IsRecommend while the setter is
     * setIsRecommend, so JavaBeans introspection reports recommend for reading and isRecommend for
     * writing.
     */
    public boolean isRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(boolean IsRecommend) {
        this.IsRecommend = IsRecommend;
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

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    /**
     * Follows the same pattern: isDel reads IsDel, while setIsDel yields a differently named
     * property.
     */
    public boolean isDel() {
        return IsDel;
    }

    public void setIsDel(boolean IsDel) {
        this.IsDel = IsDel;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    @Override
    public String toString() {
        // Booleans print bare, e.g. IsDel=false, while every String value is quoted, a null one as
        // 'null'.
        return "ClassifyBean{" +
                "ClassId='" + ClassId + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", ClassLevel='" + ClassLevel + '\'' +
                ", ClassRemark='" + ClassRemark + '\'' +
                ", ClassNameOne='" + ClassNameOne + '\'' +
                ", ClassNameSpell='" + ClassNameSpell + '\'' +
                ", ClassNameAllSpell='" + ClassNameAllSpell + '\'' +
                ", IsRecommend=" + IsRecommend +
                ", DisOrder='" + DisOrder + '\'' +
                ", SeoTitle='" + SeoTitle + '\'' +
                ", SeoKey='" + SeoKey + '\'' +
                ", SeoDesc='" + SeoDesc + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", IsDel=" + IsDel +
                ", AddTime='" + AddTime + '\'' +
                '}';
    }
}
