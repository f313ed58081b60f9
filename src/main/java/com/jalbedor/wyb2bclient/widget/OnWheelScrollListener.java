package com.jalbedor.wyb2bclient.widget;

/**
 * Interface realize wheeling change 滚动方式监听回调接口
 */
public interface OnWheelScrollListener {
    /**
     * 当轮开始滚动时的回调函数
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 当轮完成滚动时的回调函数
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
