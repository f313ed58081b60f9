/*
 * Pairs a promotion flag with a gift name and a cover string, stored mutably and exposed through
 * plain accessors and a debug toString.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class GoodsPromotionGiftBean implements Serializable {

    /**
     * Unlike the other beans, this field name starts lower-case. The getter is isPromotion(), the
     * setter is setIsPromotion(), and the value is false until set.
     */
    private boolean isPromotion;
    private String Name;
    private String GiftCover;

    public boolean isPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getGiftCover() {
        return GiftCover;
    }

    public void setGiftCover(String GiftCover) {
        this.GiftCover = GiftCover;
    }

    @Override
    public String toString() {
        return "GoodsPromotionGiftBean{" +
                "isPromotion=" + isPromotion +
                ", Name='" + Name + '\'' +
                ", GiftCover='" + GiftCover + '\'' +
                '}';
    }
}
