/*
 * Base for tab fragments that records the visibility hint and calls lazyLoad on each change; it
 * also offers a toast helper and XML unwrapping.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.jalbedor.wyb2bclient.utils.NetUtil;

/**
 * 碎片基类：可见时懒加载
 */
public abstract class BaseFragment extends Fragment {

	/** 碎片当前是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// Runs on both show and hide and may come before onCreateView, so lazyLoad implementations
		// check isVisible and their own readiness, as CartFragment does.
		lazyLoad();
	}

	/** 可见时加载数据 */
	protected abstract void lazyLoad();

	/** 提示信息 */
	public void showMessage(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** 取出服务器返回的XML中string标签的内容 */
	public String getJson(String xml) {
		return NetUtil.getJson(xml);
	}
}
