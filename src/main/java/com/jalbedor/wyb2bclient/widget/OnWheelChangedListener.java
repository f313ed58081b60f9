package com.jalbedor.wyb2bclient.widget;

/**
 * 滚轮更改监听接口
 */
public interface OnWheelChangedListener {
    /**
     * 当前项的变化方法。
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
