package com.jalbedor.wyb2bclient.widget;

/**
 * 转轮选择事件接口。
 */
public interface OnWheelClickedListener {
    /**
     * 当指定的item已被选中时的回调函数
     * @param wheel 状态变更的轮
     * @param itemIndex 被选中项的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
