/*
 * Binds coupon entries for the payment page's spinner, one TextView per OrderCouponsListBean
 * showing its coupon name. BaseAdapter's default drop-down view calls getView, so the closed
 * spinner and its open list share this one layout.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.bean.OrderCouponsListBean;

import java.util.ArrayList;

/**
 * 支付页优惠券下拉框适配器，每项显示优惠券名称（下拉列表与选中项相同）
 */
public class OrderPaySpinnerAdapter extends BaseAdapter {

    // 支付页原地清空、重填这个列表后调用notifyDataSetChanged，所以保留同一个引用
    private ArrayList<OrderCouponsListBean> mList;
    private Context mContext;

    public OrderPaySpinnerAdapter(ArrayList<OrderCouponsListBean> list, Context context) {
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
            // The cast that follows requires item_order_pay_spinner's root to be a TextView; a
            // null list yields an empty spinner since getCount returns 0.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_pay_spinner, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getCouponsName());
        return convertView;
    }
}
