/*
 * Fills rows of the speed-order search results with each goods name plus a badge chosen from the
 * item's seckill and period ids. The activity passes results through the constructor or
 * setSearchallDataList, which redraws the list. getView reuses child views through a Holder kept
 * in each row's tag.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.SpeedOrderActivity;
import com.jalbedor.wyb2bclient.bean.SpeedOrderSearchBean;

import java.util.ArrayList;

public class SpeedOrderSearchResultAdapter extends BaseAdapter {
    private SpeedOrderActivity activity;

    private ArrayList<SpeedOrderSearchBean> searchallDataList;

    public SpeedOrderSearchResultAdapter(SpeedOrderActivity activity, ArrayList<SpeedOrderSearchBean> searchallDataList) {
        this.activity = activity;

        this.searchallDataList = searchallDataList;

    }

    /**
     * 设置数据
     */
    public void setSearchallDataList(ArrayList<SpeedOrderSearchBean> searchallDataList) {
        // Replaces the whole result list, then redraws.
        this.searchallDataList = searchallDataList;
        notifyDataSetChanged();
    }


    @Override

    public int getCount() {

        // A null list counts as empty, so no rows are shown.
        return searchallDataList == null ? 0 : searchallDataList.size();
    }


    @Override

    public Object getItem(int position) {
        return searchallDataList.get(position);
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_speed_order_result,
                            null
            );

            holder.item_name_tv = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.item_icon_iv = (ImageView) convertView.findViewById(R.id.item_icon_iv);


            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Concatenating with an empty string yields a String, so a null name appears as the text
        // null.
        holder.item_name_tv.setText(""+searchallDataList.get(position).getGoodsName() );

        String periodId = searchallDataList.get(position).getPeriodId();
        String seckillId = searchallDataList.get(position).getSeckillId();


        // The badge is hidden only when both ids are "0"; a non-"0" seckill id wins over the
        // period id, so seckillId 12 with periodId 3 shows the seckill icon. Both ids must be
        // non-null.
        if (seckillId.equals("0") && periodId.equals("0")) {
            holder.item_icon_iv.setVisibility(View.GONE);

        } else if (!seckillId.equals("0")) {
            // Every branch sets visibility explicitly because a recycled row may still carry the
            // previous item's badge.
            holder.item_icon_iv.setVisibility(View.VISIBLE);
            holder.item_icon_iv.setBackgroundResource(R.mipmap.commodity_details_seckill);

        } else if (!periodId.equals("0")) {
            holder.item_icon_iv.setVisibility(View.VISIBLE);
            holder.item_icon_iv.setBackgroundResource(R.mipmap.period);

        }


        return convertView;

    }

    /**
     * Caches the name and badge views of one inflated row for reuse.
     */
    class Holder {

        ImageView  item_icon_iv;
        TextView item_name_tv;


    }
}
