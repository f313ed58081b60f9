/*
 * Binds LookForBean items to product rows showing cover image, name, manufacturer, specification,
 * a price line and a cart icon. The login flag decides whether the net price or a members-only
 * notice is shown, and setDataChange swaps both the list and the flag before asking the list view
 * to redraw. One click listener supplied from outside is attached to every cart icon, and the row
 * position stored as that icon's tag is what lets the listener tell which item was tapped. Rows
 * are reused through a Holder kept in each row's tag.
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
import com.jalbedor.wyb2bclient.bean.LookForBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LookForAdapter extends BaseAdapter {

    private ArrayList<LookForBean> mList;
    private Context mContext;

    // 是否会员登录
    private boolean isLogin = false;
    /**
     * Two fixed decimals and no grouping separator, so 1234.5 prints as "1234.50" and 3 as "3.00".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * Shared by all rows; getView attaches whatever value it holds at bind time, so it has to be
     * set before rows are drawn, and while it is null cart taps are not handled.
     */
    private View.OnClickListener mAddCartOnClickListener;

    public LookForAdapter(ArrayList<LookForBean> list, Context context, boolean isLogin) {
        super();
        this.mList = list;
        this.mContext = context;
        this.isLogin = isLogin;
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.
                mipmap.icon_empty).showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.icon_empty).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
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
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_look_for, null);
            holder.lookForTitle = (TextView) convertView.findViewById(R.id.look_for_title);
            holder.lookForSpecifications = (TextView) convertView.findViewById(R.id.look_for_specifications);
            holder.lookForManufacturer = (TextView) convertView.findViewById(R.id.look_for_manufacturer);
            holder.lookForPrice = (TextView) convertView.findViewById(R.id.look_for_price);
            holder.lookForImage = (ImageView) convertView.findViewById(R.id.look_for_image);
            holder.lookForCart = (ImageView) convertView.findViewById(R.id.look_for_cart);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        mImageLoader.displayImage(mList.get(position).getGoodsCover(), holder.lookForImage, mOptions);
        holder.lookForTitle.setText(mList.get(position).getGoodsName());
        holder.lookForManufacturer.setText(mList.get(position).getManufacturer());
        holder.lookForSpecifications.setText("规格:" + mList.get(position).getSpecificationsName());
        // The price text is rewritten on every bind, so a recycled row never keeps a price after
        // the flag turns off.
        if (isLogin) {
            holder.lookForPrice.setText("价格:￥" + mDecimalFormat.format(mList.get(position).getNetPrice()));
        } else {
            holder.lookForPrice.setText("价格仅会员可见");
        }

        holder.lookForCart.setOnClickListener(mAddCartOnClickListener);
        // The tag is refreshed on each bind because a recycled icon would otherwise still carry
        // the position of the row it was last used for.
        holder.lookForCart.setTag(position);

        return convertView;
    }

    public void setAddCartOnClickListener(View.OnClickListener addCartOnClickListener) {
        mAddCartOnClickListener = addCartOnClickListener;
    }

    /**
     * Replacing the list and the flag together and then notifying makes every visible row rebind
     * with the new login state.
     */
    public void setDataChange(ArrayList<LookForBean> list, boolean isLogin) {
        this.mList = list;
        this.isLogin = isLogin;
        notifyDataSetChanged();
    }

    class Holder {
        ImageView lookForImage;
        TextView lookForTitle;
        TextView lookForSpecifications;
        TextView lookForManufacturer;
        TextView lookForPrice;
        ImageView lookForCart;
    }
}
