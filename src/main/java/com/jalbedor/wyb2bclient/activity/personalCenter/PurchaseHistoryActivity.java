/*
 * Shows the user's purchase history as a paged, pull-to-refresh list with a select-all control.
 * onCreate sets up the action bar and views, then getHistoryList posts a Volley request whose
 * params carry the current page number. The response callback either replaces allDataList (page 1)
 * or appends to it, then advances pageNum. showList hands the adapter copies of the beans, while
 * the select-all handlers mark allDataList itself and pass it to the adapter. setError and
 * stopError swap between the list and the error panel, and onDestroy cancels any request still
 * pending under TAG.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.adapter.PurchaseHistoryAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.PurchaseHistoryBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the two select-all views and its own item-click
 * listener for the list rows.
 */
public class PurchaseHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = PurchaseHistoryActivity.class.getSimpleName();
    private PullRefreshListView listView;
    private PurchaseHistoryAdapter adapter;
    private LinearLayout bottom_ll;
    private RelativeLayout error_rl,add_shopping_car_rl,select_all_rl;
    //全选
    private CheckBox select_all_checkBox;
    //ActionBar标题
    private TextView mActionBarTitle;
    private TextView error_tv;
    private ProgressBar mProgressBar;
    //当前页码
    private int pageNum = 1;
    //当前页长
    private int pageSize = 10;
    //总数
    private int totalNum = 0;
    //是否选中
    private int check_num = 0;

    /**
     * Exposes the 0/1 select-all flag; onClick reads and flips the same field, so a value set here
     * changes what the next row tap does.
     */
    public int getCheck_num() {
        return check_num;
    }

    public void setCheck_num(int check_num) {
        this.check_num = check_num;
    }

    /**
     * Holds every page loaded so far; it is cleared only when a non-empty first page arrives.
     */
    private ArrayList<PurchaseHistoryBean> allDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        //获取ActionBar实例，进行相关设置
        getSupportActionBar().setDisplayShowCustomEnabled(true);//显示自定义的view
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);//加载自定义的布局文件
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        getSupportActionBar().setDisplayShowTitleEnabled(false);//关闭默认的标题
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("购买历史");

        // initView must run first, because the request callbacks touch listView, mProgressBar,
        // error_tv and the adapter.
        initView();
        getHistoryList();
    }
    private void initView(){
        // Created before the adapter so the adapter is built around this list instance.
        allDataList = new ArrayList<>();
        error_rl = (RelativeLayout)findViewById(R.id.error_rl);
        error_tv = (TextView)findViewById(R.id.error_tv);
        bottom_ll = (LinearLayout)findViewById(R.id.bottom_ll);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The spinner stays up until the first response, error or offline check hides it.
        mProgressBar.setVisibility(View.VISIBLE);

        listView = (PullRefreshListView)findViewById(R.id.listView);
        add_shopping_car_rl = (RelativeLayout)findViewById(R.id.add_shopping_car_rl);
        select_all_checkBox = (CheckBox)findViewById(R.id.select_all_checkBox);
        select_all_checkBox.setOnClickListener(this);
        select_all_rl = (RelativeLayout)findViewById(R.id.select_all_rl);
        select_all_rl.setOnClickListener(this);


        // The adapter also gets the select-all checkbox, the add-to-cart bar and the spinner, so
        // it can change those views as well.
        adapter = new PurchaseHistoryAdapter(this,allDataList,select_all_checkBox,add_shopping_car_rl,mProgressBar);
        listView.setAdapter(adapter);

        listView.setCanLoadMore(true);
        listView.setCanRefresh(true);
        listView.setAutoLoadMore(true);
        // The end view stays hidden until a later page has been appended.
        listView.getEndView().setVisibility(View.GONE);

        listView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so the response takes the branch that clears
                // allDataList before filling it.
                pageNum = 1;
                listView.setAutoLoadMore(true);
                listView.getEndView().setVisibility(View.GONE);
                getHistoryList();
            }
        });

        listView.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading more sends whatever pageNum the last successful page left behind.
                getHistoryList();
            }
        });
        listView.setOnItemClickListener(this);
    }
    private void getHistoryList() {
        // Without a connection no request is made, and the else branch shows the offline message
        // instead.
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/PayOverGood";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Both completion calls run on every response, since this callback
                            // serves both the refresh and the load-more gesture.
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    // The parsed object must hold "Type", "totalCount" and "List";
                                    // a missing key throws JSONException and lands in the catch
                                    // below.
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.getString("Type").equals("1")) {
                                        totalNum = Integer.parseInt(jsonObject.getString("totalCount"));
                                        ArrayList<PurchaseHistoryBean> pageBeans = gson.fromJson(
                                                jsonObject.getJSONArray("List").toString(),
                                                new TypeToken<ArrayList<PurchaseHistoryBean>>() {
                                                }.getType());
                                        // Page 1 replaces the list; any later page appends to it.
                                        if (pageNum == 1) {
                                            // An empty first page still goes through showList, so
                                            // the adapter is left with an empty list behind the
                                            // error panel.
                                            if (CommonUtils.isEmpty(pageBeans)) {
                                                showList(pageBeans);
                                                showMessage("当前暂无商品信息");
                                                setError();
                                                error_tv.setText("暂无购买历史");
                                            } else {
                                                stopError();
                                                // Clearing before adding makes a refresh drop the
                                                // pages that were loaded earlier.
                                                allDataList.clear();
                                                allDataList.addAll(pageBeans);
                                                showList(allDataList);
                                                // Trace: with totalNum 3, successful pages move
                                                // pageNum to 2, 3 and then 4, and auto-load stops
                                                // once it reaches 4.
                                                pageNum += 1;
                                                if (pageNum > totalNum) {
                                                    listView.setAutoLoadMore(false);
                                                    listView.setLoadTips();
                                                }
                                            }
                                        } else {
                                            // An empty later page ends auto-loading but leaves the
                                            // rows already shown in place.
                                            if (CommonUtils.isEmpty(pageBeans)) {

                                                listView.setAutoLoadMore(false);
                                                listView.setLoadTips();
                                                stopError();
                                            } else {
                                                stopError();
                                                // The end view appears once more than one page has
                                                // been loaded.
                                                listView.getEndView().setVisibility(View.VISIBLE);
                                                allDataList.addAll(pageBeans);
                                                showList(allDataList);
                                                pageNum += 1;
                                                if (pageNum > totalNum) {
                                                    listView.setAutoLoadMore(false);
                                                    listView.setLoadTips();
                                                }
                                            }
                                        }
                                    } else {
                                        // Any "Type" other than "1" is treated as a failed fetch
                                        // and hides the list.
                                        setError();
                                        error_tv.setText("获取购买历史列表失败");
                                        showMessage("获取购买历史列表失败");
                                    }

                                } catch (JSONException e) {
                                    // The end view is hidden on a first-page parse failure and
                                    // shown on a later-page failure, although setError then hides
                                    // the list either way.
                                    if (pageNum == 1) {
                                        listView.getEndView().setVisibility(View.GONE);
                                    } else {
                                        listView.getEndView().setVisibility(View.VISIBLE);
                                    }
                                    setError();
                                    error_tv.setText("获取购买历史列表失败");
                                    showMessage("获取购买历史列表失败");
                                    e.printStackTrace();
                                }
                            } else {
                                // An empty body is handled the same way as a failed fetch.
                                setError();
                                error_tv.setText("获取购买历史列表失败");
                                showMessage("获取购买历史列表失败");
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Completion calls come first so the pull and load-more indicators
                            // stop even when the request fails.
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                            Log.e("TAG", volleyError.getMessage(), volleyError);
                            showMessage("获取购买历史列表失败");
                            // Any network failure, on any page, hides the list behind the error
                            // panel.
                            setError();
                            mProgressBar.setVisibility(View.GONE);
                            error_tv.setText("获取购买历史列表失败");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends these as the form fields of the POST body.
                    Map<String, String> params = new HashMap<>();
                    // pageNum is read when Volley builds the body, so it reflects any refresh
                    // reset made before the request goes out.
                    params.put("pageIndex", pageNum + "");
                    params.put("pageSize", pageSize + "");
                    params.put("condition", "");
                    // The saved login object is read from a file each time; when it is null the
                    // request goes out without companyId.
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(
                            PurchaseHistoryActivity.this, "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                    }
                    return params;
                }
            };
            // Tagged with TAG so onDestroy can cancel it before its callbacks reach the views of a
            // destroyed screen.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);

        } else {
            // The offline path completes both gestures and hides the spinner, just as the response
            // callbacks do.
            mProgressBar.setVisibility(View.GONE);
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
            setError();
            error_tv.setText("当前网络不可用,请检查网络");
            showMessage("当前网络不可用,请检查网络");
        }

    }

    /**
     * Builds fresh beans from seven copied fields and the selection state and hands those to the
     * adapter. The adapter's list is therefore not allDataList itself.
     */
    private void showList(ArrayList<PurchaseHistoryBean> list) {
        // A new list is built on every call, so the adapter never shares it with allDataList.
        ArrayList<PurchaseHistoryBean> beans = new ArrayList<>();
        // A null list leaves the adapter's current contents unchanged.
        if (list != null) {
            for (PurchaseHistoryBean bean : list) {
                PurchaseHistoryBean purchaseHistoryBean = new PurchaseHistoryBean();
                purchaseHistoryBean.setSpecificationsName(bean.getSpecificationsName());
                purchaseHistoryBean.setGoodsName(bean.getGoodsName());
                purchaseHistoryBean.setManufacturer(bean.getManufacturer());
                purchaseHistoryBean.setGoodsCover(bean.getGoodsCover());
                purchaseHistoryBean.setNetPrice(bean.getNetPrice());
                purchaseHistoryBean.setGoodsId(bean.getGoodsId());
                purchaseHistoryBean.setMinSale(bean.getMinSale());
                // The selection flag is copied, so rows start with the same checked state as the
                // source beans.
                purchaseHistoryBean.setIsSelect(bean.isSelect());
                beans.add(purchaseHistoryBean);
            }
            adapter.setList(beans);

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home-as-up arrow enabled in onCreate closes this screen; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_all_checkBox:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // reports the new state here.
                if(select_all_checkBox.isChecked()){
                    check_num = 1;
                    for(PurchaseHistoryBean bean :allDataList){
                        bean.setIsSelect(true);
                    }
                    // Here the adapter gets allDataList itself rather than the copies made by
                    // showList, so the rows show the same beans this loop marked.
                    adapter.setList(allDataList);
                }else {
                    check_num = 0;
                    for(PurchaseHistoryBean bean :allDataList){
                        bean.setIsSelect(false);
                    }
                    adapter.setList(allDataList);
                }
                break;

            // A tap on the row around the checkbox flips check_num and sets the box in code.
            // Setting the box this way does not fire its click listener, so the loops below mark
            // the beans themselves.
            case R.id.select_all_rl:
                // 设置 check_num
                // 0 为 没有全选
                // 1 为 全选
                
                if (this.check_num == 0) {
                    check_num = 1;
                    select_all_checkBox.setChecked(true);
                }else if (this.check_num == 1) {
                    check_num = 0;
                    select_all_checkBox.setChecked(false);
                }

                // 循环设置 Select 是否选中
                if (select_all_checkBox.isChecked()){
                    // If check_num held a value other than 0 or 1, neither branch above ran, and
                    // this choice follows the box's unchanged state.
                    for(PurchaseHistoryBean bean :allDataList){
                        bean.setIsSelect(true);
                    }

                    // 提交
                    adapter.setList(allDataList);
                }else {
                    for(PurchaseHistoryBean bean :allDataList){
                        bean.setIsSelect(false);
                    }

                    // 提交
                    adapter.setList(allDataList);
                }
                
                break;
        }
    }

    /**
     * Hides the bottom bar along with the list, so select-all is unavailable while the error panel
     * shows.
     */
    private void setError(){
        bottom_ll.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        error_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the list and the bottom bar together, undoing setError.
     */
    private void stopError(){
        listView.setVisibility(View.VISIBLE);
        error_rl.setVisibility(View.GONE);
        bottom_ll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's bean comes from the list's own adapter, which after showList is a copy built
        // from the server data.
        PurchaseHistoryBean purchaseHistoryBean = (PurchaseHistoryBean)parent.getItemAtPosition(position);
        String goodsId = purchaseHistoryBean.getGoodsId();
        Intent intent = new Intent(this,ProductDetailActivity.class);
        // ProductDetailActivity receives the product under the "goodsId" extra key.
        intent.putExtra("goodsId",goodsId);
        startActivity(intent);
    }



    @Override
    protected void onStop() {
        // Adds nothing beyond the superclass; pending requests are cancelled in onDestroy instead.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged TAG, so a late response does not reach this
        // destroyed screen's views.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
