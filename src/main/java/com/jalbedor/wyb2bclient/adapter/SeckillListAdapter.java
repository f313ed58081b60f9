/*
 * Fills list-view rows with flash-sale goods: cover, brand, name, specification, manufacturer,
 * start time, a sale price and a struck-through net price. The sale price is shown only when
 * logged in. A caller-chosen type string puts rows into one of two modes. In running mode ("1") a
 * row shows how much stock is sold and enables or disables the buy button. In upcoming mode ("0")
 * the progress views are hidden and the button is disabled. setData swaps the list and type,
 * setDataChange swaps the list and login flag, and both redraw. All buttons share one listener,
 * and each row uses whatever listener is set when it is bound.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.bean.SeckillListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SeckillListAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<SeckillListBean> mList;
	/**
	 * Row mode, compared with equals in getView, so it must not be null once rows are drawn.
	 */
	private String mType;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private boolean isLogin = false;
	private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");
	/**
	 * Shared by every row's button; rows are told apart by the position tag set in getView.
	 */
	private View.OnClickListener mButtonOnClickListener;

	
	public SeckillListAdapter(ArrayList<SeckillListBean> list,Context context,String type, boolean isLogin) {
		mList = list;
		mContext = context;
		mType = type;
		this.isLogin = isLogin;

        mImageLoader = ImageLoader.getInstance();
		// The empty icon stands in while loading, for a missing URI and after a failure; images
		// are cached in memory and on disk, decoded as RGB_565 and subsampled by an integer
		// factor.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.icon_empty)
		.showImageForEmptyUri(R.mipmap.icon_empty)
		.showImageOnFail(R.mipmap.icon_empty)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public int getCount() {
		return (mList != null) ? mList.size():0;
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
		if(convertView == null){
            holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seckill_list, null);
			holder.mSeckillImageView = (ImageView) convertView.findViewById(R.id.seckill_list_image);
            holder.mSeckillBrandName = (TextView) convertView.findViewById(R.id.seckill_list_title);
            holder.mSeckillGoodsName = (TextView) convertView.findViewById(R.id.seckill_list_title1);
			holder.mSeckillSpecifications = (TextView) convertView.findViewById(R.id.seckill_list_specifications_tv);
			holder.mSeckillManufacturer = (TextView) convertView.findViewById(R.id.seckill_list_manufacturer);
			holder.mSeckillBeginTime = (TextView) convertView.findViewById(R.id.seckill_list_begintime1);
			holder.mSeckillPrice = (TextView) convertView.findViewById(R.id.seckill_list_price);
			holder.mNetPrice = (TextView) convertView.findViewById(R.id.seckill_list_price1);
			holder.mButton = (TextView) convertView.findViewById(R.id.seckill_list_submit);
			holder.mSeckillSaleNum = (TextView) convertView.findViewById(R.id.seckill_list_salenum);
			holder.mSeckillProgressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}

        mImageLoader.displayImage(mList.get(position).getGoodsCover(), holder.mSeckillImageView, mOptions);
        holder.mSeckillBrandName.setText(mList.get(position).getBrandName());

        holder.mSeckillGoodsName.setText(mList.get(position).getGoodsName());
		holder.mSeckillSpecifications.setText("规格: "+mList.get(position).getSpecificationsName());
		holder.mSeckillManufacturer.setText("生产厂家: "+mList.get(position).getManufacturer());
		// Turns an ISO-style timestamp into yyyy-MM-dd HH:mm:ss by replacing the T separator and
		// keeping the first 19 characters, which drops any fraction or zone; the value must be at
		// least 19 characters long.
		holder.mSeckillBeginTime.setText(mList.get(position).getBeginTime().replace("T", " ").substring(0, 19));
		// Logged-out users see a notice instead of the sale price, and the net price is hidden
		// entirely.
		if (isLogin){
            holder.mSeckillPrice.setText("秒杀价:￥"+mDecimalFormat.format(mList.get(position).getSeckillPrice()));
            holder.mNetPrice.setVisibility(View.VISIBLE);
        }else{
            holder.mSeckillPrice.setText("价格仅会员可见");
            holder.mNetPrice.setVisibility(View.GONE);
        }
        // The net price text is set regardless of login; only its visibility above depends on it.
        holder.mNetPrice.setText("￥"+mDecimalFormat.format(mList.get(position).getNetPrice()));
        // setFlags replaces the paint's flags with strike-through alone, so the net price is drawn
        // crossed out.
        holder.mNetPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Types other than "1" and "0" touch neither the button nor the progress views, which keep
		// whatever a recycled row last showed.
		if(mType.equals("1")){
			int saleNum = mList.get(position).getSaleNum();
			int total = mList.get(position).getSeckillTotal();
			// Integer math truncates: 30 sold of 120 gives 3000 / 120 = 25, so the row shows
			// 已抢购25% with progress 25, while 7 of 9 gives 77.
			holder.mSeckillSaleNum.setText("已抢购"+ saleNum * 100 / total + "%");
			holder.mSeckillProgressBar.setProgress(saleNum * 100 / total);
			holder.mSeckillSaleNum.setVisibility(View.VISIBLE);
			holder.mSeckillProgressBar.setVisibility(View.VISIBLE);
			// Only exact equality counts as sold out, giving a grey disabled button; anything less
			// gives a red enabled one.
			if (saleNum==total) {
				holder.mButton.setText("已抢光");
				holder.mButton.setEnabled(false);
				holder.mButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.font_gray));
			}else {
				holder.mButton.setText("马上抢");
				holder.mButton.setEnabled(true);
				holder.mButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.spe_price_red));
			}

		}else if(mType.equals("0")){
			// An upcoming sale has no progress to show, so its bar and percentage are hidden and
			// its button is greyed and disabled.
			holder.mButton.setText("即将开始");
			holder.mButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.font_gray));
			holder.mButton.setEnabled(false);
			holder.mSeckillSaleNum.setVisibility(View.GONE);
			holder.mSeckillProgressBar.setVisibility(View.GONE);
		}
		holder.mButton.setOnClickListener(mButtonOnClickListener);
		// The tag is reset on every bind because rows are recycled, letting the shared listener
		// read which position's button was tapped.
		holder.mButton.setTag(position);
		return convertView;
	}
	
	class Holder{
		ImageView mSeckillImageView;
		TextView  mSeckillBrandName;
		TextView  mSeckillGoodsName;
		TextView  mSeckillSpecifications;
		TextView  mSeckillManufacturer;
		TextView  mSeckillBeginTime;
		TextView  mSeckillPrice;
		TextView  mNetPrice;
		TextView  mButton;
		TextView mSeckillSaleNum;
		ProgressBar mSeckillProgressBar;
	}
	
	/**
	 * Replaces the list and mode and redraws; the login flag is kept.
	 */
	public void setData(ArrayList<SeckillListBean> list,String type){
		mList = list;
		mType = type;
		notifyDataSetChanged();
	}
	
	public void setButtonOnClickListener(View.OnClickListener listener){
		mButtonOnClickListener = listener;
	}

    /**
     * Replaces the list and login flag and redraws; the mode is kept.
     */
    public void setDataChange(ArrayList<SeckillListBean> list,boolean isLogin) {
        mList = list;
        this.isLogin = isLogin;
        notifyDataSetChanged();
    }
}
