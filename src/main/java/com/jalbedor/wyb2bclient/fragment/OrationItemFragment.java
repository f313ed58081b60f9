/*
 * Shows one news category as a pull-to-refresh list of titles, paging through a server endpoint
 * with POST requests. The category comes from the "arg" argument. Each response either replaces
 * the list (page 1) or appends to it, and stops auto load-more when there is no next page. Titles
 * go into the ArrayAdapter while the matching beans go into mList in the same order, so a tapped
 * row can open its detail screen. Requests are tagged with TAG so that onDestroy can cancel any
 * still pending.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.OrationDetailActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.ConsultedListBean;
import com.jalbedor.wyb2bclient.bean.ConsultedTypeListBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 医药快讯：一个分类的资讯列表
 */
public class OrationItemFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = OrationItemFragment.class.getSimpleName();
    private View rootView;
    private PullRefreshListView mListView;
    private ProgressBar mProgressBar;
    private ArrayAdapter<String> mAdapter;
    /**
     * Parallel to mAdapter's titles, so data row n (list position n+1, after the header) is
     * mList.get(n).
     */
    private ArrayList<ConsultedListBean> mList = new ArrayList<>();
    private ConsultedTypeListBean mType;
    /**
     * The next page to request; reset to 1 on refresh and advanced only when a page returns rows.
     */
    private int pageNum = 1;
    private final int pageSize = 10;

    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the pager rebuilds this page's view, the cached view is reused. It must first be
        // detached from its old parent, because a view can only have one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_oration_item, null);
        // Requires arguments carrying a ConsultedTypeListBean under "arg"; getParams reads it on
        // every request.
        mType = (ConsultedTypeListBean) getArguments().getSerializable("arg");
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        mListView = (PullRefreshListView) rootView.findViewById(R.id.listView);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(true);
        mListView.setAutoLoadMore(true);
        // The footer stays hidden until a later page brings rows, so a single short page shows no
        // load-more row.
        mListView.getEndView().setVisibility(View.GONE);
        mListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns auto-load back on, since reaching the last
                // page earlier may have switched it off.
                pageNum = 1;
                mListView.setAutoLoadMore(true);
                getConsultedList();
            }
        });
        mListView.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getConsultedList();
            }
        });
        mListView.setOnItemClickListener(this);
        getConsultedList();
        return rootView;
    }

    /**
     * 分页获取资讯列表
     */
    private void getConsultedList() {
        // Offline: both loading states are cleared at once, so neither the header nor the footer
        // stays stuck in its loading text.
        if (!NetUtil.isConnect(getActivity())) {
            mProgressBar.setVisibility(View.GONE);
            mListView.onRefreshComplete();
            mListView.onLoadMoreComplete();
            showMessage("当前网络不可用,请检查网络");
            return;
        }
        String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/ConsultedList";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Either a refresh or a load-more may have started this request, so both states
                // are ended whichever it was.
                mProgressBar.setVisibility(View.GONE);
                mListView.onRefreshComplete();
                mListView.onLoadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject(getJson(response));
                    // Expects a JSON object with totalCount and a List array. A missing key or bad
                    // JSON goes to the catch block, which leaves the existing rows as they are.
                    int totalNum = jsonObject.getInt("totalCount");
                    ArrayList<ConsultedListBean> beans = new Gson().fromJson(jsonObject.getJSONArray("List").toString(),
                            new TypeToken<ArrayList<ConsultedListBean>>() {
                            }.getType());
                    // Page 1 replaces everything: both the beans and the titles are cleared before
                    // the new rows are added.
                    if (pageNum == 1) {
                        mList.clear();
                        mAdapter.clear();
                        if (CommonUtils.isEmpty(beans)) {
                            showMessage("暂无信息!");
                        }
                    } else if (!CommonUtils.isEmpty(beans)) {
                        mListView.getEndView().setVisibility(View.VISIBLE);
                    }
                    if (!CommonUtils.isEmpty(beans)) {
                        mList.addAll(beans);
                        for (ConsultedListBean bean : beans) {
                            mAdapter.add(bean.getNewsTitle());
                        }
                        // Example: pageNum 1 returns 10 rows, so pageNum becomes 2 and the next
                        // load-more asks for pageIndex 2.
                        pageNum = pageNum + 1;
                    }
                    //没有下一页数据
                    if (CommonUtils.isEmpty(beans) || pageNum > totalNum) {
                        mListView.setAutoLoadMore(false);
                        mListView.setLoadTips();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("暂无信息!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressBar.setVisibility(View.GONE);
                mListView.onRefreshComplete();
                mListView.onLoadMoreComplete();
                Log.e(TAG, error.getMessage(), error);
                showMessage("暂无信息!");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so pageIndex is whatever
                // pageNum holds at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("newsTypeId", mType.getNewsTypeId());
                params.put("pageIndex", pageNum + "");
                params.put("pageSize", pageSize + "");
                return params;
            }
        };
        // The TAG tag is what onDestroy's cancelPendingRequests matches.
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //列表有一个头布局
        if (position < 1 || position > mList.size()) {
            return;
        }
        ConsultedListBean bean = mList.get(position - 1);
        Intent intent = new Intent(getActivity(), OrationDetailActivity.class);
        intent.putExtra("newsId", bean.getNewsId());
        intent.putExtra("title", bean.getNewsTitle());
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps late responses from touching this fragment's views after it is
        // destroyed.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
