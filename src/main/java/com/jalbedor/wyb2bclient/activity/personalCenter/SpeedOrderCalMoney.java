/*
 * Single-method callback interface whose implementers supply a no-argument calMoney.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

public interface SpeedOrderCalMoney {
    public void calMoney();
}
