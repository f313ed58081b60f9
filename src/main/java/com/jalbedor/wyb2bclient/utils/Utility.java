/*
 * Fixes a ListView's height to the sum of its measured rows, so all rows show inside an outer
 * scrolling page.
 */
package com.jalbedor.wyb2bclient.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 让ScrollView中的ListView显示全部行
 */
public class Utility {

	public static void setListViewHeightBasedOnChildren(ListView listView, int extra) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		//列表尚未显示时按屏幕宽度测量
		int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
		// Rows are measured at most the list width with unbounded height, so each one reports its
		// full natural height.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three 100px rows with a 2px divider and extra 10 give 300 + 2 × 2 + 10 = 314px;
		// an empty adapter gives just extra.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0) + extra;
		listView.setLayoutParams(params);
	}
}
