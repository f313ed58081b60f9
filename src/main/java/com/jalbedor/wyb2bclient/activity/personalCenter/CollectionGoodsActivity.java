package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.adapter.CollectionGoodsItemAdapter;
import com.jalbedor.wyb2bclient.bean.CollectionGoodsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 商品收藏：列表来自GoodsCollection，勾选的用DelGoodsCollection（collectionIds）取消收藏
 */
public class CollectionGoodsActivity extends GoodsCheckListActivity<CollectionGoodsBean> {
	private CollectionGoodsItemAdapter adapter;

	public CollectionGoodsActivity() {
		super("商品收藏", "GoodsCollection", "DelGoodsCollection", "collectionIds");
	}

	@Override
	protected BaseAdapter createAdapter() {
		adapter = new CollectionGoodsItemAdapter(this, allDataList, select_all_checkBox, add_shopping_car_rl, mProgressBar);
		return adapter;
	}

	@Override
	protected void showList() {
		adapter.setGoodsBeans(allDataList);
	}

	@Override
	protected Type listType() {
		return new TypeToken<ArrayList<CollectionGoodsBean>>() {
		}.getType();
	}

	@Override
	protected boolean isSelect(CollectionGoodsBean bean) {
		return bean.isSelect();
	}

	@Override
	protected void setSelect(CollectionGoodsBean bean, boolean select) {
		bean.setIsSelect(select);
	}

	@Override
	protected String getGoodsId(CollectionGoodsBean bean) {
		return bean.getGoodsId();
	}

	@Override
	protected String getDelId(CollectionGoodsBean bean) {
		return bean.getCollectionId();
	}
}
