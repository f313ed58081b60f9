/*
 * Draws the first level of a category list and marks one selected position. That row gets a
 * visible line, a selected background and red text, while every other row gets the normal
 * background and gray text. One flag shows or hides the arrow icon on all rows at once. updateData
 * replaces the list, context, selected index and flag together and then redraws.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.bean.ClassifyBean;

import java.util.ArrayList;

public class ClassifyFirstAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Index of the highlighted row; a value outside 0..count-1 leaves every row unhighlighted.
     */
    private int mSelectedPosition;
    /**
     * Stays true until updateData passes false, since the constructor does not set it.
     */
    private boolean mShowArrow = true;
    private ArrayList<ClassifyBean> mList;

    public ClassifyFirstAdapter(ArrayList<ClassifyBean> list, Context context, int selectedPosition) {
        this.mList = list;
        this.mContext = context;
        this.mSelectedPosition = selectedPosition;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classify_first, null);
            holder.textView = (TextView) convertView.findViewById(R.id.classify_first_text);
            holder.line = (TextView) convertView.findViewById(R.id.classify_first_line);
            holder.arrow = (ImageView) convertView.findViewById(R.id.classify_first_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Both branches set the line, background and color, because a recycled row may still carry
        // the highlighted look of another position.
        if (position == mSelectedPosition) {
            holder.line.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.guide_sec_selector);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.navi_red));
        } else {
            holder.line.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.common_gridview_selector);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.font_gray));
        }
        holder.textView.setText(mList.get(position).getClassName());
        if (mShowArrow) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Passing a new selectedPosition moves the highlight, for example from row 0 to row 2, in a
     * single redraw.
     */
    public void updateData(Context context, ArrayList<ClassifyBean> list, int selectedPosition,
                           boolean showArrow) {
        this.mList = list;
        this.mContext = context;
        this.mSelectedPosition = selectedPosition;
        this.mShowArrow = showArrow;
        notifyDataSetChanged();
    }

    class Holder {
        TextView textView;
        TextView line;
        ImageView arrow;
    }

}
