/*
 * Inflates a layout holding a ViewPager and fills it with two child fragments created through the
 * child fragment manager. lazyLoad does nothing here, because each child page loads its own data.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbedor.wyb2bclient.R;

/**
 * 首页标签：左右滑动的两页，第一页为九宫格功能（HomeMainFragment），第二页为补货决策（HomeWantFragment）
 */
public class HomeFragment extends BaseFragment {
	@Override
	protected void lazyLoad() {
		// 两个子页各自加载数据
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home_pager, container, false);
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.home_viewpager);
		// 子碎片由getChildFragmentManager管理，视图重建时按标签找回已有的子页
		viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Any position other than 0 yields the second page, and getCount keeps positions
				// to 0 and 1.
				return position == 0 ? new HomeMainFragment() : new HomeWantFragment();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		return rootView;
	}
}
