/*
 * Shows a tabbed pager of pharmaceutical news categories. onCreate sets up a custom action bar,
 * binds views in initView, styles the tab strip in init and then fetches the category list with a
 * Volley POST. On success the parsed categories replace the contents of mList, and a new
 * PagerSlidingTabStripAdapter is attached to the ViewPager, which the tab strip then follows. The
 * adapter reads mList for its page count, its tab titles and the argument passed to each
 * OrationItemFragment. Every failure path hides the progress bar and shows a message, and
 * onDestroy cancels requests still pending under TAG.
 */
package com.jalbedor.wyb2bclient.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.ConsultedTypeListBean;
import com.jalbedor.wyb2bclient.fragment.OrationItemFragment;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;
import com.jalbedor.wyb2bclient.view.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 医药快讯
 */
public class OrationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Doubles as the Volley request tag, so onDestroy can cancel what getConsultedTypeList queued.
     */
    private static final String TAG = OrationActivity.class.getSimpleName();
    private TextView mActionBarTitle;//actionbar_title
    private PagerSlidingTabStripAdapter mTabStripIndicatorAdapter;
    private ProgressBar mProgressBar;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabStripIndicator;
    /**
     * Category list backing the adapter: its size is the tab count, and each entry gives one tab
     * title and one page argument. It starts empty, so no pages exist until a response is parsed.
     */
    private ArrayList<ConsultedTypeListBean> mList = new ArrayList<>();
    /**
     * Collects each fragment the adapter creates in getItem.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oration);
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
        mActionBarTitle.setText("医药快讯");
        // initView must run before init, because init styles the tab strip and shows the progress
        // bar through fields that initView assigns.
        initView();
        init();
    }

    private void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTabStripIndicator = (PagerSlidingTabStrip) findViewById(R.id.indicator);
    }

    private void init() {
        mTabStripIndicator.setIndicatorColorResource(R.color.navi_red);
        mTabStripIndicator.setIndicatorHeight(ScreenUtil.dip2px(this, 2));
        mTabStripIndicator.setUnderlineHeight(ScreenUtil.dip2px(this, 1));
        mTabStripIndicator.setDividerColorResource(R.color.transparent);
        mTabStripIndicator.setTabPaddingLeftRight(ScreenUtil.dip2px(this, 12));
        mTabStripIndicator.setTextColorResource(R.color.font_gray);
        mTabStripIndicator.setTextSize(ScreenUtil.dip2px(this, 16));
        // Stays visible until the request finishes; each exit of getConsultedTypeList hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        getConsultedTypeList();
    }

    /**
     * 点击响应
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Loads the category list. The request is sent only when NetUtil reports a connection;
     * otherwise the progress bar is hidden and the user is asked to check the network.
     */
    private void getConsultedTypeList() {
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/ConsultedTypeList";
            // There is no getParams override, so the POST carries no form parameters. Volley
            // delivers both callbacks on the main thread, which lets them touch views directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Hidden first, so it disappears whatever the outcome of parsing.
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            // The result of NetUtil.getJson is turned back into a string and read
                            // by Gson as a JSON array. Malformed input throws and falls into the
                            // catch below, which shows the no-information message.
                            ArrayList<ConsultedTypeListBean> beans = gson.fromJson(NetUtil.getJson(response).toString(), new TypeToken<ArrayList<ConsultedTypeListBean>>() {
                            }.getType());
                            if (beans != null) {
                                // The list is emptied before adding, so a repeated load replaces
                                // the tabs rather than appending to them.
                                if (mList.size() >= 0 || mList != null) {
                                    mList.clear();
                                }
                                Log.e(TAG, beans.toString());
                                mList.addAll(beans);
                                Log.e(TAG, "a" + mList.toString());

                                // A fresh adapter is built only after mList is filled, so getCount
                                // sees the new size; for example, a response of three categories
                                // yields three tabs. setViewPager is called after setAdapter, so
                                // the strip is bound to a pager that already has pages.
                                mTabStripIndicatorAdapter = new PagerSlidingTabStripAdapter(getSupportFragmentManager());
                                mViewPager.setAdapter(mTabStripIndicatorAdapter);
                                mTabStripIndicator.setViewPager(mViewPager);
                            } else {
                                showMessage("暂无信息!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("暂无信息!");
                        }
                    } else {
                        showMessage("暂无信息!");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors end the same way as an empty response: the message
                    // is shown and the progress bar hidden.
                    showMessage("暂无信息!");
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", error.getMessage(), error);
                }
            });

            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow enabled in onCreate is handled, and it closes the screen; other items
        // go to the superclass.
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

    /**
     * Pages mirror mList by position, so position i shows the category mList.get(i).
     */
    public class PagerSlidingTabStripAdapter extends FragmentPagerAdapter {

        public PagerSlidingTabStripAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the category's news type name.
            return mList.get(position).getNewsTypeName();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
            // for that position. Each such page gets a new OrationItemFragment that receives its
            // category under the key arg.
            Fragment fragment = new OrationItemFragment();
            mFragmentList.add(fragment);
            Bundle args = new Bundle();
            args.putSerializable("arg", mList.get(position));
            fragment.setArguments(args);
            return fragment;
        }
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
        // Cancels requests queued with this TAG, so a response arriving after the screen is gone
        // is not delivered to its views.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }

}
