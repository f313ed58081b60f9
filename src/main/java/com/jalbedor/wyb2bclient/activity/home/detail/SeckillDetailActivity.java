/*
 * Shows one flash-sale item and lets a logged-in user put it in the cart. The item is fetched by
 * the intent's seckillId, then setGoods fills the views and asks the server for its clock so a
 * countdown can run to the sale's start (type "0") or end (type "1"). Quantity changes in steps of
 * the item's minimum sale and each new count is checked by the FindSeckillNum call before it is
 * applied. Adding to the cart runs the same check and then posts the order. mGoodsBean, mQuantity,
 * mType and mLoginBean are shared by the request callbacks, the dialogs and the timer, and the
 * timer changes mType as phases pass.
 */
package com.jalbedor.wyb2bclient.activity.home.detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.CartActivity;
import com.jalbedor.wyb2bclient.adapter.ProductScoreAdapter;
import com.jalbedor.wyb2bclient.adapter.ShareDialogAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.ErrorBean;
import com.jalbedor.wyb2bclient.bean.FindSeckillNumBean;
import com.jalbedor.wyb2bclient.bean.GoodsEvaluateBean;
import com.jalbedor.wyb2bclient.bean.GoodsImgBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.SeckillDetailBean;
import com.jalbedor.wyb2bclient.cycleview.AdvImgInfo;
import com.jalbedor.wyb2bclient.cycleview.CycleViewPager;
import com.jalbedor.wyb2bclient.cycleview.CycleViewUtils;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.utils.TimeTool;
import com.jalbedor.wyb2bclient.utils.Utility;
import com.jalbedor.wyb2bclient.view.pullRefreshView.TPullRefreshScrollView;
import com.jalbedor.wyb2bclient.view.scrollView.ScrollViewContainer;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SeckillDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = SeckillDetailActivity.class.getSimpleName();

	/**
	 * Content and error layouts are shown one at a time by stopError and setError.
	 */
	private RelativeLayout mContentRelativeLayout, mErrorRelativeLayout;
	private ProgressBar mProgressBar;

	private TPullRefreshScrollView mTPullRefreshScrollView;
	private ScrollViewContainer mScrollViewContainer;
	private TextView mTouchTips;

	private RelativeLayout mCartRelativeLayout;

	private LinearLayout mGoodsDetailLinearLayout, mGoodsScoreLinearLayout;
	private TextView mGoodsDetailLine, mGoodsScoreLine, mGoodsDetailTextView, mGoodsScoreTextView,
			mContentTextView;
	private ListView mScoreListView;

	/**
	 * At most one live timer is kept: the standard-time callback cancels the old one before making
	 * a new one.
	 */
	private MyCountDownTimer mCountDownTimer;
	private ProductScoreAdapter mAdapter;

	private TextView mGoodsName, mGoodsBrandName, mGoodsSpecifications;
	private TextView mGoodsPrice, mSeckillPrice, mSeckillNum, mSeckillEndTime,
			mSeckillProgressTextView;
	private ProgressBar mSeckillProgress;

	private TextView mCartNumTextView;
	private TextView mGoodsMinus, mGoodsQuantity, mGoodsPlus, mGoodsQuantityHint;
	private TextView mAddCartTextView;

	/**
	 * "0" means the sale has not started and "1" means it is running; MyCountDownTimer.onFinish
	 * moves it from "0" to "1" and back to "0" when the sale ends.
	 */
	private String mType;

	private CycleViewPager fragment_cycle_viewpager;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	private Dialog mShareDialog; // 分享

	/**
	 * The count that the server check has accepted; it is sent as buyNum and starts at the item's
	 * minimum sale.
	 */
	private int mQuantity;

	/**
	 * Starts as an empty bean so code that runs before the first response, such as onResume, still
	 * has an object to read.
	 */
	private SeckillDetailBean mGoodsBean = new SeckillDetailBean();
	private ArrayList<GoodsEvaluateBean> mList = new ArrayList<GoodsEvaluateBean>();

	/**
	 * Gives at least one integer digit and exactly two decimals, e.g. 12.5 becomes "12.50" and 0.5
	 * becomes "0.50".
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

	// 登陆过后的用户信息
	private LoginBean mLoginBean;
	private String mSeckillId;// 秒杀id
	private String mCollectionId;// 收藏的id

	private TextView mActionBarTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seckill_detail);

		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);

		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.color.navi_red));

		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(
				getResources().getDrawable(R.drawable.back_image_selector));
		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setElevation(0);

		mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
		mActionBarTitle.setText("商品详情");

		// Views must be bound before init, because init attaches listeners to them and starts the
		// first load.
		initView();

		init();
	}

	private void initView() {
		mContentRelativeLayout = (RelativeLayout) findViewById(R.id.detail_content_rl);
		mErrorRelativeLayout = (RelativeLayout) findViewById(R.id.detail_error_rl);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);

		// Shows a placeholder icon while loading, for an empty URI and on failure; RGB_565 uses
		// two bytes per pixel instead of four.
		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.icon_empty)
				.showImageForEmptyUri(R.mipmap.icon_empty)
				.showImageOnFail(R.mipmap.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		fragment_cycle_viewpager = (CycleViewPager) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager);
		mTPullRefreshScrollView = (TPullRefreshScrollView) findViewById(R.id.refresh_linearlayout_view);
		// The scroll container uses a platform id rather than an app id in the layout.
		mScrollViewContainer = (ScrollViewContainer) findViewById(android.R.id.primary);
		mTouchTips = (TextView) findViewById(R.id.tv_touch_tips);
		mContentTextView = (TextView) findViewById(R.id.content_tv);
		mGoodsDetailLinearLayout = (LinearLayout) findViewById(R.id.detail_content_detail_ll);
		mGoodsDetailTextView = (TextView) findViewById(R.id.detail_content_detail_tv);
		mGoodsDetailLine = (TextView) findViewById(R.id.detail_content_detail_line);
		mScoreListView = (ListView) findViewById(R.id.score_lv);
		mGoodsScoreLinearLayout = (LinearLayout) findViewById(R.id.detail_content_score_ll);
		mGoodsScoreTextView = (TextView) findViewById(R.id.detail_content_score_tv);
		mGoodsScoreLine = (TextView) findViewById(R.id.detail_content_score_line);

		mGoodsName = (TextView) findViewById(R.id.detail_content_title_name);
		mGoodsBrandName = (TextView) findViewById(R.id.detail_content_title_brand);
		mGoodsSpecifications = (TextView) findViewById(R.id.detail_content_title_specifications);
		mGoodsPrice = (TextView) findViewById(R.id.detail_net_price);
		mSeckillPrice = (TextView) findViewById(R.id.detail_seckill_price);
		mSeckillNum = (TextView) findViewById(R.id.detail_seckill_num);
		mSeckillEndTime = (TextView) findViewById(R.id.detail_end_time);
		mSeckillProgressTextView = (TextView) findViewById(R.id.detail_progress);
		mSeckillProgress = (ProgressBar) findViewById(R.id.progressBar);
		mGoodsMinus = (TextView) findViewById(R.id.detail_content_minus);
		mGoodsQuantity = (TextView) findViewById(R.id.detail_content_quantity);
		mGoodsPlus = (TextView) findViewById(R.id.detail_content_plus);
		mGoodsQuantityHint = (TextView) findViewById(R.id.detail_content_quantity_hint);
		mCartRelativeLayout = (RelativeLayout) findViewById(R.id.detail_content_cart_rl);
		mCartNumTextView = (TextView) findViewById(R.id.detail_content_cart_num_tv);
		mAddCartTextView = (TextView) findViewById(R.id.detail_content_addtocart_tv);
	}

	private void init() {
		// Null when no user is saved; requests then send an empty companyId and prices show as
		// zero.
		mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");

		mSeckillId = getIntent().getStringExtra("seckillId");
		mType = getIntent().getStringExtra("type");

		// Pull-to-refresh reloads the whole item, which in turn restarts the countdown through
		// setGoods.
		mTPullRefreshScrollView
				.setOnRefreshListener(new TPullRefreshScrollView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						getGoods();
					}
				});

		mScrollViewContainer
				.setOnPageIndexListener(new ScrollViewContainer.PageIndexListener() {
					@Override
					public void onPageIndex(int pageIndex) {
						// Page 0 is the upper part of the container; other pages show the
						// image-and-text description.
						if (pageIndex == 0) {
							mTouchTips.setText("继续拖动，查看图文详情");
						} else {
							mTouchTips.setText("返回到正文");
						}
					}
				});

		mAdapter = new ProductScoreAdapter(mList, this);
		mScoreListView.setAdapter(mAdapter);

		// The description tab is selected first and reviews are loaded only when their tab is
		// tapped.
		setDetailScore(true);

		mGoodsDetailLinearLayout.setOnClickListener(this);
		mGoodsScoreLinearLayout.setOnClickListener(this);
		mGoodsMinus.setOnClickListener(this);
		// Tapping the quantity opens the edit dialog instead of going through onClick.
		mGoodsQuantity.setOnClickListener(mChangeCountOnClickListener);
		mGoodsPlus.setOnClickListener(this);
		mCartRelativeLayout.setOnClickListener(this);
		mAddCartTextView.setOnClickListener(this);

		getGoods();
	}

	/**
	 * Switches the tab colours, the underline and which of the description text or the review list
	 * is visible.
	 */
	private void setDetailScore(boolean isDetail) {
		if (isDetail) {
			mGoodsDetailTextView
					.setTextColor(getResources().getColor(R.color.navi_red));
			mGoodsDetailLine.setVisibility(View.VISIBLE);
			mGoodsScoreTextView.setTextColor(getResources().getColor(
					R.color.font_gray));
			mGoodsScoreLine.setVisibility(View.GONE);

			mContentTextView.setVisibility(View.VISIBLE);
			mScoreListView.setVisibility(View.GONE);
		} else {
			mGoodsDetailTextView.setTextColor(getResources().getColor(
					R.color.font_gray));
			mGoodsDetailLine.setVisibility(View.GONE);
			mGoodsScoreTextView.setTextColor(getResources().getColor(
					R.color.navi_red));
			mGoodsScoreLine.setVisibility(View.VISIBLE);

			mContentTextView.setVisibility(View.GONE);
			mScoreListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a one-item carousel from the cover image, since the detail response carries only that
	 * image. A tap opens GoodsImageActivity with a one-element list holding the same cover URL.
	 */
	private void addGoodsImgById(final SeckillDetailBean bean) {
		ArrayList<AdvImgInfo> fadeAdData = new ArrayList<AdvImgInfo>();
		AdvImgInfo advImgInfo = new AdvImgInfo();
		advImgInfo.setAdvImgUrl(bean.getGoodsCover());
		advImgInfo.setAdvLinkUrl(null);
		advImgInfo.setAdvLinkNumber(null);
		advImgInfo.setAdvGoodsId(bean.getGoodsId());
		fadeAdData.add(advImgInfo);

		CycleViewUtils.initialize(fadeAdData, SeckillDetailActivity.this,
				fragment_cycle_viewpager, ImageView.ScaleType.FIT_XY,
				new CycleViewPager.ImageCycleViewListener() {
					@Override
					public void onImageClick(AdvImgInfo info, int postion,
							View imageView) {
						Intent intent = new Intent();
						intent.setClass(SeckillDetailActivity.this,
								GoodsImageActivity.class);
						ArrayList<GoodsImgBean> beans = new ArrayList<GoodsImgBean>();
						GoodsImgBean imgBean = new GoodsImgBean();
						imgBean.setImgUrl(bean.getGoodsCover());
						beans.add(imgBean);
						intent.putExtra("bean", beans);
						startActivity(intent);
					}
				});

	}

	/**
	 * 根据id获取详情
	 */
	private void getGoods() {
		// Offline, the refresh and spinner are stopped and the error layout is shown, so the
		// screen never waits on a request that was not sent.
		if (NetUtil.isConnect(this)) {
			String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GetSeckillGoodDatail";
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					path, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// Refresh and spinner end on every response before parsing, so a parse
							// failure cannot leave them running.
							mTPullRefreshScrollView.onRefreshComplete();
							mProgressBar.setVisibility(View.GONE);

							// An empty response changes neither the content nor the error layout.
							if (!TextUtils.isEmpty(response)) {
								try {
									Gson gson = new Gson();

									ArrayList<SeckillDetailBean> beans = gson
											.fromJson(
													getJson(response).toString(),
													new TypeToken<ArrayList<SeckillDetailBean>>() {
													}.getType());
									if (beans != null) {
										stopError();

										// Only the first element is used; an empty array makes
										// get(0) throw and the catch shows the error layout.
										mGoodsBean = beans.get(0);
										// setGoods comes after the bean is stored because it and
										// the timer it starts read mGoodsBean.
										addGoodsImgById(mGoodsBean);
										setGoods();

										Log.i(TAG, beans.toString());
									} else {
										setError();
									}

								} catch (Exception e) {
									e.printStackTrace();
									setError();
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mTPullRefreshScrollView.onRefreshComplete();
							mProgressBar.setVisibility(View.GONE);
							setError();
							Log.e("TAG", error.getMessage(), error);
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Volley calls getParams when the request is sent, so the current mSeckillId
					// and login bean are used.
					Map<String, String> params = new HashMap<String, String>();
					params.put("seckillId", mSeckillId);
					String companyId = "";
					if (mLoginBean != null) {
						companyId = mLoginBean.getCompanyId();
					}
					params.put("companyId", companyId);

					return params;
				}
			};
			MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
		} else {
			mTPullRefreshScrollView.onRefreshComplete();
			mProgressBar.setVisibility(View.GONE);
			setError();
			showMessage("当前网络不可用,请检查网络");
		}
	}

	/**
	 * 获取系统时间和秒杀开始时间
	 */
	private void GetStandardTime() {
		// Fetches the server's clock so the countdown does not depend on the device clock.
		if (NetUtil.isConnect(this)) {
			String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GetStandardTime";
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					path, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							if (!TextUtils.isEmpty(response)) {
								try {
									Gson gson = new Gson();
									JSONObject jsonObject = new JSONObject(
											getJson(response).toString());
									if (jsonObject.has("Type")) {
										String type = jsonObject.getString("Type");
										// Only Type "1" starts a countdown; any other reply leaves
										// the end-time label as it was.
										if (type.equals("1")) {
											long standardTime= stringToLong(
													jsonObject.getString("Time"),
													"yyyy/MM/dd HH:mm:ss");
											long beginTime = stringToLong(
													mGoodsBean.getBeginTime().replace("T", " ").substring(
															0, 19),
													"yyyy-MM-dd HH:mm:ss");
											long endTime = stringToLong(
													mGoodsBean.getEndTime().replace("T", " ").substring(
															0, 19),
													"yyyy-MM-dd HH:mm:ss");
											// 刷新时先停掉之前的倒计时
											if (mCountDownTimer != null) {
												// Without this, a refresh would leave the old timer
												// writing the label alongside the new one.
												mCountDownTimer.cancel();
											}
											// The duration is milliseconds from the server's now
											// to the target, e.g. a target 90,000 ms away gives
											// about 90 one-second ticks before onFinish.
											if(mType.equals("0")){
												mCountDownTimer = new MyCountDownTimer(
														beginTime - standardTime, 1000);
											}else if(mType.equals("1")){
												//每隔1000 milliseconds毫秒为单位以 倒计时
												mCountDownTimer = new MyCountDownTimer(
														endTime-standardTime, 1000);
											}
											mCountDownTimer.start();
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("TAG", error.getMessage(), error);
						}
					});
			MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
		} else {
			showMessage("当前网络不可用,请检查网络");
		}
	}

	/**
	 * Fills the views from mGoodsBean and then starts the clock request, so it needs the bean
	 * already loaded.
	 */
	private void setGoods() {
		mGoodsName.setText(mGoodsBean.getGoodsName());
		mGoodsBrandName.setText(mGoodsBean.getBrandName());
		mGoodsSpecifications.setText("规格:" + mGoodsBean.getSpecificationsName());

		// Prices are shown only to logged-in users; otherwise both read zero.
		if (mLoginBean != null) {
			mGoodsPrice.setText("￥"
					+ mDecimalFormat.format(mGoodsBean.getNetPrice()));
			mSeckillPrice.setText("￥"
					+ mDecimalFormat.format(mGoodsBean.getSeckillPrice()));
		} else {
			mGoodsPrice.setText("￥0.00");
			mSeckillPrice.setText("￥0.00");
		}

		mContentTextView.setText(Html.fromHtml(mGoodsBean.getGoodsDesc()));

		mGoodsQuantity.setText(mGoodsBean.getMinSale() + "");
		mGoodsQuantityHint
				.setText("最少购买" + mGoodsBean.getMinSale() + "个");
		// The count and its hint start at the minimum sale, which is also the step used by the
		// plus and minus buttons.
		mQuantity=mGoodsBean.getMinSale();

		int saleNum = mGoodsBean.getSaleNum();
		int total = mGoodsBean.getSeckillTotal();

		mSeckillNum.setText("已抢购"  + saleNum + "件");
		// Integer maths truncates: 30 sold of 120 gives 3000 / 120 = 25, and 1 of 3 gives 33.
		mSeckillProgressTextView.setText("已抢购" + saleNum * 100 / total + "%");
		mSeckillProgress.setProgress(saleNum * 100 / total);
		// The button stays grey and disabled until the sale starts or when every unit is sold; the
		// timer enables it at the start.
		if (mType.equals("0") || saleNum == total) {
			mAddCartTextView.setEnabled(false);
			mAddCartTextView.setBackgroundDrawable(getResources().getDrawable(
					R.color.font_gray));
		}else{
			mAddCartTextView.setEnabled(true);
			mAddCartTextView.setBackgroundDrawable(getResources().getDrawable(
					R.color.navi_red));
		}
		GetStandardTime();

	}

	/**
	 * 根据商品id获取评价
	 */
	private void getGoodsEvaluateById() {
		if (NetUtil.isConnect(this)) {
			String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GoodsEvaluateById";
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					path, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					mProgressBar.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(response)) {
						try {
							Gson gson = new Gson();
							ArrayList<GoodsEvaluateBean> beans = gson
									.fromJson(
											getJson(response).toString(),
											new TypeToken<ArrayList<GoodsEvaluateBean>>() {
											}.getType());
							if (beans != null) {
								// Old reviews are cleared before adding, so tapping the review tab
								// again replaces the list instead of appending.
								if (mList != null || mList.size() >= 0) {
									mList.clear();
								}
								mList.addAll(beans);
								mAdapter.notifyDataSetChanged();
								// Runs after notifyDataSetChanged so it works on the new rows.
								Utility.setListViewHeightBasedOnChildren(
										mScoreListView, 0);
								Log.i(TAG, mList.toString());
							} else {
								showMessage("暂无商品评价!");
							}
						} catch (Exception e) {
							e.printStackTrace();
							showMessage("暂无商品评价!");
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mProgressBar.setVisibility(View.GONE);
					Log.e("TAG", error.getMessage(), error);
					showMessage("暂无商品评价!");
				}
			}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("id", mGoodsBean.getGoodsId());
					return params;
				}
			};
			MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
		} else {
			mProgressBar.setVisibility(View.GONE);
			showMessage("当前网络不可用,请检查网络");
		}
	}

	/**
	 * 获取购物数量
	 */
	private void getCartListCount() {
		if (NetUtil.isConnect(this)) {
			String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/CartListCount";
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					path, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					mProgressBar.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(response)) {
						try {
							Gson gson = new Gson();
							JSONObject jsonObject = new JSONObject(
									getJson(response));
							// Type "1" always shows Result as the badge text; for other types the
							// badge shows only when Result is at most two characters, e.g. "12" is
							// shown and a longer text hides the badge.
							if (jsonObject.has("Type")) {
								if (jsonObject.getString("Type").equals("1")) {
									mCartNumTextView.setVisibility(View.VISIBLE);
									mCartNumTextView.setText(jsonObject
											.getString("Result"));
								} else {
									if (jsonObject.getString("Result").length() > 2) {
										mCartNumTextView.setVisibility(View.GONE);
									} else {
										mCartNumTextView.setVisibility(View.VISIBLE);
										mCartNumTextView.setText(jsonObject
												.getString("Result"));
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mProgressBar.setVisibility(View.GONE);
					Log.e("TAG", error.getMessage(), error);
				}
			}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					String companyId = "";
					if (mLoginBean != null) {
						companyId = mLoginBean.getCompanyId();
					}
					params.put("companyId", companyId);

					return params;
				}
			};
			MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
		} else {
			mProgressBar.setVisibility(View.GONE);
			showMessage("当前网络不可用,请检查网络");
		}
	}

	/**
	 * 加入购物车
	 */
	private void addToCart() {
		// Reached only from getSeckillNum after the stock check passes for type "4".
		if (NetUtil.isConnect(this)) {
			String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/AddToCartSave_Seckill";
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					path, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							mProgressBar.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(response)) {
								try {
									Gson gson = new Gson();
									ArrayList<ErrorBean> beans = gson
											.fromJson(getJson(response)
															.toString(),
													new TypeToken<ArrayList<ErrorBean>>() {
													}.getType());
									if (beans != null) {
										// "-1" and "CompanyId" are failures, "-2" means the item
										// is outside the buyer's purchase range, and any other
										// value counts as success.
										String error = beans.get(0).getError();
										if (error.equals("-1")
												|| error.equals("CompanyId")) {
											showMessage("加入购物车失败!");
										} else if (error.equals("-2")) {
											showMessage("不在商品购买范围内!");
										} else {
											// On success the badge is refetched and the count goes
											// back to the minimum sale for the next order.
											getCartListCount();
											mQuantity = mGoodsBean.getMinSale();
											mGoodsQuantity.setText(mGoodsBean.getMinSale() + "");

											// Both cart screens are told to reload through their
											// static setReload calls so they show the new line.
											CartFragment.setReload();
											CartActivity.setReload();
											showMessage("加入购物车成功!");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									showMessage("加入购物车失败!");
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mProgressBar.setVisibility(View.GONE);
							showMessage("加入购物车失败!");
							Log.e("TAG", error.getMessage(), error);
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("goodsId", mGoodsBean.getGoodsId());
					params.put("seckillId", mSeckillId);
					// The count sent is mQuantity at send time, already checked by FindSeckillNum.
					params.put("buyNum", mQuantity + "");

					String companyId = "";
					if (mLoginBean != null) {
						companyId = mLoginBean.getCompanyId();
					}
					params.put("companyId", companyId);
					// These read mLoginBean directly; the only path here starts at the add-to-cart
					// button, which requires a login bean.
					params.put("CompanyType", mLoginBean.getCompanyType());
					params.put("AreaId", mLoginBean.getAreaId());
					params.put("BusinessScopeIDs", mLoginBean.getBusinessScopeIDs());

					return params;
				}
			};
			MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
		} else {
			mProgressBar.setVisibility(View.GONE);
			showMessage("当前网络不可用,请检查网络");
		}
	}


	/**
	 * String转成Date 例如 String maxDate="2014-00-00 00:00:00";
	 * Date date=stringToDate(maxDate, "yyyy-MM-dd HH:mm:ss");
	 *
	 * @param strTime
	 *            要转成Long的时间格式
	 * @param formatType
	 *            时间格式
	 * @return 返回Date
	 * @throws ParseException
	 */
	public static Date stringToDate(String strTime, String formatType) throws ParseException {
		// A new formatter per call, using the device's default time zone and locale, so server
		// time and sale times are read in the same zone.
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		return formatter.parse(strTime);
	}

	/**
	 * String转成Long 例如 String maxDate="2014-00-00 00:00:00";
	 * long time=stringToLong(maxDate, "yyyy-MM-dd HH:mm:ss");
	 *
	 * @param strTime
	 *            要转成Long的时间格式
	 * @param formatType
	 *            时间格式
	 * @return 返回Long
	 * @throws ParseException
	 */
	public static long stringToLong(String strTime, String formatType) throws ParseException {
		Date date = stringToDate(strTime, formatType); // String类型转成date类型
		if (date == null) {
			return 0;
		} else {
			return dateToLong(date); // date类型转成long类型
		}
	}

	/**
	 * date类型转换为long类型
	 *
	 * @param date
	 * @return
	 */
	public static long dateToLong(Date date) {
		// Milliseconds since the epoch, the unit CountDownTimer expects for its duration.
		return date.getTime();
	}

	//获取秒杀库存
	/**
	 * 购物车加减  加入购物车
	 * @param type 1：为相加 2：为相减 3：修改数量 4：加入购物车
	 * @param quantity 购买数量
	 */
	private void getSeckillNum(final String type,final int quantity){

		// Asks the server whether the given count fits stock and the per-person limit. For types
		// "1", "2" and "3" success stores the count in mQuantity; for type "4" it keeps mQuantity
		// and calls addToCart. The spinner is shown here and hidden on every outcome.
		mProgressBar.setVisibility(View.VISIBLE);
		if (NetUtil.isConnect(this)) {
			String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/FindSeckillNum";
			StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// Every outcome re-enables both buttons, undoing the disable done in onClick
					// so a second tap cannot fire while a check is pending.
					mGoodsMinus.setEnabled(true);
					mGoodsPlus.setEnabled(true);
					mProgressBar.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(response)){
						Gson gson = new Gson();
						String json = getJson(response);

						ArrayList<FindSeckillNumBean> beans = null;
						try {
							beans = gson.fromJson(json, new TypeToken<ArrayList<FindSeckillNumBean>>() {
							}.getType());
						} catch (Exception e) {//回复不是列表时按失败处理
							e.printStackTrace();
						}

						// A null or empty list, including one from a failed parse, is reported as
						// a failed add.
						if (beans != null && beans.size()>0){
							// Error "1" means the count passed; any other value leaves mQuantity
							// unchanged and reports the limit was exceeded.
							if (beans.get(0).getError().equals("1")) {
								if (!type.equals("4")){//核对通过才改数量
									mQuantity =quantity;
								}
								if (type.equals("4")) {
									addToCart();
								}

								// The shown count is reset to mQuantity, so a rejected step never
								// shows the new value.
								mGoodsQuantity.setText(mQuantity+"");
							}else {
								showMessage("超出最大购买数!");
							}
						}else {
							showMessage("加入购物车失败");
						}

					}else {
						showMessage("加入购物车失败");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					mGoodsMinus.setEnabled(true);
					mGoodsPlus.setEnabled(true);
					Log.e("TAG",volleyError.getMessage(),volleyError);
					showMessage("加入购物车失败");
					mProgressBar.setVisibility(View.GONE);
				}
			}){
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String,String> params =new HashMap<>();
					params.put("goodsId",mGoodsBean.getGoodsId());
					params.put("buyNum",quantity+"");
					params.put("seckillId",mSeckillId);
					// The item's per-person limit is sent so the server can check against it.
					params.put("limitNum",mGoodsBean.getLimitQuantity()+"");//每人限购数量
					String companyId = "";
					if (mLoginBean !=null){
						companyId = mLoginBean.getCompanyId();
					}
					params.put("companyId",companyId);
					return params;
				}
			};
			MyApplication.getInstance().addToRequestQueue(stringRequest,TAG);
		} else {
			mGoodsMinus.setEnabled(true);
			mGoodsPlus.setEnabled(true);
			showMessage("当前网络不可用,请检查网络");
			mProgressBar.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.detail_content_minus:
				mGoodsMinus.setEnabled(false);
				// Minus is allowed only if one step down still leaves at least one step: with
				// minimum 5, 15 asks for 10, but 5 would give 0 and is refused with a hint.
				if(mQuantity-mGoodsBean.getMinSale()>=mGoodsBean.getMinSale()){
					getSeckillNum("2",mQuantity-mGoodsBean.getMinSale());

				} else{
					mGoodsMinus.setEnabled(true);
					mGoodsPlus.setEnabled(true);
					showMessage("最少购买"+mGoodsBean.getMinSale()+"个");
				}

				break;
			case R.id.detail_content_plus:
				mGoodsPlus.setEnabled(false);
				// Plus has no local upper check; the server answer decides whether the step is
				// kept.
				getSeckillNum("1",mQuantity+mGoodsBean.getMinSale());

				break;
			case R.id.detail_content_detail_ll:
				setDetailScore(true);
				break;
			case R.id.detail_content_score_ll:
				setDetailScore(false);
				// The spinner is hidden again by the review request's callbacks.
				mProgressBar.setVisibility(View.VISIBLE);
				getGoodsEvaluateById();
				break;
			case R.id.detail_content_cart_rl:
				intent.setClass(this, CartActivity.class);
				startActivity(intent);
				break;
			case R.id.detail_content_addtocart_tv:
				// Logged-out users are sent to the login screen; onResume reloads the login bean
				// when they return.
				if (mLoginBean != null) {
					mProgressBar.setVisibility(View.VISIBLE);
					// The current count is checked once more before the order is posted.
					getSeckillNum("4",mQuantity);
				} else {
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
				break;
		}
	}

	private void setError() {
		mContentRelativeLayout.setVisibility(View.GONE);
		mErrorRelativeLayout.setVisibility(View.VISIBLE);
	}

	private void stopError() {
		mContentRelativeLayout.setVisibility(View.VISIBLE);
		mErrorRelativeLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation closes the screen, the share item opens the share dialog and other items
		// go to the base class.
		boolean handled = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.action_share:
				shareDialog();
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	// 分享Dialog
	private void shareDialog() {
		// A new dialog is built on each tap and replaces mShareDialog, so the item listener
		// dismisses the latest one.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		mShareDialog = new Dialog(this, R.style.share_dialog);

		Window window = mShareDialog.getWindow();
		// Anchored to the bottom at full width, with content height and the screen behind dimmed
		// by half.
		window.setGravity(Gravity.BOTTOM);
		// 设置显示动画
		window.setWindowAnimations(R.style.anim_bootom_in_out);
		mShareDialog.getWindow().setContentView(dialogView);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		float density = getResources().getDisplayMetrics().density;
		int height = (int) (180 * density + 0.5f);
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.dimAmount = 0.5f;
		window.setAttributes(wl);

		// Titles and icons are matched by index with the position switch below, so all three must
		// keep the same order.
		final String[] title = { "新浪微博","QQ","QQ空间", "微信","朋友圈" };
		GridView gridView = (GridView) dialogView.findViewById(R.id.gridView);
		// 图标数组
		int[] img = {R.drawable.umeng_socialize_sina_on,
				R.drawable.umeng_socialize_qq_on,
				R.drawable.umeng_socialize_qzone_on,
				R.drawable.umeng_socialize_wechat,
				R.drawable.umeng_socialize_wxcircle};
		ShareDialogAdapter adapter = new ShareDialogAdapter(this, title, img);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The cover image URL becomes the shared picture and the item name the title.
				UMImage image = new UMImage(SeckillDetailActivity.this,mGoodsBean.getGoodsCover());
				SHARE_MEDIA share_media = null;
				// Positions 0 to 4 follow the title array order.
				switch (position) {
					case 0:
						share_media =SHARE_MEDIA.SINA;
						break;
					case 1:
						share_media = SHARE_MEDIA.QQ;
						break;
					case 2:
						share_media = SHARE_MEDIA.QZONE;
						break;
					case 3:
						share_media = SHARE_MEDIA.WEIXIN;
						break;
					case 4:
						share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
						break;
				}
				// Dismissed before sharing so the dialog is gone while the platform app opens.
				mShareDialog.dismiss();
				new ShareAction(SeckillDetailActivity.this).setPlatform(share_media)
						.setCallback(umShareListener).withTitle(mGoodsBean.getGoodsName())
						.withText("来自示例商城")
						.withTargetUrl("http://203.0.113.20:8090/Home/Index")
						.withMedia(image).share();
			}
		});
		mShareDialog.show();
	}

	/**
	 * Reports the share result as a toast naming the platform.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			Toast.makeText(SeckillDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(SeckillDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(SeckillDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results come back through onActivityResult, so they must be passed to UMShareAPI
		// for umShareListener to be called.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		// Back closes the screen directly and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onResume() {
		super.onResume();

		// Reloaded here because the user may have logged in or out on another screen; prices are
		// reformatted to match.
		mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
		if (mLoginBean != null) {
			mGoodsPrice.setText("￥"
					+ mDecimalFormat.format(mGoodsBean.getNetPrice()));
			mSeckillPrice.setText("￥"
					+ mDecimalFormat.format(mGoodsBean.getSeckillPrice()));
		}else{
			mGoodsPrice.setText("￥0.00");
			mSeckillPrice.setText("￥0.00");
		}
		// Refreshes the cart badge each time the screen returns, e.g. after visiting the cart.
		getCartListCount();

	}

	protected void onPause() {
		super.onPause();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this screen's TAG and stops the timer so no callback
		// touches views after the screen is gone.
		MyApplication.getInstance().cancelPendingRequests(TAG);
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}


	//------------数量修改-------------------------------------

	public class ChangeCountListener implements  View.OnClickListener, View.OnFocusChangeListener{
		/**
		 * Working count shown in the dialog; it becomes mQuantity only after the server check on
		 * confirm.
		 */
		private int tempCount;
		private Dialog changeCountDialog;
		private EditText num_editText;
		//每次递减或者递增的数量 即步进的值
		private int multiple;
		//最大购买数量
		private int maxSale;
		/**
		 * 构造器
		 * @param num_editText
		 * @param changeCountDialog
		 */
		public ChangeCountListener(EditText num_editText, Dialog changeCountDialog) {
			this.num_editText = num_editText;
			this.changeCountDialog = changeCountDialog;
			// Step and maximum are read once, when the dialog opens.
			this.multiple=mGoodsBean.getMinSale();
			this.maxSale=mGoodsBean.getMaxSale();
			tempCount = mQuantity;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_modfiy_cancel://cancel
					dialogCancel();
					break;
				case R.id.btn_modfiy_comfirm:
					dialogSure();
					break;
				case R.id.et_cart_modfiy_quantity:
					// Tapping the field reattaches this listener so a later loss of focus parses
					// the typed value.
					num_editText.setOnFocusChangeListener(this);
					break;
				case R.id.iv_modfiy_minus://reduce
					dialogReduceCount();
					break;
				case R.id.iv_modfiy_plus://add
					dialogIncreaseCount();
					break;

				default:
					break;
			}
		}

		/**
		 * Refuses a step that would drop below one step: from 10 with step 5 it goes to 5, but
		 * from 5 the result 0 is refused.
		 */
		private void dialogReduceCount() {
			if (changeCountDialog != null) {
				// Clearing focus first triggers onFocusChange, so a typed value is parsed into
				// tempCount before the step is applied.
				num_editText.clearFocus();
				int newNum=tempCount - multiple;
				Log.e("reduceNum",""+newNum);
				if (newNum < multiple) {
					showMessage("最少购买" + mGoodsBean.getMinSale() + "个");
				} else {
					tempCount = newNum;
					num_editText.setText(String.valueOf(tempCount));
				}
			}
		}

		/**
		 * 增加数量
		 */
		private void dialogIncreaseCount() {
			if (changeCountDialog != null) {
				num_editText.clearFocus();
				int newNum = tempCount + multiple;
				Log.e("addNum",""+newNum);
				// With step 5 and maximum 20, 15 goes to 20 but 20 is refused because 25 exceeds
				// 20.
				if (newNum>maxSale){
					showMessage("最多购买" + mGoodsBean.getMaxSale() + "个");
				} else {
					tempCount = newNum;
					num_editText.setText(String.valueOf(tempCount));
				}
			}
		}
		// cancel
		private void dialogCancel() {
			if (changeCountDialog != null) {
				num_editText.clearFocus();
				changeCountDialog.dismiss();
				resetDialog();
			}
		}
		// sure
		private void dialogSure() {
			if (changeCountDialog != null) {
				num_editText.clearFocus();
				dialogSureAfter();
				// mAdapter is the review list adapter; the new count is shown through
				// getSeckillNum, not through this call.
				mAdapter.notifyDataSetChanged();
			}
		}
		public void dialogSureAfter() {
			// The count must be a non-zero multiple of the minimum: with minimum 5, 15 sends a
			// type "3" check and closes the dialog, while 12 leaves it open with a hint.
			if (tempCount!=0&&tempCount % mGoodsBean.getMinSale() == 0) {
				getSeckillNum("3",tempCount);
				changeCountDialog.dismiss();
				resetDialog();
			} else {
				showMessage("购买数量为" + mGoodsBean.getMinSale() + "的倍数");
			}
		}
		//清空dialog引用
		private void resetDialog() {
			// With the dialog reference cleared, the guard in each button handler makes later taps
			// do nothing.
			changeCountDialog = null;
			tempCount = multiple;// 重置为每次递减递增的数量值
		}
		/**
		 * EditText失去捕获 焦点触发
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only loss of focus matters; a value that does not parse as an int falls back to
			// mQuantity and is written back.
			if (!hasFocus) {
				if (changeCountDialog != null) {
					int count = mQuantity;
					try {
						count = Integer.parseInt(num_editText.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					tempCount = count;
					num_editText.setText(String.valueOf(tempCount));
				}
			}
		}
	}

	// --------- 实例化一键更改数字的监听器

	private View.OnClickListener mChangeCountOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A fresh dialog and listener are made on each tap, so each starts from the current
			// mQuantity.
			Dialog changeCountDialog = new Dialog(SeckillDetailActivity.this, R.style.change_count);
			View dialogView = changeCountDialog.getLayoutInflater().inflate(R.layout.quantity_cancelable_dialog, null);
			TextView minus_button = (TextView) dialogView.findViewById(R.id.iv_modfiy_minus);
			TextView add_button = (TextView) dialogView.findViewById(R.id.iv_modfiy_plus);
			final EditText num_editText = (EditText) dialogView.findViewById(R.id.et_cart_modfiy_quantity);
			num_editText.setText(mQuantity+"");
			Log.e("pppppp",num_editText.getText()+"");
			TextView cancel_button = (TextView) dialogView.findViewById(R.id.btn_modfiy_cancel);
			TextView sure_button = (TextView) dialogView.findViewById(R.id.btn_modfiy_comfirm);
			/*
			 * 为4个按钮以及EditText添加事件监听器
			 */
			ChangeCountListener changeCountListener = new ChangeCountListener(num_editText, changeCountDialog);
			minus_button.setOnClickListener(changeCountListener);
			add_button.setOnClickListener(changeCountListener);
			cancel_button.setOnClickListener(changeCountListener);
			sure_button.setOnClickListener(changeCountListener);
			num_editText.setOnFocusChangeListener(changeCountListener);
			// show runs before setContentView and the layout settings so the window exists when
			// they are applied.
			changeCountDialog.show();
			Window window = changeCountDialog.getWindow();
			window.setContentView(dialogView);
			window.setGravity(Gravity.CENTER);
			// Side padding of 20 pixels keeps the wrapped dialog off the screen edges.
			window.getDecorView().setPadding(20, 0, 20, 0);

			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
	};

	/**
	 * Drives the sale label and the add-to-cart button from mType; onFinish moves the sale to its
	 * next phase.
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the start is reached the button is enabled and a new timer runs to the end time
			// using the device clock.
			if(mType.equals("0")){
				mAddCartTextView.setEnabled(true);
				mAddCartTextView.setBackgroundDrawable(getResources().getDrawable(
						R.color.navi_red));

				// If the end time cannot be parsed it stays 0, the duration is negative, and the
				// new timer finishes at once into the ended branch.
				long endTime = 0;
				try {
					endTime = stringToLong(
							mGoodsBean.getEndTime().replace("T", " ").substring(
									0, 19),"yyyy-MM-dd HH:mm:ss");
				} catch (ParseException e) {
					e.printStackTrace();
				}

				mType="1";//先转为进行中:已过结束时间时start()会立即回调onFinish
				mCountDownTimer = new MyCountDownTimer(endTime - System.currentTimeMillis(), 1000);
				mCountDownTimer.start();
			}else if(mType.equals("1")){
				// When the end is reached the button is disabled and mType goes back to "0", so no
				// further timer is started.
				mAddCartTextView.setEnabled(false);
				mAddCartTextView.setBackgroundDrawable(getResources().getDrawable(
						R.color.font_gray));
				mType="0";
				mSeckillEndTime.setText("秒杀结束");
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The label prefix follows the current phase; TimeTool formats the remaining
			// milliseconds.
			if(mType.equals("0")){
				mSeckillEndTime.setText("距开始:" + TimeTool.getDifference(millisUntilFinished));
			}else if(mType.equals("1")){
				mSeckillEndTime.setText("距结束:" + TimeTool.getDifference(millisUntilFinished));
			}

		}
	}
}
