/*
 * Shows an array in a wheel as one centred, single-line TextView per element, and reuses any
 * TextView that the wheel hands back. Elements are read by index on each getItem call, and null
 * elements are shown as empty text; nothing watches the array, so observer registration does
 * nothing.
 */
package com.jalbedor.wyb2bclient.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组滚轮适配器,每一项是显示 toString() 文字的TextView
 * @param <T> 数组元素类型
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private Context context;
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Indexes outside the array give null, which WheelView skips both when measuring and when
        // drawing.
        if (index < 0 || index >= items.length) {
            return null;
        }
        TextView textView = getTextView(cachedView);
        textView.setText(items[index] == null ? "" : items[index].toString());
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView textView = getTextView(cachedView);
        textView.setText("");
        return textView;
    }

    /** 数组不会改变,没有要通知的观察者 */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    /** 有缓存就复用,否则新建一个居中单行的TextView */
    private TextView getTextView(View cachedView) {
        if (cachedView instanceof TextView) {
            return (TextView) cachedView;
        }
        TextView textView = new TextView(context);
        // The width matches the parent and the height wraps, although WheelView measures each view
        // to its own row size before drawing it.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setMaxLines(1);
        return textView;
    }
}
