/*
 * Carries a gift's id, name and cover as three mutable strings, with plain getters and setters.
 * Its toString prints each value in quotes, and an unset field shows as 'null'.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class GoodsForGiftBean implements Serializable {

    private String GiftId;
    private String GiftName;
    /**
     * The cover is stored as given; nothing here checks that it holds a usable reference.
     */
    private String GiftCover;

    public String getGiftId() {
        return GiftId;
    }

    public void setGiftId(String GiftId) {
        this.GiftId = GiftId;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String GiftName) {
        this.GiftName = GiftName;
    }

    public String getGiftCover() {
        return GiftCover;
    }

    public void setGiftCover(String GiftCover) {
        this.GiftCover = GiftCover;
    }

    @Override
    public String toString() {
        return "GoodsForGiftBean{" +
                "GiftId='" + GiftId + '\'' +
                ", GiftName='" + GiftName + '\'' +
                ", GiftCover='" + GiftCover + '\'' +
                '}';
    }
}
