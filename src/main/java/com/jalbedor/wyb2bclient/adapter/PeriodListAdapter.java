/*
 * Binds PeriodListBean entries to recycled item_period_list rows showing image, brand, goods name,
 * batch, expiry, specification, manufacturer, start time, prices and an action button. The type
 * string, set in the constructor or by setData, switches rows between a sales-progress mode ("1")
 * and a not-yet-started mode ("0"). The login flag, set in the constructor or by setDataChange,
 * decides whether the special price or a members-only notice is shown. The button listener is
 * taken from setButtonOnClickListener each time a row is bound, so it should be supplied before
 * the list is drawn. Each button is tagged with its row position so one shared listener can tell
 * which item was tapped.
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
import com.jalbedor.wyb2bclient.bean.PeriodListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PeriodListAdapter extends BaseAdapter{
	private ArrayList<PeriodListBean> mList;
	/**
	 * Row mode: "1" shows sales progress and a buy or sold-out button, "0" shows a disabled
	 * button; any other value leaves the button and progress views as the recycled row last had
	 * them.
	 */
	private String mType;
	private Context mContext;
	private View.OnClickListener mButtonOnClickListener;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * When false, rows hide the special price and the struck-through original price.
	 */
	private boolean isLogin = false;
	/**
	 * Always at least one integer digit and exactly two decimals, e.g. 12.5 gives "12.50" and 0.5
	 * gives "0.50".
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");
	public PeriodListAdapter(ArrayList<PeriodListBean> list,Context context,String type,boolean isLogin) {
		mList = list;
		mContext = context;
		mType = type;
		this.isLogin = isLogin;
		mImageLoader = ImageLoader.getInstance();
		// Loading, empty-URL and failed images all fall back to icon_empty; RGB_565 uses two bytes
		// per pixel, and IN_SAMPLE_INT downsamples by a whole-number factor to save memory.
		mOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.mipmap.icon_empty)
        .showImageForEmptyUri(R.mipmap.icon_empty)
        .showImageOnFail(R.mipmap.icon_empty)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//設置图片以如何的编码方式显示
        .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
        .build();
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Child views are looked up once per inflated row and cached in a Holder stored as the
		// view's tag; recycled rows reuse that Holder.
		if(convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_period_list, null);
			holder.mPeriodImageView = (ImageView) convertView.findViewById(R.id.period_list_image);
			holder.mPeriodBrandName = (TextView) convertView.findViewById(R.id.period_list_title);
			holder.mPeriodGoodsName = (TextView) convertView.findViewById(R.id.period_list_title1);
			holder.mPeriodBatch = (TextView) convertView.findViewById(R.id.period_list_batchnum_tv);
			holder.mPeriodExpiry = (TextView) convertView.findViewById(R.id.period_list_expirydate_tv);
			holder.mPeriodSpecifications = (TextView) convertView.findViewById(R.id.period_list_specifications_tv);
			holder.mPeriodManufacturer = (TextView) convertView.findViewById(R.id.period_list_manufacturer);
			holder.mPeriodBeginTime = (TextView) convertView.findViewById(R.id.period_list_begintime1);
			holder.mPeriodPrice = (TextView) convertView.findViewById(R.id.period_list_price);	
			holder.mNetPrice = (TextView) convertView.findViewById(R.id.period_list_price1);
			holder.mButton = (TextView) convertView.findViewById(R.id.period_list_submit);
			holder.mPeriodSaleNum = (TextView) convertView.findViewById(R.id.period_list_salenum);
			holder.mPeriodProgressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		//设置单品图片
		mImageLoader.displayImage(mList.get(position).getGoodsCover(), holder.mPeriodImageView,mOptions);
		//品牌
		holder.mPeriodBrandName.setText(mList.get(position).getBrandName());
		//单品
		holder.mPeriodGoodsName.setText(mList.get(position).getGoodsName());
		//批号
		holder.mPeriodBatch.setText("批号: "+mList.get(position).getBatchNum());
		//有效期
		holder.mPeriodExpiry.setText("效期: "+ mList.get(position).getExpiryDate());
		//规格
		holder.mPeriodSpecifications.setText("规格: " + mList.get(position).getSpecificationsName());
		//生产厂家
		holder.mPeriodManufacturer.setText("生产厂家: "+ mList.get(position).getManufacturer());
		//开团时间
		holder.mPeriodBeginTime.setText(mList.get(position).getBeginTime().replace("T", " ").substring(0, 19));
		
		// Logged-out users see a text notice in place of the special price, and the original-price
		// view is hidden.
		if (!isLogin) {
			holder.mPeriodPrice.setText("价格仅会员可见");
			holder.mNetPrice.setVisibility(View.GONE);
		}else{
			//特价
			holder.mPeriodPrice.setText("特价:￥"+mDecimalFormat.format(mList.get(position).getPeriodPrice()));
			// Needed because a recycled row may still be GONE from a pass made before
			// setDataChange switched the login state.
			holder.mNetPrice.setVisibility(View.VISIBLE);
		}
		
		//原价
		holder.mNetPrice.setText("￥"+mDecimalFormat.format(mList.get(position).getNetPrice()));
		//原价加删除线
		holder.mNetPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );
		if(mType.equals("1")) {
			int saleNum = mList.get(position).getSaleNum();
			int total = mList.get(position).getPeriodTotal();
			// Integer division truncates, e.g. 37 sold of 120 gives 3700/120 = 30%; a total of 0
			// makes this division throw.
			holder.mPeriodSaleNum.setText("已抢购" + saleNum*100/total +"%");//抢购百分比
			holder.mPeriodProgressBar.setProgress(saleNum*100/total);//进度条
			
			// Re-shown because a recycled row may have been hidden by the "0" branch.
			holder.mPeriodSaleNum.setVisibility(View.VISIBLE);
			holder.mPeriodProgressBar.setVisibility(View.VISIBLE);
			
			// Sold out only on exact equality; a sale count above the total still takes the buy
			// branch.
			if(saleNum==total){
				//已售空
				holder.mButton.setText("已售空");
				holder.mButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.font_gray));
				holder.mButton.setEnabled(false);
			}else{
				//立即购买
				holder.mButton.setText("立即购买");
				holder.mButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.spe_price_red));
				holder.mButton.setEnabled(true);
			}
			
		}else if(mType.equals("0")) {
			// Not-started rows get a grey disabled button and no progress display.
			holder.mButton.setText("即将开始");
			holder.mButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.font_gray));
			holder.mButton.setEnabled(false);
			holder.mPeriodSaleNum.setVisibility(View.GONE);
			holder.mPeriodProgressBar.setVisibility(View.GONE);
		}
		
		//设置按钮的点击事件
		holder.mButton.setOnClickListener(mButtonOnClickListener);
		// The shared click listener reads this tag to find which list entry was tapped.
		holder.mButton.setTag(position);
		return convertView;
	}
	
	/**
	 * Keeps the given list by reference and redraws every row in the new mode.
	 */
	public void setData(ArrayList<PeriodListBean> list, String type) {
		this.mList = list;
		this.mType = type;
		notifyDataSetChanged();
	}
	
	public void setButtonOnClickListener(View.OnClickListener buttonOnClickListener) {
		this.mButtonOnClickListener = buttonOnClickListener;
	}
	
	/**
	 * Swaps data and login state but keeps the current mode.
	 */
	public void setDataChange(ArrayList<PeriodListBean> list,boolean isLogin) {
		this.mList = list;
		this.isLogin = isLogin;
		super.notifyDataSetChanged();
	}
	
	class Holder {
		ImageView mPeriodImageView;
		TextView mPeriodBrandName;
		TextView mPeriodGoodsName;
		TextView mPeriodBatch;
		TextView mPeriodExpiry;
		TextView mPeriodSpecifications;
		TextView mPeriodManufacturer;
		TextView mPeriodBeginTime;
		TextView mPeriodPrice;
		TextView mNetPrice;
		TextView mButton;
		TextView mPeriodSaleNum;
		ProgressBar mPeriodProgressBar;
	}

}
