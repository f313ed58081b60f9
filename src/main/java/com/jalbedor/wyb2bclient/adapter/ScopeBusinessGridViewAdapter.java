/*
 * Binds a grid of business-scope names from a String array, one reused TextView per cell. setNames
 * swaps the array and redraws the grid.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;

/**
 * 经营范围适配器，每格显示一个经营范围名称
 */
public class ScopeBusinessGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mNames;

    public ScopeBusinessGridViewAdapter(Context context, String[] names) {
        this.mContext = context;
        this.mNames = names;
    }

    public void setNames(String[] names) {
        // The new array replaces the old one outright; passing null empties the grid because
        // getCount then returns 0.
        this.mNames = names;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNames != null ? mNames.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be a TextView for the cast that follows, or binding throws
            // ClassCastException.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scope_business, parent, false);
        }
        ((TextView) convertView).setText(mNames[position]);
        return convertView;
    }
}
