/*
 * Shows the logged-in customer's basic company information. On first view creation it inflates the
 * layout, binds the text views and posts a request carrying the stored company id. The response
 * goes through getJson, is parsed by Gson into a list of BasicInformationBean, and the first entry
 * fills the text views. The scroll view is shown on success and hidden on any failure, and every
 * outcome hides the progress bar. Requests are queued under the class-name tag so onDestroy can
 * cancel them; if one is cancelled before it finishes, the cached root view is dropped so the next
 * onCreateView rebuilds the page and requests again.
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
import com.jalbedor.wyb2bclient.bean.BasicInformationBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能介绍：我的-基本信息
 */

public class BasicInformationFragment extends BaseFragment {
    private static final String TAG = BasicInformationFragment.class.getSimpleName();
    private View rootView;
    /**
     * Set to true once the root view has been inflated; lazyLoad returns early until then.
     */
    private boolean isPrepared = false;
    private TextView login_name_textView,       //登录名称
            contact_name_tv,                    //负责员工
            purchase_name_textView,             //采购联系人
            receive_name_textView,              //收货人
            customer_name_textView,            //客户公司
            telephone_textView,                 //联系电话
            purchase_phone_textView,            //采购员电话
            receiver_phone_textView,            //收货人电话
            companyType_textView,              //公司类型
            email_textView,                     //公司Email
            zipCode_textView,                   //邮政编码
            invoice_type_textView;              //发票类别

    private ProgressBar mProgressBar;
    private LinearLayout show_information_ll;
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation. A reused view still attached to its
        // old parent must be detached first, because Android throws when a view that already has a
        // parent is added to a new container. Reuse skips binding and the network request, so the
        // data shown before is kept.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_basic_information, null);
            isPrepared = true;
            lazyLoad();
            // initView must run before getInformationNet: the offline branch runs at once and
            // touches scrollView and mProgressBar, and the callbacks use them later.
            initView(rootView);
            getInformationNet();
        }
        return rootView;
    }

    private void initView(View rootView) {
        login_name_textView = (TextView) rootView.findViewById(R.id.login_name_textView);
        contact_name_tv = (TextView) rootView.findViewById(R.id.contact_name_tv);
        purchase_name_textView = (TextView) rootView.findViewById(R.id.purchase_name_textView);
        receive_name_textView = (TextView) rootView.findViewById(R.id.receive_name_textView);
        customer_name_textView = (TextView) rootView.findViewById(R.id.customer_name_textView);
        telephone_textView = (TextView) rootView.findViewById(R.id.telephone_textView);
        telephone_textView = (TextView) rootView.findViewById(R.id.telephone_textView);
        purchase_phone_textView = (TextView) rootView.findViewById(R.id.purchase_phone_textView);
        receiver_phone_textView = (TextView) rootView.findViewById(R.id.receiver_phone_textView);
        companyType_textView = (TextView) rootView.findViewById(R.id.companyType_textView);
        email_textView = (TextView) rootView.findViewById(R.id.email_textView);
        zipCode_textView = (TextView) rootView.findViewById(R.id.zipCode_textView);
        invoice_type_textView = (TextView) rootView.findViewById(R.id.invoice_type_textView);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        // The bar starts visible and each finishing path sets it to GONE, so onDestroy can use its
        // visibility to tell that no callback has arrived yet.
        mProgressBar.setVisibility(View.VISIBLE);
        show_information_ll = (LinearLayout) rootView.findViewById(R.id.show_information_ll);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
    }

    private void getInformationNet() {
        // When offline no request is queued and the failure state is applied at once.
        if (NetUtil.isConnect(getActivity())) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryCompanyBase";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    // An empty or null body is handled the same way as a parsed list with no
                    // entries: failure message and hidden scroll view.
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        String json = getJson(response);
                        ArrayList<BasicInformationBean> beans = gson.fromJson(json, new TypeToken<ArrayList<BasicInformationBean>>() {
                        }.getType());
                        // A null parse result or an empty list counts as failure; otherwise only
                        // the first element is shown.
                        if (beans != null && beans.size() > 0) {
                            getBasicInformationData(beans);
                            stopError();
                        } else {
                            showMessage("获取信息失败");
                            setError();
                        }
                    } else {
                        showMessage("获取信息失败");
                        setError();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("获取信息失败");
                    setError();
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    LoginBean loginBean= (LoginBean) FileUtil.getFile(getActivity(),"loginBean");
                    if(loginBean!=null){
                        params.put("companyId", loginBean.getCompanyId());
                    }
                    return params;
                }
            };
            // The TAG lets onDestroy cancel this request through cancelPendingRequests.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            setError();
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /*
        拿到用户的基本信息
     */

    private void getBasicInformationData(ArrayList<BasicInformationBean> beans) {
        // beans.get(0) depends on the caller having already checked that the list is not empty.
        if (beans != null) {
            BasicInformationBean basicInformationBean = beans.get(0);
            login_name_textView.setText(basicInformationBean.getLoginName());
            contact_name_tv.setText(basicInformationBean.getContact());
            purchase_name_textView.setText(basicInformationBean.getPurchase());
            receive_name_textView.setText(basicInformationBean.getConsignee());
            customer_name_textView.setText(basicInformationBean.getCompanyName());
            telephone_textView.setText(basicInformationBean.getTelephone());
            purchase_phone_textView.setText(basicInformationBean.getPurchasePhone());
            receiver_phone_textView.setText(basicInformationBean.getMobile());
            companyType_textView.setText(basicInformationBean.getCompanyType());
            email_textView.setText(basicInformationBean.getEmail());
            zipCode_textView.setText(basicInformationBean.getZipCode());
            invoice_type_textView.setText(basicInformationBean.getInvoiceType());
        }
    }

    /**
     * Hides only the scroll view; each caller hides the progress bar itself.
     */
    private void setError() {
        scrollView.setVisibility(View.GONE);
    }

    private void stopError() {
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void lazyLoad() {
        // Returns unless the view has been inflated and the inherited isVisible flag is set.
        if (!isPrepared || !isVisible) {
            return;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling under the tag stops a late response from reaching the callbacks, which would
        // otherwise touch views of a destroyed fragment.
        MyApplication.getInstance().cancelPendingRequests(TAG);
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            rootView = null; //请求未完成即被取消：会员中心再次显示本页时重建页面并重新请求
        }
    }

}
