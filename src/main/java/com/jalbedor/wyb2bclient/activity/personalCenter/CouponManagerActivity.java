/*
 * Shows the logged-in company's coupons as a paged, pull-to-refresh list, with each page fetched
 * by a Volley POST request. onCreate builds the action bar, then initView wires the list, and then
 * the first page is requested. pageNum, totalNum and allDataList are shared between the refresh
 * and load-more listeners and the response handler: refresh sets pageNum back to 1, load-more
 * sends whatever pageNum currently holds, and the handler appends non-empty pages and advances
 * pageNum. setError and stopError swap the list for an error panel, and every request carries TAG
 * so onDestroy can cancel the ones still pending.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.jalbedor.wyb2bclient.adapter.CouponManagerAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.CouponBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CouponManagerActivity extends BaseActivity {

    /**
     * Used as the Volley request tag, which is what lets cancelPendingRequests in onDestroy find
     * this activity's requests.
     */
    private static final String TAG = CouponManagerActivity.class.getSimpleName();

    private PullRefreshListView listView;

    private CouponManagerAdapter adapter;

    private ProgressBar mProgressBar;

    // 当前页
    private int pageNum = 1;
    // 页宽
    private int pageSize = 10;

    /**
     * Parsed from totalCount in each successful response and compared with pageNum to decide when
     * auto-load stops.
     */
    private int totalNum = 0;

    /**
     * Holds every page loaded so far. It is cleared only when page 1 comes back non-empty, not
     * when a refresh starts.
     */
    private ArrayList<CouponBean> allDataList;

    private TextView mActionBarTitle;

    /**
     * Error panel that setError shows in place of the list; error_tv carries its message.
     */
    private RelativeLayout error_rl;
    private TextView error_tv;


    /**
     * actionbar_title_tv is looked up only after setCustomView, because that view comes from the
     * custom action bar layout. initView has to run before getCouponsNetWork, since the response
     * handler uses listView, adapter and allDataList.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_manager);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        // 设置背景
        getSupportActionBar().setBackgroundDrawable(
                getResources().getDrawable(R.color.colorPrimary));
        // 不显示标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // 可以与左面图标一同使用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setElevation(0);

        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("优惠券管理");

        initView();
        getCouponsNetWork();
    }


    private void initView() {
        allDataList = new ArrayList<>();

        error_rl = (RelativeLayout) findViewById(R.id.error_rl);
        error_tv = (TextView) findViewById(R.id.error_tv);

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setVisibility(View.VISIBLE);
        listView = (PullRefreshListView) findViewById(R.id.listView);
        // The adapter starts with an empty list, and showCoupons later replaces its whole content
        // through setBeans.
        adapter = new CouponManagerAdapter(this, new ArrayList<CouponBean>());
        listView.setAdapter(adapter);
        listView.setCanLoadMore(true);
        listView.setCanRefresh(true);
        listView.setAutoLoadMore(true);

        // The end view stays hidden until a page after the first has loaded.
        listView.getEndView().setVisibility(View.GONE);

        listView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-enables auto-load but leaves allDataList as it is. If page 1 now
                // comes back empty, the old items remain in allDataList while the list is hidden
                // behind the error panel.
                pageNum = 1;
                listView.setAutoLoadMore(true);
                listView.getEndView().setVisibility(View.GONE);
                getCouponsNetWork();
            }
        });
        listView.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // No page reset happens here, because pageNum already points at the next page: the
                // handler increments it after each non-empty page.
                getCouponsNetWork();
            }
        });

    }


    /**
     * Checks connectivity before building the request. getParams reads pageNum when Volley calls
     * it, so the page that is sent is the value at that moment.
     */
    private void getCouponsNetWork() {
        if (NetUtil.isConnect(CouponManagerActivity.this)) {

            String url = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryCompanyCouponsList";

            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Both completion calls run whichever gesture started the request, so
                            // the refresh header and the load-more footer are both reset.
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                            mProgressBar.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(response)) {
                                Gson gson = new Gson();
                                try {
                                    // The response passes through getJson before parsing. A
                                    // successful reply is expected to carry Type, totalCount and
                                    // List.
                                    JSONObject json = new JSONObject(getJson(response));
                                    // Only a Type of "1" counts as success; any other value goes
                                    // to the failure branch.
                                    if (json.getString("Type").equals("1")) {
                                        // A non-numeric totalCount makes parseInt throw, and the
                                        // catch below handles it as a failure.
                                        totalNum = Integer.parseInt(json.getString("totalCount"));
                                        ArrayList<CouponBean> pageCoupons = gson.fromJson(json.getJSONArray("List").toString(), new TypeToken<ArrayList<CouponBean>>() {
                                        }.getType());
                                        // An empty first page means there are no coupons at all,
                                        // while an empty later page only means the end of the
                                        // list.
                                        if (pageNum == 1) {
                                            if (CommonUtils.isEmpty(pageCoupons)) {
                                                // 显示暂无优惠券
                                                showMessage("当前暂无优惠券");
                                                setError();
                                                error_tv.setText("当前暂无优惠券");
                                            } else {
                                                stopError();
                                                // 将当前页的List集合加到所有的一起
                                                allDataList.clear();
                                                allDataList.addAll(pageCoupons);
                                                // 设置所有优惠券的集合
                                                showCoupons(allDataList);
                                                // pageNum advances only after a non-empty page, so a
                                                // failed or empty load asks for the same page again.
                                                // For example, once page 1 loads, pageNum becomes 2
                                                // and the next load-more sends pageIndex 2.
                                                pageNum++;
                                                // When pageNum exceeds totalNum, auto-load is
                                                // switched off and setLoadTips is called. For
                                                // example, with totalCount 1, pageNum 2 after page 1
                                                // is greater than 1, so loading stops.
                                                if (pageNum > totalNum) {
                                                    listView.setAutoLoadMore(false);
                                                    listView.setLoadTips();
                                                }
                                            }
                                        } else {
                                            // An empty later page turns off auto-load and leaves
                                            // pageNum unchanged.
                                            if (CommonUtils.isEmpty(pageCoupons)) {
                                                listView.setAutoLoadMore(false);
                                                listView.setLoadTips();
                                                // 显示
                                                stopError();
                                            } else {
                                                stopError();
                                                listView.getEndView().setVisibility(View.VISIBLE);
                                                allDataList.addAll(pageCoupons);
                                                showCoupons(allDataList);
                                                pageNum++;

                                                if (pageNum > totalNum) {
                                                    listView.setAutoLoadMore(false);
                                                    listView.setLoadTips();
                                                }
                                            }
                                        }
                                    } else {
                                        // On a later page the loaded list stays visible. error_tv
                                        // is updated but its panel is shown only when the failure
                                        // is on page 1.
                                        if (pageNum == 1) {
                                            setError();
                                        }
                                        error_tv.setText("获取优惠券列表失败");
                                        showMessage("获取优惠券列表失败");
                                    }
                                } catch (Exception e) {
                                    // Catches JSON, number-parsing and Gson errors. The end view
                                    // is shown only when at least one page is already on screen.
                                    if (pageNum == 1) {
                                        listView.getEndView().setVisibility(View.GONE);
                                    } else {
                                        listView.getEndView().setVisibility(View.VISIBLE);
                                    }
                                    if (pageNum == 1) {
                                        setError();
                                    }
                                    error_tv.setText("获取优惠券列表失败");
                                    showMessage("获取优惠券列表失败");
                                    e.printStackTrace();
                                }
                            }else{
                                // An empty response body shows the error panel whatever page was
                                // requested.
                                setError();
                                error_tv.setText("获取优惠券列表失败");
                                showMessage("获取优惠券列表失败");
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A network error shows the error panel even during load-more, which
                            // hides the items already loaded.
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                            Log.e("TAG", volleyError.getMessage(), volleyError);
                            showMessage("获取优惠券列表失败");
                            setError();
                            mProgressBar.setVisibility(View.GONE);
                            error_tv.setText("获取优惠券列表失败");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // pageIndex and pageSize are sent as strings. companyId is added only when a
                    // saved login object is found under "loginBean"; otherwise the parameter is
                    // left out.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("pageIndex", pageNum + "");
                    map.put("pageSize", pageSize + "");
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(CouponManagerActivity.this, "loginBean");
                    if (loginBean != null) {
                        map.put("companyId",loginBean.getCompanyId());
                    }
                    return map;
                }
            };
            // The TAG passed here is the tag that onDestroy cancels.
            MyApplication.getInstance().addToRequestQueue(stringRequest,
                    TAG);
        } else {
            // When offline, no request is sent. Both indicators are stopped and the error panel
            // shows the network message.
            mProgressBar.setVisibility(View.GONE);
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
            setError();
            error_tv.setText("当前网络不可用,请检查网络");
            showMessage("当前网络不可用,请检查网络");
        }
    }



    /**
     * Copies eight fields of each bean into a new CouponBean and hands the new list to the
     * adapter; a null list leaves the adapter unchanged. Because of the copy, later addAll calls
     * on allDataList do not reach the adapter until showCoupons runs again.
     */
    private void showCoupons(ArrayList<CouponBean> list) {

        ArrayList<CouponBean> coupons = new ArrayList<>();

        if (list != null) {
            for (CouponBean bean : list) {
                CouponBean couponBean = new CouponBean();
                couponBean.setIsUse(bean.getIsUse());
                couponBean.setCouponsName(bean.getCouponsName());
                couponBean.setCompanyCouponsId(bean.getCompanyCouponsId());
                couponBean.setDealLine(bean.getDealLine());
                couponBean.setDescribe(bean.getDescribe());
                couponBean.setCouponsType(bean.getCouponsType());
                couponBean.setCouponsTypeName(bean.getCouponsTypeName());
                couponBean.setCouponsTypeDescribe(bean.getCouponsTypeDescribe());
                coupons.add(couponBean);
            }
            adapter.setBeans(coupons);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        switch (item.getItemId()) {
            // Finishes the activity when the up arrow enabled in onCreate is pressed; other items
            // go to the superclass.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    /**
     * setError and stopError are opposites: exactly one of the list and the error panel is visible
     * after either call.
     */
    private void setError() {
        listView.setVisibility(View.GONE);
        error_rl.setVisibility(View.VISIBLE);

    }

    private void stopError() {
        listView.setVisibility(View.VISIBLE);
        error_rl.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Volley does not deliver responses for cancelled requests, so no handler runs against
        // this activity's views after it is destroyed.
        super.onDestroy();
        //取消这个Activity的所有请求
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
