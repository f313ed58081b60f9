/*
 * Builds a store home screen with a sliding top banner, three fixed product floors, one
 * advertisement image and a horizontally sized brand grid. onCreate sets up the action bar and
 * looks up views, then init attaches click handlers, builds the shared image options and sends
 * four independent Volley POST requests whose listeners fill the screen as each reply arrives, in
 * no fixed order. The floor lists, advertisement list and brand list are written by those
 * listeners and read by fixed index in the click handlers, so taps on a floor tile are ignored
 * until the floors are fully loaded. The saved login is reloaded in every onResume; with a login,
 * net and market prices are shown, and without one a members-only notice replaces them. Requests
 * are tagged with TAG so that onDestroy can cancel any still pending.
 */
package com.jalbedor.wyb2bclient.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.activity.search.SearchLookForActivity;
import com.jalbedor.wyb2bclient.activity.search.SearchLookForPromptActivity;
import com.jalbedor.wyb2bclient.adapter.HorizontalGridViewAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.AdvertisementClassBean;
import com.jalbedor.wyb2bclient.bean.AdvertisementUpBean;
import com.jalbedor.wyb2bclient.bean.GoodsBrandBean;
import com.jalbedor.wyb2bclient.bean.IndexClassBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.cycleview.AdvImgInfo;
import com.jalbedor.wyb2bclient.cycleview.CycleViewPager;
import com.jalbedor.wyb2bclient.cycleview.CycleViewUtils;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IndexActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the request tag passed to addToRequestQueue, which is what
     * cancelPendingRequests in onDestroy matches on.
     */
    private static final String TAG = IndexActivity.class.getSimpleName();
    /**
     * Null until onResume loads it from storage; null is treated as a guest everywhere: prices are
     * replaced by the members-only text and companyId is sent as an empty string.
     */
    private LoginBean mLoginBean;

    private TextView mActionBarTitle;
    /**
     * ImageLoader singleton fetched in init; every image on the screen, including the brand grid
     * through its adapter, is loaded through it.
     */
    private ImageLoader mImageLoader;

    /**
     * Shown and hidden in opposition to mErrorRelativeLayout by stopError and setError, so exactly
     * one of the two is visible after either call.
     */
    private ScrollView mContentScrollView;
    //没有网络
    private RelativeLayout mErrorRelativeLayout;
    //加载组件
    private ProgressBar mProgressBar;
    //UI控件
    private GridView mGridView;
    /**
     * The banner is a Fragment, so it is found through the support fragment manager rather than
     * findViewById; addAdvertisementUp hands it to CycleViewUtils.
     */
    private CycleViewPager fragment_cycle_viewpager;
    /**
     * Clickable tiles. Floor 1 and floor 3 have three each and floor 2 has six; onClick maps each
     * tile id to a fixed index in the matching floor list.
     */
    private RelativeLayout mFloor1RlClick1, mFloor1RlClick2, mFloor1RlClick3;
    private RelativeLayout mFloor2RlClick1, mFloor2RlClick2, mFloor2RlClick3, mFloor2RlClick4, mFloor2RlClick5, mFloor2RlClick6;
    private RelativeLayout mFloor3RlClick1, mFloor3RlClick2, mFloor3RlClick3;

    /**
     * Each tile has a title, a net price view (suffix 1) and a market price view (suffix 2); for
     * example mFloor1Price21 is the net price of floor 1, tile 2.
     */
    private TextView mFloor1Title1, mFloor1Price11, mFloor1Price12;
    private TextView mFloor1Title2, mFloor1Price21, mFloor1Price22;
    private TextView mFloor1Title3, mFloor1Price31, mFloor1Price32;
    private ImageView mFloor1Image1;
    private ImageView mFloor1Image2;
    private ImageView mFloor1Image3;

    private TextView mFloor2Title1, mFloor2Price11, mFloor2Price12;
    private TextView mFloor2Title2, mFloor2Price21, mFloor2Price22;
    private TextView mFloor2Title3, mFloor2Price31, mFloor2Price32;
    private TextView mFloor2Title4, mFloor2Price41, mFloor2Price42;
    private TextView mFloor2Title5, mFloor2Price51, mFloor2Price52;
    private TextView mFloor2Title6, mFloor2Price61, mFloor2Price62;
    private ImageView mFloor2Image1;
    private ImageView mFloor2Image2;
    private ImageView mFloor2Image3;
    private ImageView mFloor2Image4;
    private ImageView mFloor2Image5;
    private ImageView mFloor2Image6;

    private TextView mFloor3Title1, mFloor3Price11, mFloor3Price12;
    private TextView mFloor3Title2, mFloor3Price21, mFloor3Price22;
    private TextView mFloor3Title3, mFloor3Price31, mFloor3Price32;
    private ImageView mFloor3Image1;
    private ImageView mFloor3Image2;
    private ImageView mFloor3Image3;

    private EditText mEditText;

    /**
     * Built once in init and shared by every displayImage call and by the brand grid adapter.
     */
    private DisplayImageOptions mOptions;

    //线性布局三层价格布局
    private LinearLayout mfloor1_price1_ll, mfloor1_price2_ll, mfloor1_price3_ll;
    /**
     * Price row wrappers per tile; setPriceGone hides them in init and the first index or brand
     * reply calls setPriceVisible to show them again.
     */
    private LinearLayout mfloor2_price1_ll, mfloor2_price2_ll, mfloor2_price3_ll, mfloor2_price4_ll, mfloor2_price5_ll, mfloor2_price6_ll;
    private LinearLayout mfloor3_price1_ll, mfloor3_price2_ll, mfloor3_price3_ll;

    //广告图
    private ImageView mAdvertisement;

    //第一层floor
    private ArrayList<IndexClassBean> mFloor1Lists = new ArrayList<IndexClassBean>();
    //第二层floor
    private ArrayList<IndexClassBean> mFloor2Lists = new ArrayList<IndexClassBean>();
    //第三层floor
    private ArrayList<IndexClassBean> mFloor3Lists = new ArrayList<IndexClassBean>();
    //广告内容
    private ArrayList<AdvertisementClassBean> mOnlyAdvertisement = new ArrayList<AdvertisementClassBean>();
    //品牌recommendedBrand
    private ArrayList<GoodsBrandBean> mGoodsBrand = new ArrayList<GoodsBrandBean>();

    /**
     * Always two decimals and no grouping separator: 12.5 becomes "12.50", 1234.567 becomes
     * "1234.57" and 0 becomes "0.00".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    /**
     * 页面初始化操作
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView calls findViewById, or every lookup returns
        // null.
        setContentView(R.layout.activity_index);

        //自定义标题+返回
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The custom view supplies actionbar_title_tv, so the title lookup further down only works
        // after this call.
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.navi_red));
        // Hides the default title so only the custom title view is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // The up arrow is delivered to onOptionsItemSelected as android.R.id.home, which finishes
        // this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        // Zero elevation removes the shadow under the action bar.
        getSupportActionBar().setElevation(0F);

        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("药品主页");
        // initView must run before init, because init attaches listeners to the fields initView
        // assigns; swapping them would dereference null views.
        initView();
        init();

    }

    /**
     * 页面初始化UI操作
     */
    private void initView() {
        mContentScrollView = (ScrollView) findViewById(R.id.index_content_sv);
        mErrorRelativeLayout = (RelativeLayout) findViewById(R.id.index_error_rl);

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mGridView = (GridView) findViewById(R.id.gridView1);
        // Null if the layout holds no fragment with this id, in which case addAdvertisementUp
        // passes null on to CycleViewUtils.
        fragment_cycle_viewpager = (CycleViewPager) getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);
        mFloor1RlClick1 = (RelativeLayout) findViewById(R.id.floor1_rl_click1);
        mFloor1RlClick2 = (RelativeLayout) findViewById(R.id.floor1_rl_click2);
        mFloor1RlClick3 = (RelativeLayout) findViewById(R.id.floor1_rl_click3);

        mFloor1Title1 = (TextView) findViewById(R.id.floor1_title1);
        mFloor1Title2 = (TextView) findViewById(R.id.floor1_title2);
        mFloor1Title3 = (TextView) findViewById(R.id.floor1_title3);

        mFloor1Price11 = (TextView) findViewById(R.id.floor1_price11);
        mFloor1Price21 = (TextView) findViewById(R.id.floor1_price21);
        mFloor1Price31 = (TextView) findViewById(R.id.floor1_price31);

        mFloor1Price12 = (TextView) findViewById(R.id.floor1_price12);
        mFloor1Price22 = (TextView) findViewById(R.id.floor1_price22);
        mFloor1Price32 = (TextView) findViewById(R.id.floor1_price32);
        mFloor1Image1 = (ImageView) findViewById(R.id.floor1_image1);
        mFloor1Image2 = (ImageView) findViewById(R.id.floor1_image2);
        mFloor1Image3 = (ImageView) findViewById(R.id.floor1_image3);

        mFloor2RlClick1 = (RelativeLayout) findViewById(R.id.floor2_rl_click1);
        mFloor2RlClick2 = (RelativeLayout) findViewById(R.id.floor2_rl_click2);
        mFloor2RlClick3 = (RelativeLayout) findViewById(R.id.floor2_rl_click3);
        mFloor2RlClick4 = (RelativeLayout) findViewById(R.id.floor2_rl_click4);
        mFloor2RlClick5 = (RelativeLayout) findViewById(R.id.floor2_rl_click5);
        mFloor2RlClick6 = (RelativeLayout) findViewById(R.id.floor2_rl_click6);

        mFloor2Title1 = (TextView) findViewById(R.id.floor2_title1);
        mFloor2Title2 = (TextView) findViewById(R.id.floor2_title2);
        mFloor2Title3 = (TextView) findViewById(R.id.floor2_title3);
        mFloor2Title4 = (TextView) findViewById(R.id.floor2_title4);
        mFloor2Title5 = (TextView) findViewById(R.id.floor2_title5);
        mFloor2Title6 = (TextView) findViewById(R.id.floor2_title6);


        mFloor2Price11 = (TextView) findViewById(R.id.floor2_price11);
        mFloor2Price21 = (TextView) findViewById(R.id.floor2_price21);
        mFloor2Price31 = (TextView) findViewById(R.id.floor2_price31);
        mFloor2Price41 = (TextView) findViewById(R.id.floor2_price41);
        mFloor2Price51 = (TextView) findViewById(R.id.floor2_price51);
        mFloor2Price61 = (TextView) findViewById(R.id.floor2_price61);

        mFloor2Price12 = (TextView) findViewById(R.id.floor2_price12);
        mFloor2Price22 = (TextView) findViewById(R.id.floor2_price22);
        mFloor2Price32 = (TextView) findViewById(R.id.floor2_price32);
        mFloor2Price42 = (TextView) findViewById(R.id.floor2_price42);
        mFloor2Price52 = (TextView) findViewById(R.id.floor2_price52);
        mFloor2Price62 = (TextView) findViewById(R.id.floor2_price62);
        mFloor2Image1 = (ImageView) findViewById(R.id.floor2_image1);
        mFloor2Image2 = (ImageView) findViewById(R.id.floor2_image2);
        mFloor2Image3 = (ImageView) findViewById(R.id.floor2_image3);
        mFloor2Image4 = (ImageView) findViewById(R.id.floor2_image4);
        mFloor2Image5 = (ImageView) findViewById(R.id.floor2_image5);
        mFloor2Image6 = (ImageView) findViewById(R.id.floor2_image6);

        mFloor3RlClick1 = (RelativeLayout) findViewById(R.id.floor3_rl_click1);
        mFloor3RlClick2 = (RelativeLayout) findViewById(R.id.floor3_rl_click2);
        mFloor3RlClick3 = (RelativeLayout) findViewById(R.id.floor3_rl_click3);

        mFloor3Title1 = (TextView) findViewById(R.id.floor3_title1);
        mFloor3Title2 = (TextView) findViewById(R.id.floor3_title2);
        mFloor3Title3 = (TextView) findViewById(R.id.floor3_title3);

        mFloor3Price11 = (TextView) findViewById(R.id.floor3_price11);
        mFloor3Price21 = (TextView) findViewById(R.id.floor3_price21);
        mFloor3Price31 = (TextView) findViewById(R.id.floor3_price31);

        mFloor3Price12 = (TextView) findViewById(R.id.floor3_price12);
        mFloor3Price22 = (TextView) findViewById(R.id.floor3_price22);
        mFloor3Price32 = (TextView) findViewById(R.id.floor3_price32);
        mFloor3Image1 = (ImageView) findViewById(R.id.floor3_image1);
        mFloor3Image2 = (ImageView) findViewById(R.id.floor3_image2);
        mFloor3Image3 = (ImageView) findViewById(R.id.floor3_image3);

        /** 各层 线性布局价格布局  */
        mfloor1_price1_ll = (LinearLayout) findViewById(R.id.floor1_price1_ll);
        mfloor1_price2_ll = (LinearLayout) findViewById(R.id.floor1_price2_ll);
        mfloor1_price3_ll = (LinearLayout) findViewById(R.id.floor1_price3_ll);
        mfloor2_price1_ll = (LinearLayout) findViewById(R.id.floor2_price1_ll);
        mfloor2_price2_ll = (LinearLayout) findViewById(R.id.floor2_price2_ll);
        mfloor2_price3_ll = (LinearLayout) findViewById(R.id.floor2_price3_ll);
        mfloor2_price4_ll = (LinearLayout) findViewById(R.id.floor2_price4_ll);
        mfloor2_price5_ll = (LinearLayout) findViewById(R.id.floor2_price5_ll);
        mfloor2_price6_ll = (LinearLayout) findViewById(R.id.floor2_price6_ll);
        mfloor3_price1_ll = (LinearLayout) findViewById(R.id.floor3_price1_ll);
        mfloor3_price2_ll = (LinearLayout) findViewById(R.id.floor3_price2_ll);
        mfloor3_price3_ll = (LinearLayout) findViewById(R.id.floor3_price3_ll);

        //广告图
        mAdvertisement = (ImageView) findViewById(R.id.advertisement);

        //搜索框
        mEditText = (EditText) findViewById(R.id.et_search);

    }

    /**
     * 页面初始化数据操作
     */
    private void init() {
        // Every floor tile, the advertisement image and the search box share this activity's
        // onClick, which tells them apart by view id.
        mFloor1RlClick1.setOnClickListener(this);
        mFloor1RlClick2.setOnClickListener(this);
        mFloor1RlClick3.setOnClickListener(this);
        mFloor2RlClick1.setOnClickListener(this);
        mFloor2RlClick2.setOnClickListener(this);
        mFloor2RlClick3.setOnClickListener(this);
        mFloor2RlClick4.setOnClickListener(this);
        mFloor2RlClick5.setOnClickListener(this);
        mFloor2RlClick6.setOnClickListener(this);
        mFloor3RlClick1.setOnClickListener(this);
        mFloor3RlClick2.setOnClickListener(this);
        mFloor3RlClick3.setOnClickListener(this);
        mAdvertisement.setOnClickListener(this);
        // Clicking the search box opens a separate search prompt screen instead of typing here,
        // see onClick.
        mEditText.setOnClickListener(this);


        mImageLoader = ImageLoader.getInstance();
        // Placeholder icon while loading, for an empty URI and on failure; caches in memory and on
        // disk, and RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888. IN_SAMPLE_INT
        // decodes images downsampled by an integer factor to save memory.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_empty) //正在加载时显示的图片
                .showImageForEmptyUri(R.mipmap.icon_empty) //空图片时显示的图片
                .showImageOnFail(R.mipmap.icon_empty) // 加载图片失败时显示的图片
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The spinner is hidden only by the index request: on its reply, on its error, or at once
        // when offline.
        mProgressBar.setVisibility(View.VISIBLE);
        // Price rows stay hidden until data can fill them, so empty price fields are not shown
        // while loading.
        setPriceGone();

        //获取分类目录
        getIndexClass();

        // The requests are asynchronous, so prices stay hidden until the first index or brand
        // reply calls setPriceVisible; the order the requests are sent does not fix the order
        // their replies arrive.
        setPriceGone();
        //品牌推荐
        getGoodsBrand();

        //顶层广告左右滑动
        getAdvertisementUp();
        //获取广告图
        getAdvertisementClass();
    }

    /**
     * 此方法意在跳转
     *
     * @param v
     */

    @Override
    public void onClick(View v) {

        // One Intent is created per click and given its target class in the matching branch.
        Intent intent = new Intent();
        //各层商品未全部取到时,点击楼层不跳转
        if (v.getId() != R.id.et_search && v.getId() != R.id.advertisement
                && (mFloor1Lists.size() < 3 || mFloor2Lists.size() < 6 || mFloor3Lists.size() < 3)) {
            return;
        }
        // The guard above lets floor taps through only when floor 1 has at least 3 items, floor 2
        // at least 6 and floor 3 at least 3, so each get(0..5) below is within range; the search
        // box and the advertisement skip the guard.
        switch (v.getId()) {
            case R.id.et_search:
                // Opens the search prompt screen; no text from this box is passed along.
                intent.setClass(IndexActivity.this, SearchLookForPromptActivity.class);
                startActivity(intent);
                break;
            //第一层
            case R.id.floor1_rl_click1:
                // Each floor tile sends the goodsId of the item at its fixed position, as the
                // "goodsId" extra, to the product detail screen.
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor1Lists.get(0).getGoodsId());
                startActivity(intent);
                break;
            case R.id.floor1_rl_click2:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor1Lists.get(1).getGoodsId());
                startActivity(intent);
                break;
            case R.id.floor1_rl_click3:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor1Lists.get(2).getGoodsId());
                startActivity(intent);
                break;
            //第二层
            case R.id.floor2_rl_click1:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor2Lists.get(0).getGoodsId());
                startActivity(intent);
                break;
            case R.id.floor2_rl_click2:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor2Lists.get(1).getGoodsId());
                startActivity(intent);
                break;
            case R.id.floor2_rl_click3:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor2Lists.get(2).getGoodsId());
                startActivity(intent);
                break;
            case R.id.floor2_rl_click4:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor2Lists.get(3).getGoodsId());
                startActivity(intent);
                break;
            case R.id.floor2_rl_click5:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor2Lists.get(4).getGoodsId());
                startActivity(intent);
                break;
            case R.id.floor2_rl_click6:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor2Lists.get(5).getGoodsId());
                startActivity(intent);
                break;
            //第三层
            case R.id.floor3_rl_click1:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor3Lists.get(0).getGoodsId());
                startActivity(intent);
                break;
            case R.id.floor3_rl_click2:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor3Lists.get(1).getGoodsId());
                startActivity(intent);
                break;
            case R.id.floor3_rl_click3:
                intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsId", mFloor3Lists.get(2).getGoodsId());
                startActivity(intent);
                break;
            //广告
            case R.id.advertisement:
                // Empty until the advertisement reply has been stored, so a tap before that, or
                // after a failed or empty reply, does nothing.
                if (mOnlyAdvertisement.isEmpty()) {
                    break;
                }
                // A goodsId of "0" marks a link advertisement, opened in the web view with its
                // linkUrl; any other id opens that product's detail screen. The banner click
                // handler in addAdvertisementUp uses the same rule.
                if (mOnlyAdvertisement.get(0).getGoodsId().equals("0")) {
                    intent.setClass(IndexActivity.this, AdvertisementWebViewActivity.class);
                    intent.putExtra("url", mOnlyAdvertisement.get(0).getLinkUrl());
                    startActivity(intent);
                } else {
                    intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                    intent.putExtra("goodsId", mOnlyAdvertisement.get(0).getGoodsId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取分类目录
     */
    private void getIndexClass() {
        // Checked before sending; when offline the spinner is hidden, the error layout replaces
        // the content and a message is shown, and no request is queued.
        if (NetUtil.isConnect(IndexActivity.this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryIndexClassList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The spinner is hidden whatever the body holds, so it never stays up after a
                    // reply.
                    mProgressBar.setVisibility(View.GONE);
                    setPriceVisible();
                    // An empty body hides the spinner and shows the price rows but neither calls
                    // stopError nor setError, so the visible layout stays as it was.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            // The body is first passed through getJson from BaseActivity, and its
                            // string form is parsed by Gson; the anonymous TypeToken subclass
                            // keeps the ArrayList<IndexClassBean> element type available to Gson
                            // at runtime.
                            ArrayList<IndexClassBean> beans = gson.fromJson(getJson(response).toString(),
                                    new TypeToken<ArrayList<IndexClassBean>>() {
                                    }.getType());
                            // Gson returns null when the JSON is the literal null, which is
                            // treated as a failure.
                            if (beans != null) {
                                // Any exception thrown while filling the floors, for example a
                                // floor with too few items making get fail, reaches the catch
                                // below and switches to the error layout.
                                addIndexClass(beans);
                                // Content is revealed only after all three floors were filled
                                // without throwing.
                                stopError();
                                Log.i(TAG, beans.toString());
                            } else {
                                setError();
                            }
                        } catch (Exception e) {
                            setError();
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server failure: spinner hidden and the error layout shown.
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", error.getMessage(), error);
                    setError();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Guests and logins without a company id both send an empty companyId.
                    params.put("companyId", mLoginBean != null && mLoginBean.getCompanyId() != null ? mLoginBean.getCompanyId() : "");
                    return params;
                }
            };
            // Tagged with TAG so onDestroy can cancel it if the screen closes first.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            setError();
            showMessage("当前网络不可用,请检查网络");
        }
    }


    /**
     * 添加分布分类目录
     *
     * @param lists
     */
    private void addIndexClass(ArrayList<IndexClassBean> lists) {
        // Sorts items into floors by class id: "3" goes to floor 1, "2" to floor 2 and "4" to
        // floor 3; any other id is dropped. The lists are appended to, never cleared, and only the
        // first 3, 6 and 3 items are shown.
        for (IndexClassBean bean : lists) {
            if (bean.getClassID().equals("3")) {
                mFloor1Lists.add(bean);
            } else if (bean.getClassID().equals("2")) {
                mFloor2Lists.add(bean);
            } else if (bean.getClassID().equals("4")) {
                mFloor3Lists.add(bean);
            }
        }

        // Needs at least 3 floor-1 items; with fewer, get throws IndexOutOfBoundsException and
        // getIndexClass's catch shows the error layout.
        mFloor1Title1.setText(mFloor1Lists.get(0).getGoodsName());
        mFloor1Title2.setText(mFloor1Lists.get(1).getGoodsName());
        mFloor1Title3.setText(mFloor1Lists.get(2).getGoodsName());

        // With a login, the net price gets a currency sign and the market price a leading slash;
        // net 12.5 and market 15 display as "￥12.50" and "/15.00".
        if (mLoginBean != null) {

            mFloor1Price11.setText("￥" + mDecimalFormat.format(mFloor1Lists.get(0).getNetPrice()));
            mFloor1Price12.setText("/" + mDecimalFormat.format(mFloor1Lists.get(0).getMarketPrice()));
            mFloor1Price12.setVisibility(View.VISIBLE);
            mFloor1Price21.setText("￥" + mDecimalFormat.format(mFloor1Lists.get(1).getNetPrice()));
            mFloor1Price22.setText("/" + mDecimalFormat.format(mFloor1Lists.get(1).getMarketPrice()));
            mFloor1Price22.setVisibility(View.VISIBLE);
            mFloor1Price31.setText("￥" + mDecimalFormat.format(mFloor1Lists.get(2).getNetPrice()));
            mFloor1Price32.setText("/" + mDecimalFormat.format(mFloor1Lists.get(2).getMarketPrice()));
            mFloor1Price32.setVisibility(View.VISIBLE);
        } else {
            // Guests see the members-only text in the net price view and the market price view is
            // hidden.
            mFloor1Price11.setText("价格仅会员可见");
            mFloor1Price12.setVisibility(View.GONE);
            mFloor1Price21.setText("价格仅会员可见");
            mFloor1Price22.setVisibility(View.GONE);
            mFloor1Price31.setText("价格仅会员可见");
            mFloor1Price32.setVisibility(View.GONE);
        }

        // displayImage loads asynchronously and shows the empty icon until the cover arrives or
        // fails.
        mImageLoader.displayImage(mFloor1Lists.get(0).getGoodsCover(), mFloor1Image1, mOptions);
        mImageLoader.displayImage(mFloor1Lists.get(1).getGoodsCover(), mFloor1Image2, mOptions);
        mImageLoader.displayImage(mFloor1Lists.get(2).getGoodsCover(), mFloor1Image3, mOptions);

        // Floor 2 needs six items, filled the same way as floor 1.
        mFloor2Title1.setText(mFloor2Lists.get(0).getGoodsName());
        mFloor2Title2.setText(mFloor2Lists.get(1).getGoodsName());
        mFloor2Title3.setText(mFloor2Lists.get(2).getGoodsName());
        mFloor2Title4.setText(mFloor2Lists.get(3).getGoodsName());
        mFloor2Title5.setText(mFloor2Lists.get(4).getGoodsName());
        mFloor2Title6.setText(mFloor2Lists.get(5).getGoodsName());

        // Same login rule as floor 1, applied to all six tiles; onResume repeats this rule when
        // the screen returns.
        if (mLoginBean != null) {
            mFloor2Price11.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(0).getNetPrice()));
            mFloor2Price12.setText("/" + mDecimalFormat.format(mFloor2Lists.get(0).getMarketPrice()));
            mFloor2Price12.setVisibility(View.VISIBLE);
            mFloor2Price21.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(1).getNetPrice()));
            mFloor2Price22.setText("/" + mDecimalFormat.format(mFloor2Lists.get(1).getMarketPrice()));
            mFloor2Price22.setVisibility(View.VISIBLE);
            mFloor2Price31.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(2).getNetPrice()));
            mFloor2Price32.setText("/" + mDecimalFormat.format(mFloor2Lists.get(2).getMarketPrice()));
            mFloor2Price32.setVisibility(View.VISIBLE);
            mFloor2Price41.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(3).getNetPrice()));
            mFloor2Price42.setText("/" + mDecimalFormat.format(mFloor2Lists.get(3).getMarketPrice()));
            mFloor2Price42.setVisibility(View.VISIBLE);
            mFloor2Price51.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(4).getNetPrice()));
            mFloor2Price52.setText("/" + mDecimalFormat.format(mFloor2Lists.get(4).getMarketPrice()));
            mFloor2Price52.setVisibility(View.VISIBLE);
            mFloor2Price61.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(5).getNetPrice()));
            mFloor2Price62.setText("/" + mDecimalFormat.format(mFloor2Lists.get(5).getMarketPrice()));
            mFloor2Price62.setVisibility(View.VISIBLE);

        } else {
            mFloor2Price11.setText("价格仅会员可见");
            mFloor2Price12.setVisibility(View.GONE);
            mFloor2Price21.setText("价格仅会员可见");
            mFloor2Price22.setVisibility(View.GONE);
            mFloor2Price31.setText("价格仅会员可见");
            mFloor2Price32.setVisibility(View.GONE);
            mFloor2Price41.setText("价格仅会员可见");
            mFloor2Price42.setVisibility(View.GONE);
            mFloor2Price51.setText("价格仅会员可见");
            mFloor2Price52.setVisibility(View.GONE);
            mFloor2Price61.setText("价格仅会员可见");
            mFloor2Price62.setVisibility(View.GONE);
        }


        // Covers for the six floor-2 tiles, in list order.
        mImageLoader.displayImage(mFloor2Lists.get(0).getGoodsCover(), mFloor2Image1, mOptions);
        mImageLoader.displayImage(mFloor2Lists.get(1).getGoodsCover(), mFloor2Image2, mOptions);
        mImageLoader.displayImage(mFloor2Lists.get(2).getGoodsCover(), mFloor2Image3, mOptions);
        mImageLoader.displayImage(mFloor2Lists.get(3).getGoodsCover(), mFloor2Image4, mOptions);
        mImageLoader.displayImage(mFloor2Lists.get(4).getGoodsCover(), mFloor2Image5, mOptions);
        mImageLoader.displayImage(mFloor2Lists.get(5).getGoodsCover(), mFloor2Image6, mOptions);

        // Floor 3 needs three items, filled like floor 1.
        mFloor3Title1.setText(mFloor3Lists.get(0).getGoodsName());
        mFloor3Title2.setText(mFloor3Lists.get(1).getGoodsName());
        mFloor3Title3.setText(mFloor3Lists.get(2).getGoodsName());

        // Same login rule again, for the three floor-3 tiles.
        if (mLoginBean != null) {

            mFloor3Price11.setText("￥" + mDecimalFormat.format(mFloor3Lists.get(0).getNetPrice()));
            mFloor3Price12.setText("/" + mDecimalFormat.format(mFloor3Lists.get(0).getMarketPrice()));
            mFloor3Price12.setVisibility(View.VISIBLE);
            mFloor3Price21.setText("￥" + mDecimalFormat.format(mFloor3Lists.get(1).getNetPrice()));
            mFloor3Price22.setText("/" + mDecimalFormat.format(mFloor3Lists.get(1).getMarketPrice()));
            mFloor3Price22.setVisibility(View.VISIBLE);
            mFloor3Price31.setText("￥" + mDecimalFormat.format(mFloor3Lists.get(2).getNetPrice()));
            mFloor3Price32.setText("/" + mDecimalFormat.format(mFloor3Lists.get(2).getMarketPrice()));
            mFloor3Price32.setVisibility(View.VISIBLE);
        } else {
            mFloor3Price11.setText("价格仅会员可见");
            mFloor3Price12.setVisibility(View.GONE);
            mFloor3Price21.setText("价格仅会员可见");
            mFloor3Price22.setVisibility(View.GONE);
            mFloor3Price31.setText("价格仅会员可见");
            mFloor3Price32.setVisibility(View.GONE);
        }

        // Covers for the three floor-3 tiles, in list order.
        mImageLoader.displayImage(mFloor3Lists.get(0).getGoodsCover(), mFloor3Image1, mOptions);
        mImageLoader.displayImage(mFloor3Lists.get(1).getGoodsCover(), mFloor3Image2, mOptions);
        mImageLoader.displayImage(mFloor3Lists.get(2).getGoodsCover(), mFloor3Image3, mOptions);

    }

    /**
     * 获取广告图
     */
    private void getAdvertisementClass() {
        // Unlike the index request, this one never touches the spinner or the error layout;
        // offline it only shows the message.
        if (NetUtil.isConnect(IndexActivity.this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryAdvertisementClassList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            // Parsed the same way as the index reply, into advertisement beans.
                            ArrayList<AdvertisementClassBean> beans = gson.fromJson(getJson(response).toString(),
                                    new TypeToken<ArrayList<AdvertisementClassBean>>() {
                                    }.getType());
                            if (beans != null) {
                                // Shows the first image. If the list is empty, get(0) throws
                                // before addAll runs, so mOnlyAdvertisement stays empty and
                                // onClick ignores taps on the image.
                                addAdvertisementClass(beans);
                                // Stored for onClick, which reads only element 0 to decide where a
                                // tap goes.
                                mOnlyAdvertisement.addAll(beans);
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
                    // Failures are only logged; the image keeps the placeholder from mOptions.
                    Log.e("TAG", error.getMessage(), error);
                }
            });
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 添加广告图
     *
     * @param advertisements
     */
    private void addAdvertisementClass(ArrayList<AdvertisementClassBean> advertisements) {

        // Only the first advertisement is shown; the rest of the list is kept but never displayed
        // here.
        mImageLoader.displayImage(advertisements.get(0).getImage(), mAdvertisement, mOptions);
    }


    /**
     * 获取顶部广告左右滑动
     */
    private void getAdvertisementUp() {
        // Banner request; like the advertisement request it reports nothing on screen on failure
        // apart from the offline message.
        if (NetUtil.isConnect(IndexActivity.this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryAdvertisementUpList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<AdvertisementUpBean> beans = gson.fromJson(getJson(response).toString(),
                                    new TypeToken<ArrayList<AdvertisementUpBean>>() {
                                    }.getType());
                            if (beans != null) {
                                // Parsed banners go straight to the carousel; a null or empty list
                                // leaves the banner unset.
                                addAdvertisementUp(beans);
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
            });
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    private void addAdvertisementUp(ArrayList<AdvertisementUpBean> lists) {
        // Skipped when CommonUtils.isEmpty reports the list empty, so the carousel is never
        // initialized with no images.
        if (!CommonUtils.isEmpty(lists)) {
            ArrayList<AdvImgInfo> fadeAdData = new ArrayList<AdvImgInfo>();

            // Copies each banner's image, link URL, link number and goods id into an AdvImgInfo,
            // keeping the server's order as the slide order.
            for (int i = 0; i < lists.size(); i++) {
                AdvImgInfo advImgInfo = new AdvImgInfo();
                advImgInfo.setAdvImgUrl(lists.get(i).getImage());
                advImgInfo.setAdvLinkUrl(lists.get(i).getLinkUrl());
                advImgInfo.setAdvLinkNumber(lists.get(i).getLinkNumber());
                advImgInfo.setAdvGoodsId(lists.get(i).getGoodsId());
                fadeAdData.add(advImgInfo);
            }

            // Hands the slides, this activity, the banner fragment and a click listener to
            // CycleViewUtils; FIT_XY stretches each image to the view bounds without keeping its
            // aspect ratio.
            CycleViewUtils.initialize(fadeAdData, IndexActivity.this, fragment_cycle_viewpager, ImageView.ScaleType.FIT_XY, new CycleViewPager.ImageCycleViewListener() {
                @Override
                public void onImageClick(AdvImgInfo info, int postion, View imageView) {
                    Intent intent = new Intent();
                    if (info.getAdvGoodsId().equals("0")) {
                        intent.setClass(IndexActivity.this, AdvertisementWebViewActivity.class);
                        intent.putExtra("url", info.getAdvLinkUrl());
                        startActivity(intent);
                    } else {
                        intent.setClass(IndexActivity.this, ProductDetailActivity.class);
                        intent.putExtra("goodsId", info.getAdvGoodsId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 获取推荐品牌
     */
    private void getGoodsBrand() {

        // Brand request; a failure is only logged and leaves the grid empty.
        if (NetUtil.isConnect(IndexActivity.this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GoodsBrand";
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Also reveals the price rows, so whichever of the index or brand replies
                    // arrives first makes them visible.
                    setPriceVisible();
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<GoodsBrandBean> beans = gson.fromJson(getJson(response).toString(),
                                    new TypeToken<ArrayList<GoodsBrandBean>>() {
                                    }.getType());
                            if (beans != null) {
                                // The grid is built first and the brands are copied into
                                // mGoodsBrand right after in this same callback, so the list is
                                // filled before any grid item can be tapped.
                                addRecommend(beans);
                                mGoodsBrand.addAll(beans);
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
            });
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 品牌推荐
     *
     * @param lists
     */
    public void addRecommend(final ArrayList<GoodsBrandBean> lists) {


        // The number of brands sets both the grid width and its column count below.
        int count = lists.size();



        // The adapter receives the same list and ordering as mGoodsBrand, so a grid position
        // matches the index into mGoodsBrand.
        HorizontalGridViewAdapter adapter = new HorizontalGridViewAdapter(IndexActivity.this, lists, mImageLoader, mOptions);
        mGridView.setAdapter(adapter);

        // Width is screen width times count divided by 6, in integer arithmetic: on a 1080 px
        // screen, 6 brands give 1080 px and 5 give 900 px; zero brands give a width of 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(
                IndexActivity.this)
                * count / 6, LinearLayout.LayoutParams.WRAP_CONTENT);

        mGridView.setLayoutParams(params);
        // Each column is one third of the screen, 360 px on a 1080 px screen.
        mGridView.setColumnWidth(ScreenUtil.getScreenWidth(IndexActivity.this) / 3);
        // NO_STRETCH keeps columns at exactly the width set above instead of spreading them over
        // extra space.
        mGridView.setStretchMode(GridView.NO_STRETCH);
        // Column count is count divided by 2 rounded up, which lays brands out in two rows: 5
        // brands give 3 columns, 6 give 3 and 7 give 4.
        mGridView.setNumColumns(count % 2 == 0 ? count / 2 : count / 2 + 1);


        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent = new Intent();
                intent.setClass(IndexActivity.this, SearchLookForActivity.class);
                // Opens search filtered by the tapped brand, passing its brandId as the "brandId"
                // extra.
                intent.putExtra("brandId", mGoodsBrand.get(position).getBrandId());
                startActivity(intent);

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the item as handled unless the superclass is consulted for an id other than
        // home.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar up arrow closes this screen.
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Only the index request calls this; it hides the whole content area, banner and brands
     * included, and shows the error layout.
     */
    private void setError() {
        mContentScrollView.setVisibility(View.GONE);
        mErrorRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called only after the floors have been filled without an exception.
     */
    private void stopError() {
        mContentScrollView.setVisibility(View.VISIBLE);
        mErrorRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Shows all twelve price rows: three for floor 1, six for floor 2 and three for floor 3.
     */
    private void setPriceVisible() {

        mfloor1_price1_ll.setVisibility(View.VISIBLE);
        mfloor1_price2_ll.setVisibility(View.VISIBLE);
        mfloor1_price3_ll.setVisibility(View.VISIBLE);
        mfloor2_price1_ll.setVisibility(View.VISIBLE);
        mfloor2_price2_ll.setVisibility(View.VISIBLE);
        mfloor2_price3_ll.setVisibility(View.VISIBLE);
        mfloor2_price4_ll.setVisibility(View.VISIBLE);
        mfloor2_price5_ll.setVisibility(View.VISIBLE);
        mfloor2_price6_ll.setVisibility(View.VISIBLE);
        mfloor3_price1_ll.setVisibility(View.VISIBLE);
        mfloor3_price2_ll.setVisibility(View.VISIBLE);
        mfloor3_price3_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the same twelve rows that setPriceVisible shows.
     */
    private void setPriceGone() {
        mfloor1_price1_ll.setVisibility(View.GONE);
        mfloor1_price2_ll.setVisibility(View.GONE);
        mfloor1_price3_ll.setVisibility(View.GONE);
        mfloor2_price1_ll.setVisibility(View.GONE);
        mfloor2_price2_ll.setVisibility(View.GONE);
        mfloor2_price3_ll.setVisibility(View.GONE);
        mfloor2_price4_ll.setVisibility(View.GONE);
        mfloor2_price5_ll.setVisibility(View.GONE);
        mfloor2_price6_ll.setVisibility(View.GONE);
        mfloor3_price1_ll.setVisibility(View.GONE);
        mfloor3_price2_ll.setVisibility(View.GONE);
        mfloor3_price3_ll.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        // Only defers to the superclass; no screen state is refreshed here.
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 根据登录状态刷新各层价格显示
     */
    @Override
    protected void onResume() {
        // Runs after onCreate and again each time the screen returns, so a login made on another
        // screen takes effect here.
        super.onResume();
        // Reloads the stored login under the key "loginBean" on every resume; a null result is
        // treated as a guest.
        mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");

        // The size check keeps the get calls in range; before the index reply arrives, even a
        // logged-in user sees the members-only text until addIndexClass rewrites the prices.
        if (mLoginBean != null && mFloor1Lists.size() > 2) {
            mFloor1Price11.setText("￥" + mDecimalFormat.format(mFloor1Lists.get(0).getNetPrice()));
            mFloor1Price12.setText("/" + mDecimalFormat.format(mFloor1Lists.get(0).getMarketPrice()));
            mFloor1Price12.setVisibility(View.VISIBLE);
            mFloor1Price21.setText("￥" + mDecimalFormat.format(mFloor1Lists.get(1).getNetPrice()));
            mFloor1Price22.setText("/" + mDecimalFormat.format(mFloor1Lists.get(1).getMarketPrice()));
            mFloor1Price22.setVisibility(View.VISIBLE);
            mFloor1Price31.setText("￥" + mDecimalFormat.format(mFloor1Lists.get(2).getNetPrice()));
            mFloor1Price32.setText("/" + mDecimalFormat.format(mFloor1Lists.get(2).getMarketPrice()));
            mFloor1Price32.setVisibility(View.VISIBLE);
        } else {
            mFloor1Price11.setText("价格仅会员可见");
            mFloor1Price12.setVisibility(View.GONE);
            mFloor1Price21.setText("价格仅会员可见");
            mFloor1Price22.setVisibility(View.GONE);
            mFloor1Price31.setText("价格仅会员可见");
            mFloor1Price32.setVisibility(View.GONE);
        }

        // Floor 2 needs six items before its prices can be shown.
        if (mLoginBean != null && mFloor2Lists.size() > 5) {
            mFloor2Price11.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(0).getNetPrice()));
            mFloor2Price12.setText("/" + mDecimalFormat.format(mFloor2Lists.get(0).getMarketPrice()));
            mFloor2Price12.setVisibility(View.VISIBLE);
            mFloor2Price21.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(1).getNetPrice()));
            mFloor2Price22.setText("/" + mDecimalFormat.format(mFloor2Lists.get(1).getMarketPrice()));
            mFloor2Price22.setVisibility(View.VISIBLE);
            mFloor2Price31.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(2).getNetPrice()));
            mFloor2Price32.setText("/" + mDecimalFormat.format(mFloor2Lists.get(2).getMarketPrice()));
            mFloor2Price32.setVisibility(View.VISIBLE);
            mFloor2Price41.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(3).getNetPrice()));
            mFloor2Price42.setText("/" + mDecimalFormat.format(mFloor2Lists.get(3).getMarketPrice()));
            mFloor2Price42.setVisibility(View.VISIBLE);
            mFloor2Price51.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(4).getNetPrice()));
            mFloor2Price52.setText("/" + mDecimalFormat.format(mFloor2Lists.get(4).getMarketPrice()));
            mFloor2Price52.setVisibility(View.VISIBLE);
            mFloor2Price61.setText("￥" + mDecimalFormat.format(mFloor2Lists.get(5).getNetPrice()));
            mFloor2Price62.setText("/" + mDecimalFormat.format(mFloor2Lists.get(5).getMarketPrice()));
            mFloor2Price62.setVisibility(View.VISIBLE);

        } else {
            mFloor2Price11.setText("价格仅会员可见");
            mFloor2Price12.setVisibility(View.GONE);
            mFloor2Price21.setText("价格仅会员可见");
            mFloor2Price22.setVisibility(View.GONE);
            mFloor2Price31.setText("价格仅会员可见");
            mFloor2Price32.setVisibility(View.GONE);
            mFloor2Price41.setText("价格仅会员可见");
            mFloor2Price42.setVisibility(View.GONE);
            mFloor2Price51.setText("价格仅会员可见");
            mFloor2Price52.setVisibility(View.GONE);
            mFloor2Price61.setText("价格仅会员可见");
            mFloor2Price62.setVisibility(View.GONE);
        }


        // Floor 3 uses the same three-item check as floor 1.
        if (mLoginBean != null && mFloor3Lists.size() > 2) {

            mFloor3Price11.setText("￥" + mDecimalFormat.format(mFloor3Lists.get(0).getNetPrice()));
            mFloor3Price12.setText("/" + mDecimalFormat.format(mFloor3Lists.get(0).getMarketPrice()));
            mFloor3Price12.setVisibility(View.VISIBLE);
            mFloor3Price21.setText("￥" + mDecimalFormat.format(mFloor3Lists.get(1).getNetPrice()));
            mFloor3Price22.setText("/" + mDecimalFormat.format(mFloor3Lists.get(1).getMarketPrice()));
            mFloor3Price22.setVisibility(View.VISIBLE);
            mFloor3Price31.setText("￥" + mDecimalFormat.format(mFloor3Lists.get(2).getNetPrice()));
            mFloor3Price32.setText("/" + mDecimalFormat.format(mFloor3Lists.get(2).getMarketPrice()));
            mFloor3Price32.setVisibility(View.VISIBLE);

        } else {
            mFloor3Price11.setText("价格仅会员可见");
            mFloor3Price12.setVisibility(View.GONE);
            mFloor3Price21.setText("价格仅会员可见");
            mFloor3Price22.setVisibility(View.GONE);
            mFloor3Price31.setText("价格仅会员可见");
            mFloor3Price32.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Only defers to the superclass; requests keep running while the screen is paused.
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with TAG that are still pending, so their listeners are not
        // called after this screen is destroyed.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
