/*
 * Shows the goods of one order, one row per OrderDetailGoodsListBean, with cover, name,
 * manufacturer, batch number, expiry date, unit price, quantity and line total. The image loader
 * and display options are created only in setGoodsList, so that method has to be called before the
 * list view asks for any row; the constructor alone leaves them unset. The order state passed to
 * the constructor decides whether non-gift rows offer a rating button, and tapping it opens
 * MyRatingActivity with the row's bean as a serializable extra. Gift rows get a red prefix on
 * their name and never show the button.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.jalbedor.wyb2bclient.activity.personalCenter.MyRatingActivity;
import com.jalbedor.wyb2bclient.bean.OrderDetailGoodsListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderDetailGoodsAdapter extends BaseAdapter {
    private ArrayList<OrderDetailGoodsListBean> goodsList;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private String orderState;
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    public OrderDetailGoodsAdapter(Context context,ArrayList<OrderDetailGoodsListBean> goodsList,String orderState) {
        this.context = context;
        this.goodsList = goodsList;
        this.orderState = orderState;
    }

    /**
     * Replaces the list, requests a redraw, and sets up the loader together with the placeholder,
     * RGB_565 and caching options that every getView call uses.
     */
    public void setGoodsList(ArrayList<OrderDetailGoodsListBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.
                        mipmap.icon_empty).showImageForEmptyUri(R.mipmap.icon_empty)
                .showImageOnFail(R.mipmap.icon_empty).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).
                        imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of an exception.
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods_list, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.manufacture_tv = (TextView) convertView.findViewById(R.id.manufacture_tv);
            holder.no_tv = (TextView) convertView.findViewById(R.id.no_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.tatal_count_tv = (TextView) convertView.findViewById(R.id.tatal_count_tv);
            holder.evaluate_button = (TextView) convertView.findViewById(R.id.evaluate_button);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        imageLoader.displayImage(goodsList.get(position).getGoodsCover(), holder.imageView, options);
        holder.manufacture_tv.setText("生产厂家：" + goodsList.get(position).getManufacturer());
        // A missing batch number or expiry date is shown with a dash instead of the text "null".
        if(goodsList.get(position).getBatchNum() != null){
            holder.no_tv.setText("批号：" + goodsList.get(position).getBatchNum());
        }else{
            holder.no_tv.setText("批号-");
        }
        if(goodsList.get(position).getExpiryDate() != null){
            holder.time_tv.setText("有效期：" + goodsList.get(position).getExpiryDate());
        }else{
            holder.time_tv.setText("有效期：-");
        }
        if(!goodsList.get(position).isGift()){
            // For normal goods only order state "5" shows the button; any other state hides it.
            if(orderState.equals("5")){
                holder.evaluate_button.setVisibility(View.VISIBLE);
            }else{
                holder.evaluate_button.setVisibility(View.GONE);
            }
            holder.name_tv.setText(goodsList.get(position).getGoodsName());
        }else{
            holder.evaluate_button.setVisibility(View.GONE);
            holder.name_tv.setText("【赠品】"+ goodsList.get(position).getGoodsName());
            // The span covers characters 0 to 4, exactly the four-character gift prefix, so only
            // the prefix turns red and the goods name keeps its normal color.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.name_tv.getText().toString());
            builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.name_tv.setText(builder);
        }
        holder.price_tv.setText("￥"+mDecimalFormat.format(goodsList.get(position).getRealPrice()));
        holder.num_tv.setText(goodsList.get(position).getBuyQuantity());
        holder.tatal_count_tv.setText("￥"+mDecimalFormat.format(goodsList.get(position).getRealTotalPrice()));
        // Already-rated goods get a gray, disabled button so the rating screen cannot be opened
        // from them again; the rest get the red, enabled one. Both branches run for every row,
        // including gift rows whose button is hidden.
        if(goodsList.get(position).isEvaluation()){
            holder.evaluate_button.setBackgroundResource(R.drawable.gray_button);
            holder.evaluate_button.setText("已评价");
            holder.evaluate_button.setEnabled(false);
        }else{
            holder.evaluate_button.setBackgroundResource(R.drawable.red_rectangle_normal);
            holder.evaluate_button.setText("去评价");
            holder.evaluate_button.setEnabled(true);
        }

        // A new listener is set on each bind; it captures the final position and reads the bean
        // from goodsList at click time, so the extra is whatever the current list holds at that
        // index.
        holder.evaluate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MyRatingActivity.class);
                Bundle bundle = new Bundle();
                OrderDetailGoodsListBean goodsListBean = goodsList.get(position);
                bundle.putSerializable("goods",goodsListBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the nine child views found once per inflated row, so recycled rows skip the lookups.
     */
    class Holder {
        ImageView imageView;
        TextView name_tv;
        TextView manufacture_tv;
        TextView no_tv;
        TextView time_tv;
        TextView price_tv;
        TextView num_tv;
        TextView tatal_count_tv;
        TextView evaluate_button;
    }
}
