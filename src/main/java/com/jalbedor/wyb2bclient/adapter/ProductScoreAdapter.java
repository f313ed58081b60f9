/*
 * Binds GoodsEvaluateBean reviews to recycled product_detail_score_list rows, showing the score on
 * a RatingBar, the reviewer name, the time and the review text. Each row's child views are found
 * once and cached in a Holder kept in the view's tag.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.bean.GoodsEvaluateBean;

import java.util.ArrayList;

/**
 * 用于产品详情页的评论列表的adapter
 */
public class ProductScoreAdapter extends BaseAdapter{
	private ArrayList<GoodsEvaluateBean> mList;
	private Context mContext;
	public ProductScoreAdapter(ArrayList<GoodsEvaluateBean> list, Context context) {
		mList = list;
		mContext = context;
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
		Holder holder;
		// A new row is inflated only when no recycled view is offered.
		if(convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.product_detail_score_list, null);
			holder.scoreRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.scoreName = (TextView) convertView.findViewById(R.id.score_title);
			holder.scoreTime = (TextView) convertView.findViewById(R.id.score_time);
			holder.scoreContent = (TextView) convertView.findViewById(R.id.score_content);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		holder.scoreRatingBar.setRating(mList.get(position).getScore());//评分
		holder.scoreName.setText(mList.get(position).getName());//用户名
		// Turns the 'T' separator into a space and keeps the first 19 characters, so
		// yyyy-MM-ddTHH:mm:ss.fff becomes yyyy-MM-dd HH:mm:ss; shorter strings make substring
		// throw.
		holder.scoreTime.setText(mList.get(position).getAddTime().replace("T", " ").substring(0, 19));//时间
		holder.scoreContent.setText(mList.get(position).getContents());//评论内容
		return convertView;
	}
	
	class Holder {
		TextView scoreName;
		TextView scoreTime;
		TextView scoreContent;
		RatingBar scoreRatingBar;
	}

}
