/*
 * Lists a company's purchase templates in an expandable list, fetched from a web service. onCreate
 * builds a custom action bar and then calls initView, which binds the views and attaches an
 * adapter with no groups. Only then does getGroupListNetWork run. It posts the page, the page
 * size, the search text and the saved company id. A good reply hands the groups to the adapter,
 * while any failure swaps the list for the error layout. The search button sets isFirst before
 * reloading so that the first group opens again, and all requests carry TAG so onDestroy can
 * cancel them.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.adapter.PurchaseMouldListAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.PurchaseMouldGroupListBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 采购模板
 */
public class PurchaseMouldActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, View.OnClickListener {

    /**
     * Tag for every request this screen queues, so onDestroy can cancel exactly these requests.
     */
    private static final String TAG = PurchaseMouldActivity.class.getSimpleName();

    /**
     * 控件
     */
    // actionBar标题
    private TextView mActionBarTitle;
    // 进度条
    private ProgressBar mProgressBar;
    // 模板搜索
    private EditText mould_name_editText;
    // ListView
    private ExpandableListView expandable_lv;
    // 适配器
    private PurchaseMouldListAdapter adapter;
    // error布局类
    private RelativeLayout error_rl, search_rl;
    /**
     * Only read and written through its public accessors; no other code in this class uses the
     * value.
     */
    private String PlanTemplateId;

    public String getPlanTemplateId() {
        return PlanTemplateId;
    }

    public void setPlanTemplateId(String planTemplateId) {
        PlanTemplateId = planTemplateId;
    }

    // error提示
    private TextView error_tv;
    private LinearLayout show_right_ll;
    private Button select_button;

    // 分页参数及其设置
    private int pageNum = 1;
    /**
     * Sent with pageNum as pageIndex and pageSize on every request, and this class never changes
     * either one, so each load asks for page 1 with 10 entries.
     */
    private int pageSize = 10;
    private int totalNum = 0;

    // isFirst
    public boolean isFirst = true;

    /**
     * The action bar is set up first and initView runs before the request, because the request's
     * callbacks use the progress bar, adapter and search field that initView assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_mould);
        // setToolBar
        getSupportActionBar().setDisplayShowCustomEnabled(true); // 设置显示customView
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title); // 添加自定义的布局
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        getSupportActionBar().setDisplayShowTitleEnabled(false); // 不需现实Title
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // The up arrow shown here arrives as android.R.id.home, which onOptionsItemSelected
        // handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(
                R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true); // Home Button 可点击
        getSupportActionBar().setElevation(0); // 阴影消除
        // The title view is part of the custom layout set just above, so this lookup works only
        // after setCustomView.
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("采购模板");
        initView();                         // 初始化控件
        getGroupListNetWork();            // 网络请求分组数据
    }

    /**
     * 初始化控件
     */
    private void initView() {
        error_rl = (RelativeLayout) findViewById(R.id.error_rl);
        search_rl=(RelativeLayout)findViewById(R.id.search_rl);
        error_tv = (TextView) findViewById(R.id.error_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The bar stays visible from creation until the first reply, error or offline check hides
        // it.
        mProgressBar.setVisibility(View.VISIBLE);
        show_right_ll = (LinearLayout) findViewById(R.id.show_right_ll);
        select_button = (Button) findViewById(R.id.select_button);
        select_button.setOnClickListener(this);
        mould_name_editText = (EditText) findViewById(R.id.mould_name_editText);
        expandable_lv = (ExpandableListView) findViewById(R.id.expandable_lv);
        // A null indicator removes the default expand arrow from the group rows.
        expandable_lv.setGroupIndicator(null);
        expandable_lv.setOnGroupClickListener(this);
        // The adapter starts with an empty list and also receives the progress bar; the groups
        // arrive later through setGroupBeans.
        adapter = new PurchaseMouldListAdapter(this, new ArrayList<PurchaseMouldGroupListBean>(), mProgressBar);
        expandable_lv.setAdapter(adapter);
    }

    /**
     * 加载网络数据
     */
    public void getGroupListNetWork() {
        // When offline, no request is queued and the offline message is shown at once.
        if (NetUtil.isConnect(PurchaseMouldActivity.this)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String path = "https://203.0.113.1:8020/AppService/FunctionDirectory.asmx/PlanTemplateDatailList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            // An empty body is treated the same as having no templates.
                            if (!TextUtils.isEmpty(response)) {
                                Gson gson = new Gson();
                                try {
                                    // The raw reply goes through getJson before parsing. Only a
                                    // Type of "1" leads to reading the List array; any other Type,
                                    // for example "0", shows the "no templates" error.
                                    JSONObject object = new JSONObject(getJson(response));
                                    if (object.getString("Type").equals("1")) {
                                        // The TypeToken keeps the element type at runtime, so Gson
                                        // builds PurchaseMouldGroupListBean objects instead of
                                        // generic maps.
                                        ArrayList<PurchaseMouldGroupListBean> groupListBeans=gson.fromJson(object.getJSONArray("List").toString(),new TypeToken<ArrayList<PurchaseMouldGroupListBean>>(){}.getType());
                                        if (CommonUtils.isEmpty(groupListBeans)==false){
                                            stopError();
                                            int groupNumber=0;
                                            // The new groups are handed to the adapter together
                                            // with a group number of 0.
                                            adapter.setGroupBeans(groupListBeans,groupNumber);
                                            // Group 0 opens only on the first successful load or
                                            // after a search, since both leave isFirst true.
                                            // isFirst is cleared right away, so later loads keep
                                            // the current expansion.
                                            if (isFirst){
                                                expandable_lv.expandGroup(0);
                                                isFirst=false;
                                            }
                                        }else {
                                            setError();
                                            error_tv.setText("暂无采购模板");
                                            showMessage("暂无采购模板!");
                                        }
                                    } else {
                                        setError();
                                        error_tv.setText("暂无采购模板");
                                        showMessage("暂无采购模板!");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setError();
                                    error_tv.setText("暂无采购模板");
                                    showMessage("暂无采购模板!");
                                }
                            } else {
                                setError();
                                error_tv.setText("暂无采购模板");
                                showMessage("暂无采购模板!");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    setError();
                    mProgressBar.setVisibility(View.GONE);
                    error_tv.setText("暂无采购模板");
                    showMessage("暂无采购模板!");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("pageIndex", pageNum + "");
                    params.put("pageSize", pageSize + "");
                    params.put("condition", "");
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(PurchaseMouldActivity.this, "loginBean");
                    // Text made only of spaces is not empty, so it is sent unchanged as the
                    // condition.
                    if (mould_name_editText.getText().toString().equals("")) {
                        params.put("condition", "");
                    } else {
                        params.put("condition", mould_name_editText.getText().toString() + "");
                    }
                    // Without a saved login, the companyId key is left out of the request
                    // entirely.
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                    }
                    return params;
                }
            };
            // Tagged with TAG so cancelPendingRequests(TAG) in onDestroy can remove it.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            setError();
            error_tv.setText("当前网络不可用,请检查网络");
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Menu Event
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The action bar's up arrow closes the screen; every other item goes to the parent
            // class.
            case android.R.id.home:
                this.finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // This toggles the group by hand and returns true, so the list's own click handling does
        // not also toggle it. expandGroup with false opens the group without animation.
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition, false);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A search resets isFirst and reloads. The search text is picked up in getParams.
            case R.id.select_button:
                isFirst=true;//加载完成后重新展开第一组
                getGroupListNetWork();//加载数据
                break;
        }
    }

    /**
     * 显示error
     */
    private void setError() {
        // The error and content areas are shown in turn, so only one of them is visible at a time.
        show_right_ll.setVisibility(View.GONE);
        error_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 停止error
     */
    private void stopError() {
        // Undoes setError; it is called only after a reply with a non-empty group list.
        show_right_ll.setVisibility(View.VISIBLE);
        error_rl.setVisibility(View.GONE);
    }
    @Override
    protected void onStop() {
        // Only calls the parent class; nothing else stops here.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancellation happens after super.onDestroy, using the same TAG every request was queued
        // with.
        super.onDestroy();
        // Cancels this screen's queued requests once it is destroyed, so their callbacks do not run
        // against the destroyed screen.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
