/*
 * Loads one order's basic details from a web service and shows them in text views, or shows an
 * error layer instead. onCreateView inflates the layout once and binds the views. If a login bean
 * is stored, it then starts getInformationNetWork, which POSTs companyId and orderId with Volley.
 * A response whose "Type" is "1" and whose "Result" array is non-empty fills the views from the
 * first element and shows the content. Every other outcome shows the error layer and a message.
 * Requests are tagged with TAG, and onDestroy cancels them by that tag.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderDetailActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.OrderDetailBasicInformationBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailBasicInformationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Serves both as the Volley request tag and as the key used to cancel this fragment's requests
     * in onDestroy.
     */
    private static final String TAG = OrderDetailBasicInformationFragment.class.getSimpleName();

    private boolean isPrepared = false;

    private View rootView;

    private TextView time_tv;

    private TextView order_id;

    private TextView money_tv;

    private TextView sure_tv;

    private TextView state_tv;

    private TextView receiver_address_tv; //详细地址

    private TextView receive_name_tv; //收货人姓名

    private TextView phone_tv; //电话号码

    /**
     * Set to the host activity in onCreateView; getInformationNetWork uses it for the connectivity
     * check and getParams uses it to read the stored login bean.
     */
    private Context mContext;

    //最外围的ll
    private LinearLayout right_ll;

    //error
    private RelativeLayout error_rl;

    private ProgressBar mProgressBar;

    //订单id
    private String orderId = "";

    //订单状态
    private String orderState = "";

    /**
     * Two fixed decimals with no grouping, e.g. 12.5 gives "12.50", 1234.567 gives "1234.57" and 0
     * gives "0.00".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");


    public String getOrderId() {
        return orderId;
    }

    /**
     * Volley calls getParams when it builds the request body, so the order id must be set before
     * the request is sent; otherwise the empty default is posted.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_order_detail_basic_information, null);

            mContext = getActivity();

            isPrepared = true;
            initView(rootView);

            // With no stored login, no request is made: the progress bar stays hidden and neither
            // the content nor the error layer is toggled.
            LoginBean loginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");
            if (loginBean != null) {

                mProgressBar.setVisibility(View.VISIBLE);
                getInformationNetWork();
            }

            lazyLoad();
        }
        return rootView;
    }

    private void initView(View view) {
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mProgressBar.setVisibility(View.GONE);

        time_tv = (TextView) view.findViewById(R.id.time_tv);
        order_id = (TextView) view.findViewById(R.id.order_id);
        money_tv = (TextView) view.findViewById(R.id.money_tv);
        sure_tv = (TextView) view.findViewById(R.id.sure_tv);
        state_tv = (TextView) view.findViewById(R.id.state_tv);
        receiver_address_tv = (TextView) view.findViewById(R.id.receiver_address_tv);
        receive_name_tv = (TextView) view.findViewById(R.id.receive_name_tv);
        phone_tv = (TextView) view.findViewById(R.id.phone_tv);

        right_ll = (LinearLayout) view.findViewById(R.id.right_ll);
        error_rl = (RelativeLayout) view.findViewById(R.id.error_rl);
    }

    private void getInformationNetWork() {

        //判断当前是否有网络
        if (NetUtil.isConnect(mContext)) {
            mProgressBar.setVisibility(View.VISIBLE);

            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryCompanyOrderDatail";

            //开始上传数据
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    mProgressBar.setVisibility(View.GONE);

                    // An empty body only hides the progress bar and leaves both layers as they
                    // were.
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        try {
                            // The raw response goes through the inherited getJson before being
                            // parsed. The "Type" field is compared as the string "1" to decide
                            // success.
                            JSONObject jsonObject = new JSONObject(getJson(response));
                            if (jsonObject.getString("Type").equals("1")) {
                                // The TypeToken keeps the generic element type so Gson can build
                                // OrderDetailBasicInformationBean items rather than raw maps.
                                ArrayList<OrderDetailBasicInformationBean> beans = gson.fromJson(jsonObject.getJSONArray("Result").toString(), new TypeToken<ArrayList<OrderDetailBasicInformationBean>>() {
                                }.getType());
                                // An empty result list counts as "no information" and shows the
                                // error layer, not an empty form.
                                if (!CommonUtils.isEmpty(beans)) {
                                    setInformation(beans);
                                    stopError();
                                } else {
                                    setError();
                                    showMessage("当前暂无信息");
                                }
                            } else {
                                setError();
                                showMessage("获取信息失败");
                            }
                        } catch (JSONException e) {
                            setError();
                            e.printStackTrace();
                            showMessage("获取信息失败");
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取信息失败");

                    setError();
                    mProgressBar.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // If no bean is stored at send time, companyId is simply left out of the form
                    // fields; orderId is always sent.
                    HashMap<String, String> params = new HashMap<String, String>();

                    //登陆者信息
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(mContext, "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                    }

                    params.put("orderId", orderId);

                    return params;
                }
            };

            // Added to the shared application queue under TAG so that onDestroy can cancel it.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);


        } else {
            setError();
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Only the first element of the list is shown; callers pass a list already checked as
     * non-empty.
     */
    private void setInformation(ArrayList<OrderDetailBasicInformationBean> list) {
        if (list != null) {

            OrderDetailBasicInformationBean basicInformationBean = list.get(0);

            String time = basicInformationBean.getOrderTime();

            if (time != null) {
                // A value shaped like "yyyy-MM-ddTHH:mm:ss.fff" splits into the date and the time,
                // and substring(0, 8) keeps "HH:mm:ss", giving "yyyy-MM-dd   HH:mm:ss". Without a
                // "T", timeOfDay is empty and the time view keeps its old text.
                String[] times = time.split("T");
                String timeOfDay = times.length > 1 ? times[1].substring(0, 8) : "";

                if (!TextUtils.isEmpty(times[0]) && !TextUtils.isEmpty(timeOfDay)) {
                    time_tv.setText(times[0] + "   " + timeOfDay);
                }
            }

            order_id.setText(basicInformationBean.getOrderNo());

            money_tv.setText(mDecimalFormat.format(basicInformationBean.getOrderPrice()));

            sure_tv.setText(mDecimalFormat.format(basicInformationBean.getRealPayPrice()));

            state_tv.setText(basicInformationBean.getOrderStateName());

            receiver_address_tv.setText(basicInformationBean.getAddress());

            receive_name_tv.setText(basicInformationBean.getContact());

            phone_tv.setText(basicInformationBean.getMobile());

            //将金额传递到OrderDetailActivity中取，
            OrderDetailActivity.setRealPayPrice(basicInformationBean.getRealPayPrice());
        }


    }

    @Override
    protected void lazyLoad() {
        // Called once from onCreateView after isPrepared is set; isVisible is inherited from the
        // base class.
        if (!isPrepared || isVisible) {
            return;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    //显示错误图层
    private void setError() {
        // Hides the whole content area and shows the error layer; stopError below reverses both.
        right_ll.setVisibility(View.GONE);
        error_rl.setVisibility(View.VISIBLE);
    }

    //结束错误图层
    private void stopError() {
        right_ll.setVisibility(View.VISIBLE);
        error_rl.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request queued under TAG, so that responses arriving after destruction do
        // not try to update this fragment's views.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
