package com.jalbedor.wyb2bclient.widget;

/**
 * Text-based counterpart of WheelViewAdapter. It supplies strings instead of views, and its
 * longest item length decides the wheel width.
 */
public interface WheelAdapter {

    /**
     * Gets items count 获取项目数量
     * @return the count of wheel adapter 轮适配器的总数
     */
    public int getItemsCount();
     
    /**
     * 获取一个项 <i>index</i>
     * @param index the item index 项目索引
     * @return the wheel item text or null 轮项的文本或空
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length. It is used to determine the wheel width. 获取最大项长度。用来确定滚轮的宽度。
     * If -1 is returned there will be used the default wheel width. 如果返回-1，则将使用默认的滚轮宽度。
     * @return the maximum item length 最大的项目长度
     */
    public int getMaximumLength();
}
