/*
 * Lists orders from OrderSelectBean items, each row showing the order id, state name, order time
 * and total price. setOrderSelectBeanArrayList replaces the data and triggers a redraw, while
 * getView reuses rows through a Holder stored in the view tag and reformats the time string on
 * every bind.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.bean.OrderSelectBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderSelectAdapter extends BaseAdapter {
    private Context mContext;
    private static final String TAG = OrderSelectAdapter.class.getSimpleName();
    private ArrayList<OrderSelectBean> orderSelectBeanArrayList;
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    public OrderSelectAdapter(Context mContext, ArrayList<OrderSelectBean> orderSelectBeanArrayList) {
        super();
        this.mContext = mContext;
        this.orderSelectBeanArrayList = orderSelectBeanArrayList;
    }

    public void setOrderSelectBeanArrayList(ArrayList<OrderSelectBean> orderSelectBeanArrayList) {
        this.orderSelectBeanArrayList = orderSelectBeanArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return orderSelectBeanArrayList == null ? 0 : orderSelectBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderSelectBeanArrayList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_select, null);
            holder.no_tv = (TextView) convertView.findViewById(R.id.no_tv);
            holder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.no_tv.setText(orderSelectBeanArrayList.get(position).getOrderId());
        holder.state_tv.setText(orderSelectBeanArrayList.get(position).getOrderStateName());
        orderSelectBeanArrayList.get(position).getOrderStateName();

        String time = orderSelectBeanArrayList.get(position).getOrderTime();
        // An input such as "dT12:30:45.678" splits into "d" and "12:30:45.678", and the row then
        // shows "d", a line break, and "12:30:45"; the part after the first "T" must hold at least
        // eight characters for the substring below.
        String dateAndTime[] = time.split("T");
        // date and time-of-day are separated by 'T'
        if (dateAndTime.length > 1) {
            String timeOfDay = dateAndTime[1].substring(0, 8);
            holder.time_tv.setText(dateAndTime[0] + "\n" + timeOfDay);
        } else {
            // A time string without any "T" is shown unchanged.
            holder.time_tv.setText(time);
        }
        // Two decimals and no grouping, so 99.9 is shown as "￥99.90".
        holder.money_tv.setText("￥" + mDecimalFormat.format(orderSelectBeanArrayList.get(position).getOrderPrice()));
        return convertView;
    }

    class Holder {
        TextView no_tv;
        TextView state_tv;
        TextView time_tv;
        TextView money_tv;
    }
}
