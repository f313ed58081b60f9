/*
 * Describes one banner slide: a remote image URL or a local drawable id, plus the goods id, link
 * number and link URL to act on when it is tapped.
 */
package com.jalbedor.wyb2bclient.cycleview;

/**
 * 轮播图信息实体类
 */
public class AdvImgInfo{
    /**
     * 轮播图对应跳转的商品ID
     */
    private String advGoodsId;
    /**
     *轮播图对应后台返回的编号
     */
    private String advLinkNumber;
    /**
     * 轮播图对应资源id
     */
    private int advImgResId;
    /**
     * 轮播图对应跳转的url
     */
    private String advLinkUrl;
    /**
     * 轮播图对应的图片url
     */
    private String advImgUrl;

    public String getAdvGoodsId() {
        return advGoodsId;
    }

    public void setAdvGoodsId(String advGoodsId) {
        this.advGoodsId = advGoodsId;
    }

    public String getAdvLinkNumber() {
        return advLinkNumber;
    }

    public void setAdvLinkNumber(String advLinkNumber) {
        this.advLinkNumber = advLinkNumber;
    }

    /**
     * Defaults to 0 when never set. ViewFactory passes it to setBackgroundResource, where 0 clears
     * the background instead of showing an image.
     */
    public int getAdvImgResId() {
        return advImgResId;
    }

    public void setAdvImgResId(int advImgResId) {
        this.advImgResId = advImgResId;
    }

    public String getAdvLinkUrl() {
        return advLinkUrl;
    }

    public void setAdvLinkUrl(String advLinkUrl) {
        this.advLinkUrl = advLinkUrl;
    }

    /**
     * Read by the URL overload of CycleViewUtils.initialize; the resource overload ignores it.
     */
    public String getAdvImgUrl() {
        return advImgUrl;
    }

    public void setAdvImgUrl(String advImgUrl) {
        this.advImgUrl = advImgUrl;
    }

}
