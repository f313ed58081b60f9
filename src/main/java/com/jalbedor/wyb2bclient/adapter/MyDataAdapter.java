/*
 * Binds the member centre's left-hand section titles from a String array and styles each row by
 * asking MyDataActivity for its selected position at bind time. Because the selection is read only
 * inside getView, the activity must call notifyDataSetChanged after changing it for the highlight
 * to move.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.MyDataActivity;

/**
 * 会员中心左侧栏目适配器，页面当前选中的栏目高亮显示
 */
public class MyDataAdapter extends BaseAdapter {

    private String[] mTitles;
    /**
     * Used both as the inflation context and as the source of the selected position and the
     * colours.
     */
    private MyDataActivity mActivity;

    public MyDataAdapter(String[] titles, MyDataActivity activity) {
        this.mTitles = titles;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return mTitles != null ? mTitles.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return mTitles[position];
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
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_my_data, parent, false);
            holder.line = convertView.findViewById(R.id.my_data_line);
            holder.title = (TextView) convertView.findViewById(R.id.my_data_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.title.setText(mTitles[position]);
        if (position == mActivity.getSelectPosition()) {
            holder.line.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.WHITE);
            holder.title.setTextColor(mActivity.getResources().getColor(R.color.navi_red));
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
            // share one layout; every style is reset here because recycled rows carry the previous
            // row's look.
            holder.line.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.title.setTextColor(mActivity.getResources().getColor(R.color.font_gray));
        }
        return convertView;
    }

    class Holder {
        View line;
        TextView title;
    }
}
