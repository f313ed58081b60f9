/*
 * Shows a paged list of near-expiry goods under two tabs, type "1" and type "0", with an
 * advertisement carousel above it and an add-to-cart flow on each row. onCreate sets up the action
 * bar, then initView finds the views, then init wires the listeners, requests the banner ads and
 * loads page 1. Each list request reads the shared paging state (mType, mPageIndex, mTotalNum) and
 * fills the shared mList that the adapter displays. Tapping a row's button while logged in runs
 * getPeriodNum first and, only if the server allows the quantity, calls addToCart, which then
 * opens the cart. Every request is queued under TAG, so onDestroy can cancel them together.
 */
package com.jalbedor.wyb2bclient.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.CartActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.PeriodDetailActivity;
import com.jalbedor.wyb2bclient.adapter.PeriodListAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.AdvertisementUpBean;
import com.jalbedor.wyb2bclient.bean.ErrorBean;
import com.jalbedor.wyb2bclient.bean.FindSeckillNumBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.PeriodListBean;
import com.jalbedor.wyb2bclient.cycleview.AdvImgInfo;
import com.jalbedor.wyb2bclient.cycleview.CycleViewPager;
import com.jalbedor.wyb2bclient.cycleview.CycleViewUtils;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefresLinearLayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on the two tab labels through onClick. All other listeners are anonymous classes
 * created in init.
 */
public class PeriodActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Used both as the log tag and as the Volley queue tag that onDestroy cancels by.
     */
    private final static String TAG = PeriodActivity.class.getSimpleName();
    private TextView mActionBarTitle;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    /**
     * A null value is treated as logged out. It is read from the saved "loginBean" file in init
     * and read again in every onResume.
     */
    private LoginBean mLoginBean;
    /**
     * The header is added to the list before the adapter rows, so every list position is one
     * higher than its index in mList.
     */
    private View mHeaderView;

    private LinearLayout mContentLinearLayout;
    private RelativeLayout mErrorRelativeLayout;
    private ProgressBar mProgressBar;

    private TextView mNowTextView;
    private TextView mWillTextView;
    private PullRefresLinearLayoutView mPullRefresLinearLayoutView;
    private ListView mListView;
    private ArrayList<PeriodListBean> mList = new ArrayList<>();
    private PeriodListAdapter mAdapter;

    /**
     * "1" selects the current tab and "0" the upcoming tab. The value is sent as the Type
     * parameter and passed to the adapter and the detail screen.
     */
    private String mType = "1";

    /**
     * Holds the next page to request. It is reset to 1 on refresh, on a tab change and at
     * start-up, and goes up by one after each page that is applied.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * Holds totalCount from the last response that contained it. It is compared against mPageIndex
     * to decide when loading more should stop.
     */
    private int mTotalNum = 0;
    private StringRequest mListRequest;//最近一次发出的列表请求

    //广告
    private CycleViewPager fragment_cycle_viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up the views inside it.
        setContentView(R.layout.activity_period);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.white));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back1_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);
        // The title TextView lives in the custom action bar layout set just above, so it can only
        // be found after setCustomView.
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setTextColor(getResources().getColor(R.color.font_gray));
        mActionBarTitle.setText("近效期商品");
        // initView has to run first, because init attaches listeners and the adapter to the views
        // it finds.
        initView();
        init();
    }
    private void initView(){
        mContentLinearLayout = (LinearLayout) findViewById(R.id.period_content_ll);
        mErrorRelativeLayout = (RelativeLayout) findViewById(R.id.period_error_rl);
        mProgressBar = (ProgressBar)findViewById(R.id.progressbar);

        mNowTextView = (TextView) findViewById(R.id.period_now_tv);
        mWillTextView = (TextView) findViewById(R.id.period_will_tv);
        mPullRefresLinearLayoutView = (PullRefresLinearLayoutView)findViewById(R.id.listView);
        mListView = (ListView)findViewById(android.R.id.list);

        // Inflated with no parent and later attached to the ListView as a header in init.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_seckill_header_view, null);
        // The carousel is a fragment declared in the layout, so it is fetched through the fragment
        // manager rather than findViewById.
        fragment_cycle_viewpager = (CycleViewPager) getSupportFragmentManager().findFragmentById(
                R.id.fragment_cycle_viewpager);
    }
    private void init(){
        mLoginBean = (LoginBean)FileUtil.getFile(this,"loginBean");
        mImageLoader = ImageLoader.getInstance();
        // Images show icon_empty while loading, for an empty URI and on failure. They are cached
        // in memory and on disk and decoded as RGB_565 to save memory.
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
        mNowTextView.setOnClickListener(this);
        mWillTextView.setOnClickListener(this);
        // Starts with the current tab highlighted, which matches the default mType of "1".
        mNowTextView.setBackgroundDrawable(getResources().getDrawable(R.color.navi_red));
        mWillTextView.setBackgroundDrawable(getResources().getDrawable(R.color.font_gray));
        // The adapter receives the same mList instance that the response handlers later clear and
        // refill, plus whether a login exists.
        mAdapter = new PeriodListAdapter(mList, PeriodActivity.this, mType, mLoginBean != null);
        mAdapter.setButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked button's tag is read as an Integer and used as an index into mList.
                int position = (Integer) v.getTag();
                // Logged-in users go through the quantity check and then the cart request. Anyone
                // else is sent to the login screen, and onResume picks up the new login on return.
                if (mLoginBean != null){
                    getPeriodNum(position);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(PeriodActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(PeriodActivity.this, PeriodDetailActivity.class);
                // Subtracts 1 for the header. For example, tapping the first product gives
                // position 1, which maps to mList index 0.
                intent.putExtra("periodId", mList.get(position - 1).getPeriodId());
                intent.putExtra("type",mType);
                startActivity(intent);
            }
        });

        mPullRefresLinearLayoutView.setCanRefresh(true);
        mPullRefresLinearLayoutView.setCanLoadMore(true);

        mPullRefresLinearLayoutView.setOnRefreshListener(new PullRefresLinearLayoutView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1, turns auto load-more back on and hides the
                // end marker before requesting.
                mPageIndex = 1;
                mPullRefresLinearLayoutView.setAutoLoadMore(true);
                mPullRefresLinearLayoutView.getEndView().setVisibility(View.GONE);
                getperiodList();
            }
        });
        mPullRefresLinearLayoutView.setOnLoadListener(new PullRefresLinearLayoutView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests whatever page mPageIndex already points to, because the
                // previous success advanced it.
                getperiodList();
            }
        });

        // The spinner stays up until the first list response or error hides it. The advertisement
        // request never touches it.
        mProgressBar.setVisibility(View.VISIBLE);
        getAdvertisementUp();
        mPageIndex = 1;
        getperiodList();
    }

    @Override
    public void onClick(View v) {
        mPullRefresLinearLayoutView.setAutoLoadMore(true);//换标签从第一页重新加载,可再加载更多
        switch (v.getId()) {
            case R.id.period_now_tv://当前
                // The old tab's rows stay on screen until the new response arrives, and the tab
                // colours only change inside that response handler.
                mType = "1";
                mPageIndex = 1;
                mProgressBar.setVisibility(View.VISIBLE);
                getperiodList();
                break;
            case R.id.period_will_tv://即将
                mType = "0";
                mPageIndex = 1;
                mProgressBar.setVisibility(View.VISIBLE);
                getperiodList();
                break;
        }
    }

    /**
     * Sends a parameterless POST for the banner ads, parses the reply as a list of
     * AdvertisementUpBean and hands it to the carousel. Parse and network failures are only logged
     * and leave the carousel as it was.
     */
    private void getAdvertisementUp(){
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryAdvertisementPeriodUpList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            // The body goes through getJson before Gson reads it as a JSON array
                            // of beans.
                            ArrayList<AdvertisementUpBean> beans = gson.fromJson(getJson(response).toString(), new TypeToken<ArrayList<AdvertisementUpBean>>() {
                            }.getType());
                            if (beans != null) {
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
            // Queued under TAG so it is cancelled if the activity is destroyed before the reply
            // arrives.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Fills the banner carousel with the given advertisements.
     */
    private void addAdvertisementUp(ArrayList<AdvertisementUpBean> list) {
        // Nothing is shown when the list is empty by CommonUtils.isEmpty, so the carousel keeps
        // whatever it had.
        if (!CommonUtils.isEmpty(list)){
            // Each advertisement becomes one AdvImgInfo, carrying its image URL, link URL, link
            // number and goods id.
            ArrayList<AdvImgInfo> fadeAdData = new ArrayList<AdvImgInfo>();
            for (int i=0;i<list.size();i++){
                AdvImgInfo advImgInfo = new AdvImgInfo();
                advImgInfo.setAdvImgUrl(list.get(i).getImage());
                advImgInfo.setAdvLinkUrl(list.get(i).getLinkUrl());
                advImgInfo.setAdvLinkNumber(list.get(i).getLinkNumber());
                advImgInfo.setAdvGoodsId(list.get(i).getGoodsId());
                fadeAdData.add(advImgInfo);
            }
            // Images are stretched with FIT_XY. A tap opens AdvertisementWebViewActivity with only
            // the ad's link URL.
            CycleViewUtils.initialize(fadeAdData, this, fragment_cycle_viewpager, ImageView.ScaleType.FIT_XY,new CycleViewPager.ImageCycleViewListener() {
                @Override
                public void onImageClick(AdvImgInfo info, int postion, View imageView) {
                    Intent intent = new Intent();
                    intent.setClass(PeriodActivity.this, AdvertisementWebViewActivity.class);
                    intent.putExtra("url", info.getAdvLinkUrl());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Loads one page of the list for the current tab, replacing mList when mPageIndex is 1 and
     * appending otherwise. It also updates the tab colours, the error layout and the load-more
     * state.
     */
    private void getperiodList(){
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/PeriodList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Both completion calls are made because the same handler serves refresh,
                    // load-more and plain loads.
                    mPullRefresLinearLayoutView.onRefreshComplete();
                    mPullRefresLinearLayoutView.onLoadMoreComplete();
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(getJson(response));
                            // A reply without a "List" key only hides the spinner and leaves the
                            // list and paging untouched.
                            if (jsonObject.has(("List"))) {
                                JSONArray list = jsonObject.getJSONArray("List");
                                ArrayList<PeriodListBean> beans = gson.fromJson(list.toString(), new TypeToken<ArrayList<PeriodListBean>>() {
                                }.getType());
                                // If totalCount is missing, the previous mTotalNum is kept.
                                if (jsonObject.has("totalCount")) {
                                    mTotalNum = jsonObject.getInt("totalCount");
                                }
                                // Page 1 replaces the list, and an empty page 1 switches to the
                                // error layout. Later pages append.
                                if (mPageIndex == 1) {
                                    if (beans != null && beans.size() > 0) {
                                        stopError();
                                        if (mType.equals("1")) {
                                            mNowTextView.setBackgroundDrawable(getResources().getDrawable(R.color.navi_red));
                                            mWillTextView.setBackgroundDrawable(getResources().getDrawable(R.color.font_gray));
                                        } else if (mType.equals("0")) {
                                            mNowTextView.setBackgroundDrawable(getResources().getDrawable(R.color.font_gray));
                                            mWillTextView.setBackgroundDrawable(getResources().getDrawable(R.color.navi_red));
                                        }
                                        // Clearing and refilling keeps the same list object the
                                        // adapter was built with.
                                        mList.clear();
                                        mList.addAll(beans);
                                        mAdapter.setData(mList, mType);
                                        mPageIndex += 1;
                                        // For example, with totalCount 3, loading page 3 raises
                                        // mPageIndex to 4, and since 4 > 3 auto load-more stops
                                        // and the end tip is shown.
                                        if (mPageIndex > mTotalNum) {
                                            mPullRefresLinearLayoutView.setAutoLoadMore(false);
                                            mPullRefresLinearLayoutView.setLoadTips();
                                        }
                                    } else {
                                        // An empty first page still recolours the tabs, so the
                                        // selected tab stays marked above the error view.
                                        setError();
                                        if (mType.equals("1")) {
                                            mNowTextView.setBackgroundDrawable(getResources().getDrawable(R.color.navi_red));
                                            mWillTextView.setBackgroundDrawable(getResources().getDrawable(R.color.font_gray));
                                        } else if (mType.equals("0")) {
                                            mNowTextView.setBackgroundDrawable(getResources().getDrawable(R.color.font_gray));
                                            mWillTextView.setBackgroundDrawable(getResources().getDrawable(R.color.navi_red));
                                        }
                                    }
                                } else {
                                    // On later pages only a null result ends loading. A non-empty
                                    // page is appended and advances mPageIndex, and an empty
                                    // non-null page also advances it without adding rows.
                                    if (beans == null) {
                                        mPullRefresLinearLayoutView.setAutoLoadMore(false);
                                        mPullRefresLinearLayoutView.setLoadTips();
                                    } else {
                                        // Shows the end view whenever a later page is applied.
                                        mPullRefresLinearLayoutView.getEndView().setVisibility(View.VISIBLE);
                                        mList.addAll(beans);
                                        mAdapter.setData(mList, mType);
                                        mPageIndex += 1;
                                        if (mPageIndex > mTotalNum) {
                                            mPullRefresLinearLayoutView.setAutoLoadMore(false);
                                            mPullRefresLinearLayoutView.setLoadTips();
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any parse exception switches to the error layout, even while
                            // appending a later page.
                            setError();
                        }
                    } else {
                        setError();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mPullRefresLinearLayoutView.onRefreshComplete();
                    mPullRefresLinearLayoutView.onLoadMoreComplete();
                    mProgressBar.setVisibility(View.GONE);
                    setError();
                    Log.e("TAG", error.getMessage(), error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley asks for these parameters when it builds the request body, so they
                    // reflect mPageIndex and mType at that moment.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pageIndex",mPageIndex + "");
                    params.put("pageSize",mPageSize + "");
                    params.put("condition", "");
                    // A logged-out user sends an empty companyId.
                    String companyId = "";
                    if (mLoginBean != null){
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId",companyId);
                    params.put("Type",mType);
                    return params;
                }
            };
            //换标签或刷新时,还没返回的上一次列表请求作废,免得它的结果当成这一次的显示
            if (mListRequest != null) {
                // A cancelled Volley request never delivers its response, so a late reply cannot
                // overwrite the newer one.
                mListRequest.cancel();
            }
            mListRequest = stringRequest;
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            // When offline, the pull views and spinner are reset and the error layout is shown, so
            // the screen is not left waiting.
            mPullRefresLinearLayoutView.onRefreshComplete();
            mPullRefresLinearLayoutView.onLoadMoreComplete();
            mProgressBar.setVisibility(View.GONE);
            setError();
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Adds the row's goods to the cart using its minimum sale quantity as the amount. It is
     * reached only from getPeriodNum after a success, which itself runs only when mLoginBean was
     * non-null.
     */
    private void addToCart(final int position){
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/AddToCartSave_Period";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Hides the spinner that getPeriodNum showed, since the spinner stays up
                    // through the chained call.
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<ErrorBean> beans = gson.fromJson(getJson(response).toString(), new TypeToken<ArrayList<ErrorBean>>() {
                            }.getType());
                            if (beans != null) {
                                // Reads only the first entry. "-1" or "CompanyId" means failure,
                                // "-2" means the goods are outside the buyer's scope, and any
                                // other value counts as success and opens CartActivity.
                                String error = beans.get(0).getError();
                                if (error.equals("-1") || error.equals("CompanyId")) {
                                    showMessage("加入购物车失败!");
                                } else if (error.equals("-2")) {
                                    showMessage("不在商品购买范围内!");
                                } else {
                                    showMessage("加入购物车成功!");
                                    Intent intent = new Intent();
                                    intent.setClass(PeriodActivity.this, CartActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that cannot be parsed is reported to the user as a failed
                            // add.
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
                    HashMap<String, String> params = new HashMap<>();
                    params.put("goodsId", mList.get(position).getGoodsId());
                    params.put("buyNum", mList.get(position).getMinSale() + "");
                    params.put("periodId", mList.get(position).getPeriodId());
                    params.put("companyId", mLoginBean.getCompanyId());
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
     * Asks the server whether the minimum sale quantity is within the row's limit before adding to
     * the cart. An error code of "1" allows the add, and any other code shows the over-quantity
     * message.
     */
    private void getPeriodNum(final int position){
        // Shown before the network check, so the offline branch below has to hide it again.
        mProgressBar.setVisibility(View.VISIBLE);
        if(NetUtil.isConnect(this)){
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/FindPeriodNum";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)){
                        Gson gson = new Gson();
                        String json = getJson(response);
                        ArrayList<FindSeckillNumBean> beans = null;
                        try {
                            beans = gson.fromJson(json,
                                    new TypeToken<ArrayList<FindSeckillNumBean>>() {}.getType());
                        } catch (Exception e) {//回复不是列表时按失败处理
                            e.printStackTrace();
                        }
                        // A parse failure or an empty list both leave beans unusable and end in
                        // the failure message.
                        if (beans != null && beans.size() > 0){
                            if (beans.get(0).getError().equals("1")){
                                // The spinner was already hidden above, so it stays hidden while
                                // addToCart runs.
                                addToCart(position);
                            } else {
                                showMessage("超出购买数量!");
                            }
                        } else {
                            showMessage("加入购物车失败");
                        }
                    } else {
                        showMessage("加入购物车失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("加入购物车失败");
                    mProgressBar.setVisibility(View.GONE);
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("goodsId", mList.get(position).getGoodsId());
                    params.put("buyNum", mList.get(position).getMinSale() + "");
                    params.put("periodId",mList.get(position).getPeriodId());
                    // Sends the row's limit quantity so the server can compare it with buyNum.
                    params.put("limitNum",mList.get(position).getLimitQuntity() + "");
                    params.put("companyId", mLoginBean.getCompanyId());
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole content area, including the tabs, carousel and list, and shows the error
     * layout in its place. stopError does the reverse.
     */
    private void setError(){
        mContentLinearLayout.setVisibility(View.GONE);
        mErrorRelativeLayout.setVisibility(View.VISIBLE);
    }
    private void stopError(){
        mContentLinearLayout.setVisibility(View.VISIBLE);
        mErrorRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. Other menu items are left to the base class.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here lets a login made in LoginActivity take effect on return, without
        // reloading the list.
        mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
        if (mAdapter != null){
            // Tells the adapter the current login state so its buttons match it.
            mAdapter.setDataChange(mList, mLoginBean != null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks MyApplication to cancel every request queued under TAG, so no callback runs against
        // the views of a destroyed screen.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
