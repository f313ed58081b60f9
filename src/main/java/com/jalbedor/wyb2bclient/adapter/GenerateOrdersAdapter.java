/*
 * Renders the line items of an order being generated. Each row shows the goods image loaded
 * asynchronously, an optional near-expiry or flash-sale tag, the title with a red gift prefix for
 * gift items, optional promotion lines, the manufacturer, the price and the quantity. The
 * constructor builds one image-loading configuration that every row reuses. getView binds fields
 * from the item at the row's position into a recycled Holder. The list is held by reference, so
 * the caller's list is what gets displayed.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.bean.GenerateOrdersDetailBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GenerateOrdersAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GenerateOrdersDetailBean> mList;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Prints amounts with at least one integer digit and exactly two decimals; for example, 12.5
     * becomes "12.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    public GenerateOrdersAdapter(ArrayList<GenerateOrdersDetailBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        mImageLoader = ImageLoader.getInstance();
        // One options object is shared by all rows. The placeholder icon stands in while loading,
        // for an empty URI and on failure. Decoded bitmaps use RGB_565 and sample-size scaling to
        // reduce memory, and are cached both in memory and on disk.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_empty)
                .showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();


    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never called with a position.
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
        // Inflation and view lookups happen only for a new row; a recycled row reuses the Holder
        // from its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_generate_order_detail, null);
            holder.detailImageView = (ImageView) convertView.findViewById(R.id.generate_detail_image);
            holder.detailSeckillPeriod = (TextView) convertView.findViewById(R.id.generate_detail_seckill_period);
            holder.detailTitle = (TextView) convertView.findViewById(R.id.generate_detail_title);
            holder.detailPromotionLl = (LinearLayout) convertView.findViewById(R.id.generate_detail_sale_ll);
            holder.detailPromotion = (TextView) convertView.findViewById(R.id.generate_detail_sale_tv);
            holder.detailManufacturer = (TextView) convertView.findViewById(R.id.generate_detail_manufacturer);
            holder.detailPrice = (TextView) convertView.findViewById(R.id.generate_detail_price);
            holder.detailQuantity = (TextView) convertView.findViewById(R.id.generate_detail_quantity);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The image is loaded asynchronously with the shared options, and the placeholder shows
        // until it arrives.
        mImageLoader.displayImage(mList.get(position).getGoodsImg(), holder.detailImageView, mOptions);
        // A period id other than null or "0" takes precedence over a seckill id, so an item with
        // both shows only the near-expiry tag. With neither, the tag view is hidden, so a recycled
        // row does not keep a previous row's tag.
        if (mList.get(position).getPeriodId() != null && !mList.get(position).getPeriodId().equals("0")) {
            holder.detailSeckillPeriod.setText("[近效期]");
            holder.detailSeckillPeriod.setVisibility(View.VISIBLE);
        } else {
            if (mList.get(position).getSeckillId() != null && !mList.get(position).getSeckillId().equals("0")) {
                holder.detailSeckillPeriod.setText("[秒杀]");
                holder.detailSeckillPeriod.setVisibility(View.VISIBLE);
            } else {
                holder.detailSeckillPeriod.setVisibility(View.GONE);
            }
        }

        // The bracketed gift prefix is four characters long, so the span from 0 to 4 colours just
        // that prefix red. For a gift named "Aspirin", the prefix is red and "Aspirin" keeps the
        // default colour.
        if (mList.get(position).isGift()) {
            holder.detailTitle.setText("【赠品】" + mList.get(position).getGoodsName());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder(holder.detailTitle.getText().toString());
            titleBuilder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.detailTitle.setText(titleBuilder);
        } else {
            holder.detailTitle.setText(mList.get(position).getGoodsName());

        }

        // Promotion names arrive comma-separated and are shown one per line, so "A,B" becomes "A"
        // and "B" on two lines. A null or empty value hides the whole promotion block.
        if (mList.get(position).getGoodsPromotionInfonName() != null && !mList.get(position).getGoodsPromotionInfonName().equals("")) {

            holder.detailPromotionLl.setVisibility(View.VISIBLE);
            holder.detailPromotion.setText(mList.get(position).getGoodsPromotionInfonName().replaceAll(",", "\n"));
        } else {
            holder.detailPromotionLl.setVisibility(View.GONE);
        }

        holder.detailManufacturer.setText(mList.get(position).getManufacturer());
        // The price is formatted to two decimals and prefixed with the currency sign; for example,
        // 8 shows as "￥8.00".
        holder.detailPrice.setText("￥" + mDecimalFormat.format(mList.get(position).getRealPrice()));
        // The quantity is shown as "x" followed by the count, for example "x3".
        holder.detailQuantity.setText("x" + mList.get(position).getBuyQuantity());

        return convertView;
    }

    /**
     * Holds the child views of one inflated row, kept in its tag so lookups happen only on
     * inflation.
     */
    class Holder {

        ImageView detailImageView;
        TextView detailSeckillPeriod, detailTitle, detailPromotion, detailManufacturer,
                detailPrice, detailQuantity;
        LinearLayout detailPromotionLl;

    }
}
