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
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    public GenerateOrdersAdapter(ArrayList<GenerateOrdersDetailBean> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_empty)
                .showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();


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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_generate_order_detail, null);
            holder.cartListImageView = (ImageView) convertView.findViewById(R.id.generate_detail_image);
            holder.cartListTitleSeckillPeriod = (TextView) convertView.findViewById(R.id.generate_detail_seckill_period);
            holder.cartListTitle = (TextView) convertView.findViewById(R.id.generate_detail_title);
            holder.cartListPromotionLl = (LinearLayout) convertView.findViewById(R.id.generate_detail_sale_ll);
            holder.cartListPromotion = (TextView) convertView.findViewById(R.id.generate_detail_sale_tv);
            holder.cartListManufacturer = (TextView) convertView.findViewById(R.id.generate_detail_manufacturer);
            holder.cartListPrice = (TextView) convertView.findViewById(R.id.generate_detail_price);
            holder.cartListQuantity = (TextView) convertView.findViewById(R.id.generate_detail_quantity);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        mImageLoader.displayImage(mList.get(position).getGoodsImg(), holder.cartListImageView, mOptions);
        if (mList.get(position).getPeriodId() != null && !mList.get(position).getPeriodId().equals("0")) {
            holder.cartListTitleSeckillPeriod.setText("[近效期]");
            holder.cartListTitleSeckillPeriod.setVisibility(View.VISIBLE);
        } else {
            if (mList.get(position).getSeckillId() != null && !mList.get(position).getSeckillId().equals("0")) {
                holder.cartListTitleSeckillPeriod.setText("[秒杀]");
                holder.cartListTitleSeckillPeriod.setVisibility(View.VISIBLE);
            } else {
                holder.cartListTitleSeckillPeriod.setVisibility(View.GONE);
            }
        }

        if (mList.get(position).isGift()) {
            holder.cartListTitle.setText("【赠品】" + mList.get(position).getGoodsName());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
            SpannableStringBuilder mTitleBuilder = new SpannableStringBuilder(holder.cartListTitle.getText().toString());
            mTitleBuilder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.cartListTitle.setText(mTitleBuilder);
        } else {
            holder.cartListTitle.setText(mList.get(position).getGoodsName());

        }

        if (mList.get(position).getGoodsPromotionInfonName() != null && !mList.get(position).getGoodsPromotionInfonName().equals("")) {

            holder.cartListPromotionLl.setVisibility(View.VISIBLE);
            holder.cartListPromotion.setText(mList.get(position).getGoodsPromotionInfonName().replaceAll(",", "\n"));
        } else {
            holder.cartListPromotionLl.setVisibility(View.GONE);
        }

        holder.cartListManufacturer.setText(mList.get(position).getManufacturer());
        holder.cartListPrice.setText("￥" + mDecimalFormat.format(mList.get(position).getRealPrice()));
        holder.cartListQuantity.setText("x" + mList.get(position).getBuyQuantity());

        return convertView;
    }

    class Holder {

        ImageView cartListImageView;
        TextView cartListTitleSeckillPeriod, cartListTitle, cartListPromotion, cartListManufacturer,
                cartListPrice, cartListQuantity;
        LinearLayout cartListPromotionLl;

    }
}
