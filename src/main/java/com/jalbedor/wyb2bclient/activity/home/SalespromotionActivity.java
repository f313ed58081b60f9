/*
 * Shows a paged list of promotional goods fetched by Volley POST requests, with pull-to-refresh,
 * automatic load-more on scroll, an error page laid over the list, and a tap that opens the
 * product detail screen for the row's goodsId. onCreate builds the action bar and views, then
 * sends the first request. A pull refresh resets pageNum to 1, while load-more sends the pageNum
 * left by the last successful page. Parsed rows gather in allDataList, the shared backing list,
 * which getSalesList copies field by field into a fresh list for the adapter. onResume rereads the
 * saved login record and hands the list to the adapter again with the current flag, and onDestroy
 * cancels pending requests by the class tag.
 */
package com.jalbedor.wyb2bclient.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.adapter.SalesPromotionAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.SalesPromotionBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 促销商品
 *
 */
public class SalespromotionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * 请求tag标识
     */
    private final static String TAG = SalespromotionActivity.class.getSimpleName();
    /**
     * actionbar标题栏
     */
    private TextView mActionBarTitle;
    /**
     * 加载进度条
     */
    private ProgressBar mProgressBar;
    /**
     * 促销列表
     */
    private PullRefreshListView sales_listView;
    /**
     * 列表适配器
     */
    private SalesPromotionAdapter adapter;
    /**
     * 数据列表
     */
    private ArrayList<SalesPromotionBean> allDataList;
    /**
     * 页码
     */
    private int pageNum = 1;
    /**
     * 每页条目数
     */
    private int pageSize = 10;
    /**
     * 总页数
     */
    private int totalNum = 0;
    /**
     * 错误页面
     */
    private RelativeLayout error_rl;
    /**
     * 错误提示
     */
    private TextView error_tv;
    /**
     * 是否登录
     */
    private boolean isLogin = false;
    /**
     * 登录信息实体类
     */
    private LoginBean mLoginBean;


    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * 设置是否登录
     *
     * @param isLogin
     */
    public void setIsLogin(boolean isLogin) {
        // Only stores the flag; the adapter sees a new value when onResume or getSalesList next
        // calls setSalesPromotionBeanArrayList.
        this.isLogin = isLogin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_salespromotion);

        // setCustomView inflates the title layout into the action bar, which is why findViewById
        // below can reach actionbar_title_tv.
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
        mActionBarTitle.setText("促销商品");

        // initView must run before the request, because getSalesListNet and its callbacks use the
        // list, progress bar and error views that initView assigns.
        initView();
        //促销请求列表
        getSalesListNet();


    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Created once and kept for the activity's life; pages are appended to it or it is
        // cleared, but it is never replaced.
        allDataList = new ArrayList<>();

        error_rl = (RelativeLayout) findViewById(R.id.error_rl);

        error_tv = (TextView) findViewById(R.id.error_tv);

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Only this line shows the bar, so it covers the first load alone; the first response,
        // error or offline check hides it and later refreshes do not show it again.
        mProgressBar.setVisibility(View.VISIBLE);

        sales_listView = (PullRefreshListView) findViewById(R.id.sales_listView);

        // isLogin is still false here because onResume, which reads the login record, runs after
        // onCreate.
        adapter = new SalesPromotionAdapter(this, allDataList, isLogin);

        sales_listView.setAdapter(adapter);
        //设置可不可加载更多
        sales_listView.setCanLoadMore(true);
        //设置可不可下拉刷新
        sales_listView.setCanRefresh(true);
        //设置能不能自动加载更多
        sales_listView.setAutoLoadMore(true);
        //隐藏尾布局
        sales_listView.getEndView().setVisibility(View.GONE);
        /**
         * 下拉刷新调用的方法
         */
        sales_listView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the next response replace allDataList instead of
                // appending, and turns back on the auto load-more that a last page may have
                // switched off.
                pageNum = 1;
                sales_listView.setAutoLoadMore(true);
                sales_listView.getEndView().setVisibility(View.GONE);
                getSalesListNet();

            }
        });

        /**
         * 加载更多调用的方法
         */
        sales_listView.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No reset here: pageNum already points at the next page because each successful
                // page increments it, while a failed or empty page leaves it as it was.
                getSalesListNet();
            }
        });
        sales_listView.setOnItemClickListener(this);

    }

    /**
     * 获取促销请求接口
     */
    private void getSalesListNet() {
        // Offline, no request is sent; the else branch still ends the refresh and load-more states
        // so the list's spinners stop.
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QuerySaleRuleGoodsList";
            // Volley delivers both listeners on the main thread, so they may change views
            // directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Both completion calls run on every response, since the callback cannot tell
                    // whether a refresh or a load-more started it.
                    mProgressBar.setVisibility(View.GONE);
                    sales_listView.onRefreshComplete();
                    sales_listView.onLoadMoreComplete();
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        try {
                            // The parsed object must hold totalCount as a number string and a List
                            // array; a missing key or a non-numeric count throws into the catch
                            // below.
                            JSONObject jsonObject = new JSONObject(getJson(response));
                            //总数
                            totalNum = Integer.parseInt(jsonObject.getString("totalCount"));
                            // Gson maps each element of the List array to a SalesPromotionBean by
                            // field name, and the TypeToken keeps the generic element type.
                            ArrayList<SalesPromotionBean> beans = gson.fromJson(jsonObject.getJSONArray("List").toString(),
                                    new TypeToken<ArrayList<SalesPromotionBean>>() {
                                    }.getType());
                            // Page 1 covers both the first load and every pull refresh, and either
                            // one replaces the rows instead of appending.
                            if (pageNum == 1) {  //第一页加载数据
                                if (CommonUtils.isEmpty(beans)) {
                                    // The empty page is handed to the adapter so earlier rows stop
                                    // showing, and allDataList is emptied so onResume does not bring
                                    // them back. getSalesList ignores a null list, so in that case
                                    // the adapter keeps its old rows.
                                    allDataList.clear();
                                    getSalesList(beans);
                                    showMessage("当前暂无促销商品");
                                    setError();
                                    error_tv.setText("暂无促销商品");
                                } else { //第一页有数据
                                    stopError();
                                    allDataList.clear();
                                    allDataList.addAll(beans);
                                    getSalesList(allDataList);
                                    // Example: after page 1 succeeds pageNum becomes 2; with
                                    // totalNum 1, 2 > 1 so auto load-more stops and the load tip
                                    // shows, while with totalNum 5 loading goes on.
                                    pageNum = pageNum + 1;
                                    //判断是否有下一页数据
                                    if (pageNum > totalNum) {
                                        //不能自动加载更多
                                        sales_listView.setAutoLoadMore(false);
                                        sales_listView.setLoadTips();
                                    }
                                }
                            } else { //加载更多时
                                // An empty later page ends paging and clears any error page, but
                                // leaves pageNum and the rows already shown untouched.
                                if (CommonUtils.isEmpty(beans)) {
                                    //不能自动加载更多
                                    sales_listView.setAutoLoadMore(false);
                                    sales_listView.setLoadTips();
                                    stopError();
                                } else {
                                    stopError();
                                    // The footer is shown only once a second or later page has
                                    // added rows; page 1 keeps it hidden.
                                    sales_listView.getEndView().setVisibility(View.VISIBLE);
                                    // Appending keeps earlier pages, so only a pull refresh resets
                                    // the list.
                                    allDataList.addAll(beans);
                                    getSalesList(allDataList);
                                    pageNum = pageNum + 1;
                                    //判断是否有下一页数据
                                    if (pageNum > totalNum) {
                                        //不能自动加载更多
                                        sales_listView.setAutoLoadMore(false);
                                        sales_listView.setLoadTips();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The footer is shown again only when earlier pages exist. setError
                            // lays the error page over the list, so loaded rows show under it
                            // until a later success calls stopError.
                            if (pageNum == 1) {
                                sales_listView.getEndView().setVisibility(View.GONE);
                            } else {
                                sales_listView.getEndView().setVisibility(View.VISIBLE);
                            }
                            setError();
                            error_tv.setText("获取促销列表失败");
                            showMessage("获取促销列表失败");
                        }
                    } else {
                        // An empty body shows the error page but leaves the footer, pageNum and
                        // the current rows as they were.
                        setError();
                        error_tv.setText("获取促销列表失败");
                        showMessage("获取促销列表失败");
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Unlike the parse-failure path, a Volley error leaves the footer visibility
                    // and pageNum unchanged, so the next refresh or load-more asks for the same
                    // page again.
                    sales_listView.onRefreshComplete();
                    sales_listView.onLoadMoreComplete();
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取促销列表失败");
                    setError();
                    mProgressBar.setVisibility(View.GONE);
                    error_tv.setText("获取促销列表失败");
                }
            }) {
                //请求参数字段设置
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls getParams when it builds the request body, so pageNum is read
                    // at that point rather than when this request object is created.
                    HashMap<String, String> params = new HashMap<>();
                    //分页所需请求参数
                    params.put("pageIndex", pageNum + "");
                    params.put("pageSize", pageSize + "");
                    params.put("condition", "");
                    return params;
                }
            };

            // The tag lets onDestroy cancel this request.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            sales_listView.onRefreshComplete();
            sales_listView.onLoadMoreComplete();
            setError();
            error_tv.setText("当前网络不可用,请检查网络");
            showMessage("当前网络不可用,请检查网络");

        }

    }

    /**
     * 将促销商品数据设置到适配器
     *
     * @param beans
     */
    private void getSalesList(ArrayList<SalesPromotionBean> beans) {
        // A null list is skipped, which leaves the adapter's rows as they were; an empty list
        // reaches the adapter and clears them.
        if (beans != null) {
            ArrayList<SalesPromotionBean> salesPromotionBeanArrayList = new ArrayList<>();
            for (SalesPromotionBean bean : beans) {
                // Only these six fields are copied into each new bean, so any other field of
                // SalesPromotionBean is left at its default in the list the adapter receives.
                SalesPromotionBean salesPromotionBean = new SalesPromotionBean();
                salesPromotionBean.setGoodsCover(bean.getGoodsCover());
                salesPromotionBean.setGoodsName(bean.getGoodsName());
                salesPromotionBean.setDescribe(bean.getDescribe());
                salesPromotionBean.setSpecificationsName(bean.getSpecificationsName());
                salesPromotionBean.setPrice(bean.getPrice());
                salesPromotionBean.setGoodsId(bean.getGoodsId());
                salesPromotionBeanArrayList.add(salesPromotionBean);
            }
            // isLogin() gives the flag last set by onResume, so the rows are drawn for the current
            // login state.
            adapter.setSalesPromotionBeanArrayList(salesPromotionBeanArrayList, isLogin());
        }
    }

    /**
     * 错误页面提示
     */
    private void setError() {
        // The error page lies over the list, which stays visible: the error page takes no touches,
        // so a pull on the list still refreshes it, and a success calls stopError.
        sales_listView.setVisibility(View.VISIBLE);
        error_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 停止错误提示
     */
    private void stopError() {
        // Called before a non-empty page is shown and on an empty load-more page, so a success
        // removes any error page left from an earlier failure.
        sales_listView.setVisibility(View.VISIBLE);
        error_rl.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; any other item goes to the superclass and its result is
        // returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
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
        // Login state is read again on every resume, so a login or logout made in another screen
        // takes effect when the user returns. Both cases push the list to the adapter again.
        mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
        if (mLoginBean == null) {
            setIsLogin(false);
        } else {
            setIsLogin(true);
        }
        // Unlike getSalesList, this passes allDataList itself rather than a field-by-field copy.
        adapter.setSalesPromotionBeanArrayList(allDataList, isLogin());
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

        // Cancelling here keeps callbacks from touching views after the activity is destroyed. A
        // page still loading while the screen is only stopped arrives and is shown on return.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects each row's item to be a SalesPromotionBean, and goodsId is the only
        // value the detail screen receives, under the key goodsId.
        SalesPromotionBean salesPromotionBean = (SalesPromotionBean) parent.getItemAtPosition(position);
        String goodsId = salesPromotionBean.getGoodsId();
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        startActivity(intent);
    }
}
