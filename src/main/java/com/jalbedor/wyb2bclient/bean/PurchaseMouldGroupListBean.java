/*
 * Pairs one template header with its list of goods lines, storing and returning both references as
 * given, without copying.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 采购模板组列表
 */
public class PurchaseMouldGroupListBean implements Serializable {

    private PurchaseMouldBean Model;
    private ArrayList<PurchaseMouldChildBean> List;


    public PurchaseMouldBean getModel() {
        return Model;
    }

    public void setModel(PurchaseMouldBean model) {
        Model = model;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean; it is null
     * until setList is called.
     */
    public ArrayList<PurchaseMouldChildBean> getList() {
        return List;
    }

    public void setList(ArrayList<PurchaseMouldChildBean> lists) {
        List = lists;
    }

    @Override
    public String toString() {
        return "PurchaseMouldGroupListBean{" +
                "Model=" + Model +
                ", List=" + List +
                '}';
    }
}
