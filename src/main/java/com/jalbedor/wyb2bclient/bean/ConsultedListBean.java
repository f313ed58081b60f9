/*
 * Holds one entry of an article list: the fields of ConsultedBean without the content body, plus a
 * rowId. Most fields are Strings passed through their setters unchanged. The image and deleted
 * flags are primitive booleans, so they read false until they are set and can never be null.
 * Serializable is implemented, and toString renders all thirteen fields for logging.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class ConsultedListBean implements Serializable {
    private String rowId;
    private String NewsId;//文章id
    private String NewsTypeId;//文章分类id
    private String NewsTitle;//标题
    private String NewsSource;//文章来源
    private String BrowseNum;//浏览次数
    /**
     * This is a primitive boolean, so a bean whose flag was never set reports false rather than
     * null.
     */
    private boolean IsImg;//是否有图片
    private String ImgUrl;//图片地址
    private boolean IsDel;//是否删除
    private String AddTime;//添加时间
    private String SeoTitle;
    private String SeoKey;
    private String SeoDesc;

    /**
     * The explicit no-argument constructor sets nothing: every String field starts as null and
     * both flags start as false.
     */
    public ConsultedListBean() {
    }

    /**
     * rowId is the one field this bean has that ConsultedBean lacks, and like the others it is
     * only stored and returned.
     */
    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getNewsTypeId() {
        return NewsTypeId;
    }

    public void setNewsTypeId(String newsTypeId) {
        NewsTypeId = newsTypeId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getNewsSource() {
        return NewsSource;
    }

    public void setNewsSource(String newsSource) {
        NewsSource = newsSource;
    }

    public String getBrowseNum() {
        return BrowseNum;
    }

    public void setBrowseNum(String browseNum) {
        BrowseNum = browseNum;
    }

    /**
     * The getter is named isImg while its setter is setIsImg, so code that pairs accessors by name
     * has to match these two by hand.
     */
    public boolean isImg() {
        return IsImg;
    }

    public void setIsImg(boolean img) {
        IsImg = img;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    /**
     * As with isImg, the getter drops the Is prefix that the setter setIsDel keeps.
     */
    public boolean isDel() {
        return IsDel;
    }

    public void setIsDel(boolean del) {
        IsDel = del;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getSeoTitle() {
        return SeoTitle;
    }

    public void setSeoTitle(String seoTitle) {
        SeoTitle = seoTitle;
    }

    public String getSeoKey() {
        return SeoKey;
    }

    public void setSeoKey(String seoKey) {
        SeoKey = seoKey;
    }

    public String getSeoDesc() {
        return SeoDesc;
    }

    public void setSeoDesc(String seoDesc) {
        SeoDesc = seoDesc;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes, while the two booleans are printed bare
        // as true or false. A null String prints as the word null.
        return "ConsultedListBean{" +
                "rowId='" + rowId + '\'' +
                ", NewsId='" + NewsId + '\'' +
                ", NewsTypeId='" + NewsTypeId + '\'' +
                ", NewsTitle='" + NewsTitle + '\'' +
                ", NewsSource='" + NewsSource + '\'' +
                ", BrowseNum='" + BrowseNum + '\'' +
                ", IsImg=" + IsImg +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", IsDel=" + IsDel +
                ", AddTime='" + AddTime + '\'' +
                ", SeoTitle='" + SeoTitle + '\'' +
                ", SeoKey='" + SeoKey + '\'' +
                ", SeoDesc='" + SeoDesc + '\'' +
                '}';
    }
}
