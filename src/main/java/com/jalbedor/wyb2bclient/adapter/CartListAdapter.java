/*
 * Binds a list of cart entries to list-view rows. Each row shows a checkbox, product image, title,
 * promotion lines, manufacturer, a price chosen by sale type, and a quantity with minus and plus
 * buttons. Rows are inflated once and their child views cached in a Holder stored as the row's
 * tag, so recycled rows only rebind data. Click handling belongs to the owner, which supplies four
 * listeners through the setters. getView attaches them and tags each view with the row position,
 * so one listener can serve every row.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.bean.CartListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CartListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CartListBean> mList;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private View.OnClickListener mCheckBoxOnClickListener;
    private View.OnClickListener mPlusOnClickListener;
    private View.OnClickListener mMinusOnClickListener;
    private View.OnClickListener mChangeCountOnClickListener;

    /**
     * Always two decimal places and at least one integer digit, so 12.5 shows as "12.50" and 0.5
     * as "0.50".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public CartListAdapter(ArrayList<CartListBean> list, Context context) {
        this.mList = list;
        this.mContext = context;

        mImageLoader = ImageLoader.getInstance();
        // The empty icon is shown while loading, for a missing URL and on failure. Images are
        // cached in memory and on disc and decoded as RGB_565 with in-sample scaling to keep
        // bitmaps small.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_empty)
                .showImageForEmptyUri(R.mipmap.icon_empty)
                .showImageOnFail(R.mipmap.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view draws no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // children are looked up once; recycled rows reuse the Holder kept in their tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_list, null);
            holder.cartListCheckBox = (CheckBox) convertView.findViewById(R.id.cart_list_cb);
            holder.cartListImageView = (ImageView) convertView.findViewById(R.id.cart_list_image);
            holder.cartListTitle = (TextView) convertView.findViewById(R.id.cart_list_title);
            holder.cartListSeckillPeriod = (TextView) convertView.findViewById(R.id.cart_list_seckill_period);
            holder.cartListPromotionLl = (LinearLayout) convertView.findViewById(R.id.cart_list_sale_ll);
            holder.cartListPromotion = (TextView) convertView.findViewById(R.id.cart_list_sale_tv);
            holder.cartListManufacturer = (TextView) convertView.findViewById(R.id.cart_list_manufacturer);
            holder.cartListPrice = (TextView) convertView.findViewById(R.id.cart_list_price);
            holder.cartListQuantity = (TextView) convertView.findViewById(R.id.cart_list_quantity);
            holder.cartListMinus = (TextView) convertView.findViewById(R.id.cart_list_minus);
            holder.cartListPlus = (TextView) convertView.findViewById(R.id.cart_list_plus);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.cartListCheckBox.setChecked(mList.get(position).isCheck());
        // The position tag is rewritten on every bind, because a recycled view may still carry the
        // index of the row it showed before.
        holder.cartListCheckBox.setOnClickListener(mCheckBoxOnClickListener);
        holder.cartListCheckBox.setTag(position);

        mImageLoader.displayImage(mList.get(position).getGoodImgUrl(), holder.cartListImageView, mOptions);
        holder.cartListTitle.setText(mList.get(position).getGoodsName());

        // Commas in the promotion text become line breaks, so "A,B" shows on two lines. The string
        // must be non-null here, since it is dereferenced both here and in the check below.
        holder.cartListPromotion.setText(mList.get(position).getPromotionInfo().replaceAll(",", "\n"));

        // An empty promotion string hides the whole promotion block; any other value shows it.
        if (mList.get(position).getPromotionInfo().equals("")) {
            holder.cartListPromotionLl.setVisibility(View.GONE);
        } else {
            holder.cartListPromotionLl.setVisibility(View.VISIBLE);
        }

        holder.cartListManufacturer.setText(mList.get(position).getManufacturer());

        // 判断是否是近效期或秒杀
        if (mList.get(position).getPeriodId() != null && !mList.get(position).getPeriodId().equals("0")) {
            // The period id is checked before the seckill id, so an entry with period id "3" and
            // seckill id "5" gets the period tag and the period price. An id that is null or "0"
            // means the entry is not of that kind.
            holder.cartListSeckillPeriod.setText("[近效期]");
            holder.cartListSeckillPeriod.setVisibility(View.VISIBLE);
            holder.cartListPrice.setText("￥" + mDecimalFormat.format(mList.get(position).getPeriodPrice()));
        } else if (mList.get(position).getSeckillId() != null && !mList.get(position).getSeckillId().equals("0")) {
            holder.cartListSeckillPeriod.setText("[秒杀]");
            holder.cartListSeckillPeriod.setVisibility(View.VISIBLE);
            holder.cartListPrice.setText("￥" + mDecimalFormat.format(mList.get(position).getSeckillPrice()));
        } else {
            // With neither id set, the tag is hidden and the plain net price is shown.
            holder.cartListSeckillPeriod.setVisibility(View.GONE);
            holder.cartListPrice.setText("￥" + mDecimalFormat.format(mList.get(position).getNetPrice()));
        }

        holder.cartListQuantity.setText(mList.get(position).getBuyQuantity() + "");
        // Tapping the quantity, minus or plus view calls the owner's listener, which reads the row
        // index from the tapped view's tag.
        holder.cartListQuantity.setOnClickListener(mChangeCountOnClickListener);
        holder.cartListQuantity.setTag(position);
        holder.cartListMinus.setOnClickListener(mMinusOnClickListener);
        holder.cartListMinus.setTag(position);
        holder.cartListPlus.setOnClickListener(mPlusOnClickListener);
        holder.cartListPlus.setTag(position);

        return convertView;
    }

    /**
     * The setters only store the listener, and rows already drawn keep the old one until they are
     * rebound. Set these before the list is shown, or call notifyDataSetChanged afterwards.
     */
    public void setCheckBoxOnClickListener(View.OnClickListener checkBoxOnClickListener) {
        this.mCheckBoxOnClickListener = checkBoxOnClickListener;
    }

    public void setPlusOnClickListener(View.OnClickListener plusOnClickListener) {
        this.mPlusOnClickListener = plusOnClickListener;
    }

    public void setMinusOnClickListener(View.OnClickListener minusOnClickListener) {
        this.mMinusOnClickListener = minusOnClickListener;
    }

    public void setChangeCountOnClickListener(View.OnClickListener changeCountOnClickListener) {
        this.mChangeCountOnClickListener = changeCountOnClickListener;
    }

    /**
     * Caches one row's child views so findViewById runs only when a row is first inflated.
     */
    class Holder {
        CheckBox cartListCheckBox;
        ImageView cartListImageView;
        TextView cartListTitle;
        TextView cartListSeckillPeriod;
        LinearLayout cartListPromotionLl;
        TextView cartListPromotion;
        TextView cartListManufacturer;
        TextView cartListPrice;
        TextView cartListQuantity;
        TextView cartListMinus;
        TextView cartListPlus;
    }

}
