/*
 * Binds the third-level category list, one row per ClassifyBean showing its class name. Rows are
 * plain TextViews reused without a holder, and a null list shows no rows because getCount then
 * returns 0.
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
 * 第三级分类适配器。第0项是所选的第二级分类本身，其余是它的子分类。
 */
public class ClassifyThirdAdapter extends BaseAdapter {

    private Context mContext;
    // 调用者原地清空、重填这个列表后调用notifyDataSetChanged，所以保留同一个引用
    private ArrayList<ClassifyBean> mList;

    /**
     * The list is stored by reference; this code makes no copy.
     */
    public ClassifyThirdAdapter(ArrayList<ClassifyBean> list, Context context) {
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
        if (convertView == null) {
            // The cast that follows needs item_classify_third's root view to be a TextView; any
            // other root throws ClassCastException on the first bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classify_third, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getClassName());
        return convertView;
    }

}
