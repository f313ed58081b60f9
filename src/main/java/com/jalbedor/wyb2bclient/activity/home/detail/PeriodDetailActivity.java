package com.jalbedor.wyb2bclient.activity.home.detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.CartActivity;
import com.jalbedor.wyb2bclient.adapter.ProductScoreAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.ErrorBean;
import com.jalbedor.wyb2bclient.bean.FindPeriodNumBean;
import com.jalbedor.wyb2bclient.bean.GoodsEvaluateBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.PeriodDetailBean;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.utils.TimeTool;
import com.jalbedor.wyb2bclient.utils.Utility;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 近效期商品详情
 * 从近效期列表和购物车进入,extras: periodId(近效期id), type("1" 进行中, "0" 即将开始)
 */
public class PeriodDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = PeriodDetailActivity.class.getSimpleName();
	private static final String PATH = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/";

	private View mContentView, mErrorView;
	private ProgressBar mProgressBar, mSaleProgress;
	private ImageView mImageView;
	private TextView mName, mPrice, mNetPrice, mSpec, mManufacturer, mBatch, mExpiry, mLimit;
	private TextView mCountDown, mSaleText, mQuantityText, mQuantityHint, mCartNum, mAddCart, mScoreEmpty;
	private ListView mScoreListView;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private ProductScoreAdapter mAdapter;
	private ArrayList<GoodsEvaluateBean> mList = new ArrayList<GoodsEvaluateBean>();
	private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

	// 登陆过后的用户信息
	private LoginBean mLoginBean;
	private PeriodDetailBean mGoodsBean = new PeriodDetailBean();
	private String mPeriodId;// 近效期id
	private String mType;// "1" 进行中 "0" 即将开始
	private int mQuantity;// 购买数量
	private CountDownTimer mCountDownTimer;
	private long mEndTime;// 结束时间,已按服务器时间换算成本机时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_period_detail);
		initActionBar("商品详情");
		initView();
		init();
	}

	private void initView() {
		mContentView = findViewById(R.id.period_detail_content_sv);
		mErrorView = findViewById(R.id.period_detail_error_tv);
		mProgressBar = (ProgressBar) findViewById(R.id.period_detail_progressbar);
		mImageView = (ImageView) findViewById(R.id.period_detail_image);
		mName = (TextView) findViewById(R.id.period_detail_name);
		mPrice = (TextView) findViewById(R.id.period_detail_price);
		mNetPrice = (TextView) findViewById(R.id.period_detail_net_price);
		mNetPrice.setPaintFlags(mNetPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		mSpec = (TextView) findViewById(R.id.period_detail_spec);
		mManufacturer = (TextView) findViewById(R.id.period_detail_manufacturer);
		mBatch = (TextView) findViewById(R.id.period_detail_batch);
		mExpiry = (TextView) findViewById(R.id.period_detail_expiry);
		mLimit = (TextView) findViewById(R.id.period_detail_limit);
		mCountDown = (TextView) findViewById(R.id.period_detail_countdown);
		mSaleText = (TextView) findViewById(R.id.period_detail_sale_tv);
		mSaleProgress = (ProgressBar) findViewById(R.id.period_detail_sale_progress);
		mQuantityText = (TextView) findViewById(R.id.period_detail_quantity);
		mQuantityHint = (TextView) findViewById(R.id.period_detail_quantity_hint);
		mCartNum = (TextView) findViewById(R.id.period_detail_cart_num);
		mAddCart = (TextView) findViewById(R.id.period_detail_addtocart);
		mScoreEmpty = (TextView) findViewById(R.id.period_detail_score_empty);
		mScoreListView = (ListView) findViewById(R.id.period_detail_score_lv);

		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_empty)
				.showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.icon_empty)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	private void init() {
		mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
		mPeriodId = getIntent().getStringExtra("periodId");
		mType = getIntent().getStringExtra("type");

		mAdapter = new ProductScoreAdapter(mList, this);
		mScoreListView.setAdapter(mAdapter);

		int[] ids = { R.id.period_detail_minus, R.id.period_detail_plus, R.id.period_detail_quantity,
				R.id.period_detail_cart_fl, R.id.period_detail_addtocart };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		// 商品加载出来之前不能加入购物车
		setCartEnabled(false);
		getGoods();
	}

	//------------网络请求-------------------------------------

	/** 请求的回调:onJson 收到取出的JSON文本;失败(请求出错、解析出错)时提示 failMessage 并调 onFail */
	private abstract class JsonListener {
		private final String failMessage;

		JsonListener(String failMessage) {
			this.failMessage = failMessage;
		}

		abstract void onJson(String json) throws Exception;

		void onFail() {
		}

		private void fail() {
			if (failMessage != null) {
				showMessage(failMessage);
			}
			onFail();
		}
	}

	/**
	 * POST 请求 FunctionDirectory.asmx 下的方法
	 * @param spin 为 true 时转圈直到返回
	 */
	private void post(String method, final Map<String, String> params, final boolean spin,
			final JsonListener listener) {
		if (!NetUtil.isConnect(this)) {
			showMessage("当前网络不可用,请检查网络");
			listener.onFail();
			return;
		}
		if (spin) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		StringRequest stringRequest = new StringRequest(Request.Method.POST, PATH + method,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (spin) {
							mProgressBar.setVisibility(View.GONE);
						}
						try {
							listener.onJson(getJson(response));
						} catch (Exception e) {
							e.printStackTrace();
							listener.fail();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (spin) {
							mProgressBar.setVisibility(View.GONE);
						}
						Log.e(TAG, error.getMessage(), error);
						listener.fail();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
	}

	/** 参数表,依次为 名,值,名,值... */
	private static Map<String, String> params(String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}

	/** 登录后的企业id,未登录为空 */
	private String companyId() {
		return mLoginBean != null ? mLoginBean.getCompanyId() : "";
	}

	/**
	 * 根据近效期id获取详情
	 */
	private void getGoods() {
		post("GetPeriodGoodDatail", params("periodId", mPeriodId, "companyId", companyId()), true,
				new JsonListener(null) {
					@Override
					void onJson(String json) {
						ArrayList<PeriodDetailBean> beans = new Gson().fromJson(json,
								new TypeToken<ArrayList<PeriodDetailBean>>() {
								}.getType());
						mGoodsBean = beans.get(0);
						setError(false);
						setGoods();
						getStandardTime();
						getGoodsEvaluateById();
					}

					@Override
					void onFail() {
						setError(true);
					}
				});
	}

	/**
	 * 获取服务器时间,用它倒计时:即将开始的数到开始,进行中的数到结束
	 */
	private void getStandardTime() {
		post("GetStandardTime", params(), false, new JsonListener(null) {
			@Override
			void onJson(String json) throws Exception {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.has("Type") && jsonObject.getString("Type").equals("1")) {
					long standardTime = toMillis(jsonObject.getString("Time"), "yyyy/MM/dd HH:mm:ss");
					long offset = System.currentTimeMillis() - standardTime;
					mEndTime = goodsTime(mGoodsBean.getEndTime()) + offset;
					if ("0".equals(mType)) {
						startCountDown(goodsTime(mGoodsBean.getBeginTime()) - standardTime);
					} else {
						startCountDown(mEndTime - System.currentTimeMillis());
					}
				}
			}
		});
	}

	/**
	 * 根据商品id获取评价,列在商品信息下面
	 */
	private void getGoodsEvaluateById() {
		post("GoodsEvaluateById", params("id", mGoodsBean.getGoodsId()), false, new JsonListener(null) {
			@Override
			void onJson(String json) {
				ArrayList<GoodsEvaluateBean> beans = new Gson().fromJson(json,
						new TypeToken<ArrayList<GoodsEvaluateBean>>() {
						}.getType());
				mList.clear();
				if (beans != null) {
					mList.addAll(beans);
				}
				mAdapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(mScoreListView, 0);
				mScoreEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * 获取购物车数量(角标)
	 */
	private void getCartListCount() {
		post("CartListCount", params("companyId", companyId()), false, new JsonListener(null) {
			@Override
			void onJson(String json) throws Exception {
				JSONObject jsonObject = new JSONObject(json);
				String result = jsonObject.getString("Result");
				boolean show = jsonObject.getString("Type").equals("1") || result.length() <= 2;
				mCartNum.setText(result);
				mCartNum.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * 向服务器核对购买数量(每人限购),通过后改为该数量
	 * @param addCart 为 true 时核对通过后接着加入购物车
	 */
	private void getPeriodNum(final int quantity, final boolean addCart) {
		if (!checkQuantity(quantity)) {
			return;
		}
		Map<String, String> params = params("goodsId", mGoodsBean.getGoodsId(), "buyNum", quantity + "",
				"periodId", mPeriodId, "limitNum", mGoodsBean.getLimitQuntity() + "", "companyId", companyId());
		post("FindPeriodNum", params, true, new JsonListener(addCart ? "加入购物车失败" : "修改数量失败") {
			@Override
			void onJson(String json) {
				ArrayList<FindPeriodNumBean> beans = new Gson().fromJson(json,
						new TypeToken<ArrayList<FindPeriodNumBean>>() {
						}.getType());
				if ("1".equals(beans.get(0).getError())) {
					setQuantity(quantity);
					if (addCart) {
						addToCart();
					}
				} else {
					showMessage("超出购买数量!");
				}
			}
		});
	}

	/**
	 * 加入购物车
	 */
	private void addToCart() {
		Map<String, String> params = params("goodsId", mGoodsBean.getGoodsId(), "buyNum", mQuantity + "",
				"periodId", mPeriodId, "companyId", mLoginBean.getCompanyId(),
				"CompanyType", mLoginBean.getCompanyType(), "AreaId", mLoginBean.getAreaId(),
				"BusinessScopeIDs", mLoginBean.getBusinessScopeIDs());
		post("AddToCartSave_Period", params, true, new JsonListener("加入购物车失败!") {
			@Override
			void onJson(String json) {
				ArrayList<ErrorBean> beans = new Gson().fromJson(json,
						new TypeToken<ArrayList<ErrorBean>>() {
						}.getType());
				String error = beans.get(0).getError();
				if (error.equals("-2")) {
					showMessage("不在商品购买范围内!");
				} else if (error.equals("-1") || error.equals("CompanyId")) {
					showMessage("加入购物车失败!");
				} else {
					setQuantity(mGoodsBean.getMinSale());
					CartFragment.setReload();
					CartActivity.setReload();
					getCartListCount();
					showMessage("加入购物车成功!");
				}
			}
		});
	}

	//------------界面-------------------------------------

	private void setGoods() {
		mImageLoader.displayImage(mGoodsBean.getGoodsCover(), mImageView, mOptions);
		mName.setText(mGoodsBean.getGoodsName());
		mSpec.setText("规格: " + mGoodsBean.getSpecificationsName());
		mManufacturer.setText("生产厂家: " + mGoodsBean.getManufacturer());
		mBatch.setText("批号: " + mGoodsBean.getBatchNum());
		mExpiry.setText("效期: " + mGoodsBean.getExpiryDate());
		mLimit.setText("每人限购: " + mGoodsBean.getLimitQuntity() + "件");
		setPrice();

		setQuantity(mGoodsBean.getMinSale());
		mQuantityHint.setText("最少购买" + mGoodsBean.getMinSale() + "个");

		int total = mGoodsBean.getPeriodTotal();
		int percent = total > 0 ? mGoodsBean.getSaleNum() * 100 / total : 0;
		mSaleText.setText("已抢购" + percent + "%");
		mSaleProgress.setProgress(percent);
		setCartEnabled(canBuy());
	}

	/** 特价和划掉的原价,未登录只提示会员可见 */
	private void setPrice() {
		if (mLoginBean != null) {
			mPrice.setText("特价:￥" + mDecimalFormat.format(mGoodsBean.getPeriodPrice()));
			mNetPrice.setText("￥" + mDecimalFormat.format(mGoodsBean.getNetPrice()));
			mNetPrice.setVisibility(View.VISIBLE);
		} else {
			mPrice.setText("价格仅会员可见");
			mNetPrice.setVisibility(View.GONE);
		}
	}

	private void setQuantity(int quantity) {
		mQuantity = quantity;
		mQuantityText.setText(String.valueOf(quantity));
	}

	/** 进行中且未售空才能加入购物车 */
	private boolean canBuy() {
		return !"0".equals(mType) && mGoodsBean.getSaleNum() < mGoodsBean.getPeriodTotal();
	}

	private void setCartEnabled(boolean enabled) {
		mAddCart.setEnabled(enabled);
		mAddCart.setBackgroundColor(getResources().getColor(enabled ? R.color.navi_red : R.color.font_gray));
	}

	private void setError(boolean error) {
		mContentView.setVisibility(error ? View.GONE : View.VISIBLE);
		mErrorView.setVisibility(error ? View.VISIBLE : View.GONE);
	}

	/** 数量须在 MinSale..MaxSale 之间且为 MinSale 的倍数,不是则提示 */
	private boolean checkQuantity(int quantity) {
		int minSale = mGoodsBean.getMinSale();
		if (quantity < minSale) {
			showMessage("最少购买" + minSale + "个");
		} else if (quantity > mGoodsBean.getMaxSale()) {
			showMessage("最多购买" + mGoodsBean.getMaxSale() + "个");
		} else if (quantity % minSale != 0) {
			showMessage("购买数量为" + minSale + "的倍数");
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// 置灰的按钮(即将开始、已售空、已结束)不响应
		if (!v.isEnabled()) {
			return;
		}
		switch (v.getId()) {
			case R.id.period_detail_minus:
				getPeriodNum(mQuantity - mGoodsBean.getMinSale(), false);
				break;
			case R.id.period_detail_plus:
				getPeriodNum(mQuantity + mGoodsBean.getMinSale(), false);
				break;
			case R.id.period_detail_quantity:
				showQuantityDialog();
				break;
			case R.id.period_detail_cart_fl:
				startActivity(new Intent(this, CartActivity.class));
				break;
			case R.id.period_detail_addtocart:
				if (mLoginBean != null) {
					getPeriodNum(mQuantity, true);
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
		}
	}

	/** 修改数量的对话框(共用的 quantity_cancelable_dialog),确定后向服务器核对 */
	private void showQuantityDialog() {
		final Dialog dialog = new Dialog(this, R.style.change_count);
		View dialogView = dialog.getLayoutInflater().inflate(R.layout.quantity_cancelable_dialog, null);
		final EditText editText = (EditText) dialogView.findViewById(R.id.et_cart_modfiy_quantity);
		editText.setText(String.valueOf(mQuantity));
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = mQuantity;
				try {
					count = Integer.parseInt(editText.getText().toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				int id = v.getId();
				if (id == R.id.iv_modfiy_minus || id == R.id.iv_modfiy_plus) {
					count += id == R.id.iv_modfiy_plus ? mGoodsBean.getMinSale() : -mGoodsBean.getMinSale();
					if (checkQuantity(count)) {
						editText.setText(String.valueOf(count));
					}
				} else if (id == R.id.btn_modfiy_cancel) {
					dialog.dismiss();
				} else if (checkQuantity(count)) {
					dialog.dismiss();
					getPeriodNum(count, false);
				}
			}
		};
		int[] ids = { R.id.iv_modfiy_minus, R.id.iv_modfiy_plus, R.id.btn_modfiy_cancel, R.id.btn_modfiy_comfirm };
		for (int id : ids) {
			dialogView.findViewById(id).setOnClickListener(listener);
		}
		dialog.setContentView(dialogView);
		dialog.show();
	}

	//------------倒计时-------------------------------------

	private void startCountDown(long millis) {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		mCountDownTimer = new MyCountDownTimer(millis);
		mCountDownTimer.start();
	}

	/** 即将开始的数完后转为进行中并数到结束;进行中的数完后不能再加入购物车 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture) {
			super(millisInFuture, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			String prefix = "0".equals(mType) ? "距开始:" : "距结束:";
			mCountDown.setText(prefix + TimeTool.getDifference(millisUntilFinished));
		}

		@Override
		public void onFinish() {
			if ("0".equals(mType)) {
				mType = "1";
				setCartEnabled(canBuy());
				startCountDown(mEndTime - System.currentTimeMillis());
			} else {
				setCartEnabled(false);
				mCountDown.setText("活动已结束");
			}
		}
	}

	/** 时间文字按格式转成毫秒 */
	private static long toMillis(String time, String format) throws ParseException {
		return new SimpleDateFormat(format).parse(time).getTime();
	}

	/** 商品的开始/结束时间(yyyy-MM-ddTHH:mm:ss,后面可能带毫秒)转成毫秒 */
	private static long goodsTime(String time) throws ParseException {
		return toMillis(time.replace("T", " ").substring(0, 19), "yyyy-MM-dd HH:mm:ss");
	}

	//------------生命周期-------------------------------------


	@Override
	protected void onResume() {
		super.onResume();
		mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
		setPrice();
		getCartListCount();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// 停掉倒计时
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDestroy();
		MyApplication.getInstance().cancelPendingRequests(TAG);
	}
}
