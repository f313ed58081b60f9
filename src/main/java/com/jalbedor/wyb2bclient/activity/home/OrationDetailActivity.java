/*
 * Shows the full text of one news item. init reads the news id and title from the launching
 * intent, puts the title in the custom action bar and posts the id to the server with Volley. The
 * response is parsed as a list, and the HTML content of its first entry is rendered into a
 * TextView. Every failure path hides the progress bar and shows a message, and onDestroy cancels
 * requests still pending under TAG.
 */
package com.jalbedor.wyb2bclient.activity.home;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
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
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.ConsultedBean;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 医药快讯详情
 */
public class OrationDetailActivity extends BaseActivity {
    /**
     * Also serves as the request tag that onDestroy cancels by.
     */
    private static final String TAG = OrationDetailActivity.class.getSimpleName();
    private TextView mActionBarTitle;//actionbar_title
    private ProgressBar mProgressBar;
    private TextView mContentTextView;
    /**
     * Filled from the intent extra newsId in init and sent as the request's only form parameter;
     * getStringExtra returns null when the extra is absent.
     */
    private String mNewsId = "";
    private String mTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oration_detail);
        //定制actionBar标题
        getSupportActionBar().setDisplayShowCustomEnabled(true);//显示自定义标题栏
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);//设置自定义标题栏样式
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        getSupportActionBar().setDisplayShowTitleEnabled(false);//不显示actionbar中的title
        getSupportActionBar().setDisplayShowHomeEnabled(false);//左上角图标是否显示
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置是否有返回箭头
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));//左上角图标的背景
        getSupportActionBar().setHomeButtonEnabled(true);//设置窗口最顶端回退
        getSupportActionBar().setElevation(0);//去除阴影
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        // Default heading; init overwrites it with the title from the intent.
        mActionBarTitle.setText("医药快讯");
        // initView must come first, because init uses mProgressBar and the request it starts later
        // writes to mContentTextView.
        initView();
        init();
    }

    private void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mContentTextView = (TextView) findViewById(R.id.text_view);
    }

    private void init() {
        // Both values must be put in the launching intent under newsId and title; they are read
        // once, here.
        mNewsId = getIntent().getStringExtra("newsId");
        mTitle = getIntent().getStringExtra("title");
        mActionBarTitle.setText(mTitle);
        mProgressBar.setVisibility(View.VISIBLE);
        getConsultedList();
    }

    /**
     * Fetches one item's content, skipping the request entirely when NetUtil reports no
     * connection.
     */
    private void getConsultedList() {
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/Consulted";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing, so it clears whether the content renders or an
                        // error message follows.
                        mProgressBar.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                Gson gson = new Gson();
                                // Gson reads the JSON as an array even though only one item is
                                // requested.
                                ArrayList<ConsultedBean> beans = gson.fromJson(NetUtil.getJson(response).toString(), new TypeToken<ArrayList<ConsultedBean>>() {
                                }.getType());
                                if (beans != null) {
                                    // Only the first entry is shown, with its newsContent parsed
                                    // as HTML into styled text. An empty array makes get(0) throw,
                                    // which the catch below reports as no information.
                                    mContentTextView.setText(Html.fromHtml(beans.get(0).getNewsContent()));
                                }else{
                                    showMessage("暂无信息!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showMessage("暂无信息!");
                            }
                        }else{
                            showMessage("暂无信息!");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Server and network errors end like an empty response.
                        showMessage("暂无信息!");
                        mProgressBar.setVisibility(View.GONE);
                        Log.e("TAG", error.getMessage(), error);
                    }
                }) {
                    //重写getParams方法进行post传参
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls getParams when it builds the POST body, so mNewsId is read
                        // at send time, after init has set it; for example, an id of 42 is sent as
                        // the form field newsId=42.
                        Map<String, String> params = new HashMap<>();
                        params.put("newsId", mNewsId);
                        return params;
                    }
                };

                // Adding request to request queue
                MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, by closing the screen.
        switch (item.getItemId()) {
            // 菜单项返回按钮
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of a pending detail request once the screen is destroyed.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }

}
