/*
 * Fills a list view with one row per GoodsPromotionGiftBean, each row showing either a promotion
 * (title text plus a tag view) or a gift (name plus a cover image fetched through the shared
 * Universal Image Loader). The constructor stores the list and builds the image display options
 * once, and getCount, getItem and getView then read that same list by position. Rows are recycled
 * through a Holder kept as the view tag, so getView sets every child's visibility on each call
 * instead of relying on the inflated layout's defaults.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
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
import com.jalbedor.wyb2bclient.bean.GoodsPromotionGiftBean;

import java.util.ArrayList;

public class GoodsPromotionAdapter extends BaseAdapter {

    private ArrayList<GoodsPromotionGiftBean> mList;
    private Context mContext;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public GoodsPromotionAdapter(ArrayList<GoodsPromotionGiftBean> list, Context context) {
        super();
        this.mList = list;
        this.mContext = context;
        mImageLoader = ImageLoader.getInstance();
        // Loading, empty-URI and failed images all fall back to the same placeholder, and RGB_565
        // with in-sample scaling keeps decoded bitmaps smaller while they are cached in memory and
        // on disk.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.
                mipmap.icon_empty).showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.icon_empty).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public int getCount() {
        // A null list counts as zero rows, so the adapter can be handed to a list view before any
        // data exists.
        return mList != null ? mList.size() : 0;
    }


    public Object getItem(int position) {
        return mList.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // Inflation and the four child lookups happen only when no recycled view is offered;
            // their results are kept in the Holder for later reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_promotion_list, null);
            holder.promotionTitle = (TextView) convertView.findViewById(R.id.promotion_tv);
            holder.giftTitle = (TextView) convertView.findViewById(R.id.gift_tv);
            holder.promotionTag = (TextView) convertView.findViewById(R.id.promotion_iv);
            holder.giftImage = (ImageView) convertView.findViewById(R.id.gift_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Both branches set all four visibilities because a recycled row may still be laid out for
        // the other kind of item.
        if (mList.get(position).isPromotion()) {
            holder.promotionTitle.setText(mList.get(position).getName());
            holder.promotionTitle.setVisibility(View.VISIBLE);
            holder.promotionTag.setVisibility(View.VISIBLE);
            holder.giftTitle.setVisibility(View.GONE);
            holder.giftImage.setVisibility(View.GONE);
        } else {
            // The image is requested only for gift rows, since promotion rows hide the image view.
            mImageLoader.displayImage(mList.get(position).getGiftCover(), holder.giftImage, mOptions);
            holder.giftTitle.setText(mList.get(position).getName());
            holder.promotionTitle.setVisibility(View.GONE);
            holder.promotionTag.setVisibility(View.GONE);
            holder.giftTitle.setVisibility(View.VISIBLE);
            holder.giftImage.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class Holder {
        TextView promotionTitle;
        TextView giftTitle;
        TextView promotionTag;
        ImageView giftImage;
    }
}
