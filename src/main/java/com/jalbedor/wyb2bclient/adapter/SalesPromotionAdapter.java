/*
 * Fills list-view rows with sales-promotion goods, one row per bean. The activity hands over the
 * list and a login flag through the constructor or setSalesPromotionBeanArrayList, which also asks
 * the list to redraw. getView then fills each row: it loads the cover through the shared image
 * loader and shows either a formatted price or a members-only notice, depending on the activity's
 * login state. Child views are looked up once per inflated row and kept in a Holder stored as the
 * view's tag.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.SalespromotionActivity;
import com.jalbedor.wyb2bclient.bean.SalesPromotionBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SalesPromotionAdapter extends BaseAdapter {
    private SalespromotionActivity activity;
    private ArrayList<SalesPromotionBean> salesPromotionBeanArrayList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private boolean isLogin = false;
    /**
     * Prints at least one integer digit and exactly two decimals, so 12.5 shows as 12.50 and 0.5
     * as 0.50.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    public SalesPromotionAdapter(SalespromotionActivity activity, ArrayList<SalesPromotionBean> salesPromotionBeanArrayList,boolean isLogin) {
        this.activity = activity;
        this.salesPromotionBeanArrayList = salesPromotionBeanArrayList;
        this.isLogin = isLogin;
        imageLoader = ImageLoader.getInstance();
        // The same empty icon appears while loading, for a missing URI and after a failed load.
        // Bitmaps are cached in memory and on disk, decoded as RGB_565 and subsampled by an
        // integer factor.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_empty)
                .showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.icon_empty).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    /**
     * Replaces the whole list rather than appending to it, then triggers a redraw, so callers pass
     * the full current list each time.
     */
    public void setSalesPromotionBeanArrayList(ArrayList<SalesPromotionBean> salesPromotionBeanArrayList,boolean isLogin) {
        this.salesPromotionBeanArrayList = salesPromotionBeanArrayList;
        this.isLogin = isLogin;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return salesPromotionBeanArrayList == null ? 0 : salesPromotionBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return salesPromotionBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a freshly inflated row needs its children looked up; a recycled row already carries
        // its Holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_sales_promotion, null);
            holder = new Holder();
            holder.item_imageView = (ImageView) convertView.findViewById(R.id.item_imageView);
            holder.item_name_tv = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.item_describe_tv = (TextView) convertView.findViewById(R.id.item_describe_tv);
            holder.format_tv = (TextView) convertView.findViewById(R.id.format_tv);
            holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        imageLoader.displayImage(salesPromotionBeanArrayList.get(position).getGoodsCover(), holder.item_imageView,options);
        // The login check asks the activity each time a row is bound, so a login change appears on
        // the next redraw.
        if (!activity.isLogin()){
            holder.price_tv.setText("价格仅会员可见");
        }else{
            // Example: a price of 1999 shows as 价格:￥1999.00.
            holder.price_tv.setText("价格:￥"+mDecimalFormat.format(salesPromotionBeanArrayList.get(position).getPrice()));
        }

        holder.item_name_tv.setText(salesPromotionBeanArrayList.get(position).getGoodsName());
        // Each vertical bar in the description becomes a line break, so "a|b" shows on two lines.
        holder.item_describe_tv.setText(salesPromotionBeanArrayList.get(position).getDescribe().replace("|", "\n"));
        holder.format_tv.setText("规格："+salesPromotionBeanArrayList.get(position).getSpecificationsName());
        return convertView;
    }
    /**
     * Keeps a row's child views so a recycled row can be refilled without repeated findViewById
     * calls.
     */
    class Holder {
        ImageView item_imageView;
        TextView item_name_tv, format_tv, price_tv, item_describe_tv;

    }
}
