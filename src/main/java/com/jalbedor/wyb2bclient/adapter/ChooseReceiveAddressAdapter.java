/*
 * Shows the receive addresses of the address-choosing screen as list rows. Each row gives the
 * consignee name, phone, the full address text and a marker for the default address. The activity
 * serves as the context for inflating rows, and setAddresses swaps the whole list and redraws it.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.ChooseReceiveAddressActivity;
import com.jalbedor.wyb2bclient.bean.ChooseReceiveAddressBean;

import java.util.ArrayList;

public class ChooseReceiveAddressAdapter extends BaseAdapter {
    private ChooseReceiveAddressActivity addressActivity;
    private ArrayList<ChooseReceiveAddressBean> addresses;

    public ChooseReceiveAddressAdapter(ChooseReceiveAddressActivity addressActivity, ArrayList<ChooseReceiveAddressBean> addresses) {
        this.addressActivity = addressActivity;
        this.addresses = addresses;
    }

    /**
     * Replaces the list reference and asks the list view to redraw; a null list shows no rows.
     */
    public void setAddresses(ArrayList<ChooseReceiveAddressBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Rows are inflated only when none can be recycled; otherwise the Holder in the tag
        // supplies the cached views.
        if (convertView == null) {
            convertView = LayoutInflater.from(addressActivity).inflate(R.layout.item_receive_address, null);
            holder = new Holder();
            holder.address_name_tv = (TextView) convertView.findViewById(R.id.address_name_tv);
            holder.address_phone_tv = (TextView) convertView.findViewById(R.id.address_phone_tv);
            holder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.default_iv = (ImageView) convertView.findViewById(R.id.default_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.address_name_tv.setText(addresses.get(position).getConsignee());
        holder.address_phone_tv.setText(addresses.get(position).getConsigneePhone());
        // The parts are joined with no separator, so province "A", city "B", area "C" and memo "D"
        // show as "ABCD".
        holder.address_tv.setText(addresses.get(position).getProvinceName()+addresses.get(position).getCityName()+addresses.get(position).getAreaName()+addresses.get(position).getMemo());
        // The marker's visibility is set in both branches, because a recycled row may still show
        // the marker of an earlier default address.
        if(addresses.get(position).isDefaultAddress()){
            holder.default_iv.setVisibility(View.VISIBLE);
        }else{
            holder.default_iv.setVisibility(View.GONE);
        }
        return convertView;
    }


    class Holder {
        private TextView address_name_tv;
        private TextView address_phone_tv;
        private TextView address_tv;
        private ImageView default_iv;
    }
}
