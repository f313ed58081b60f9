/*
 * Shows one paged, pull-to-refresh list of orders, filtered by a state string and an optional date
 * range. Every fetch goes through selectOrderNetWork, which posts the page number, page size,
 * company, dates and state. A successful reply replaces or extends allDataList, passes a copy to
 * the adapter and advances pageNum. Pull-to-refresh, a changed date range and onResume reset
 * pageNum to 1 first, so their reply replaces the list. A counter numbers each request so that
 * only the newest one's success reply is applied, and static flags let another screen ask the
 * instance with a matching state to reload on its next onResume.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderDetailActivity;
import com.jalbedor.wyb2bclient.adapter.OrderSelectAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.OrderSelectBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单查询 -- 所有子Fragment
 */
public class OrderSelectFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = OrderSelectFragment.class.getSimpleName();
    private View rootView;
    private PullRefreshListView order_select_lv;
    private boolean isPrepared = false;
    private Context mContext;
    private ProgressBar mProgressBar;
    private OrderSelectAdapter orderSelectAdapter;
    private RelativeLayout order_error_rl;
    /**
     * Sent as the state parameter; onResume compares it with "1", "2" and "3" to pick which static
     * refresh flag this instance consumes.
     */
    private String state = "1";
    /**
     * Page index of the next request; while it is 1, a reply replaces the list, and each non-empty
     * page advances it by one.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Taken from the reply's totalCount field on every successful reply.
     */
    private int totalNum = 0;
    /**
     * Example: a load-more goes out as request 3, then a pull-to-refresh goes out as request 4;
     * when request 3's reply arrives, 3 differs from 4, so it is dropped.
     */
    private int lastRequest = 0; //最近一次查询的序号，只处理它的回复
    private LoginBean mLoginBean;
    /**
     * Static and shared by all instances; only an instance whose state is "1" consumes this flag,
     * "2" the next one and "3" the last.
     */
    public static boolean allOrderisCanRefresh = false;
    public static boolean waitPayisCanRefresh = false;
    public static boolean alreadyPayisCanRefresh = false;
    /**
     * Accumulates every loaded page; the adapter is given copies, never this list itself.
     */
    private ArrayList<OrderSelectBean> allDataList;
    /**
     * An empty begin or end time makes getParams fall back to a fixed start date or today's date.
     */
    private String begin_time = "";
    private String end_time = "";
    /**
     * Record whether the last setter call changed its date; setEnd_time reads both to decide
     * whether to reload.
     */
    private boolean changeBegin = true;
    private boolean changeEnd = true;
    private int nowState = 0;

    public String getBegin_time() {
        return begin_time;
    }

    /**
     * Only records whether the start date changed and starts no request; the reload happens in
     * setEnd_time, so callers set the start date first.
     */
    public void setBegin_time(String begin_time) {
        if(this.begin_time.equals(begin_time)){
            changeBegin = false;
        }else{
            changeBegin = true;
        }
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * Needs the view to exist, since it touches the progress bar and the list. Example: begin
     * stays "2020-1-1" and end changes, so changeEnd is true and page 1 is fetched; if both values
     * are unchanged, nothing is sent.
     */
    public void setEnd_time(String end_time) {
        if(this.end_time.equals(end_time)){
            changeEnd = false;
        }else{
            changeEnd = true;
        }
        this.end_time = end_time;
        if(changeBegin || changeEnd){
            pageNum = 1;
            mProgressBar.setVisibility(View.VISIBLE);
            order_select_lv.setAutoLoadMore(true);
            selectOrderNetWork();
        }
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_select, null);
            mContext = getActivity();
            isPrepared = true;
            initView(rootView);
            lazyLoad();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView(View rootView) {
        // allDataList is created here, before the adapter that wraps it, and lives as long as the
        // cached view.
        allDataList = new ArrayList<>();
        order_error_rl = (RelativeLayout) rootView.findViewById(R.id.order_error_rl);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        mProgressBar.setVisibility(View.VISIBLE);
        orderSelectAdapter = new OrderSelectAdapter(mContext, allDataList);
        order_select_lv = (PullRefreshListView) rootView.findViewById(R.id.order_select_lv);
        order_select_lv.setAdapter(orderSelectAdapter);
        order_select_lv.setCanLoadMore(true);
        order_select_lv.setCanRefresh(true);
        order_select_lv.setAutoLoadMore(true);
        // The end view stays hidden until a second page has been appended.
        order_select_lv.getEndView().setVisibility(View.GONE);
        order_select_lv.setOnItemClickListener(this);
        order_select_lv.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pageNum to 1 makes the reply replace the list, and re-enabling auto
                // load undoes any earlier end-of-list state.
                pageNum = 1;
                order_select_lv.setAutoLoadMore(true);
                order_select_lv.getEndView().setVisibility(View.GONE);
                selectOrderNetWork();
            }
        });

        order_select_lv.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests whatever pageNum the last successful reply left, which is the next
                // unread page.
                selectOrderNetWork();
            }
        });
        // The first load happens only when a login record is saved, because getParams reads the
        // company id and type from mLoginBean.
        mLoginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");
        if (mLoginBean != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            if(getState() != null){
                pageNum = 1;
                order_select_lv.setAutoLoadMore(true);
                selectOrderNetWork();
            }
        }
    }

    /**
     * 查询订单
     */
    private void selectOrderNetWork() {
        if (NetUtil.isConnect(mContext)) {
            // The prefix increment gives this request its own number and records it as the newest
            // before the request is queued.
            final int request = ++lastRequest;
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryCompanyOrderList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        public void onResponse(String response) {
                            // A stale reply returns before completing the refresh and load-more
                            // indicators; the newest request's reply completes them instead.
                            if (request != lastRequest) {
                                return; //刷新或重新查询前发出的请求(如加载更多)，其回复不再处理
                            }
                            order_select_lv.onRefreshComplete();
                            order_select_lv.onLoadMoreComplete();
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                Gson gson = new Gson();
                                try {
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.getString("Type").equals("1")) {
                                        // parseInt can throw NumberFormatException; the catch
                                        // takes any Exception, so a bad count is handled like bad
                                        // JSON.
                                        totalNum = Integer.parseInt(jsonObject.getString("totalCount"));
                                        ArrayList<OrderSelectBean> beans = gson.fromJson(jsonObject.getJSONArray("List").toString(),
                                                new TypeToken<ArrayList<OrderSelectBean>>() {
                                                }.getType());
                                        // For the first page, a page with no orders shows the
                                        // error layout, and getOrderList does nothing when the
                                        // parsed list is null. Otherwise the new page replaces
                                        // everything in allDataList.
                                        if (pageNum == 1) {
                                            if (CommonUtils.isEmpty(beans)) {
                                                getOrderList(beans);
                                                setError();
                                            } else {
                                                stopError();
                                                allDataList.clear();
                                                allDataList.addAll(beans);
                                                getOrderList(allDataList);
                                                pageNum = pageNum + 1;
                                                if (pageNum > totalNum) {
                                                    order_select_lv.setAutoLoadMore(false);
                                                    order_select_lv.setLoadTips();
                                                }
                                            }
                                        } else {
                                            // An empty later page means there is nothing left to
                                            // load: auto load turns off and the end tip shows,
                                            // while the loaded rows stay visible.
                                            if (CommonUtils.isEmpty(beans)) {
                                                stopError();
                                                order_select_lv.setAutoLoadMore(false);
                                                order_select_lv.setLoadTips();
                                            } else {
                                                stopError();
                                                // From the second page on, the end view is shown and
                                                // the new rows are appended after the ones already
                                                // loaded.
                                                order_select_lv.getEndView().setVisibility(View.VISIBLE);
                                                allDataList.addAll(beans);
                                                getOrderList(allDataList);
                                                pageNum = pageNum + 1;
                                                if (pageNum > totalNum) {
                                                    order_select_lv.setAutoLoadMore(false);
                                                    order_select_lv.setLoadTips();
                                                }
                                            }
                                        }
                                    } else {
                                        // When Type is not "1", only a message is shown; the list,
                                        // pageNum and error layout keep their previous state.
                                        showMessage("获取订单信息失败");
                                    }
                                } catch (Exception e) {
                                    // On a parse failure the end view is hidden for the first page
                                    // and shown for later ones, then the error layout covers the
                                    // list.
                                    if (pageNum == 1) {
                                        order_select_lv.getEndView().setVisibility(View.GONE);
                                    } else {
                                        order_select_lv.getEndView().setVisibility(View.VISIBLE);
                                    }
                                    setError();
                                    showMessage("获取订单信息失败");
                                    e.printStackTrace();
                                }
                            } else {
                                setError();
                                showMessage("获取订单信息失败");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // This listener does not compare request numbers, so a failure of any
                            // outstanding request ends both indicators and shows the error layout.
                            order_select_lv.onRefreshComplete();
                            order_select_lv.onLoadMoreComplete();
                            mProgressBar.setVisibility(View.GONE);
                            setError();
                            Log.e("TAG", volleyError.getMessage(), volleyError);
                            showMessage("获取订单信息失败");
                        }
                    }) {
                //请求参数
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // When no range is set, stTime defaults to this fixed start date and edTime to
                    // today's date in the formatter's pattern.
                    String begin = "2015-1-1";
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd "); //设置时间显示格式
                    Date curDate = new Date(System.currentTimeMillis());//获取系统时间
                    String end = formatter.format(curDate);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("companyId", mLoginBean.getCompanyId());
                    params.put("CompanyType", mLoginBean.getCompanyType());
                    // pageIndex and state are read when Volley builds the body, so they carry
                    // whatever values the fields hold at send time.
                    params.put("pageIndex", pageNum + "");
                    params.put("pageSize", pageSize + "");
                    if(!begin_time.equals("")){
                        params.put("stTime", begin_time);
                    }else {
                        params.put("stTime", begin);
                    }
                    if(!end_time.equals("")){
                        params.put("edTime", end_time);
                    }else {
                        params.put("edTime", end);
                    }
                    params.put("state", getState());
                    return params;
                }
            };
            //加入队列
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            order_select_lv.onRefreshComplete();
            order_select_lv.onLoadMoreComplete();
            mProgressBar.setVisibility(View.GONE);
            setError();
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 获取订单列表
     */
    private void getOrderList(ArrayList<OrderSelectBean> list) {
        // Builds new beans copying six fields, so the adapter's list is separate from allDataList;
        // other fields of the parsed beans are not copied.
        if (list != null) {
            ArrayList<OrderSelectBean> orderSelectBeanArrayList = new ArrayList<>();
            for (OrderSelectBean bean : list) {
                OrderSelectBean orderSelectBean = new OrderSelectBean();
                orderSelectBean.setOrderId(bean.getOrderId());
                orderSelectBean.setOrderNo(bean.getOrderNo());
                orderSelectBean.setOrderState(bean.getOrderState());
                orderSelectBean.setOrderTime(bean.getOrderTime());
                orderSelectBean.setOrderPrice(bean.getOrderPrice());
                orderSelectBean.setOrderStateName(bean.getOrderStateName());
                orderSelectBeanArrayList.add(orderSelectBean);
            }
            orderSelectAdapter.setOrderSelectBeanArrayList(orderSelectBeanArrayList);
        }
    }

    /**
     * 显示异常
     */
    private void setError() {
        order_select_lv.setVisibility(View.GONE);
        order_error_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏异常
     */
    private void stopError() {
        order_select_lv.setVisibility(View.VISIBLE);
        order_error_rl.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || isVisible) {
            return;
        }
    }

    //跳到订单详情页面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's order id and state are passed to the detail screen as extras.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        OrderSelectBean orderSelectBean = (OrderSelectBean) parent.getItemAtPosition(position);
        intent.putExtra("orderId", orderSelectBean.getOrderId());
        intent.putExtra("orderState", orderSelectBean.getOrderState());
        mContext.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login record is reloaded on every resume; a flag is consumed only when this
        // instance's state matches it, and it is cleared right after its request is queued.
        mLoginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");
        if (mLoginBean != null) {
            if (allOrderisCanRefresh && getState().equals("1")) {
                pageNum = 1;
                order_select_lv.setAutoLoadMore(true);
                mProgressBar.setVisibility(View.VISIBLE);
                selectOrderNetWork();
                allOrderisCanRefresh = false;
            }
            if (waitPayisCanRefresh && getState().equals("2")) {
                pageNum = 1;
                order_select_lv.setAutoLoadMore(true);
                mProgressBar.setVisibility(View.VISIBLE);
                selectOrderNetWork();
                waitPayisCanRefresh = false;
            }
            if (alreadyPayisCanRefresh && getState().equals("3")) {
                pageNum = 1;
                order_select_lv.setAutoLoadMore(true);
                mProgressBar.setVisibility(View.VISIBLE);
                selectOrderNetWork();
                alreadyPayisCanRefresh = false;
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag keeps pending replies from updating this fragment's views after
        // destruction.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
