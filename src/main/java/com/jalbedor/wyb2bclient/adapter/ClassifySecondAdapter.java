/*
 * Binds the second-level category list: each row shows a ClassifyBean's class name and a right
 * arrow whose visibility depends on the row index and mShowArrow. getView inflates a row once and
 * reuses its views through a Holder tag. updateData swaps in a new list, context and arrow flag in
 * one step before redrawing.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.bean.ClassifyBean;

import java.util.ArrayList;

/**
 * 第二级分类适配器。第0项是所选的第一级分类本身，其余是它的子分类；
 * 第三级列表未显示时，子分类右边显示箭头。
 */
public class ClassifySecondAdapter extends BaseAdapter {

    private Context mContext;
    private boolean mShowArrow = true;
    // 调用者原地清空、重填这个列表，所以保留同一个引用
    private ArrayList<ClassifyBean> mList;

    public ClassifySecondAdapter(ArrayList<ClassifyBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classify_second, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.classify_second_text);
            holder.arrow = (TextView) convertView.findViewById(R.id.classify_second_arrow);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.textView.setText(mList.get(position).getClassName());
        // 第0项直接进入该分类的商品列表，没有下一级
        if (mShowArrow && position != 0) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because a recycled row keeps whatever its last position
            // left; e.g. with mShowArrow true position 0 gets GONE and position 3 VISIBLE, and
            // with it false every row gets GONE.
            holder.arrow.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Replaces the list reference, so from here on in-place edits must go to the list passed in,
     * not the one given to the constructor.
     */
    public void updateData(Context context, ArrayList<ClassifyBean> list, boolean showArrow) {
        this.mList = list;
        this.mContext = context;
        this.mShowArrow = showArrow;
        notifyDataSetChanged();
    }

    class Holder {
        TextView textView;
        TextView arrow;
    }

}
