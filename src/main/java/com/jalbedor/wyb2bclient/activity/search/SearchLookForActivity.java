/*
 * Shows a paged list of goods found by a search condition, class id or brand id, lets the user
 * re-sort it by id, price or sales count, and adds a row's item to the cart. onCreate binds the
 * views, then init reads the filters from the launching intent and getLookFor posts a request for
 * a page. Its response either replaces the list (page 1) or appends to it (later pages), then
 * advances mPageIndex. Pull refresh, the sort tabs and onNewIntent all reset mPageIndex to 1
 * before calling getLookFor, and only the latest list request is kept live. mLoginBean is read
 * from a saved file in onResume and onNewIntent; it sets the adapter's logged-in flag and supplies
 * what addToCart sends.
 */
package com.jalbedor.wyb2bclient.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.CartActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.adapter.LookForAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.ErrorBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.LookForBean;
import com.jalbedor.wyb2bclient.bean.LookForPromptBean;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：搜索，显示商品列表
 */
public class SearchLookForActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Tag attached to every request this screen queues, so onDestroy can cancel them together.
     */
    private static final String TAG = SearchLookForActivity.class.getSimpleName();
    private RelativeLayout mBackRelativeLayout,mCartRelativeLayout,mErrorRelativeLayout,mContentRelativeLayout;
    private EditText mEditText;
    private PullRefreshListView mPullRefreshListView;
    /**
     * Backing data for mAdapter: replaced on page 1, appended to on later pages, and indexed by
     * row position for the detail screen and the cart.
     */
    private ArrayList<LookForBean> mList = new ArrayList<>();
    private LookForAdapter mAdapter;
    /**
     * One-based index of the next page to request; reset to 1 before any fresh load and
     * incremented only after a page has been shown.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * Parsed from the response's totalCount and compared with mPageIndex to decide when automatic
     * loading stops.
     */
    private int mTotalNum = 0;
    private StringRequest mListRequest;//最近一次发出的列表请求
    private LookForPromptBean mBean;
    private ProgressBar mProgressBar;
    private TextView mClassify,mDefault,mPrice,mNum;
    /**
     * Filters from the launching intent; they stay empty strings when absent and are sent as-is in
     * each request.
     */
    private String mCondition = "";
    private String mClassId = "";
    private String mBrandId = "";
    /**
     * Loaded from the saved loginBean file; whether it is null is what the adapter gets as its
     * logged-in flag, and addToCart sends its company, area and scope fields.
     */
    private LoginBean mLoginBean;
    /**
     * Sort key sent to the server, one of GoodsId, NetPrice or GoodsSaleNum; it also decides which
     * sort tab is shown selected.
     */
    private String mSort = "GoodsId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_look_for);
        getSupportActionBar().hide();
        // initView must run first because init registers listeners on the views it finds.
        initView();
        init();
    }

    private void initView() {
        mBackRelativeLayout = (RelativeLayout) findViewById(R.id.back_rl);
        mCartRelativeLayout = (RelativeLayout) findViewById(R.id.lookfor_cart_rl);
        mEditText = (EditText) findViewById(R.id.et_search);
        mPullRefreshListView = (PullRefreshListView) findViewById(R.id.listView);
        mClassify = (TextView) findViewById(R.id.lookfor_allclassify);
        mDefault = (TextView) findViewById(R.id.lookfor_default);
        mPrice = (TextView) findViewById(R.id.lookfor_price);
        mNum = (TextView) findViewById(R.id.lookfor_num);
        mErrorRelativeLayout = (RelativeLayout) findViewById(R.id.lookfor_error_rl);
        mContentRelativeLayout = (RelativeLayout) findViewById(R.id.lookfor_content_rl);
        mProgressBar = (ProgressBar)findViewById(R.id.progressbar);
    }

    private void init(){
        // Each extra replaces its empty-string default only when present.
        if(getIntent().getStringExtra("condition")!=null){
            mCondition = getIntent().getStringExtra("condition");
        }
        if(getIntent().getStringExtra("classId")!=null){
            mClassId = getIntent().getStringExtra("classId");
        }
        if(getIntent().getStringExtra("brandId")!=null){
            mBrandId = getIntent().getStringExtra("brandId");
        }
        // mLoginBean is still null at this point, so the adapter starts logged out until onResume
        // supplies the saved login.
        mAdapter = new LookForAdapter(mList,this,mLoginBean!=null);
        mAdapter.setAddCartOnClickListener(addCartOnClickListener);
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setAdapter(mAdapter);
        mPullRefreshListView.setCanLoadMore(true);
        mPullRefreshListView.setCanRefresh(true);
        mPullRefreshListView.setAutoLoadMore(true);
        mPullRefreshListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and turns auto load back on, since reaching the
                // last page may have switched it off.
                mPageIndex = 1;
                mPullRefreshListView.setAutoLoadMore(true);
                mPullRefreshListView.getEndView().setVisibility(View.GONE);
                getLookFor();
            }
        });
        mPullRefreshListView.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more keeps the current mPageIndex, which was already advanced past the last
                // page shown.
                getLookFor();
            }
        });
        mBackRelativeLayout.setOnClickListener(this);
        mCartRelativeLayout.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        mClassify.setOnClickListener(this);
        mDefault.setOnClickListener(this);
        mPrice.setOnClickListener(this);
        mNum.setOnClickListener(this);
        mPageIndex = 1;
        // The progress bar stays visible until the response, an error or the offline branch hides
        // it.
        mProgressBar.setVisibility(View.VISIBLE);
        getLookFor();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity gets its new filters here, and the saved login is read again before
        // the new search.
        mLoginBean = (LoginBean)FileUtil.getFile(this,"loginBean");
        // Missing extras keep their previous values rather than clearing them, so an intent
        // carrying only classId keeps the old condition and brandId.
        if(intent.getStringExtra("condition")!=null){
            mCondition = intent.getStringExtra("condition");
        }
        if(intent.getStringExtra("classId")!=null){
            mClassId = intent.getStringExtra("classId");
        }
        if(intent.getStringExtra("brandId")!=null){
            mBrandId = intent.getStringExtra("brandId");
        }
        mPageIndex = 1;
        mProgressBar.setVisibility(View.VISIBLE);
        getLookFor();
    }

    private void getLookFor(){
        // Offline, nothing is queued, but both list indicators and the progress bar are still
        // ended so nothing is left spinning.
        if(NetUtil.isConnect(this)) {
            String path = "https://203.0.113.1:8020/AppService/FunctionDirectory.asmx/GoodsLookFor";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Both indicators are ended whichever gesture started the request.
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.onLoadMoreComplete();
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(getJson(response));
                            if (jsonObject.has("List")) {
                                // The List array becomes one page of LookForBean; a missing
                                // totalCount leaves mTotalNum at its previous value.
                                ArrayList<LookForBean> pageBeans = gson.fromJson(jsonObject.getJSONArray("List").toString(), new TypeToken<ArrayList<LookForBean>>() {}.getType());
                                if(jsonObject.has("totalCount")){
                                    mTotalNum = Integer.parseInt(jsonObject.getString("totalCount"));
                                }
                                // The selected tab follows mSort as it stands when the response
                                // arrives.
                                if(mSort.equals("GoodsId")){
                                    mDefault.setSelected(true);
                                    mPrice.setSelected(false);
                                    mNum.setSelected(false);
                                }else if(mSort.equals("NetPrice")){
                                    mDefault.setSelected(false);
                                    mPrice.setSelected(true);
                                    mNum.setSelected(false);
                                }else if(mSort.equals("GoodsSaleNum")){
                                    mDefault.setSelected(false);
                                    mPrice.setSelected(false);
                                    mNum.setSelected(true);
                                }
                                // Page 1 replaces the whole list and scrolls to the top; a null or
                                // empty page shows a message and the error view instead.
                                if (mPageIndex == 1) {
                                    if(pageBeans!=null&&pageBeans.size()>0){
                                        stopError();
                                        mList.clear();
                                        mList.addAll(pageBeans);
                                        mAdapter.setDataChange(mList, !(mLoginBean == null));
                                        mPullRefreshListView.setSelection(0);
                                        mPageIndex++;
                                        // Example: with totalCount 3, after page 1 mPageIndex is 2
                                        // and loading continues; after page 3 it is 4, which
                                        // exceeds 3, so auto load stops and the end tips show.
                                        if(mPageIndex>mTotalNum){
                                            mPullRefreshListView.setAutoLoadMore(false);
                                            mPullRefreshListView.setLoadTips();
                                        }
                                    }else{
                                        showMessage("当前暂无商品信息");
                                        setError();
                                    }
                                } else {
                                    // On later pages a null list ends loading, while a non-null
                                    // list, even an empty one, is appended and still advances the
                                    // page.
                                    if (pageBeans == null) {
                                        mPullRefreshListView.setAutoLoadMore(false);
                                        mPullRefreshListView.setLoadTips();
                                    } else {
                                        // The end view appears once a later page is appended; pull
                                        // refresh hides it again.
                                        mPullRefreshListView.getEndView().setVisibility(View.VISIBLE);
                                        mList.addAll(pageBeans);
                                        mAdapter.notifyDataSetChanged();
                                        mPageIndex++;
                                        if(mPageIndex>mTotalNum){
                                            mPullRefreshListView.setAutoLoadMore(false);
                                            mPullRefreshListView.setLoadTips();
                                        }
                                    }
                                }
                            } else {
                                // A response without a List key, a parse failure and an empty body
                                // all switch to the error view.
                                setError();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            setError();
                        }
                    } else {
                        setError();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // hide the progress bar
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.onLoadMoreComplete();
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", error.getMessage(), error);
                    setError();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pageIndex", mPageIndex + "");
                    params.put("pageSize", mPageSize + "");
                    params.put("condition", mCondition);
                    params.put("Brandid", mBrandId);
                    params.put("ClassId", mClassId);
                    params.put("sort",mSort);
                    params.put("companyId","");
                    return params;
                }
            };
            //换排序或刷新时,还没返回的上一次列表请求作废,免得它的结果当成这一次的显示
            if (mListRequest != null) {
                mListRequest.cancel();
            }
            mListRequest = stringRequest;
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        }else{
            // Same cleanup as a completed request, followed by a network message.
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.onLoadMoreComplete();
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Posts one add-to-cart request for the row at position, buying that item's minimum sale
     * quantity.
     */
    private void addToCart(final int position){
        if(NetUtil.isConnect(this)) {
            String path = "https://203.0.113.1:8020/AppService/FunctionDirectory.asmx/AddToCartSave";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<ErrorBean> replies = gson.fromJson(getJson(response).toString(), new TypeToken<ArrayList<ErrorBean>>() {
                            }.getType());
                            if(replies!=null){
                                // Only the first reply's error field is examined: -1 and CompanyId
                                // mean failure, -2 means the item is outside the buying scope, and
                                // any other value counts as success.
                                String err = replies.get(0).getError();
                                if(err.equals("-1")||err.equals("CompanyId")){
                                    showMessage("加入购物车失败!");
                                }else if(err.equals("-2")){
                                    showMessage("不在商品购买范围内!");
                                }else{
                                    // On success, CartFragment is flagged through setReload before
                                    // the message is shown.
                                    CartFragment.setReload();
                                    showMessage("加入购物车成功!");
                                }
                            }
                        } catch (Exception ex) {
                            // Any parse error is reported to the user as a failed add.
                            ex.printStackTrace();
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
                    // mList is read here at send time, so position must still point to the same
                    // row when Volley sends the request.
                    params.put("goodsId", mList.get(position).getGoodsId());
                    params.put("buyNum", mList.get(position).getMinSale()+"");
                    params.put("companyId", mLoginBean.getCompanyId());
                    params.put("CompanyType", mLoginBean.getCompanyType());
                    params.put("AreaId", mLoginBean.getAreaId());
                    params.put("BusinessScopeIDs", mLoginBean.getBusinessScopeIDs());
                    return params;
                }
            };
            // Not stored in mListRequest, so a new list load does not cancel it; only the tag
            // cancel in onDestroy does.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        }else{
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, ProductDetailActivity.class);
        // The list position is reduced by one before indexing mList, so the first data row is
        // expected at position 1.
        intent.putExtra("goodsId",mList.get(position-1).getGoodsId());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The hardware back key reports RESULT_OK and closes, the same as the back button.
            setResult(RESULT_OK);
            finish();
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            // Tapping the search field closes this screen without setting a result.
            case R.id.et_search: finish();break;
            case R.id.back_rl: setResult(RESULT_OK);finish();break;
            case R.id.lookfor_cart_rl: intent.setClass(this, CartActivity.class);
                startActivity(intent);break;
            case R.id.lookfor_allclassify:intent.setClass(this, SearchAllClassifyActivity.class);
                startActivity(intent);break;
            // Each sort tab restarts from page 1 with auto load re-enabled; any list request still
            // pending is cancelled inside getLookFor.
            case R.id.lookfor_default:mPageIndex = 1;
                mProgressBar.setVisibility(View.VISIBLE);
                mSort = "GoodsId";
                mPullRefreshListView.setAutoLoadMore(true);
                getLookFor();break;
            case R.id.lookfor_price:mProgressBar.setVisibility(View.VISIBLE);
                mPageIndex = 1;
                mSort = "NetPrice";
                mPullRefreshListView.setAutoLoadMore(true);
                getLookFor();break;
            case R.id.lookfor_num:mProgressBar.setVisibility(View.VISIBLE);
                mPageIndex = 1;
                mSort = "GoodsSaleNum";
                mPullRefreshListView.setAutoLoadMore(true);
                getLookFor();break;
            default:break;
        }
    }

    /**
     * Swaps the list for the error panel; stopError reverses this when a non-empty first page
     * arrives.
     */
    private void setError(){
        mContentRelativeLayout.setVisibility(View.GONE);
        mErrorRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void stopError(){
        mContentRelativeLayout.setVisibility(View.VISIBLE);
        mErrorRelativeLayout.setVisibility(View.GONE);
    }

    private View.OnClickListener addCartOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view's tag must hold the row index as an Integer, or the unboxing cast
            // fails.
            int position = (int) view.getTag();
            mProgressBar.setVisibility(View.VISIBLE);
            addToCart(position);
        }
    };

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
        // The saved login is read each time the screen returns, and the rows are redrawn with the
        // matching logged-in flag.
        mLoginBean = (LoginBean)FileUtil.getFile(this,"loginBean");
        if(mAdapter!=null){
            mAdapter.setDataChange(mList,!(mLoginBean==null));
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
        // Cancels every request queued with TAG, list and cart alike, so Volley delivers no
        // callbacks to this destroyed screen.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
