/*
 * Holds one product brand record: id, name, image, sort key, deletion and recommendation flags,
 * and three search-metadata strings. These are exposed through plain accessors and a toString
 * dump, with nothing validated or derived. It is Serializable without a declared serialVersionUID.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

/**
 * 商品品牌 model类
 * <p/>
 */
public class GoodsBrandBean implements Serializable {

    private String BrandId;//品牌id
    private String BrandName;//品牌名称
    private String BrandImg;//品牌图片
    /**
     * The sort key is a String, so ordering by it as text is lexicographic: "10" sorts before "9".
     * Parse it to a number to get numeric order.
     */
    private String DisOrder;//排序码
    private boolean IsDel;//是否删除
    private boolean IsRecommend;//是否推荐
    private String SeoTitle;//搜索标题
    private String SeoKey;//搜索关键词
    private String SeoDesc;//搜索摘要

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandImg() {
        return BrandImg;
    }

    public void setBrandImg(String brandImg) {
        BrandImg = brandImg;
    }

    public String getDisOrder() {
        return DisOrder;
    }

    public void setDisOrder(String disOrder) {
        DisOrder = disOrder;
    }

    /**
     * isDel()/setIsDel and isRecommend()/setIsRecommend use different stems. Introspection
     * therefore treats each pair as two properties, for example a read-only del and a write-only
     * isDel.
     */
    public boolean isDel() {
        return IsDel;
    }

    public void setIsDel(boolean isDel) {
        IsDel = isDel;
    }

    public boolean isRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        IsRecommend = isRecommend;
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
        return "GoodsBrandBean{" +
                "BrandId='" + BrandId + '\'' +
                ", BrandName='" + BrandName + '\'' +
                ", BrandImg='" + BrandImg + '\'' +
                ", DisOrder='" + DisOrder + '\'' +
                ", IsDel=" + IsDel +
                ", IsRecommend=" + IsRecommend +
                ", SeoTitle='" + SeoTitle + '\'' +
                ", SeoKey='" + SeoKey + '\'' +
                ", SeoDesc='" + SeoDesc + '\'' +
                '}';
    }
}
