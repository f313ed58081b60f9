/*
 * Shows one product, identified by the "goodsId" intent extra, and lets a user favorite it, choose
 * a quantity, add it to the cart and share it. init starts parallel Volley POST requests for
 * images, goods data and promotions, plus a browsing-history record when logged in; each response
 * is parsed with Gson or JSONObject and then updates its own part of the layout. mGoodsBean,
 * filled by the goods response, supplies the minimum and maximum sale quantities that the stepper
 * buttons and the quantity dialog enforce. The login bean is read from storage in init and again
 * in onResume, and it decides whether prices are shown and whether add-to-cart opens
 * LoginActivity. Every request carries TAG, so onDestroy can cancel whatever is still pending.
 */
package com.jalbedor.wyb2bclient.activity.home.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.jalbedor.wyb2bclient.activity.personalCenter.CollectionGoodsActivity;
import com.jalbedor.wyb2bclient.adapter.GoodsPromotionAdapter;
import com.jalbedor.wyb2bclient.adapter.ProductScoreAdapter;
import com.jalbedor.wyb2bclient.adapter.ShareDialogAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.ErrorBean;
import com.jalbedor.wyb2bclient.bean.GoodsBean;
import com.jalbedor.wyb2bclient.bean.GoodsEvaluateBean;
import com.jalbedor.wyb2bclient.bean.GoodsForGiftBean;
import com.jalbedor.wyb2bclient.bean.GoodsImgBean;
import com.jalbedor.wyb2bclient.bean.GoodsPromotionBean;
import com.jalbedor.wyb2bclient.bean.GoodsPromotionGiftBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.cycleview.AdvImgInfo;
import com.jalbedor.wyb2bclient.cycleview.CycleViewPager;
import com.jalbedor.wyb2bclient.cycleview.CycleViewUtils;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.utils.Utility;
import com.jalbedor.wyb2bclient.view.pullRefreshView.TPullRefreshScrollView;
import com.jalbedor.wyb2bclient.view.scrollView.ScrollViewContainer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the Volley request tag; onDestroy cancels pending requests
     * by this tag.
     */
    private static final String TAG = ProductDetailActivity.class.getSimpleName();
    private TextView mActionBarTitle;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    private Window window;
    private Dialog mShareDialog;
    private AlertDialog alertDialog;
    /**
     * Starts as an empty bean so onResume and the quantity handlers have an object before the
     * goods response arrives; getGoods replaces it with the first element of the server list.
     */
    private GoodsBean mGoodsBean = new GoodsBean();
    /**
     * Backs ProductScoreAdapter; getGoodsEvaluateById clears and refills this same list instance
     * so the adapter sees the new rows.
     */
    private ArrayList<GoodsEvaluateBean> mList = new ArrayList<>();
    /**
     * Filled from the image response and read by the share dialog, which uses element 0 as the
     * share picture when the list is not empty.
     */
    private ArrayList<GoodsImgBean> mImgList = new ArrayList<>();
    private ProductScoreAdapter mAdapter;
    private GoodsPromotionAdapter mGoodsPromotionAdapter;
    private String mGoodsId;
    /**
     * Full promotion list from getGoodsPromotion, kept for the promotion dialog; only its first
     * entry is shown inline.
     */
    private ArrayList<GoodsPromotionBean> mGoodsPromotionList = new ArrayList<>();
    /**
     * Merged rows for the promotion dialog: promotions first, then gifts appended when the gift
     * request returns.
     */
    private ArrayList<GoodsPromotionGiftBean> mGoodsPromotionGiftList = new ArrayList<>();
    /**
     * Quantity the user has chosen; setGoods sets it to the minimum sale, the stepper and dialog
     * change it in steps of that minimum, and addToCart sends it as buyNum.
     */
    private int mQuantity;
    /**
     * Set whenever the star is drawn empty (including the first load of an item that is not
     * collected) and never reset; on back or home it makes the activity return RESULT_OK.
     */
    private boolean mWasUncollected = false;
    private LoginBean mLoginBean;
    /**
     * Renders the net price with two decimals and at least one integer digit, e.g. 12.5 becomes
     * "12.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");
    /**
     * Collection record ID returned by a successful add in this session; delGoodsCollection
     * prefers it over the ID that came with the goods data.
     */
    private String mCollectionId;
    /**
     * View
     */
    private RelativeLayout mErrorRelativeLayout;
    private RelativeLayout mContentRelativeLayout;
    private ProgressBar mProgressBar;

    private TPullRefreshScrollView mTPullRefreshScrollView;
    private CycleViewPager fragment_cycle_viewpager;
    private ScrollViewContainer mScrollViewContainer;


    private TextView mTouchTips;

    private TextView mContentTextView;

    private LinearLayout mGoodsDetailLinearLayout;
    private TextView mGoodsDetailTextView;
    private TextView mGoodsDetailLine;

    private ListView mScoreListView;
    private LinearLayout mGoodsScoreLinearLayout;
    private TextView mGoodsScoreTextView;
    private TextView mGoodsScoreLine;

    private TextView mGoodsName;
    private TextView mBrandName;
    private TextView mGoodsSpecifications;
    private ImageView mGoodsOTC;
    private TextView mGoodsPrice;
    private TextView mGoodsManufacturer;
    private LinearLayout mGoodsFavoritesLinearLayout;
    private ImageView mGoodsFavorites;
    private TextView mGoodsFavoritesTextView;


    private TextView mGoodsMinus;
    private TextView mGoodsQuantity;
    private TextView mGoodsPlus;
    private TextView mGoodsQuantityHint;

    private RelativeLayout mCouponRelativeLayout;
    private TextView mCouponTag;
    private TextView mCouponTextView;
    private ListView mPromotionListView;

    private RelativeLayout mCartRelativeLayout;
    private TextView mCartNumTextView;
    private TextView mAddCartTextView;

    /**
     * Share TARGET_URL
     */
    private static final String TARGET_URL = "http://203.0.113.20:8090/Home/Index";

    /**
     * Sets up a custom action-bar title with a back arrow, then binds the views before init,
     * because init attaches listeners to those views and starts the requests that fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.navi_red));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("商品详情");
        initView();
        init();
    }

    /**
     * Binds every view field and builds the image-loader options (placeholder on loading, empty
     * URI and failure, memory and disk caching, RGB_565 bitmaps, power-of-two sampling) used for
     * product images.
     */
    private void initView() {
        mContentRelativeLayout = (RelativeLayout) findViewById(R.id.detail_content_rl);
        mErrorRelativeLayout = (RelativeLayout) findViewById(R.id.detail_error_rl);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_empty)
                .showImageForEmptyUri(R.mipmap.icon_empty)
                .showImageOnFail(R.mipmap.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The image carousel is a fragment declared in the layout, so it is fetched through the
        // fragment manager instead of findViewById.
        fragment_cycle_viewpager = (CycleViewPager) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager);
        mTPullRefreshScrollView = (TPullRefreshScrollView) findViewById(R.id.refresh_linearlayout_view);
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
        mBrandName = (TextView) findViewById(R.id.detail_content_title_brand);
        mGoodsSpecifications = (TextView) findViewById(R.id.detail_content_title_specifications);
        mGoodsOTC = (ImageView) findViewById(R.id.detail_content_title_iv);
        mGoodsPrice = (TextView) findViewById(R.id.detail_content_price);
        mGoodsManufacturer = (TextView) findViewById(R.id.detail_content_manufacturer1);
        mGoodsFavorites = (ImageView) findViewById(R.id.detail_content_favorites_iv);
        mGoodsFavoritesLinearLayout = (LinearLayout) findViewById(R.id.detail_content_favorites_ll);
        mGoodsFavoritesTextView = (TextView) findViewById(R.id.detail_content_favorites_tv);
        mGoodsMinus = (TextView) findViewById(R.id.detail_content_minus);
        mGoodsQuantity = (TextView) findViewById(R.id.detail_content_quantity);
        mGoodsPlus = (TextView) findViewById(R.id.detail_content_plus);
        mGoodsQuantityHint = (TextView) findViewById(R.id.detail_content_quantity_hint);
        mCouponRelativeLayout = (RelativeLayout) findViewById(R.id.detail_content_coupon_rl);
        mCouponTag = (TextView) findViewById(R.id.detail_content_coupon_iv);
        mCouponTextView = (TextView) findViewById(R.id.detail_content_coupon_tv);
        mCartRelativeLayout = (RelativeLayout) findViewById(R.id.detail_content_cart_rl);
        mCartNumTextView = (TextView) findViewById(R.id.detail_content_cart_num_tv);
        mAddCartTextView = (TextView) findViewById(R.id.detail_content_addtocart_tv);
    }

    /**
     * Reads the stored login and the goods ID first, because every request's getParams reads
     * mGoodsId and mLoginBean when Volley builds the body.
     */
    private void init() {
        mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
        mGoodsId = getIntent().getStringExtra("goodsId");
        // Pull-to-refresh reloads images, goods data and promotions; the history record is not
        // sent again. getGoods is the call that ends the refresh animation.
        mTPullRefreshScrollView.setOnRefreshListener(new TPullRefreshScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGoodsImgById();
                getGoods();
                getGoodsPromotion();
            }
        });

        //根据当前页切换提示文字
        mScrollViewContainer.setOnPageIndexListener(new ScrollViewContainer.PageIndexListener() {
            @Override
            public void onPageIndex(int pageIndex) {
                if (pageIndex == 0)
                    mTouchTips.setText("继续拖动，查看图文详情");
                else
                    mTouchTips.setText("返回到正文");
            }
        });

        //mScoreListView内容
        mAdapter = new ProductScoreAdapter(mList, this);
        mScoreListView.setAdapter(mAdapter);

        // Opens on the description tab; the evaluation list is fetched only when the evaluation
        // tab is tapped.
        setDetailScore(true);
        //监听事件
        mGoodsDetailLinearLayout.setOnClickListener(this);
        mGoodsScoreLinearLayout.setOnClickListener(this);
        mGoodsFavoritesLinearLayout.setOnClickListener(this);
        mGoodsMinus.setOnClickListener(this);
        // The quantity label opens the edit dialog through its own listener instead of the shared
        // onClick switch.
        mGoodsQuantity.setOnClickListener(mChangeCountOnClickListener);
        mGoodsPlus.setOnClickListener(this);
        mCouponRelativeLayout.setOnClickListener(this);
        mCartRelativeLayout.setOnClickListener(this);
        mAddCartTextView.setOnClickListener(this);
        getGoodsImgById();
        if (mLoginBean != null) {
            addGoodsHistory();//浏览商品添加记录,必须登陆
        }
        getGoods();
        getGoodsPromotion();
    }

    /**
     * Toggles between the description and evaluation tabs: true highlights the description tab,
     * shows its underline and the HTML description and hides the evaluation list; false does the
     * opposite.
     */
    private void setDetailScore(boolean isDetail) {
        if (isDetail) {
            mGoodsDetailTextView.setTextColor(getResources().getColor(R.color.navi_red));
            mGoodsDetailLine.setVisibility(View.VISIBLE);
            mGoodsScoreTextView.setTextColor(getResources().getColor(R.color.font_gray));
            mGoodsScoreLine.setVisibility(View.GONE);
            mContentTextView.setVisibility(View.VISIBLE);
            mScoreListView.setVisibility(View.GONE);
        } else {
            mGoodsDetailTextView.setTextColor(getResources().getColor(R.color.font_gray));
            mGoodsDetailLine.setVisibility(View.GONE);
            mGoodsScoreTextView.setTextColor(getResources().getColor(R.color.navi_red));
            mGoodsScoreLine.setVisibility(View.VISIBLE);
            mContentTextView.setVisibility(View.GONE);
            mScoreListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图片集合
     */
    private void getGoodsImgById() {
        if (NetUtil.isConnect(this)) {
            final String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GoodsImgById";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    // The text returned by getJson is read as a JSON array of
                                    // GoodsImgBean; a JSON null yields null and skips the update.
                                    ArrayList<GoodsImgBean> beans = gson.fromJson(getJson(response).toString(), new TypeToken<ArrayList<GoodsImgBean>>() {
                                    }.getType());
                                    if (beans != null) {
                                        addGoodsImgById(beans);
                                        // Appended, not replaced, so after a pull-to-refresh the
                                        // list holds the earlier images too; sharing still uses
                                        // element 0.
                                        mImgList.addAll(beans);
                                        Log.i(TAG, beans.toString());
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
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("id", mGoodsId);
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Turns each image bean into a carousel item holding only its image URL and goods ID, with no
     * link URL or link number. An empty or null list leaves the carousel untouched.
     */
    private void addGoodsImgById(ArrayList<GoodsImgBean> list) {
        if (!CommonUtils.isEmpty(list)) {
            ArrayList<AdvImgInfo> fadeAdData = new ArrayList<>();
            for (int i = 0; i < list.size(); i++)
            {
                AdvImgInfo advImgInfo = new AdvImgInfo();
                advImgInfo.setAdvImgUrl(list.get(i).getImgUrl());
                advImgInfo.setAdvLinkUrl(null);
                advImgInfo.setAdvLinkNumber(null);
                advImgInfo.setAdvGoodsId(list.get(i).getGoodsId());
                fadeAdData.add(advImgInfo);
            }
            CycleViewUtils.initialize(fadeAdData, ProductDetailActivity.this,
                    fragment_cycle_viewpager, ImageView.ScaleType.FIT_XY,
                    new CycleViewPager.ImageCycleViewListener() {

                        // Any image opens the full-screen viewer with the whole image list,
                        // regardless of which one was tapped; info and postion are not used.
                        @Override
                        public void onImageClick(AdvImgInfo info, int postion, View imageView) {
                            Intent intent = new Intent();
                            intent.setClass(ProductDetailActivity.this, GoodsImageActivity.class);
                            intent.putExtra("bean", list);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Records that the logged-in company viewed this product; init calls it only when mLoginBean
     * is set, and the response is ignored.
     */
    private void addGoodsHistory() {
        if (NetUtil.isConnect(this)) {
            final String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/AddGoodsHistory";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            if (!TextUtils.isEmpty(response)) {
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", error.getMessage(), error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("goodsId", mGoodsId);
                    String companyId = "";
                    if (mLoginBean != null)
                        companyId = mLoginBean.getCompanyId();
                    params.put("companyId", companyId);
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 商品详情
     */

    private void getGoods() {
        if (NetUtil.isConnect(this)) {
            final String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GoodsById";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            mTPullRefreshScrollView.onRefreshComplete();
                            mProgressBar.setVisibility(View.GONE);
                            // An empty response string leaves both the content and error layouts
                            // as they were.
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    ArrayList<GoodsBean> beans = gson.fromJson(getJson(response).toString(), new TypeToken<ArrayList<GoodsBean>>() {
                                    }.getType());
                                    if (beans != null) {
                                        stopError();
                                        // Only the first element of the returned array is used as
                                        // the product.
                                        mGoodsBean = beans.get(0);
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
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("id", mGoodsId);
                    String companyId = "";
                    if (mLoginBean != null)
                        companyId = mLoginBean.getCompanyId();
                    // Sending an empty companyId for guests is how the request asks for the data
                    // without a company.
                    params.put("companyId", companyId);//没登陆就传companyID="";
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
     * Fills the summary views from mGoodsBean. A non-null IsCollection value means the product is
     * already collected, and that value later serves as the collection ID when removing it.
     */
    private void setGoods() {
        mGoodsName.setText(mGoodsBean.getGoodsName());
        mBrandName.setText(mGoodsBean.getBrandName());
        mGoodsSpecifications.setText("规格:" + mGoodsBean.getSpecificationsName());
        if (mLoginBean != null) {
            // Prices are shown only to logged-in users; onResume repeats this check so logging in
            // elsewhere updates the label.
            mGoodsPrice.setText("￥" + mDecimalFormat.format(mGoodsBean.getNetPrice()));
        } else {
            mGoodsPrice.setText("价格仅会员可见");
        }
        mGoodsManufacturer.setText(mGoodsBean.getManufacturer());
        if (mGoodsBean.getIsCollection() != null) {
            setFavorites(true);
        } else {
            setFavorites(false);
        }
        if (mGoodsBean.isOtc()) {
            mGoodsOTC.setVisibility(View.VISIBLE);
        } else {
            mGoodsOTC.setVisibility(View.GONE);
        }


        // The goods description is HTML and is rendered into the description text view.
        mContentTextView.setText(Html.fromHtml(mGoodsBean.getGoodsDesc()));
        mGoodsQuantity.setText("" + mGoodsBean.getMinSale());
        mGoodsQuantityHint.setText("最少购买" + mGoodsBean.getMinSale() + "个");
        // Resets the chosen quantity to the minimum sale, e.g. minSale 5 shows "5" and the hint
        // asks for at least 5.
        mQuantity = mGoodsBean.getMinSale();
    }

    /**
     * Updates the star icon and label together; onClick uses the label text, "取消" or "收藏", to
     * decide whether to remove or add, so the two must stay in step.
     */
    private void setFavorites(boolean isFavorites) {
        if (isFavorites) {
            mGoodsFavorites.setBackgroundDrawable(getResources().getDrawable(R.mipmap.star_yellow));
            mGoodsFavoritesTextView.setText("取消");
        } else {
            mGoodsFavorites.setBackgroundDrawable(getResources().getDrawable(R.mipmap.star));
            mGoodsFavoritesTextView.setText("收藏");
            mWasUncollected = true;
        }
    }

    /**
     * 商品评价
     */
    private void getGoodsEvaluateById() {
        if (NetUtil.isConnect(this)) {
            final String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GoodsEvaluateById";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    ArrayList<GoodsEvaluateBean> beans = gson.fromJson(getJson(response).toString(), new TypeToken<ArrayList<GoodsEvaluateBean>>() {
                                    }.getType());
                                    if (beans != null) {
                                        if (mList != null || mList.size() >= 0)
                                            mList.clear();
                                        mList.addAll(beans);
                                        mAdapter.notifyDataSetChanged();
                                        // Called after notifyDataSetChanged so the helper works on
                                        // the new row set.
                                        Utility.setListViewHeightBasedOnChildren(mScoreListView, 0);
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
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("id", mGoodsId);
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
     * 添加商品收藏
     */
    private void addGoodsCollection() {
        if (NetUtil.isConnect(this)) {
            final String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/AddGoodsCollection";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    // The response is read as a single JSON object; a missing Type
                                    // key counts as failure.
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("Type")) {
                                        if (jsonObject.getString("Type").equals("1")) {
                                            mCollectionId = jsonObject.getString("CollectionId");//添加记录ID
                                            setFavorites(true);
                                        } else {
                                            setFavorites(false);
                                        }
                                        showMessage(jsonObject.getString("Result"));
                                    } else {
                                        showMessage("添加失败!");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showMessage("添加失败!");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("添加失败!");
                    Log.e("TAG", error.getMessage(), error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("goodsId", mGoodsId);
                    String companyId = "";
                    if (mLoginBean != null)
                        companyId = mLoginBean.getCompanyId();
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
     * 取消商品收藏
     */
    private void delGoodsCollection() {
        if (NetUtil.isConnect(this)) {
            final String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/DelGoodsCollection";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("Type")) {
                                        if (jsonObject.getString("Type").equals("1")) {
                                            setFavorites(false);
                                        } else {
                                            setFavorites(true);
                                        }
                                        showMessage(jsonObject.getString("Result"));
                                    } else {
                                        showMessage("取消失败!");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showMessage("取消失败!");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("取消失败!");
                    Log.e("TAG", error.getMessage(), error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();

                    // Uses the ID returned by an add made in this session; otherwise the
                    // IsCollection value that came with the goods data.
                    if (mCollectionId != null)
                        params.put("collectionIds", mCollectionId);
                    else
                        params.put("collectionIds", mGoodsBean.getIsCollection());
                    String companyId = "";
                    if (mLoginBean != null)
                        companyId = mLoginBean.getCompanyId();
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
     * 商品优惠
     */
    private void getGoodsPromotion() {
        if (NetUtil.isConnect(this)) {
            final String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GoodsPromotionById";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    ArrayList<GoodsPromotionBean> beans = gson.fromJson(getJson(response).toString(), new TypeToken<ArrayList<GoodsPromotionBean>>() {
                                    }.getType());
                                    if (beans != null) {
                                        mCouponTag.setVisibility(View.VISIBLE);
                                        mCouponTextView.setText(beans.get(0).getDescribe());
                                        if (mGoodsPromotionList != null || mGoodsPromotionList.size() >= 0)
                                            mGoodsPromotionList.clear();
                                        mGoodsPromotionList.addAll(beans);
                                        Log.i(TAG, beans.toString());
                                    } else {
                                        mCouponTag.setVisibility(View.GONE);
                                        mCouponTextView.setText("暂无优惠");
                                    }
                                } catch (Exception e) {
                                    mCouponTag.setVisibility(View.GONE);
                                    mCouponTextView.setText("暂无优惠");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressBar.setVisibility(View.GONE);
                    mCouponTag.setVisibility(View.GONE);
                    mCouponTextView.setText("暂无优惠");
                    Log.e("TAG", error.getMessage(), error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("id", mGoodsId);
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mCouponTag.setVisibility(View.VISIBLE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Appends rows to the dialog list; callers pass exactly one non-null list, and the null one
     * selects which loop runs. Gift rows carry their cover image, promotion rows get an empty
     * cover and are flagged as promotions. It needs mGoodsPromotionAdapter, which only the coupon
     * click creates before either call.
     */
    private void setPromotionGiftData(ArrayList<GoodsPromotionBean> promotionBeans, ArrayList<GoodsForGiftBean> giftBeans) {
        if (promotionBeans == null)//赠品
        {
            for (GoodsForGiftBean goodsForGiftBean : giftBeans) {
                GoodsPromotionGiftBean promotionGiftBean = new GoodsPromotionGiftBean();
                promotionGiftBean.setIsPromotion(false);
                promotionGiftBean.setName(goodsForGiftBean.getGiftName());
                promotionGiftBean.setGiftCover(goodsForGiftBean.getGiftCover());
                mGoodsPromotionGiftList.add(promotionGiftBean);
            }
        }
        if (giftBeans == null)//优惠
        {
            for (GoodsPromotionBean goodsPromotionBean : promotionBeans) {
                GoodsPromotionGiftBean promotionGiftBean = new GoodsPromotionGiftBean();
                promotionGiftBean.setIsPromotion(true);
                promotionGiftBean.setName(goodsPromotionBean.getDescribe());
                promotionGiftBean.setGiftCover("");
                mGoodsPromotionGiftList.add(promotionGiftBean);
            }
        }
        // Refreshes the dialog list, so gift rows fetched later appear beneath the promotion rows
        // already shown.
        mGoodsPromotionAdapter.notifyDataSetChanged();
    }

    /**
     * 商品赠品
     */
    private void getGoodsForGift() {
        if (NetUtil.isConnect(this)) {
            final String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GoodsForGift";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    ArrayList<GoodsForGiftBean> beans = gson.fromJson(getJson(response).toString(), new TypeToken<ArrayList<GoodsForGiftBean>>() {
                                    }.getType());
                                    if (beans != null) {
                                        setPromotionGiftData(null, beans);
                                        Log.i(TAG, beans.toString());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showMessage("获取赠品信息失败!");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("获取赠品信息失败!");
                    Log.e("TAG", error.getMessage(), error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("id", mGoodsId);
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
     * Handles the buttons and text field of one quantity dialog. It copies the minimum sale (used
     * as the step), the maximum sale and the current quantity when it is created, edits only
     * tempCount, and writes mQuantity back only when confirm passes its checks.
     */
    public class ChangeCountListener implements View.OnClickListener, View.OnFocusChangeListener {
        private EditText num_editText;
        private Dialog changeCountDialog;

        private int multiple;//购买数量的倍数
        private int maxSale;//最大购买数量
        /**
         * Working value shown in the dialog's field; it becomes mQuantity only through
         * dialogSureAfter.
         */
        private int tempCount;

        public ChangeCountListener(EditText num_editText, Dialog changeCountDialog) {
            super();
            this.num_editText = num_editText;
            this.changeCountDialog = changeCountDialog;
            multiple = mGoodsBean.getMinSale();
            maxSale = mGoodsBean.getMaxSale();
            tempCount = mQuantity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_modfiy_minus://减
                    dialogReduceCount();
                    break;
                case R.id.et_cart_modfiy_quantity://输入框
                    // Tapping the field registers the same focus handler again, the one the dialog
                    // setup already attached.
                    num_editText.setOnFocusChangeListener(this);
                    break;
                case R.id.iv_modfiy_plus://加
                    dialogIncreaseCount();
                    break;
                case R.id.btn_modfiy_cancel://取消按钮
                    dialogCancel();
                    break;
                case R.id.btn_modfiy_comfirm://确定按钮
                    dialogSure();
                    break;
                default:
                    break;
            }
        }

        /**
         * Steps down by the minimum sale but never below it, e.g. minSale 5: 15 becomes 10, then
         * 5, and at 5 the next press shows the minimum message. clearFocus comes first so a typed
         * value is committed through onFocusChange before the step.
         */
        private void dialogReduceCount() {
            if (changeCountDialog != null) {
                num_editText.clearFocus();
                int newNum = tempCount - multiple;
                Log.e("reduceNum", "" + newNum);
                if (newNum < multiple) {
                    showMessage("最少购买" + mGoodsBean.getMinSale() + "个");
                } else {
                    tempCount = newNum;
                    num_editText.setText(String.valueOf(tempCount));
                }
            }
        }

        /**
         * Steps up by the minimum sale up to maxSale, e.g. minSale 5, maxSale 20: 15 becomes 20,
         * and at 20 the next press (25) is refused with the maximum message.
         */
        private void dialogIncreaseCount() {
            if (changeCountDialog != null) {
                num_editText.clearFocus();
                int newNum = tempCount + multiple;
                Log.e("addNum", "" + newNum);
                if (newNum > maxSale) {
                    showMessage("最多购买" + mGoodsBean.getMaxSale() + "个");
                } else {
                    tempCount = newNum;
                    num_editText.setText(String.valueOf(tempCount));
                }
            }
        }

        /**
         * Closes the dialog without touching mQuantity.
         */
        private void dialogCancel() {
            if (changeCountDialog != null) {
                num_editText.clearFocus();
                changeCountDialog.dismiss();
                resetDialog();
            }
        }

        private void dialogSure() {
            if (changeCountDialog != null) {
                num_editText.clearFocus();
                dialogSureAfter();
                mAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Accepts tempCount only if it is a non-zero multiple of the minimum sale and within the
         * range. With minSale 5 and maxSale 20: 15 is accepted and shown; 25 gets the maximum
         * message; 12 or 0 get the "multiple of" message and the dialog stays open.
         */
        public void dialogSureAfter() {
            if (tempCount != 0 && tempCount % mGoodsBean.getMinSale() == 0) {
                if (tempCount > maxSale) {
                    showMessage("您的最大购买数量为：" + mGoodsBean.getMaxSale() + ",不能多于该数量");
                } else if (tempCount < multiple) {
                    showMessage("您的最少购买数量为：" + mGoodsBean.getMinSale() + ",不能少于该数量");
                } else {
                    mQuantity = tempCount;
                    mGoodsQuantity.setText("" + mQuantity);
                    changeCountDialog.dismiss();
                    resetDialog();
                }
            } else {
                showMessage("购买数量为" + mGoodsBean.getMinSale() + "的倍数");
            }
        }

        /**
         * Dropping the dialog reference makes every later button handler on this listener do
         * nothing, since each checks it for null; a new dialog gets a new listener.
         */
        private void resetDialog() {
            changeCountDialog = null;
            tempCount = multiple;
        }

        /**
         * When the field loses focus, its text becomes tempCount; text that does not parse as an
         * integer falls back to mQuantity, e.g. an empty field resets to the last accepted
         * quantity. The value is not range-checked here; confirm does that.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) { //没得到焦点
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

    //修改数量点击事件
    private View.OnClickListener mChangeCountOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Dialog changeCountDialog = new Dialog(ProductDetailActivity.this, R.style.change_count);
            View dialogView = changeCountDialog.getLayoutInflater().inflate(R.layout.quantity_cancelable_dialog, null);

            final TextView minus_button = (TextView) dialogView.findViewById(R.id.iv_modfiy_minus);
            final TextView add_button = (TextView) dialogView.findViewById(R.id.iv_modfiy_plus);
            final EditText num_editText = (EditText) dialogView.findViewById(R.id.et_cart_modfiy_quantity);
            num_editText.setText("" + mQuantity);
            Log.e("pppppp", "" + num_editText.getText());
            final TextView cancel_button = (TextView) dialogView.findViewById(R.id.btn_modfiy_cancel);
            final TextView sure_button = (TextView) dialogView.findViewById(R.id.btn_modfiy_comfirm);

            ChangeCountListener changeCountListener = new ChangeCountListener(num_editText, changeCountDialog);
            minus_button.setOnClickListener(changeCountListener);
            add_button.setOnClickListener(changeCountListener);
            cancel_button.setOnClickListener(changeCountListener);
            sure_button.setOnClickListener(changeCountListener);
            num_editText.setOnFocusChangeListener(changeCountListener);

            // The dialog is shown before its window content and size are set; the window is then
            // centered and wrapped to its content with small side padding.
            changeCountDialog.show();
            Window window = changeCountDialog.getWindow();
            window.setContentView(dialogView);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(20, 0, 20, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        }
    };

    /**
     * Updates the cart badge for the company. Type "1" shows Result as the count; for any other
     * Type, a Result longer than two characters hides the badge, while a shorter one is still
     * shown as the count.
     */
    private void getCartListCount() {
        if (NetUtil.isConnect(this)) {
            final String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/CartListCount";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("Type")) {
                                        if (jsonObject.getString("Type").equals("1")) {
                                            mCartNumTextView.setVisibility(View.VISIBLE);
                                            mCartNumTextView.setText(jsonObject.getString("Result"));
                                        } else {
                                            if (jsonObject.getString("Result").length() > 2) {
                                                mCartNumTextView.setVisibility(View.GONE);
                                            } else {
                                                mCartNumTextView.setVisibility(View.VISIBLE);
                                                mCartNumTextView.setText(jsonObject.getString("Result"));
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
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    String companyId = "";
                    if (mLoginBean != null)
                        companyId = mLoginBean.getCompanyId();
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
     * Sends the chosen quantity to the cart. The first ErrorBean's code decides the outcome: "-1"
     * or "CompanyId" is a failure, "-2" means the product is outside the company's purchase scope,
     * and any other code is success.
     */
    private void addToCart() {
        if (NetUtil.isConnect(this)) {
            final String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/AddToCartSave";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    ArrayList<ErrorBean> beans = gson.fromJson(getJson(response).toString(), new TypeToken<ArrayList<ErrorBean>>() {
                                    }.getType());
                                    if (beans != null) {
                                        String error = beans.get(0).getError();
                                        if (error.equals("-1") || error.equals("CompanyId"))//加入购物车失败！
                                        {
                                            showMessage("加入购物车失败!");
                                        } else if (error.equals("-2"))//不在商品购买范围内！
                                        {
                                            showMessage("不在商品购买范围内!");
                                        } else//加入购物车成功！
                                        {
                                            // On success the badge is refreshed, the quantity goes
                                            // back to the minimum sale, and both cart screens are
                                            // flagged to reload their contents.
                                            getCartListCount();
                                            mQuantity = mGoodsBean.getMinSale();
                                            mGoodsQuantity.setText("" + mGoodsBean.getMinSale());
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
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("goodsId", mGoodsId);
                    params.put("buyNum", "" + mQuantity);
                    String companyId = "";
                    if (mLoginBean != null)
                        companyId = mLoginBean.getCompanyId();
                    params.put("companyId", companyId);
                    // These getters run without a null check; onClick starts this request only
                    // when mLoginBean is non-null.
                    params.put("CompanyType", mLoginBean.getCompanyType());
                    params.put("AreaId", mLoginBean.getAreaId());
                    params.put("BusinessScopeIDs", mLoginBean.getBusinessScopeIDs());
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else
        //网络错误
        {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }


    /**
     * Routes clicks from the summary views; a single Intent is created up front and used only by
     * the branches that start another activity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.detail_content_minus:
                // Minus keeps at least one minimum step, e.g. minSale 5: 10 becomes 5, but at 5
                // the result 0 is below 5 and the minimum message is shown.
                if (mQuantity - mGoodsBean.getMinSale() >= mGoodsBean.getMinSale()) {
                    mQuantity = mQuantity - mGoodsBean.getMinSale();
                    mGoodsQuantity.setText("" + mQuantity);
                } else {
                    showMessage("最少购买" + mGoodsBean.getMinSale() + "个");
                }
                break;
            case R.id.detail_content_plus:
                // Plus allows reaching maxSale exactly, e.g. minSale 5, maxSale 20: 15 becomes 20,
                // and at 20 adding 5 gives 25, which is refused.
                if (mQuantity + mGoodsBean.getMinSale() <= mGoodsBean.getMaxSale()) {
                    mQuantity = mQuantity + mGoodsBean.getMinSale();
                    mGoodsQuantity.setText("" + mQuantity);
                } else {
                    showMessage("最多购买" + mGoodsBean.getMaxSale() + "个");
                }
                break;
            case R.id.detail_content_detail_ll://点击商品详情
                setDetailScore(true);
                break;
            case R.id.detail_content_score_ll://点击商品评价
                setDetailScore(false);
                mProgressBar.setVisibility(View.VISIBLE);
                getGoodsEvaluateById();
                break;
            case R.id.detail_content_cart_rl://点击购物车
                intent.setClass(this, CartActivity.class);
                startActivity(intent);
                break;
            case R.id.detail_content_addtocart_tv://点击加入购物车
                // Guests are sent to the login screen instead of the cart request; onResume then
                // rereads the login when they come back.
                if (mLoginBean != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    addToCart();
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.detail_content_favorites_ll://收藏商品
                // The favorites label is the state: "取消" (cancel) sends a remove and "收藏"
                // (collect) sends an add. Any other label does nothing.
                if (mGoodsFavoritesTextView.getText().toString().equals("取消")) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    delGoodsCollection();
                } else if (mGoodsFavoritesTextView.getText().toString().equals("收藏")) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    addGoodsCollection();
                }
                break;
            case R.id.detail_content_coupon_rl://优惠
                // Builds a full-width dialog at the bottom of the screen with a new adapter over
                // the shared row list. The list is cleared and refilled with promotions before any
                // gift request, so gifts are appended below them.
                alertDialog = new AlertDialog.Builder(ProductDetailActivity.this, R.style.MyDialogStyle).create();
                alertDialog.show();  //必须加在window.setContentView（）之前
                window = alertDialog.getWindow();

                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = getWindowManager().getDefaultDisplay().getWidth();   //设置宽度
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.anim_bootom_in_out);
                window.setGravity(Gravity.BOTTOM);
                window.setContentView(R.layout.dialog_promotion_list);
                mPromotionListView = (ListView) window.findViewById(R.id.listview);
                mGoodsPromotionAdapter = new GoodsPromotionAdapter(mGoodsPromotionGiftList, this);
                mPromotionListView.setAdapter(mGoodsPromotionAdapter);
                if (mGoodsPromotionGiftList != null || mGoodsPromotionGiftList.size() >= 0)
                    mGoodsPromotionGiftList.clear();
                setPromotionGiftData(mGoodsPromotionList, null);//优惠
                // At most one gift request is sent, as soon as any promotion names a gift ID,
                // because the request returns every gift for the product.
                for (GoodsPromotionBean goodsPromotionBean : mGoodsPromotionList) {
                    if (goodsPromotionBean.getGiftsID() != null) {
                        getGoodsForGift();//获取赠品信息(一次取回该商品的全部赠品)
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the content layout for the error layout; stopError below reverses it, and only the
     * goods request uses the pair.
     */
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    /**
     * Home behaves like the back key in onKeyDown: it returns RESULT_OK when the star was ever
     * shown empty, then finishes. Share opens the platform picker; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mWasUncollected) {
                    setResult(RESULT_OK, new Intent(this, CollectionGoodsActivity.class));
                }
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

    /**
     * Builds a bottom share sheet with a five-entry grid; the grid position picks the share
     * platform, and the product name, fixed text, target link and first image are sent through
     * ShareAction.
     */
    private void shareDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        mShareDialog = new Dialog(this, R.style.share_dialog); // 创建dialog
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_bootom_in_out);
        mShareDialog.getWindow().setContentView(dialogView);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        float scale = getResources().getDisplayMetrics().density;
        int hight = (int) (180.0f * scale + 0.5f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        window.setAttributes(params);

        final String[] names = {"新浪微博", "QQ", "QQ空间", "微信", "朋友圈"};
        final int[] drawables = {R.drawable.umeng_socialize_sina_on, R.drawable.umeng_socialize_qq_on, R.drawable.umeng_socialize_qzone_on, R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle};
        GridView gridView = (GridView) dialogView.findViewById(R.id.gridView);
        ShareDialogAdapter adapter = new ShareDialogAdapter(this, names, drawables);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //商品没有图片(或图片还没取到)时不带图分享
                UMImage image = mImgList.isEmpty() ? null : new UMImage(ProductDetailActivity.this, mImgList.get(0).getImgUrl());
                SHARE_MEDIA share_media = null;
                // Positions follow the order of names and drawables above: 0 Sina Weibo, 1 QQ, 2
                // Qzone, 3 WeChat, 4 WeChat Moments.
                switch (position) {
                    case 0://Sina
                        share_media = SHARE_MEDIA.SINA;
                        break;
                    case 1://qq
                        share_media = SHARE_MEDIA.QQ;
                        break;
                    case 2://qzone
                        share_media = SHARE_MEDIA.QZONE;
                        break;
                    case 3://weixin
                        share_media = SHARE_MEDIA.WEIXIN;
                        break;
                    case 4://weixin_circle
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                }
                mShareDialog.dismiss();
                new ShareAction(ProductDetailActivity.this).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withTitle(mGoodsBean.getGoodsName())
                        .withText("来自示例商城")
                        .withTargetUrl(TARGET_URL)
                        .withMedia(image)
                        .share();
            }
        });
        mShareDialog.show();
    }

    /*友盟分享mCallback*/
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(ProductDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ProductDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ProductDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Forwards activity results to the share SDK so it receives what the launched sharing platform
     * returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back key takes the same route as the home item: it sets RESULT_OK if mWasUncollected is
     * true, then finishes. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWasUncollected) {
                setResult(RESULT_OK, new Intent(this, CollectionGoodsActivity.class));
            }
            finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Reloads the stored login on every resume so that returning from LoginActivity reveals the
     * price and updates the cart badge; on the first resume mGoodsBean may still be the empty bean
     * from the field initializer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");

        if (mLoginBean != null) {
            mGoodsPrice.setText("￥" + mDecimalFormat.format(mGoodsBean.getNetPrice()));
        } else {
            mGoodsPrice.setText("价格仅会员可见");
        }
        getCartListCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancels every request still queued under TAG so no response callback touches the views of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }

}
