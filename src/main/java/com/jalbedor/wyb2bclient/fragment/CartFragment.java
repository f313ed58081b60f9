/*
 * Shows the logged-in company's cart, keeps per-row check state and a running total, and sends
 * quantity changes and batch deletes, or hands the list to checkout. checkLogin, reached from
 * lazyLoad and onResume, chooses between the not-logged-in hint and a load, and skips the load
 * when a list or error is already shown unless needReload is set. Every server call goes through
 * post, which queues a form POST under TAG; responses are XML whose inner string is JSON,
 * unwrapped by getJson, and every failure ends in onFail. mList is shared with the adapter, so
 * each change to it is followed by notifyDataSetChanged and a new total.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.GenerateOrdersActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.PeriodDetailActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.SeckillDetailActivity;
import com.jalbedor.wyb2bclient.adapter.CartListAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.CartListBean;
import com.jalbedor.wyb2bclient.bean.ErrorBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物车标签：列表、勾选合计、修改数量、删除勾选商品（标题栏的删除图标）、结算
 */
public class CartFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = CartFragment.class.getSimpleName();
	/**
	 * post appends the service method name to this base, e.g. CartList or CartDelBatch.
	 */
	private static final String PATH = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/";

	/** 加入购物车、提交订单、退出登录后为true，下次显示时重新加载 */
	private static boolean needReload = false;

	private View rootView;
	/**
	 * Set only after init, so visibility changes that arrive before the view exists do nothing.
	 */
	private boolean isPrepared = false;
	private PullRefreshListView mPullRefreshListView;
	private RelativeLayout mNotLoginHint, mErrorRelativeLayout, mContentRelativeLayout;
	private ProgressBar mProgressBar;
	private CheckBox mSelectAllCheckBox;
	private TextView mTotal;
	private LoginBean mLoginBean;
	private CartListAdapter mAdapter;
	private ArrayList<CartListBean> mList = new ArrayList<CartListBean>();
	/**
	 * Two decimals with no grouping: 1234.5 shows as 1234.50.
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

	/**
	 * Static, so other screens can flag a reload without an instance; checkLogin clears the flag
	 * when it acts on it.
	 */
	public static void setReload() {
		needReload = true;
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
		checkLogin();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once and kept; on re-creation it is only detached from its old parent,
		// since a view can have one parent at a time.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_cart, null);
			init(rootView);
			isPrepared = true;
		}
		return rootView;
	}

	private void init(View view) {
		mNotLoginHint = (RelativeLayout) view.findViewById(R.id.not_login_rl);
		mErrorRelativeLayout = (RelativeLayout) view.findViewById(R.id.cart_error_rl);
		mContentRelativeLayout = (RelativeLayout) view.findViewById(R.id.cart_content_rl);
		mPullRefreshListView = (PullRefreshListView) view.findViewById(R.id.listview);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		mSelectAllCheckBox = (CheckBox) view.findViewById(R.id.cb_all_sel);
		mTotal = (TextView) view.findViewById(R.id.tv_total_money);
		// Starts checked, and every load applies this state to all rows, so a fresh cart begins
		// fully selected.
		mSelectAllCheckBox.setChecked(true);
		mSelectAllCheckBox.setOnClickListener(this);
		view.findViewById(R.id.not_login_btn).setOnClickListener(this);
		view.findViewById(R.id.ll_all_sel).setOnClickListener(this);
		view.findViewById(R.id.btn_settlement).setOnClickListener(this);
		// MainActivity隐藏了ActionBar，购物车页的删除是它标题栏上的图标
		View delete = getActivity().findViewById(R.id.title_delete);
		if (delete != null) {
			delete.setOnClickListener(this);
		}

		mAdapter = new CartListAdapter(mList, getActivity());
		mAdapter.setCheckBoxOnClickListener(rowListener);
		mAdapter.setMinusOnClickListener(rowListener);
		mAdapter.setPlusOnClickListener(rowListener);
		mAdapter.setChangeCountOnClickListener(rowListener);
		mPullRefreshListView.setAdapter(mAdapter);
		mPullRefreshListView.setCanRefresh(true);
		mPullRefreshListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getCartList();
			}
		});
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 列表有一个刷新头，行号减一
				if (position < 1 || position > mList.size()) {
					return;
				}
				CartListBean bean = mList.get(position - 1);
				Intent intent = new Intent();
				// Near-expiry takes priority over seckill, which takes priority over a normal
				// product; setTotalPrice picks prices in the same order.
				if (isDeal(bean.getPeriodId())) {
					intent.setClass(getActivity(), PeriodDetailActivity.class);
					intent.putExtra("periodId", bean.getPeriodId());
					intent.putExtra("type", "1");
				} else if (isDeal(bean.getSeckillId())) {
					intent.setClass(getActivity(), SeckillDetailActivity.class);
					intent.putExtra("seckillId", bean.getSeckillId());
					intent.putExtra("type", "1");
				} else {
					intent.setClass(getActivity(), ProductDetailActivity.class);
					intent.putExtra("goodsId", bean.getGoodsId());
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * 未登录显示登录提示；已登录时，从未加载过（如刚登录回来）或被setReload过就加载列表
	 */
	private void checkLogin() {
		// A null bean means not logged in; that branch also hides both panels and clears the list,
		// so the next check after login finds both panels gone and loads again.
		mLoginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");
		if (mLoginBean == null) {
			mNotLoginHint.setVisibility(View.VISIBLE);
			mContentRelativeLayout.setVisibility(View.GONE);
			mErrorRelativeLayout.setVisibility(View.GONE);
			mList.clear();
			mAdapter.notifyDataSetChanged();
		} else if (needReload || (mContentRelativeLayout.getVisibility() == View.GONE
				&& mErrorRelativeLayout.getVisibility() == View.GONE)) {
			// Cleared here so a flagged reload happens once; otherwise a list or error panel
			// already on screen is left as it is.
			needReload = false;
			mNotLoginHint.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			getCartList();
		}
	}

	/** 秒杀、近效期编号不为空且不为"0"时是活动商品 */
	private boolean isDeal(String id) {
		// null and "0" both mean no deal: "0" gives false, "12" gives true.
		return id != null && !id.equals("0");
	}

	private void getCartList() {
		Map<String, String> params = new HashMap<String, String>();
		// Needs mLoginBean, which checkLogin sets before any load.
		params.put("companyId", mLoginBean.getCompanyId());
		params.put("CompanyType", mLoginBean.getCompanyType());
		post("CartList", params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					ArrayList<CartListBean> beans = new Gson().fromJson(getJson(response),
							new TypeToken<ArrayList<CartListBean>>() {
							}.getType());
					mPullRefreshListView.onRefreshComplete();
					mProgressBar.setVisibility(View.GONE);
					mList.clear();
					// A null or empty result leaves the list empty, which shows the error panel
					// instead of the list.
					if (!CommonUtils.isEmpty(beans)) {
						mList.addAll(beans);
					}
					// Reapplies the select-all box to every new row and recomputes the total.
					selectAll(mSelectAllCheckBox.isChecked());
					if (mList.isEmpty()) {
						setError();
					} else {
						mContentRelativeLayout.setVisibility(View.VISIBLE);
						mErrorRelativeLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure is handled like a network failure: error panel, no toast.
					onFail("CartList", null);
				}
			}
		});
	}

	/** 修改购物车中商品数量，成功后改本地数量和合计 */
	private void updateNumber(final int position, final int goodsNumber) {
		mProgressBar.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("companyId", mLoginBean.getCompanyId());
		// position is used again in the callback to update that same row.
		params.put("cartId", mList.get(position).getCartId());
		params.put("goodsNumber", goodsNumber + "");
		post("UpdateCompanyCartNumber", params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mProgressBar.setVisibility(View.GONE);
				try {
					JSONObject jsonObject = new JSONObject(getJson(response));
					// Type "1" means success; only then is the local quantity changed, so a
					// rejected update leaves the row as it was.
					if (jsonObject.getString("Type").equals("1")) {
						mList.get(position).setBuyQuantity(goodsNumber);
						mAdapter.notifyDataSetChanged();
						setTotalPrice();
					} else {
						// Shows the server's Result text when present, otherwise a generic failure
						// message.
						showMessage(jsonObject.has("Result") ? jsonObject.getString("Result") : "更新失败!");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showMessage("更新失败!");
				}
			}
		});
	}

	/** 批量删除，cartIds为逗号分隔的购物车编号 */
	private void deleteProduct(String cartIds) {
		mProgressBar.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("companyId", mLoginBean.getCompanyId());
		params.put("cartIds", cartIds);
		post("CartDelBatch", params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					ArrayList<ErrorBean> beans = new Gson().fromJson(getJson(response),
							new TypeToken<ArrayList<ErrorBean>>() {
							}.getType());
					// Only the first element matters: "-1" is failure, and any other code counts
					// as success and reloads the list. An empty array throws and lands in the
					// catch as a failure.
					if (beans.get(0).getError().equals("-1")) {
						onFail("CartDelBatch", null);
					} else {
						showMessage("删除成功!");
						getCartList();
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFail("CartDelBatch", null);
				}
			}
		});
	}

	/** 发送POST请求；无网络或请求出错时交给onFail */
	private void post(final String method, final Map<String, String> params, Response.Listener<String> listener) {
		// Checked before queuing so the user gets a network hint at once instead of waiting for a
		// Volley error.
		if (!NetUtil.isConnect(getActivity())) {
			onFail(method, "当前网络不可用,请检查网络");
			return;
		}
		StringRequest stringRequest = new StringRequest(Request.Method.POST, PATH + method, listener,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.getMessage(), error);
						onFail(method, null);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley sends these as the form-encoded body.
				return params;
			}
		};
		// Tagged so onDestroy can cancel this fragment's requests.
		MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
	}

	/** 请求失败：列表显示错误页，删除提示删除失败 */
	private void onFail(String method, String hint) {
		// Runs for every method so the refresh header and spinner never stay visible after a
		// failure.
		mPullRefreshListView.onRefreshComplete();
		mProgressBar.setVisibility(View.GONE);
		// Trace: CartList with a null hint shows the error panel and no toast; CartDelBatch with a
		// null hint toasts the delete failure; offline, any method toasts the network hint, and
		// CartList also shows the error panel.
		if (method.equals("CartList")) {
			setError();
		} else if (hint == null) {
			hint = method.equals("CartDelBatch") ? "删除失败!" : "更新失败!";
		}
		if (hint != null) {
			showMessage(hint);
		}
	}

	private void setError() {
		mContentRelativeLayout.setVisibility(View.GONE);
		mErrorRelativeLayout.setVisibility(View.VISIBLE);
	}

	private void selectAll(boolean check) {
		for (CartListBean bean : mList) {
			bean.setIsCheck(check);
		}
		mAdapter.notifyDataSetChanged();
		setTotalPrice();
	}

	/** 合计勾选商品：近效期价、秒杀价或网上价乘数量 */
	private void setTotalPrice() {
		double totalPrice = 0;
		for (CartListBean bean : mList) {
			if (bean.isCheck()) {
				double price = isDeal(bean.getPeriodId()) ? bean.getPeriodPrice()
						: isDeal(bean.getSeckillId()) ? bean.getSeckillPrice() : bean.getNetPrice();
				// Example: a near-expiry price of 2.5 times 4 plus a net price of 3 times 2 gives
				// 16, shown as ￥16.00.
				totalPrice = CommonUtils.add(totalPrice, CommonUtils.mul(price, bean.getBuyQuantity()));
			}
		}
		mTotal.setText("￥" + mDecimalFormat.format(totalPrice));
	}

	/** 勾选商品的购物车编号，逗号分隔 */
	private String getCheckedIds() {
		StringBuilder sb = new StringBuilder();
		for (CartListBean bean : mList) {
			if (bean.isCheck()) {
				// Checked ids 7 and 9 give "7,9"; with none checked the result is empty, which
				// callers treat as nothing selected.
				sb.append(sb.length() > 0 ? "," : "").append(bean.getCartId());
			}
		}
		return sb.toString();
	}

	/** 行内的勾选框、减、加和数量，tag为行号 */
	private View.OnClickListener rowListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			CartListBean bean = mList.get(position);
			int minSale = bean.getMinSale();
			switch (v.getId()) {
			case R.id.cart_list_cb:
				bean.setIsCheck(((CheckBox) v).isChecked());
				boolean isAll = true;
				for (CartListBean b : mList) {
					// The select-all box turns on only when every row is checked.
					isAll = isAll && b.isCheck();
				}
				mSelectAllCheckBox.setChecked(isAll);
				mAdapter.notifyDataSetChanged();
				setTotalPrice();
				break;
			case R.id.cart_list_minus:
				// Steps by minSale and never below it: with minSale 5, quantity 10 goes to 5, but
				// 5 would go to 0 and is refused.
				if (bean.getBuyQuantity() - minSale >= minSale) {
					updateNumber(position, bean.getBuyQuantity() - minSale);
				} else {
					showMessage("数量不能小于" + minSale);
				}
				break;
			case R.id.cart_list_plus:
				// With minSale 5 and max 20, 15 goes to 20, and 20 is refused.
				if (bean.getBuyQuantity() + minSale <= bean.getMaxSale()) {
					updateNumber(position, bean.getBuyQuantity() + minSale);
				} else {
					showMessage("数量不能大于" + bean.getMaxSale());
				}
				break;
			case R.id.cart_list_quantity:
				showCountDialog(position);
				break;
			}
		}
	};

	/**
	 * 修改数量对话框：加减以最小销售量为步长，确定时数量须是最小销售量的倍数且在最小、最大销售量之间
	 */
	private void showCountDialog(final int position) {
		final CartListBean bean = mList.get(position);
		final Dialog dialog = new Dialog(getActivity(), R.style.change_count);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.quantity_cancelable_dialog, null);
		final EditText editText = (EditText) view.findViewById(R.id.et_cart_modfiy_quantity);
		editText.setText(bean.getBuyQuantity() + "");
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int minSale = bean.getMinSale();
				int count = bean.getBuyQuantity();
				try {
					// Unparseable text leaves count at the current quantity, so plus and minus
					// step from that.
					count = Integer.parseInt(editText.getText().toString().trim());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				String min = "您的最少购买数量为：" + minSale + ",不能少于该数量";
				String max = "您的最大购买数量为：" + bean.getMaxSale() + ",不能多于该数量";
				switch (v.getId()) {
				// Minus and plus only edit the text; nothing is sent until confirm.
				case R.id.iv_modfiy_minus:
					if (count - minSale < minSale) {
						showMessage(min);
					} else {
						editText.setText(count - minSale + "");
					}
					break;
				case R.id.iv_modfiy_plus:
					if (count + minSale > bean.getMaxSale()) {
						showMessage(max);
					} else {
						editText.setText(count + minSale + "");
					}
					break;
				case R.id.btn_modfiy_comfirm:
					// With minSale 5 and max 20: 12 is not a multiple, 25 is over the max, and 15
					// is sent and closes the dialog.
					if (count == 0 || count % minSale != 0) {
						showMessage("购买数量为" + minSale + "的倍数");
					} else if (count > bean.getMaxSale()) {
						showMessage(max);
					} else if (count < minSale) {
						showMessage(min);
					} else {
						updateNumber(position, count);
						dialog.dismiss();
					}
					break;
				// Reached by the cancel button, the only other view given this listener.
				default:
					dialog.dismiss();
					break;
				}
			}
		};
		view.findViewById(R.id.iv_modfiy_minus).setOnClickListener(listener);
		view.findViewById(R.id.iv_modfiy_plus).setOnClickListener(listener);
		view.findViewById(R.id.btn_modfiy_cancel).setOnClickListener(listener);
		view.findViewById(R.id.btn_modfiy_comfirm).setOnClickListener(listener);
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.not_login_btn:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.ll_all_sel:
			// Clicking the row toggles the box and fires its own listener, which lands in the
			// cb_all_sel case.
			mSelectAllCheckBox.performClick();
			break;
		case R.id.cb_all_sel:
			selectAll(mSelectAllCheckBox.isChecked());
			break;
		case R.id.btn_settlement:
			if (getCheckedIds().length() == 0) {
				showMessage("请选择商品!");
			} else {
				// 整个列表（含未勾选的）传给确认订单页，由它取勾选的行
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", mList);
				Intent intent = new Intent(getActivity(), GenerateOrdersActivity.class);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
			break;
		case R.id.title_delete:
			// Final so the dialog's listener uses the ids taken when the icon was pressed.
			final String cartIds = getCheckedIds();
			// An empty cart is reported before an empty selection.
			if (mList.isEmpty()) {
				showMessage("购物车无商品!");
			} else if (cartIds.length() == 0) {
				showMessage("请选择要删除的商品!");
			} else {
				new AlertDialog.Builder(getActivity()).setTitle("提示信息").setMessage("是否删除选择商品")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								deleteProduct(cartIds);
							}
						}).setCancelable(false).show();
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also runs when returning from LoginActivity, so a fresh login loads the cart.
		checkLogin();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Uses the same TAG as post, so the requests this fragment queued are passed on for
		// cancellation.
		MyApplication.getInstance().cancelPendingRequests(TAG);
	}
}
