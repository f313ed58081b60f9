/*
 * Shows a company's detail record in a scrolling view. On the first onCreateView call it inflates
 * the layout, finds the text views, shows the progress bar and posts a Volley request tagged with
 * TAG. The response string goes through getJson and then Gson into a list of
 * DetailInformationBean, and the first entry fills the text views. A filled list shows the
 * ScrollView through stopError; an empty list, an empty body, a request error or no connection
 * hide it through setError and show a message. The cached rootView is state shared across calls,
 * and onDestroy reads the progress bar to decide whether to drop it.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.DetailInformationBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 详细信息页面
 */
public class DetailInformationFragment extends BaseFragment {
    private View rootView;
    private TextView credet_tv,register_tv,email_state_tv,bank_name_tv,code_tv,last_login_tv,
            company_state_tv,account_name_tv,ip_tv,identify_no_tv,account_no_tv;
    private ProgressBar mProgressBar;
    private LinearLayout show_information_ll;
    private ScrollView scrollView;

    /**
     * The same tag is passed to addToRequestQueue and to cancelPendingRequests in onDestroy, so
     * the two calls must use the same value.
     */
    private static final String TAG = DetailInformationFragment.class.getSimpleName();
    /**
     * Becomes true in onCreateView right after the layout is inflated; lazyLoad returns early
     * until then.
     */
    private boolean  isPrepared = false;

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
		   /* 防止重加载 */
        if (null != rootView) {
            // A view kept from an earlier call may still be attached to the old container, and a
            // view that has a parent cannot be added to another one. It is detached and returned
            // as it is, with no new request.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            // The views are found before the request is sent because both callbacks use
            // mProgressBar and scrollView.
            rootView = inflater.inflate(R.layout.fragment_detail_information, null);
            isPrepared = true;
            lazyLoad();
            init(rootView);
            //请求网络
            getDetailInformationNetWork();
        }
        return rootView;

    }
    /**
     * 初始化控件
     * @param rootView
     */
    private void init(View rootView) {
        credet_tv = (TextView) rootView.findViewById(R.id.credet_tv);
        register_tv = (TextView) rootView.findViewById(R.id.register_tv);
        email_state_tv = (TextView) rootView.findViewById(R.id.email_state_tv);
        bank_name_tv = (TextView) rootView.findViewById(R.id.bank_name_tv);
        code_tv = (TextView) rootView.findViewById(R.id.code_tv);
        last_login_tv = (TextView) rootView.findViewById(R.id.last_login_tv);
        company_state_tv = (TextView) rootView.findViewById(R.id.company_state_tv);
        account_name_tv = (TextView) rootView.findViewById(R.id.account_name_tv);
        ip_tv = (TextView) rootView.findViewById(R.id.ip_tv);
        identify_no_tv = (TextView) rootView.findViewById(R.id.identify_no_tv);
        account_no_tv = (TextView) rootView.findViewById(R.id.account_no_tv);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        // The bar stays visible until a response, an error or the no-network branch hides it;
        // onDestroy uses this visibility to tell whether the request is still pending.
        mProgressBar.setVisibility(View.VISIBLE);
        show_information_ll = (LinearLayout) rootView.findViewById(R.id.show_information_ll);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
    }

    /**
     * 网络请求
     */
    private void getDetailInformationNetWork() {
        //判断网络是否链接
        if (NetUtil.isConnect(getActivity())) {
            // A POST request whose form body comes from getParams below.
            String url = "https://203.0.113.1:8020/AppService/FunctionDirectory.asmx/QueryCompanyDatail";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The bar is hidden before any other step on every response path, so onDestroy
                    // will not treat a finished request as pending.
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        //解析
                        String resultJson = getJson(response);
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds DetailInformationBean objects rather than untyped maps.
                        ArrayList<DetailInformationBean> beans = gson.fromJson(resultJson, new TypeToken<ArrayList<DetailInformationBean>>() {
                        }.getType());
                        // A null result and an empty list both fall to the no-data branch.
                        if (beans != null && beans.size() > 0) {
                            getDetailInformationData(beans);
                            //正常显示界面
                            stopError();
                        } else {
                            //暂时还没有数据
                            showMessage("抱歉暂无信息");
                            //设置正常不显示界面
                            setError();

                        }
                    } else {
                        // An empty response body is handled the same way as a failed request.
                        showMessage("获取信息失败");
                        setError();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The error path mirrors the empty-body path and also logs the VolleyError.
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("获取信息失败");
                    setError();

                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // Reads the saved login object stored under the key loginBean; if there is
                    // none, the body is sent with no companyId.
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");
                    if (null != loginBean) {
                        params.put("companyId", loginBean.getCompanyId());

                    }
                    return params;
                }
            };
            // Add the request to the RequestQueue.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            //没有网络的视图设置
            setError();
            //隐藏进度条
            mProgressBar.setVisibility(View.GONE);

            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 设置 详细信息界面数据
     * @param beans
     */
    private void getDetailInformationData(ArrayList<DetailInformationBean> beans) {

        // Only the first element is shown, and any further entries are ignored.
        if(null != beans) {
            DetailInformationBean detailInformationBean = beans.get(0);
            //信用额度
            credet_tv.setText(detailInformationBean.getCredit());
            //注册时间
            String registerTime =  detailInformationBean.getRegTime();
            if(!TextUtils.isEmpty(registerTime)) {
                // Expects a date part, a T, then a time part of at least eight characters. For a
                // time part of 12:34:56.789, substring keeps 12:34:56 and the view shows the date,
                // a space and 12:34:56. A value with no T, or with a shorter time part, throws on
                // the next line. A null or empty value leaves the view's existing text.
                String[] dateAndTime = registerTime.split("T");
                String timeOfDay = dateAndTime[1].substring(0,8);
                register_tv.setText(dateAndTime[0] + " " + timeOfDay);
            }
            // The two branches cover both boolean values, so the label is always one of the two
            // strings.
            if(detailInformationBean.isEmailActivation()) {
                email_state_tv.setText("已激活");
            }else if(!detailInformationBean.isEmailActivation()) {
                email_state_tv.setText("未激活");
            }
            //开户行
            bank_name_tv.setText(detailInformationBean.getBankAccount());
            //积分
            code_tv.setText(detailInformationBean.getIntegral());
            //上次登录时间
            String lastLoginTime =  detailInformationBean.getLoginTime();
            if(!TextUtils.isEmpty(lastLoginTime)) {
                // Same split as the register time, with the same format requirement.
                String[] dateAndTime = lastLoginTime.split("T");
                String timeOfDay = dateAndTime[1].substring(0,8);
                last_login_tv.setText(dateAndTime[0] + " " + timeOfDay);
            }
            //企业状态
            company_state_tv.setText(detailInformationBean.getCompanyState());
            //开户名
            account_name_tv.setText(detailInformationBean.getAccountHolder());
            //IP
            ip_tv.setText(detailInformationBean.getLastIP());
            //身份证号码
            identify_no_tv.setText(detailInformationBean.getIdentificationNumber());
            //银行账号
            account_no_tv.setText(detailInformationBean.getBanCardNumber());
        }

    }

    /**
     * Hides the whole ScrollView, so no empty or partly filled fields are shown.
     */
    private void setError() {
        scrollView.setVisibility(View.GONE);

    }

    /**
     * Shows the fields again; it is called only after getDetailInformationData has filled them.
     */
    private void stopError() {
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests that were queued under this fragment's TAG.
        MyApplication.getInstance().cancelPendingRequests(TAG);
        // A visible bar means neither callback has hidden it yet, so the data never arrived.
        // Clearing rootView sends the next onCreateView into the inflate branch and triggers a new
        // request.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            rootView = null; //请求未完成即被取消：会员中心再次显示本页时重建页面并重新请求
        }
    }
}
