/*
 * Holds one article record as thirteen String fields, each read and written only through its own
 * getter and setter, with no checks or conversion. Counts, flags and the time are all kept as
 * text, so a caller that needs a number, boolean or date must parse the value itself. The class
 * implements Serializable, so an instance can be written out as a whole, and toString lists every
 * field for logging.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and every field stays
 * null until its setter is called.
 */
public class ConsultedBean implements Serializable {
    private String NewsId;//文章id
    private String NewsTypeId;//文章分类id
    private String NewsTitle;//标题
    private String NewsContent;//内容
    private String NewsSource;//文章来源
    /**
     * This is stored as a String rather than an int, so the setter accepts any text unchanged and
     * nothing here counts or adds to it.
     */
    private String BrowseNum;//浏览次数
    /**
     * This is a String here, while ConsultedListBean keeps the same name as a boolean, so code
     * that moves data between the two beans has to convert the value itself.
     */
    private String IsImg;//是否有图片
    private String ImgUrl;//图片地址
    private String IsDel;//是否删除
    private String AddTime;//添加时间
    /**
     * The three Seo fields are only stored and returned; nothing in the class reads or combines
     * them.
     */
    private String SeoTitle;
    private String SeoKey;
    private String SeoDesc;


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

    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String newsContent) {
        NewsContent = newsContent;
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

    public String getIsImg() {
        return IsImg;
    }

    public void setIsImg(String isImg) {
        IsImg = isImg;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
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
        // Fields are joined in declaration order, with each value wrapped in single quotes. A null
        // field prints as the word null, and NewsContent is printed in full, so the output grows
        // with the length of the article body.
        return "ConsultedBean{" +
                "NewsId='" + NewsId + '\'' +
                ", NewsTypeId='" + NewsTypeId + '\'' +
                ", NewsTitle='" + NewsTitle + '\'' +
                ", NewsContent='" + NewsContent + '\'' +
                ", NewsSource='" + NewsSource + '\'' +
                ", BrowseNum='" + BrowseNum + '\'' +
                ", IsImg='" + IsImg + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", IsDel='" + IsDel + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", SeoTitle='" + SeoTitle + '\'' +
                ", SeoKey='" + SeoKey + '\'' +
                ", SeoDesc='" + SeoDesc + '\'' +
                '}';
    }
}
