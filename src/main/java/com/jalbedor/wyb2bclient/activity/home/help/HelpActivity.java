package com.jalbedor.wyb2bclient.activity.home.help;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.HelpBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;

/**
 * 帮助中心：问题列表，点击显示内容
 */
public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = HelpActivity.class.getSimpleName();
    private ProgressBar mProgressBar;
    private ArrayAdapter<String> mAdapter;
    private ArrayList<HelpBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initActionBar("帮助中心");
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        ListView listView = (ListView) findViewById(R.id.help_listview);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        getHelpList();
    }

    /**
     * 获取帮助列表
     */
    private void getHelpList() {
        if (!NetUtil.isConnect(this)) {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
            return;
        }
        String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/HelpCenterList";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressBar.setVisibility(View.GONE);
                try {
                    ArrayList<HelpBean> beans = new Gson().fromJson(getJson(response), new TypeToken<ArrayList<HelpBean>>() {
                    }.getType());
                    if (CommonUtils.isEmpty(beans)) {
                        showMessage("暂无信息!");
                        return;
                    }
                    mList = beans;
                    mAdapter.clear();
                    for (HelpBean bean : beans) {
                        mAdapter.add(bean.getHelpCenterName());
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
                Log.e(TAG, error.getMessage(), error);
                showMessage("暂无信息!");
            }
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HelpBean bean = mList.get(position);
        new AlertDialog.Builder(this).setTitle(bean.getHelpCenterName())
                .setMessage(Html.fromHtml(bean.getHelpCenterContent() == null ? "" : bean.getHelpCenterContent()))
                .setPositiveButton("确定", null).show();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
