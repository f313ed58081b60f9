package com.jalbedor.wyb2bclient.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based wheel source. getItem and getEmptyItem receive a cached view, or null, that
 * implementations can reuse instead of building a new one. Observers should be unregistered with
 * the same instance that was registered.
 */
public interface WheelViewAdapter {

    /**
     *获取项目数量。
     * @return the count of wheel items 滚轮的总数
     */
    public int getItemsCount();
    
    /**
     * 获取滚轮视图。
     * @param index//轮项目位置
     * @param cachedView //缓存视图，如果没有缓存，则为空
     * @param parent//该视图可附加的父级
     * @return wheel item View//轮项目视图
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取轮的空项视图。
     * @param cachedView//缓存视图，如果没有缓存，则为空
     * @param parent//该视图可附加的父级
     * @return empty item view//空项视图。
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 为更改注册数据集监听器
     * @param observer the listener to be added//添加listener
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * unregisters listener 取消注册listener
     * @param observer the listener to be removed //监听将被删除
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
