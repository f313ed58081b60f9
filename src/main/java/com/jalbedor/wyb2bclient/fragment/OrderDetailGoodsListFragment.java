/*
 * Shows the goods of one order in a list. onCreateView inflates the layout once and builds an
 * empty adapter with the current orderState. When a saved login record exists, it posts a request
 * carrying the company id, orderId and orderState. A reply whose JSON Type is "1" has its Result
 * array handed to the adapter; every other outcome hides the list behind the error layout and
 * shows a message. setOrderId and setOrderState must run before the view is created, because the
 * adapter and the first request both read them then, and the static needRefresh flag makes
 * onResume fetch once more.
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
import android.widget.ListView;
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
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.adapter.OrderDetailGoodsAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.OrderDetailGoodsListBean;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情  --  商品
 */
public class OrderDetailGoodsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Used as the Volley request tag, so onDestroy can cancel exactly this fragment's pending
     * requests.
     */
    private static final String TAG = OrderDetailGoodsListFragment.class.getSimpleName();
    private View rootView;
    private ListView listView;
    private ProgressBar mProgressBar;
    private OrderDetailGoodsAdapter adapter;
    private boolean isPrepared=false;
    private Context mContext;
    private RelativeLayout error_rl;
    /**
     * Static, so it is shared by every instance; setting it to true makes the next onResume of any
     * instance reload, and that onResume clears it again.
     */
    public static boolean needRefresh=false;
    private String orderState;
    private String orderId;

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation; the else branch detaches it from its
        // old parent, since Android throws IllegalStateException when a view that still has a
        // parent is attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_detail_goods_list, null);
            mContext = getActivity();
            isPrepared = true;
            initView(rootView);
            // The saved login record only gates the first request here; getParams reads it again
            // when the request is built.
            LoginBean loginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");
            if (loginBean != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                getGoodsListNetWork();
            }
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
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        listView = (ListView) rootView.findViewById(R.id.listView);
        // The adapter receives the orderState held at view creation, so a later setOrderState
        // reaches only the request parameters, not this adapter.
        adapter = new OrderDetailGoodsAdapter(mContext,new ArrayList<OrderDetailGoodsListBean>(),orderState);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        error_rl = (RelativeLayout) rootView.findViewById(R.id.error_rl);
    }

    /**
     * 获取商品列表
     */
    private void getGoodsListNetWork(){

        // Without a connection no request is queued; the error layout and a network message are
        // shown instead.
        if (NetUtil.isConnect(mContext)) {

            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryCompanyOrderGoodsList";//互联网数据  -- 公司的订单 -- 订单商品接口
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        public void onResponse(String response) {
                            // The progress bar is hidden for every successful reply, including
                            // empty text, in which case nothing else changes.
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                Gson gson = new Gson();
                                try {
                                    // The text goes through getJson before parsing; getString
                                    // throws JSONException when Type is missing, which lands in
                                    // the catch below.
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.getString("Type").equals("1")){       //1是成功
                                        // The TypeToken keeps the generic element type, so Gson
                                        // builds OrderDetailGoodsListBean objects rather than
                                        // maps.
                                        ArrayList<OrderDetailGoodsListBean> beans = gson.fromJson(jsonObject.getJSONArray("Result").toString(),
                                                new TypeToken<ArrayList<OrderDetailGoodsListBean>>(){}.getType());
                                        if (beans != null) {
                                            stopError();
                                            getGoodsList(beans);
                                        } else {
                                            setError();
                                            showMessage("获取商品列表失败");
                                        }
                                    }else{
                                        setError();
                                        showMessage("获取商品列表失败");
                                    }
                                } catch (JSONException e) {
                                    setError();
                                    e.printStackTrace();
                                    showMessage("获取商品列表失败");
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e("TAG", volleyError.getMessage(), volleyError);
                            setError();
                            showMessage("获取商品列表失败");
                            mProgressBar.setVisibility(View.GONE);
                        }
                    })
            {
                //请求参数
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(mContext, "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                    }
                    params.put("orderId", orderId);
                    params.put("orderState",orderState);
                    return params;
                }
            };
            //加入队列
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            setError();
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 获取商品列表
     */
    private void getGoodsList(ArrayList<OrderDetailGoodsListBean> list) {
        // The adapter receives a fresh list holding the same beans, not the parsed list itself.
        if (list != null){
            ArrayList<OrderDetailGoodsListBean> orderDetailGoodsListBeans = new ArrayList<>();
            orderDetailGoodsListBeans.addAll(list);
            adapter.setGoodsList(orderDetailGoodsListBeans);
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || isVisible){
            return;
        }
    }

    /**
     * 显示异常
     */
    private void setError() {
        listView.setVisibility(View.GONE);
        error_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏异常
     */
    private void stopError() {
        listView.setVisibility(View.VISIBLE);
        error_rl.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's bean comes from the adapter; gift rows do nothing, and other rows open
        // the product detail screen with their goods id.
        OrderDetailGoodsListBean goodsListBean = (OrderDetailGoodsListBean) parent.getItemAtPosition(position);
        String goodId = goodsListBean.getGoodsID();
        if (!goodsListBean.isGift()) {
            Intent intent = new Intent(mContext, ProductDetailActivity.class);
            intent.putExtra("goodsId",goodId);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the fetch, so a single request to refresh causes one reload.
        if (needRefresh){
            needRefresh=false;
            getGoodsListNetWork();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag keeps late replies from touching this fragment's views after it is
        // destroyed.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
