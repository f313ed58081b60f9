/*
 * Builds the home screen as nine tappable tiles, each a LinearLayout holding an ImageView.
 * onCreateView inflates the layout once and caches it in rootView. initView must run before init,
 * because init registers this fragment as every tile's click listener and sizes every image from
 * the screen height. onClick maps the tapped tile's id to a destination: eight tiles start an
 * activity, and the ninth calls MainActivity.setSelItem. The other lifecycle overrides only log
 * their own name and call the superclass.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.MainActivity;
import com.jalbedor.wyb2bclient.activity.home.IndexActivity;
import com.jalbedor.wyb2bclient.activity.home.OrationActivity;
import com.jalbedor.wyb2bclient.activity.home.PeriodActivity;
import com.jalbedor.wyb2bclient.activity.home.SalespromotionActivity;
import com.jalbedor.wyb2bclient.activity.home.SeckillActivity;
import com.jalbedor.wyb2bclient.activity.home.help.HelpActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderSelectActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.SpeedOrderActivity;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

/**
 * 首页Fragment
 */
public class HomeMainFragment extends BaseFragment implements View.OnClickListener {
    //所有的LinearLayout
    private LinearLayout mIndexLinearLayout, mOrderLinearLayout, mMypharmacyLinearLayout,
            mSeckillLinearLayout, mSpecialpriceLinearLayout, mSalespromotionLinearLayout,
            mRapidorderLinearLayout, mOrationLinearLayout, mHelpLinearLayout;
    //所有的ImageView,用于控制图片高度
    private ImageView mIndexImageView, mOrderImageView, mMypharmacyImageView,
            mSeckillImageView, mSpecialpriceImageView, mSalespromotionImageView,
            mRapidorderImageView, mOrationImageView, mHelpImageView;
    /**
     * Screen height in pixels, read once in init and used for all nine image heights.
     */
    private int mScreenHeight;
    private static final String TAG = HomeMainFragment.class.getSimpleName();
    private View rootView;
    /**
     * Set after the views are found and wired; lazyLoad checks it before doing anything.
     */
    private boolean isPrepared = false;

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //防止重加载
        if (rootView != null) {
            // On later calls the cached view is detached from any earlier container and returned
            // as it is. The listeners and heights set the first time are kept, and init does not
            // run again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // initView fills the fields that init dereferences, so swapping these two calls would
            // throw a NullPointerException.
            rootView = inflater.inflate(R.layout.fragment_home_main, null);
            initView(rootView);
            init();
            isPrepared = true;
            lazyLoad();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only logs before the superclass call; there is no setup here.
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);


    }

    private void init() {
        // One listener serves all nine tiles, and onClick tells them apart by view id.
        mIndexLinearLayout.setOnClickListener(this);
        mOrderLinearLayout.setOnClickListener(this);
        mMypharmacyLinearLayout.setOnClickListener(this);
        mSeckillLinearLayout.setOnClickListener(this);
        mSpecialpriceLinearLayout.setOnClickListener(this);
        mSalespromotionLinearLayout.setOnClickListener(this);
        mRapidorderLinearLayout.setOnClickListener(this);
        mOrationLinearLayout.setOnClickListener(this);
        mHelpLinearLayout.setOnClickListener(this);
        // Uses getActivity, so init depends on the fragment being attached, which holds while
        // onCreateView runs.
        mScreenHeight = ScreenUtil.getScreenHeight(getActivity());
        Log.e(TAG, "mScreenHeight->" + mScreenHeight);
        //图片的高设置为(屏幕高 - 380dp)的1/3
        mIndexImageView.setLayoutParams(new TableRow.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (mScreenHeight - ScreenUtil.dip2px(getActivity(), 380)) / 3));
        // Every image gets the same height as the first one. For example, with a screen height of
        // 1920 px and dip2px returning 1140 for 380 dp, (1920 - 1140) / 3 = 260 px. Integer
        // division drops any remainder, and a screen shorter than the 380 dp value gives a
        // negative height.
        mOrderImageView.setLayoutParams(new TableRow.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (mScreenHeight - ScreenUtil.dip2px(getActivity(), 380)) / 3));
        mMypharmacyImageView.setLayoutParams(new TableRow.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (mScreenHeight - ScreenUtil.dip2px(getActivity(), 380)) / 3));
        mSeckillImageView.setLayoutParams(new TableRow.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (mScreenHeight - ScreenUtil.dip2px(getActivity(), 380)) / 3));
        mSpecialpriceImageView.setLayoutParams(new TableRow.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (mScreenHeight - ScreenUtil.dip2px(getActivity(), 380)) / 3));
        mSalespromotionImageView.setLayoutParams(new TableRow.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (mScreenHeight - ScreenUtil.dip2px(getActivity(), 380)) / 3));
        mRapidorderImageView.setLayoutParams(new TableRow.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (mScreenHeight - ScreenUtil.dip2px(getActivity(), 380)) / 3));
        mOrationImageView.setLayoutParams(new TableRow.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (mScreenHeight - ScreenUtil.dip2px(getActivity(), 380)) / 3));
        // TableRow.LayoutParams is a subclass of LinearLayout.LayoutParams, so LinearLayout's
        // WRAP_CONTENT constant is a valid width for it.
        mHelpImageView.setLayoutParams(new TableRow.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (mScreenHeight - ScreenUtil.dip2px(getActivity(), 380)) / 3));
    }

    /**
     * 初始化所有控件
     *
     * @param rootView
     */
    private void initView(View rootView) {
        // Tile container ids; these are the ids that onClick switches on, so a new tile needs an
        // entry in both places.
        mIndexLinearLayout = (LinearLayout) rootView.findViewById(R.id.index_ll);
        mOrderLinearLayout = (LinearLayout) rootView.findViewById(R.id.order_ll);
        mMypharmacyLinearLayout = (LinearLayout) rootView.findViewById(R.id.mypharmacy_ll);
        mSeckillLinearLayout = (LinearLayout) rootView.findViewById(R.id.seckill_ll);
        mSpecialpriceLinearLayout = (LinearLayout) rootView.findViewById(R.id.specialprice_ll);
        mSalespromotionLinearLayout = (LinearLayout) rootView.findViewById(R.id.salespromotion_ll);
        mRapidorderLinearLayout = (LinearLayout) rootView.findViewById(R.id.rapidorder_ll);
        mOrationLinearLayout = (LinearLayout) rootView.findViewById(R.id.oration_ll);
        mHelpLinearLayout = (LinearLayout) rootView.findViewById(R.id.help_ll);

        // Image ids whose heights init overrides.
        mIndexImageView = (ImageView) rootView.findViewById(R.id.index_iv);
        mOrderImageView = (ImageView) rootView.findViewById(R.id.order_iv);
        mMypharmacyImageView = (ImageView) rootView.findViewById(R.id.mypharmacy_iv);
        mSeckillImageView = (ImageView) rootView.findViewById(R.id.seckill_iv);
        mSpecialpriceImageView = (ImageView) rootView.findViewById(R.id.specialprice_iv);
        mSalespromotionImageView = (ImageView) rootView.findViewById(R.id.salespromotion_iv);
        mRapidorderImageView = (ImageView) rootView.findViewById(R.id.rapidorder_iv);
        mOrationImageView = (ImageView) rootView.findViewById(R.id.oration_iv);
        mHelpImageView = (ImageView) rootView.findViewById(R.id.help_iv);
    }


    @Override
    public void onClick(View v) {
        // A fresh Intent is built for each click; the cases that start an activity give it a
        // target with setClass.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.index_ll:
                //进入主页
                intent.setClass(getActivity(), IndexActivity.class);
                startActivity(intent);
                break;
            case R.id.order_ll:
                //进入订单选择页
                intent.setClass(getActivity(), OrderSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.mypharmacy_ll:
                //进入我的药房页
                MainActivity.setSelItem(3);
                break;
            case R.id.seckill_ll:
                //进入每日特卖
                intent.setClass(getActivity(), SeckillActivity.class);
                startActivity(intent);
                break;
            case R.id.specialprice_ll:
                //进入区间特价
                intent.setClass(getActivity(), PeriodActivity.class);
                startActivity(intent);
                break;
            case R.id.salespromotion_ll:
                //厂家直销
                intent.setClass(getActivity(), SalespromotionActivity.class);
                startActivity(intent);
                break;
            case R.id.rapidorder_ll:
                //极速下单
                intent.setClass(getActivity(), SpeedOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.oration_ll:
                //阀值特价
                intent.setClass(getActivity(), OrationActivity.class);
                startActivity(intent);
                break;
            case R.id.help_ll:
                //使用帮助
                intent.setClass(getActivity(), HelpActivity.class);
                startActivity(intent);
                break;
            // Clicks from any other view fall through and do nothing.
            default:
                break;
        }

    }

    /**
     * From here to the end, each lifecycle override only adds a log line around the superclass
     * call, so removing them changes logging only.
     */
    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.i(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
    }
}
