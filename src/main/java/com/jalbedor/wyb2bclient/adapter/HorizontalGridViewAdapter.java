/*
 * Binds brand cells for a horizontally scrolling grid, each showing a GoodsBrandBean's brand name
 * and its image. The image is loaded through the caller's ImageLoader and DisplayImageOptions.
 * getView inflates a cell once, caches its two views in a Holder tag and rebinds both on every
 * call.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.bean.GoodsBrandBean;

import java.util.ArrayList;

/**
 * 首页品牌推荐适配器（横向滑动的GridView），每格显示品牌图片和名称
 */
public class HorizontalGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GoodsBrandBean> mList;
    /**
     * The shared loader and options come from the caller and are used as given; this adapter does
     * no configuration of its own.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public HorizontalGridViewAdapter(Context context, ArrayList<GoodsBrandBean> list, ImageLoader imageLoader, DisplayImageOptions options) {
        this.mContext = context;
        this.mList = list;
        this.mImageLoader = imageLoader;
        this.mOptions = options;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_grid, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.horizontal_grid_image);
            holder.name = (TextView) convertView.findViewById(R.id.horizontal_grid_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Called on every bind, recycled cells included, so the image request follows the current
        // position rather than what the cell showed before.
        mImageLoader.displayImage(mList.get(position).getBrandImg(), holder.image, mOptions);
        holder.name.setText(mList.get(position).getBrandName());
        return convertView;
    }

    class Holder {
        ImageView image;
        TextView name;
    }
}
