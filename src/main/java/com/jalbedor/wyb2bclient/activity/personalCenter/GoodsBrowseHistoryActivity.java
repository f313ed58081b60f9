package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.adapter.GoodsBrowseHistoryAdapter;
import com.jalbedor.wyb2bclient.bean.GoodsBrowseHistoryBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 商品浏览记录：列表来自GoodsHistory，勾选的用DelGoodsHistory（historyIds）批量删除
 */
public class GoodsBrowseHistoryActivity extends GoodsCheckListActivity<GoodsBrowseHistoryBean> {
	private GoodsBrowseHistoryAdapter mAdapter;

	public GoodsBrowseHistoryActivity() {
		super("浏览记录", "GoodsHistory", "DelGoodsHistory", "historyIds");
	}

	@Override
	protected BaseAdapter createAdapter() {
		mAdapter = new GoodsBrowseHistoryAdapter(this, allDataList, select_all_checkBox, add_shopping_car_rl, mProgressBar);
		return mAdapter;
	}

	@Override
	protected void showList() {
		mAdapter.setBeans(allDataList);
	}

	@Override
	protected Type listType() {
		return new TypeToken<ArrayList<GoodsBrowseHistoryBean>>() {
		}.getType();
	}

	@Override
	protected boolean isSelect(GoodsBrowseHistoryBean item) {
		return item.isSelect();
	}

	@Override
	protected void setSelect(GoodsBrowseHistoryBean item, boolean select) {
		item.setIsSelect(select);
	}

	@Override
	protected String getGoodsId(GoodsBrowseHistoryBean item) {
		return item.getGoodsId();
	}

	@Override
	protected String getDelId(GoodsBrowseHistoryBean item) {
		return item.getHistoryId();
	}
}
