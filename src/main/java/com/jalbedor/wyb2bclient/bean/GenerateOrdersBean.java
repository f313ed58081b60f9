/*
 * Pairs one order header with a list of its detail lines; each part is set and read whole through
 * its accessors. Unlike the other beans here, it does not implement Serializable.
 */
package com.jalbedor.wyb2bclient.bean;

import java.util.ArrayList;

public class GenerateOrdersBean {
   /**
    * The setter stores the caller's list reference itself, so later changes to that list show up
    * through getDetail.
    */
   private ArrayList<GenerateOrdersDetailBean> detail;
   private GenerateOrdersOrderBean order;

    public ArrayList<GenerateOrdersDetailBean> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<GenerateOrdersDetailBean> detail) {
        this.detail = detail;
    }

    public GenerateOrdersOrderBean getOrder() {
        return order;
    }

    public void setOrder(GenerateOrdersOrderBean order) {
        this.order = order;
    }

    @Override
    public String toString() {
        // The output is built from the list's own toString and the header's own toString, so its
        // content depends on those two types.
        return "GenerateOrdersBean{" +
                "detail=" + detail +
                ", order=" + order +
                '}';
    }
}
