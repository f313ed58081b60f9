/*
 * Shows a list of coupons: each row has the coupon type name, description and deadline, plus a
 * coloured background and a badge chosen by the coupon type code. The hosting activity supplies
 * the list, and setBeans swaps it and redraws. Rows are recycled through a Holder kept in the view
 * tag, so child lookups run only once per inflated row.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.CouponManagerActivity;
import com.jalbedor.wyb2bclient.bean.CouponBean;

import java.util.ArrayList;

public class CouponManagerAdapter extends BaseAdapter {

    /**
     * May be null. getCount then reports zero rows, so getItem and getView are never asked for a
     * position.
     */
    private ArrayList<CouponBean> beans;
    private CouponManagerActivity activity;

    public CouponManagerAdapter(CouponManagerActivity activity, ArrayList<CouponBean> beans) {
        this.activity = activity;
        this.beans = beans;

    }

    /**
     * Replaces the list by reference and makes the attached list view re-query the count and
     * rebind its rows.
     */
    public void setBeans(ArrayList<CouponBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available. Otherwise the Holder stored in
        // the tag is reused and only the data is rebound.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_coupons_manager, null);
            holder.background_rl = (ImageView) convertView.findViewById(R.id.background_rl);
            holder.item_name_tv = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.detail_name_textView = (TextView) convertView.findViewById(R.id.detail_name_textView);
            holder.big_name_tv = (TextView) convertView.findViewById(R.id.big_name_tv);
            holder.item_time_tv = (TextView) convertView.findViewById(R.id.item_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.item_name_tv.setText(beans.get(position).getCouponsTypeName());
        holder.detail_name_textView.setText(beans.get(position).getDescribe());
        // The deadline must be non-null. If it has a 'T' between date and time, the first 'T' is
        // replaced by a space, so the two parts are shown separated by a blank.
        String time = beans.get(position).getDealLine();
        int tIndex = time.indexOf("T");
        if (tIndex >= 0) {
            time = time.replaceFirst(String.valueOf(time.charAt(tIndex)), " ");
        }
        holder.item_time_tv.setText(time);
        // Codes 1 to 3 get a fixed background and a one-character badge. Code 4 uses the blue
        // background and the coupon's own type description as the badge. Any other code sets
        // neither the background nor the badge.
        if (beans.get(position).getCouponsType().equals("1")) {
            holder.background_rl.setBackgroundResource(R.mipmap.brown);
            holder.big_name_tv.setText("免");
        } else if (beans.get(position).getCouponsType().equals("2")) {
            holder.background_rl.setBackgroundResource(R.mipmap.gray);
            holder.big_name_tv.setText("赠");
        } else if (beans.get(position).getCouponsType().equals("3")) {
            holder.background_rl.setBackgroundResource(R.mipmap.pink);
            holder.big_name_tv.setText("折");
        } else if (beans.get(position).getCouponsType().equals("4")) {
            holder.background_rl.setBackgroundResource(R.mipmap.blue);
            holder.big_name_tv.setText(beans.get(position).getCouponsTypeDescribe());
        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row, stored as that row's tag.
     */
    class Holder {
        ImageView background_rl;
        TextView item_name_tv, big_name_tv, detail_name_textView, item_time_tv;
    }


}
