/*
 * Shows a company's business scope as a grid of names fetched over the network. On the first
 * onCreateView it inflates the layout, sets up the grid with an empty adapter and a visible
 * progress bar, then posts a request carrying the saved companyId. The response is turned into
 * ScopeBusinessBean objects, and the first bean's comma-separated names fill the grid. Every
 * outcome hides the progress bar and shows or hides the grid. onDestroy cancels the tagged request
 * and, if no reply came, drops the cached view so the page is rebuilt and the request is sent
 * again.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.adapter.ScopeBusinessGridViewAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.ScopeBusinessBean;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 经营范围
 */

public class ScopeBusinessFragment extends BaseFragment {

    private static final String TAG = ScopeBusinessFragment.class.getSimpleName();
    private View rootView;
    /**
     * Set to true once the view is inflated; only lazyLoad reads it.
     */
    private boolean isPrepared = false;
    private GridView gridView;
    private ScopeBusinessGridViewAdapter gridViewAdapter;
    /**
     * Starts empty so the grid shows nothing until a response replaces the names through the
     * adapter.
     */
    private String[] names = new String[]{};
    private ProgressBar mProgressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused, but it must first be detached from its old parent, because
        // Android throws IllegalStateException when a view that already has a parent is added to
        // another container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_scope_bussiness, null);

            isPrepared = true;
            // lazyLoad returns without doing any work in either branch, so the data is loaded by
            // the request call below.
            lazyLoad();

            initView(rootView);
            getScopeBusinessNetWork();
        }


        return rootView;
    }

    private void initView(View rootView) {
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridViewAdapter = new ScopeBusinessGridViewAdapter(rootView.getContext(), names);
        gridView.setAdapter(gridViewAdapter);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        // Every response, error and offline path hides this bar, and onDestroy uses its visibility
        // to tell whether a reply arrived.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 经营范围
     */
    private void getScopeBusinessNetWork() {
        if (NetUtil.isConnect(getActivity())) {

            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryCompanyBusinessScope";
            final StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);

                    // An empty body and an empty or null bean list both take the same failure
                    // path: a message is shown and the grid is hidden.
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        // The raw response text passes through getJson before Gson reads it as a
                        // JSON array of beans.
                        response = getJson(response);
                        ArrayList<ScopeBusinessBean> beans = gson.fromJson(response, new TypeToken<ArrayList<ScopeBusinessBean>>() {
                        }.getType());
                        if (beans != null && beans.size() > 0) {
                            getScopeData(beans);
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
                    // companyId comes from the saved login object; if none is stored, the request
                    // goes out with no parameters.
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                    }
                    return params;
                }
            };


            // The request is tagged with TAG so onDestroy can cancel it by that tag.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            // When offline no request is queued, so the bar is hidden here directly.
            mProgressBar.setVisibility(View.GONE);
            setError();
            showMessage("当前网络不可用,请检查网络");
        }
    }


    /**
     * 获取经营范围数据
     */
    private void getScopeData(ArrayList<ScopeBusinessBean> list) {
        if (list != null) {
            // Only the first bean is used; its scope names form one comma-separated string, so
            // "A,B,C" becomes three grid items.
            ScopeBusinessBean scopeBusinessBean = list.get(0);
            String[] names = scopeBusinessBean.getBusinessScopeName().split(",");
            gridViewAdapter.setNames(names);
        }
    }

    private void setError() {
        // setError and stopError only toggle the grid's visibility; the progress bar is handled by
        // the callers.
        gridView.setVisibility(View.GONE);
    }

    private void stopError() {
        gridView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void lazyLoad() {
        if (!isPrepared || isVisible) {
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
        //此处可以做请求的取消
        MyApplication.getInstance().cancelPendingRequests(TAG);
        // The bar can still be visible only if no callback ran, because every callback hides it
        // before doing anything else.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            rootView = null; //请求未完成即被取消：会员中心再次显示本页时重建页面并重新请求
        }
    }
}
