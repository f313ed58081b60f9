/*
 * Loads the current company's address record once and shows it in two text views: the first
 * element of the returned array supplies both the company address and the warehouse address, each
 * built by joining province, city, area and street text. The request sends the companyId from the
 * stored loginBean, and its outcome toggles the scroll view, hiding it on any failure and showing
 * it on success. The spinner shown in initView stays visible until a response or error arrives,
 * and onDestroy relies on that to decide whether the kept root view must be rebuilt.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.CustomderAddressBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomerAddressFragment extends BaseFragment {

	private static final String TAG = CustomerAddressFragment.class.getSimpleName();
	private View rootView;
	private boolean isPrepared = false;
	private ProgressBar mProgressBar;
	private ScrollView scrollView;
	private LinearLayout show_information_ll;
	private TextView customer_address_tv;
	private TextView receiver_address_tv;

	@Override
	protected void lazyLoad() {
		if (isPrepared && !isVisible) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A kept root view is detached from its old parent before reuse; only a fresh inflate runs
		// initView and the network load.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_customer_address, null);
			isPrepared = true;
			lazyLoad();
			// initView must run before the request because the callbacks use the views it finds;
			// it also makes the spinner visible.
			initView(rootView);
			getCustomerAddressNetWork();
		}
		return rootView;
	}

	private void initView(View rootView) {
		customer_address_tv = (TextView) rootView.findViewById(R.id.customer_address_tv);
		receiver_address_tv = (TextView) rootView.findViewById(R.id.receiver_address_tv);
		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		mProgressBar.setVisibility(View.VISIBLE);
		show_information_ll = (LinearLayout) rootView.findViewById(R.id.show_information_ll);
		scrollView=(ScrollView) rootView.findViewById(R.id.scrollView);
	}

	private void getCustomerAddressNetWork() {
		if (NetUtil.isConnect(getActivity())) {
			String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GetCompanyAddress";
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					path, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							mProgressBar.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(response)) {
								Gson gson = new Gson();
								// The output of getJson is mapped straight to an address list,
								// with no Type or Result wrapper.
								String json = getJson(response);
								ArrayList<CustomderAddressBean> beans = gson
										.fromJson(
												json,
												new TypeToken<ArrayList<CustomderAddressBean>>() {
												}.getType());
								// An empty array counts as a failure, which also guarantees that
								// getAddressData can read index 0.
								if (beans != null && beans.size() > 0) {
									getAddressData(beans);
									stopError();
								} else {
									showMessage("获取信息失败");
									setError();
								}
							} else {
								showMessage("获取信息失败");
								setError();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							mProgressBar.setVisibility(View.GONE);
							showMessage("获取信息失败");
							setError();
							Log.e("TAG", volleyError.getMessage(),
									volleyError);
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					// Without a stored loginBean the POST is sent with no companyId parameter.
					LoginBean loginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");
					if (loginBean != null) {
						params.put("companyId", loginBean.getCompanyId());
					}
					return params;
				}
			};
			MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
		} else {
				// No request is sent; the error state is shown and the spinner cleared, so
				// onDestroy will not force a rebuild.
				setError();// 出现网络错误页面
				mProgressBar.setVisibility(View.GONE);
				showMessage("当前网络不可用,请检查网络");
		}
	}

	/**
	 * 填充数据
	 * @param list
	 */
	private void getAddressData(ArrayList<CustomderAddressBean> list) {
		if (list != null) {
			// Only the first entry is shown, and the parts are joined with no separators. For
			// example, province "X", city "Y", area "Z" and address "1 Road" give "XYZ1 Road".
			CustomderAddressBean bean = list.get(0);
			customer_address_tv.setText(bean.getProvinceName()+bean.getCityName()+bean.getAreaName()+bean.getAddress());
			receiver_address_tv.setText(bean.getWarehouseProvinceName()+bean.getWarehouseCityName()+bean.getWarehouseAreaName()+bean.getWarehouseAddress());
		}
	}

	/*
	 * 出现网络错误换成布局
	 */
	private void setError() {
		scrollView.setVisibility(View.GONE);
	}

	/**
	 * 停止无网络布局显示
	 */
	private void stopError() {
		scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().cancelPendingRequests(TAG);
		// Every callback and the no-network branch hide the spinner, so a visible spinner here
		// means no response arrived before the cancel.
		if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
			rootView = null; //请求未完成即被取消：会员中心再次显示本页时重建页面并重新请求
		}
	}

}
