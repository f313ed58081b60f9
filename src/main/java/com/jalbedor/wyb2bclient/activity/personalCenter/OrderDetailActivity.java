/*
 * Shows one order's details as two swipeable pages (basic information and goods list) under a
 * sliding tab indicator, with a bottom bar for cancelling or paying while the order state is "1".
 * onCreate reads the order id and state from the launching Intent, initView wires the views and
 * decides the bar's first visibility, and initData builds both fragments and the pager adapter.
 * Cancelling goes through a confirmation dialog to a POST request queued under TAG, and onDestroy
 * cancels that tag. Paying opens OrderPayActivity with request code 0; a successful result
 * switches the state to "2" and rebuilds the pages through initData.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.OrderPayActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.fragment.OrderDetailBasicInformationFragment;
import com.jalbedor.wyb2bclient.fragment.OrderDetailGoodsListFragment;
import com.jalbedor.wyb2bclient.fragment.OrderSelectFragment;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView mActionBarTitle;
    /**
     * Tags every request this screen adds to the application queue, so onDestroy can cancel
     * exactly those requests.
     */
    private static final String TAG = OrderDetailActivity.class.getSimpleName();
    private Context mContext;
    /**
     * The Intent extras in onCreate replace these defaults, and getStringExtra returns null when
     * an extra is absent.
     */
    private String orderId = "";
    private String orderState = "";
    /**
     * Static, so one value is shared by every instance and outlives the activity; the pay button
     * sends whatever was last passed to setRealPayPrice.
     */
    private static double realPayPrice = 0;
    private TextView basic_information_tv;
    private TextView goods_list_tv;
    private ImageView image_indicator;
    private ViewPager viewpager;
    /**
     * A quarter of the screen width in pixels, set in initView; the tab listener doubles it into
     * the width of one tab.
     */
    private int offset;
    /**
     * Page index where the indicator currently sits; it starts at 0 to match the pager's first
     * page.
     */
    private int currIndex;
    private List<Fragment> orderFragment_List;
    private FragmentPagerAdapter mAdapter;
    private LinearLayout bottom_ll;
    private TextView cancel_order_tv;
    private TextView pay_order_tv;
    private ProgressBar progressbar;

    public static double getRealPayPrice() {
        return realPayPrice;
    }

    public static void setRealPayPrice(double realPayPrice) {
        OrderDetailActivity.realPayPrice = realPayPrice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Customize the action bar
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(
                R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("订单详情");

        mContext = this;

        /** 取得该程序对应的Intent */
        Intent intent = getIntent();
        // Both extras must be read before initView, because initView compares orderState to decide
        // whether the bottom bar shows.
        orderId = intent.getStringExtra("orderId");
        orderState = intent.getStringExtra("orderState");

        initView();
        initData();
    }



    private void initView(){

        orderFragment_List = new ArrayList<Fragment>();

        // 获取手机屏幕的相关参数
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;

        // Integer division, so for example 1080 px gives 1080/2/2 = 270 and 1081 px also gives
        // 270; each of the two tabs is then 540 px wide.
        offset = (screenW / 2) / 2;

        image_indicator = (ImageView)findViewById(R.id.image_indicator);

        viewpager = (ViewPager)findViewById(R.id.viewpager);

        basic_information_tv = (TextView) findViewById(R.id.basic_information_tv);
        // Each listener's index matches the adapter position of its page: 0 is basic information
        // and 1 is the goods list.
        basic_information_tv.setOnClickListener(new clickListener(0));

        // Only the first tab starts highlighted, because the pager opens on page 0 and
        // onPageSelected has not fired yet.
        basic_information_tv.setTextColor(getResources().getColor(R.color.navi_red));
        goods_list_tv = (TextView) findViewById(R.id.goods_list_tv);
        goods_list_tv.setOnClickListener(new clickListener(1));

        bottom_ll = (LinearLayout)findViewById(R.id.bottom_ll);
        cancel_order_tv = (TextView)findViewById(R.id.cancel_order_tv);
        cancel_order_tv.setOnClickListener(this);
        pay_order_tv = (TextView)findViewById(R.id.pay_order_tv);
        pay_order_tv.setOnClickListener(this);
        progressbar = (ProgressBar)findViewById(R.id.progressbar);


        /** 订单状态 1:下单;2:付款 */
        //---判断是否显示底部按钮栏
        if (NetUtil.isConnect(this)) {
            if (orderState.equals("1")) {
                bottom_ll.setVisibility(View.VISIBLE);
            } else {
                bottom_ll.setVisibility(View.GONE);
            }
        }else{
            bottom_ll.setVisibility(View.GONE);
        }

    }

    /**
     * Called from onCreate and again after a successful payment; clearing the list first keeps it
     * at exactly two fragments on each call.
     */
    private void initData() {

        orderFragment_List.clear();

        OrderDetailBasicInformationFragment basicInformationFragment = new OrderDetailBasicInformationFragment();
        // If either id or state is null, neither fragment gets its setters called, and both are
        // still added to the pager.
        if (orderId != null && orderState != null) {
            basicInformationFragment.setOrderId(orderId);
            basicInformationFragment.setOrderState(orderState);
        }

        OrderDetailGoodsListFragment goodsListFragment = new OrderDetailGoodsListFragment();
        if (orderId != null && orderState != null) {
            goodsListFragment.setOrderState(orderState);
            goodsListFragment.setOrderId(orderId);
        }

        orderFragment_List.add(basicInformationFragment);
        orderFragment_List.add(goodsListFragment);

        // The adapter reads orderFragment_List on every call, so its positions follow the order in
        // which the fragments were added.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                //返回对应的Fragment
                return orderFragment_List.get(position);
            }

            @Override
            public int getCount() {
                //返回Fragment的个数
                return orderFragment_List.size();
            }

            @Override
            public long getItemId(int position) {
                //付款后initData新建的Fragment须有新的id，否则会沿用FragmentManager中旧的(未付款的)Fragment
                return orderFragment_List.get(position).hashCode();
            }
        };

        viewpager.setAdapter(mAdapter);
        // The listener is created after initView, so it captures tabWidth from the offset already
        // computed there; calling initData before initView would give a width of 0.
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_order_tv:
                //取消订单
                //提示
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示信息")
                        .setMessage("是否取消该订单？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrderNetWork();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Called after show so that the back key and outside touches cannot dismiss the
                // dialog; only its two buttons close it.
                alertDialog.setCancelable(false);
                break;
            case R.id.pay_order_tv:
                //付款
                Intent intent = new Intent(mContext, OrderPayActivity.class);
                // Sends the static price shared across instances, not a value read from this
                // order's Intent.
                intent.putExtra("realPayPrice",getRealPayPrice());
                intent.putExtra("orderId",orderId);
                // Request code 0 is the only code that onActivityResult handles.
                this.startActivityForResult(intent, 0);
                break;
        }
    }



    /**
     * Sends the cancel request only when online and shows the progress bar while it runs; offline
     * it hides the bar and shows a network message instead.
     */
    private void cancelOrderNetWork() {
        if (NetUtil.isConnect(mContext)){
            progressbar.setVisibility(View.VISIBLE);
            //取消订单的地址
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/CancelOrder";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressbar.setVisibility(View.GONE);
                            // An empty response only hides the progress bar and shows no message
                            // to the user.
                            if (!TextUtils.isEmpty(response)){
                                Gson gson = new Gson();
                                try {
                                    //解析JSON格式数据
                                    JSONObject jsonObject=new JSONObject(getJson(response));
                                    String type = jsonObject.getString("Type");
                                    String result = jsonObject.getString("Result");
                                    // Type "1" means the cancel succeeded; in both branches the
                                    // server's Result text is shown to the user.
                                    if (type.equals("1")){
                                        //成功后，一方面需刷新所有和待付款订单界面，另一方面关闭本界面
                                        finish();
                                        // These static flags in OrderSelectFragment mark its
                                        // all-orders and awaiting-payment lists for refresh,
                                        // because this order has changed state.
                                        OrderSelectFragment.allOrderisCanRefresh=true;
                                        OrderSelectFragment.waitPayisCanRefresh=true;
                                        showMessage(result);
                                    }else{
                                        //失败则提示
                                        showMessage(result);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Reached when the body cannot be parsed or lacks the Type or
                                    // Result key.
                                    showMessage("操作失败");
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("操作失败");
                    progressbar.setVisibility(View.GONE);
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // Volley builds the form body from this map when the request is sent; without
                    // a saved login the request carries only orderId.
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(mContext, "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                    }
                    params.put("orderId",orderId);
                    return params;
                }
            };
            // Queued under TAG so that onDestroy can cancel it.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        }else{
            progressbar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Only RESULT_OK with request code 0 is acted on; a missing payResult extra counts as not paid
     * and leaves the bar visible.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK){
                    boolean isPay = data.getBooleanExtra("payResult",false);
                    if (isPay){
                        bottom_ll.setVisibility(View.GONE);
                        // Marks the order as paid so the pages rebuilt by initData, and later page
                        // changes, no longer show the bottom bar.
                        orderState = "2";
                        // The rebuilt fragments get new item ids from getItemId, so the pager
                        // creates them instead of reusing the unpaid ones.
                        initData();
                    }else{
                        bottom_ll.setVisibility(View.VISIBLE);
                    }
                }
                break;

            default:
                break;
        }
    }


    //实现onOptionsItemSelected(MenuItem)方法，并为Action Bar上的按钮指定功能
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button in the action bar closes the screen, the same as the back key.
        boolean result=true;
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                result= super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断返回按键
        boolean result=false;
        // Only the first back event finishes the activity; repeat events from a held key go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * Slides the indicator between tabs, shows or hides the bottom bar, and sets the tab text
     * colours whenever the selected page changes.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        /**
         * Fixed when the listener is built; if offset is 270, then tabWidth is 540.
         */
        private int tabWidth = offset * 2;// 页卡1 -> 页卡2 偏移量
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moves the indicator from the old tab's x to the new one's, for example from 0*540 =
            // 0 to 1*540 = 540 when going from page 0 to page 1; currIndex must be read before it
            // is updated.
            Animation animation = new TranslateAnimation(tabWidth*currIndex, tabWidth*position, 0, 0);
            currIndex = position;
            // Keeps the indicator at its end position after the animation, because the view's own
            // layout position never changes.
            animation.setFillAfter(true);
            animation.setDuration(200);
            image_indicator.startAnimation(animation);

            //---控制底部按钮显示
            if (position == 0 && orderState.equals("1")){
                bottom_ll.setVisibility(View.VISIBLE);
            }else{
                bottom_ll.setVisibility(View.GONE);
            }


            switch(position){
                case 0:
                    basic_information_tv.setTextColor(getResources().getColor(R.color.navi_red));
                    goods_list_tv.setTextColor(getResources().getColor(R.color.font_gray));
                    break;
                case 1:
                    basic_information_tv.setTextColor(getResources().getColor(R.color.font_gray));
                    goods_list_tv.setTextColor(getResources().getColor(R.color.navi_red));
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Moves the pager to a fixed page index when a tab label is tapped and sets the same colours
     * that onPageSelected uses for that page.
     */
    public class clickListener implements View.OnClickListener {
        private int index = 0;

        public clickListener(int position){
            index = position;
        }

        @Override
        public void onClick(View v){
            viewpager.setCurrentItem(index);

            switch(index){
                case 0:
                    basic_information_tv.setTextColor(getResources().getColor(R.color.navi_red));
                    goods_list_tv.setTextColor(getResources().getColor(R.color.font_gray));
                    break;
                case 1:
                    basic_information_tv.setTextColor(getResources().getColor(R.color.font_gray));
                    goods_list_tv.setTextColor(getResources().getColor(R.color.navi_red));
                    break;

            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this screen's queued requests, so a late cancel-order response is not delivered
        // to views of a destroyed activity.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
