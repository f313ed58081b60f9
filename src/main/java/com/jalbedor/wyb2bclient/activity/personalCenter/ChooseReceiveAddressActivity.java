/*
 * Shows the company's saved delivery addresses in a list and lets the user either pick one or open
 * it for viewing and editing. The list comes from a POST request sent through the application-wide
 * Volley queue. The cartAddress intent extra chooses the mode: "1" makes a tap return the chosen
 * address to the caller and hides the new-address row, while any other value (or no extra) makes a
 * tap open the edit screen. onCreate builds the views before starting the fetch, and each fetch
 * ends in either stopError, which shows the list, or setError, which shows the error panel with a
 * message.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.jalbedor.wyb2bclient.adapter.ChooseReceiveAddressAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.ChooseReceiveAddressBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the new-address row and its own item listener for the address
 * list.
 */
public class ChooseReceiveAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = ChooseReceiveAddressActivity.class.getSimpleName();
    private LinearLayout new_address_ll;
    private TextView mActionBarTitle;
    private RelativeLayout error_rl;
    private ProgressBar mProgressBar;
    private ChooseReceiveAddressAdapter adapter;
    private ListView address_listView;
    private TextView error_tv;
    /**
     * Mode flag read from the cartAddress extra; only the exact value "1" switches on
     * select-and-return mode, and it must not be null because later checks call equals on it.
     */
    private String cartAddress = "0";//从购物车跳转过来的不能点击新建收货地址
    /**
     * Public static, so it can be set from outside this class; here it is only read, in onResume,
     * to decide whether to fetch again.
     */
    public static boolean needRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choos_receive_address);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);

        // Setup Custom ActionBar Title
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("选择收货地址");
        // A missing extra yields null, which is replaced with "0" so the equals checks in the
        // callbacks and in stopError never hit a null.
        cartAddress = getIntent().getStringExtra("cartAddress");
        if (cartAddress == null) {
            cartAddress = "0";
        }
        // initView must run before the fetch because getAddressNetWork and its callbacks use the
        // progress bar, list and error views it assigns.
        initView();
        getAddressNetWork();
    }

    /**
     * 初始化view
     */
    private void initView() {
        new_address_ll = (LinearLayout) findViewById(R.id.new_address_ll);
        new_address_ll.setOnClickListener(this);
        error_rl = (RelativeLayout) findViewById(R.id.error_rl);
        error_tv = (TextView) findViewById(R.id.error_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        address_listView = (ListView) findViewById(R.id.address_listView);
        // Starts with an empty list; showAddresses later hands the adapter the fetched entries
        // through setAddresses.
        adapter = new ChooseReceiveAddressAdapter(this, new ArrayList<ChooseReceiveAddressBean>());
        address_listView.setAdapter(adapter);
        address_listView.setOnItemClickListener(this);
    }

    /**
     * 获取收货地址列表网络请求
     */
    private void getAddressNetWork() {
        // The spinner is hidden again on every exit path: success, parse failure, empty body,
        // Volley error or no connection.
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/CheckAdress";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        try {
                            // The raw response goes through getJson before Gson reads it as a
                            // list; any exception from either step lands in the catch below and
                            // shows the failure message.
                            ArrayList<ChooseReceiveAddressBean> addresses = gson.fromJson(getJson(response), new TypeToken<ArrayList<ChooseReceiveAddressBean>>() {}.getType());
                            if (!CommonUtils.isEmpty(addresses)) {
                                showAddresses(addresses);
                                // Same visibility rule as stopError, which runs next and sets it
                                // again.
                                if (cartAddress.equals("1")) {
                                    new_address_ll.setVisibility(View.GONE);
                                } else {
                                    new_address_ll.setVisibility(View.VISIBLE);
                                }
                                stopError();
                            } else {
                                showMessage("暂无收货地址");
                                new_address_ll.setVisibility(View.GONE);
                                setError();
                                error_tv.setText("暂无收货地址");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("获取收货地址失败");
                            setError();
                            new_address_ll.setVisibility(View.GONE);
                            error_tv.setText("获取收货地址失败");
                        }
                    } else {
                        showMessage("获取收货地址失败");
                        setError();
                        new_address_ll.setVisibility(View.GONE);
                        error_tv.setText("获取收货地址失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("获取收货地址失败");
                    setError();
                    new_address_ll.setVisibility(View.GONE);
                    error_tv.setText("获取收货地址失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("companyId", ((LoginBean) FileUtil.getFile(ChooseReceiveAddressActivity.this, "loginBean")).getCompanyId());
                    return params;
                }
            };
            // Tagging with TAG lets onDestroy cancel this request if the screen closes before it
            // answers.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
            mProgressBar.setVisibility(View.GONE);
            setError();
            new_address_ll.setVisibility(View.GONE);
            error_tv.setText("当前网络不可用,请检查网络");
        }
    }

    /**
     * 给list赋值
     *
     * @param list
     */
    private void showAddresses(ArrayList<ChooseReceiveAddressBean> list) {
        ArrayList<ChooseReceiveAddressBean> beans = new ArrayList<>();
        if (null != list) {
            for (ChooseReceiveAddressBean bean : list) {
                ChooseReceiveAddressBean chooseReceiveAddressBean = new ChooseReceiveAddressBean();
                chooseReceiveAddressBean.setConsignee(bean.getConsignee());
                chooseReceiveAddressBean.setCompanyName(bean.getCompanyName());
                chooseReceiveAddressBean.setProvinceName(bean.getProvinceName());
                chooseReceiveAddressBean.setCityName(bean.getCityName());
                chooseReceiveAddressBean.setAreaName(bean.getAreaName());
                chooseReceiveAddressBean.setMemo(bean.getMemo());
                chooseReceiveAddressBean.setDefaultAddress(bean.isDefaultAddress());
                chooseReceiveAddressBean.setConsigneePhone(bean.getConsigneePhone());
                chooseReceiveAddressBean.setCompanyAddressID(bean.getCompanyAddressID());
                chooseReceiveAddressBean.setProvinceId(bean.getProvinceId());
                chooseReceiveAddressBean.setCityID(bean.getCityID());
                chooseReceiveAddressBean.setAreaID(bean.getAreaID());
                chooseReceiveAddressBean.setOrderPrice(bean.getOrderPrice());
                chooseReceiveAddressBean.setFreight(bean.getFreight());
                beans.add(chooseReceiveAddressBean);
            }
            adapter.setAddresses(beans);
        }
    }

    /**
     * 展示错误页面
     */
    private void setError() {
        new_address_ll.setVisibility(View.GONE);
        address_listView.setVisibility(View.GONE);
        error_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭错误页面
     */
    private void stopError() {
        if (cartAddress.equals("1")) {
            new_address_ll.setVisibility(View.GONE);
        } else {
            new_address_ll.setVisibility(View.VISIBLE);
        }
        address_listView.setVisibility(View.VISIBLE);
        error_rl.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_address_ll:
                //新增收货地址
                Intent intent = new Intent(this, AddReceiveAddressActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In cart mode the tapped address is sent back under the "address" key with RESULT_OK and
        // the screen closes; the item comes from getItemAtPosition, so it is whatever the adapter
        // returns for that row.
        if (cartAddress.equals("1")) {
            //选择收货地址
            Intent intent = new Intent();
            ChooseReceiveAddressBean chooseReceiveAddressBean = (ChooseReceiveAddressBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("address", chooseReceiveAddressBean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            //查看或编辑收货地址
            Intent intent = new Intent(this, EditReceiveAddressActivity.class);
            // Outside cart mode the same "address" extra is passed forward to the edit screen, and
            // this screen stays open underneath.
            ChooseReceiveAddressBean chooseReceiveAddressBean = (ChooseReceiveAddressBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("address", chooseReceiveAddressBean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is true the whole fetch runs again, which refreshes the list after
        // returning from another screen; onResume also follows onCreate, so a true flag at that
        // point starts a second fetch.
        if (needRefresh) {
            getAddressNetWork();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged with TAG, so no callback touches this activity's
        // views after it is destroyed.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
