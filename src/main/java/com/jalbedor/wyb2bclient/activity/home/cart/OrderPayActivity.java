/*
 * Lets the user pay one order, given as intent extras, by stacking a coupon, points, account
 * balance and credit-period deductions, then paying any remainder through UnionPay. Each deduction
 * is a Volley POST whose response records that method's amount and lowers mRealPayPriceCount, the
 * shared remaining total that later deduction requests send and that decides which rows stay
 * clickable. Choosing a coupon clears the other deductions, so the coupon is applied before them.
 * Confirming posts every deduction; if money is still owed, a UnionPay transaction number is
 * fetched and handed to the plugin, whose outcome returns through onActivityResult.
 */
package com.jalbedor.wyb2bclient.activity.home.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unionpay.UPPayAssistEx;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderSelectActivity;
import com.jalbedor.wyb2bclient.adapter.OrderPaySpinnerAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.OrderCouponsListBean;
import com.jalbedor.wyb2bclient.service.payment.unionpay.UnionpayResult;
import com.jalbedor.wyb2bclient.service.payment.unionpay.UnionpayService;
import com.jalbedor.wyb2bclient.service.payment.unionpay.UnionpayUtil;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every Volley request built here is queued under this tag through
     * MyApplication.addToRequestQueue, so they all share one request tag.
     */
    private static final String TAG = OrderPayActivity.class.getSimpleName();
    private TextView mActionBarTitle;
    /**
     * Read from FileUtil under the key "loginBean" in init; when it is null, each request that
     * needs a company sends an empty companyId instead of failing.
     */
    private LoginBean mLoginBean;
    /**
     * 进度条
     */
    private ProgressBar mProgressBar;
    /**
     * 应付
     */
    private TextView mPayTotal;
    /**
     * 优惠券
     */
    private LinearLayout mCouponLinearLayout;
    /**
     * Checked only after a coupon is picked in the spinner; tapping its row while checked removes
     * the coupon and every other deduction along with it.
     */
    private CheckBox mCouponCheckBox;
    /**
     * 积分支付
     */
    private LinearLayout mScoreLinearLayout;
    /**
     * Checked before the points request returns, so the row already shows as selected while
     * orderIntegralPayment is still running.
     */
    private CheckBox mScoreCheckBox;
    /**
     * Shows the points balance; after a points deduction it shows mScore minus the points
     * consumed, while mScore itself keeps the full balance.
     */
    private TextView mScoreTextView;
    /**
     * 余额支付
     */
    private LinearLayout mAmountLinearLayout;
    /**
     * Checked before the balance request returns; unchecking it adds priceAmount back to the
     * remaining total.
     */
    private CheckBox mAmountCheckBox;
    /**
     * Shows the account balance formatted as currency, and the balance left over after a balance
     * deduction.
     */
    private TextView mAmountTextView;
    /**
     * 账期支付
     */
    private LinearLayout mPeriodLinearLayout;
    /**
     * Checked before the credit-period request returns; unchecking it adds pricePeriod back to the
     * remaining total.
     */
    private CheckBox mPeriodCheckBox;
    /**
     * Shows the credit-period limit, and after a deduction the limit minus the PrepaidAvailable
     * value from the server.
     */
    private TextView mPeriodTextView;
    /**
     * 微信支付
     */
    private LinearLayout mWechatLinearLayout;
    /**
     * Disabled in init and only enabled once a deduction or coupon response leaves a positive
     * remaining total; it is cleared whenever the UnionPay row is tapped.
     */
    private CheckBox mWechatCheckBox;
    /**
     * 银联支付
     */
    private LinearLayout mUnionpayLinearLayout;
    /**
     * Only this method passes the confirm check while money is still owed, and it is cleared
     * whenever the WeChat row is tapped.
     */
    private CheckBox mUnionpayCheckBox;

    /**
     * 可抵金额
     */
    private TextView mScoreDeductTextView;
    /**
     * Like the points label, these show "-￥" plus the amount the server deducted, and are hidden
     * whenever their checkbox is cleared.
     */
    private TextView mAmountDeductTextView;
    private TextView mPeriodDeductTextView;

    /**
     * Its selection is the only way to apply a coupon, so a coupon id is sent only when the user
     * actually picks an item.
     */
    private Spinner mSpinner;
    private OrderPaySpinnerAdapter mAdapter;
    /**
     * The same list object backs the adapter, so the coupon response refills it in place and
     * notifies the adapter rather than replacing it.
     */
    private ArrayList<OrderCouponsListBean> mList = new ArrayList<>();
    /**
     * Starts grey and disabled; it turns red and usable after a successful password check, or when
     * WeChat or UnionPay is chosen while no deduction is checked.
     */
    private TextView mConfirmTextView;
    /**
     * Its trimmed text is sent both to the password check and again with the final payment
     * request.
     */
    private EditText mPassWordEditText;
    private Button mPassWordSureBtn;

    /**
     * Kept hidden until the coupon-list request gets a response, so the form does not appear
     * half-loaded.
     */
    private ScrollView mContentScrollView;
    /**
     * Made visible by getOrderCancelTime in every branch, showing either the server's time limit
     * or a 24-hour default.
     */
    private TextView alert_textView;
    /**
     * 透传数据
     */
    private double mRealPayPrice;
    /**
     * Lowered by each deduction and raised back when one is removed; for example 100 due, a coupon
     * bringing it to 90, then 30 in points leaves 60, and unchecking points returns it to 90.
     */
    private double mRealPayPriceCount;//剩余应付金额
    private String mOrderId;//订单id

    /**
     * Full balances fetched from the server; the deduction responses only change the labels, so
     * these stay as the base for the "balance left" display.
     */
    private int mScore;
    private double mAmount;
    private double mPeriod;

    /**
     * The amount actually deducted by each method, taken from the server's Arrived value; each is
     * sent in the final payment and added back to the remaining total when its method is
     * unchecked.
     */
    private double priceScore = 0.00;
    private double priceAmount = 0.00;
    private double pricePeriod = 0.00;
    /**
     * The string "0" is the value sent as companyCouponsId when no coupon is applied; it is reset
     * to "0" when the coupon row is unchecked.
     */
    private String priceCouponsId = "0";
    /**
     * Filled from CouponsPayValue in the coupon response and sent as couponsfornow when paying.
     */
    private double priceCoupons = 0.00;

    /**
     * It is cleared after the first onItemSelected call whatever happens, so only that one call is
     * ignored.
     */
    private boolean mFirst = true;//避免一进入界面spinner默认选中第一项致使无优惠券支付
    /**
     * Once true, the confirm button stays enabled even when the WeChat or UnionPay choice is
     * removed.
     */
    private boolean mIsCheckPwd = false;//是否验证支付密码

    /**
     * Always two decimals with no grouping, for example 1234.5 is shown as 1234.50 and 0 as 0.00.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    //银联支付参数
    private final String mMode = "01";
    /**
     * Filled with the ChinaPay response and passed to UnionpayService.pay.
     */
    private String tn = "";
    /**
     * Returned to the caller as the payResult extra; it only turns true when the payment request
     * finishes with nothing left to pay or when UnionPay reports success.
     */
    private boolean isPay = false;//标记是否支付成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);

        // Replaces the standard title with a custom layout whose text view is then set to the page
        // title, and shows an up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true); // 将返回图标置为可点击
        getSupportActionBar().setElevation(0);

        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("订单支付");

        initView();
        init();
        getOrderCancelTime();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Only looks up views; every later method depends on these references being set first.
     */
    private void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mPayTotal = (TextView) findViewById(R.id.order_pay_total);
        mCouponLinearLayout = (LinearLayout) findViewById(R.id.order_pay_coupon_ll);
        mScoreLinearLayout = (LinearLayout) findViewById(R.id.order_pay_score_ll);
        mAmountLinearLayout = (LinearLayout) findViewById(R.id.order_pay_amount_ll);
        mPeriodLinearLayout = (LinearLayout) findViewById(R.id.order_pay_period_ll);
        mWechatLinearLayout = (LinearLayout) findViewById(R.id.order_pay_wechat_ll);
        mUnionpayLinearLayout = (LinearLayout) findViewById(R.id.order_pay_payment_ll);

        mCouponCheckBox = (CheckBox) findViewById(R.id.order_pay_coupon_cb);
        mScoreCheckBox = (CheckBox) findViewById(R.id.order_pay_score_cb);
        mAmountCheckBox = (CheckBox) findViewById(R.id.order_pay_amount_cb);
        mPeriodCheckBox = (CheckBox) findViewById(R.id.order_pay_period_cb);
        mWechatCheckBox = (CheckBox) findViewById(R.id.order_pay_wechat_cb);
        mUnionpayCheckBox = (CheckBox) findViewById(R.id.order_pay_payment_cb);

        mScoreTextView = (TextView) findViewById(R.id.order_pay_score_tv);
        mAmountTextView = (TextView) findViewById(R.id.order_pay_amount_tv);
        mPeriodTextView = (TextView) findViewById(R.id.order_pay_period_tv);

        mScoreDeductTextView = (TextView) findViewById(R.id.order_pay_score_tv1);
        mAmountDeductTextView = (TextView) findViewById(R.id.order_pay_amount_tv1);
        mPeriodDeductTextView = (TextView) findViewById(R.id.order_pay_period_tv1);

        mSpinner = (Spinner) findViewById(R.id.order_pay_coupon_sp);
        mConfirmTextView = (TextView) findViewById(R.id.generate_confirm_tv);
        mPassWordEditText = (EditText) findViewById(R.id.order_pay_pwd_et);
        mPassWordSureBtn = (Button) findViewById(R.id.order_pay_pwd_btn);

        mContentScrollView = (ScrollView) findViewById(R.id.order_pay_content);
        alert_textView = (TextView) findViewById(R.id.alert_textView);
    }

    /**
     * Reads the order from the intent, wires all listeners, then shows the progress bar and fires
     * the four initial requests, which run in parallel and each hide the progress bar when they
     * answer.
     */
    private void init() {
        // WeChat stays disabled until a deduction response leaves something still to pay.
        mWechatCheckBox.setEnabled(false);
        mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
        // Defaults to 0 when the extra is missing, which leaves nothing to pay in any method.
        mRealPayPrice = getIntent().getDoubleExtra("realPayPrice", 0);
        mRealPayPriceCount = mRealPayPrice;
        mOrderId = getIntent().getStringExtra("orderId");

        // The first total shown is the full amount, before any coupon or deduction.
        mPayTotal.setText("￥" + mDecimalFormat.format(mRealPayPriceCount));

        mCouponLinearLayout.setOnClickListener(this);
        mScoreLinearLayout.setOnClickListener(this);
        mAmountLinearLayout.setOnClickListener(this);
        mPeriodLinearLayout.setOnClickListener(this);
        mWechatLinearLayout.setOnClickListener(this);
        mUnionpayLinearLayout.setOnClickListener(this);
        mConfirmTextView.setOnClickListener(this);

        // The listener is empty, so the WeChat state only matters through the row click handler.
        mWechatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // The button must start disabled because neither a password nor a payment method has been
        // chosen yet.
        mConfirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
        mConfirmTextView.setEnabled(false);

        // The adapter is built on the shared, still-empty list, which the coupon response fills
        // later.
        mAdapter = new OrderPaySpinnerAdapter(mList,OrderPayActivity.this);
        mSpinner.setAdapter(mAdapter);

        // Without this reset, picking the same coupon again after the coupon row was unchecked
        // would not call onItemSelected, and the coupon would not be applied again.
        mSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //重置mOldSelectedPosition，再次选中同一项时也会触发onItemSelected
                Field field = null;
                try {
                    field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);  //设置mOldSelectedPosition可访问
                    field.setInt(mSpinner, AdapterView.INVALID_POSITION);  //设置mOldSelectedPosition的值
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning false lets the spinner still handle the touch and open its dropdown.
                return false;
            }
        });

        // Tapping the coupon row opens the spinner through performClick, so the same reset is done
        // here to make re-picking the current item apply the coupon again.
        mCouponLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //重置mOldSelectedPosition，再次选中同一项时也会触发onItemSelected
                Field field = null;
                try {
                    field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);  //设置mOldSelectedPosition可访问
                    field.setInt(mSpinner, AdapterView.INVALID_POSITION);  //设置mOldSelectedPosition的值
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Picking a coupon restarts the whole calculation from the full amount, so the coupon is
        // always applied before points, balance or credit period.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports an initial selection on its own; that first call only makes
                // sure the coupon is shown as unapplied.
                if (mFirst) {
                    mCouponCheckBox.setChecked(false);
                } else {
                    // All deductions are dropped first, since their amounts were computed against
                    // the previous remaining total.
                    mRealPayPriceCount = mRealPayPrice;
                    priceScore = 0.00;
                    priceAmount = 0.00;
                    pricePeriod = 0.00;


                    mCouponCheckBox.setChecked(true);

                    mScoreCheckBox.setChecked(false);
                    mScoreDeductTextView.setVisibility(View.GONE);
                    mAmountCheckBox.setChecked(false);
                    mAmountDeductTextView.setVisibility(View.GONE);
                    mPeriodCheckBox.setChecked(false);
                    mPeriodDeductTextView.setVisibility(View.GONE);
                    // The three balances are fetched again so their labels lose any "after
                    // deduction" values from the dropped deductions.
                    mProgressBar.setVisibility(View.VISIBLE);
                    //获取积分
                    getCompanyIntegral();
                    //获取余额
                    getCompanyAmount();
                    //获取账期
                    getCompanyAccountPeriod();
                    // Read before the coupon request so the id is ready for the final payment,
                    // even though the remaining total is only updated when the response arrives.
                    priceCouponsId = mList.get(position).getCompanyCouponsId();
                    orderCouponsPayment(mList.get(position).getCompanyCouponsId());
                }
                mFirst = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //校验支付密码
        mPassWordSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or all-space password sends nothing, leaving the confirm button as it
                // was.
                if (mPassWordEditText.getText().toString().trim().length() > 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    orderValidatePaypwd();
                }
            }
        });

        mPassWordEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press sends one password
                // check rather than two.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v
                                .getApplicationWindowToken(), 0);
                    }
                    if (mPassWordEditText.getText().toString().trim().length() > 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        orderValidatePaypwd();
                    }
                    // Consuming Enter keeps the edit text from also handling it.
                    return true;
                }
                return false;
            }
        });

        // Deduction labels start hidden and only show once their checkbox is checked.
        mScoreDeductTextView.setVisibility(View.GONE);
        mAmountDeductTextView.setVisibility(View.GONE);
        mPeriodDeductTextView.setVisibility(View.GONE);

        // The content stays hidden until the coupon list answers.
        mProgressBar.setVisibility(View.VISIBLE);
        mContentScrollView.setVisibility(View.GONE);

        //获取可用优惠券
        getCompanyOrderCouponsList();
        //获取积分
        getCompanyIntegral();
        //获取余额
        getCompanyAmount();
        //获取账期
        getCompanyAccountPeriod();
    }

    /**
     * Each deduction row toggles: checking sends a deduction request, unchecking adds that
     * method's amount back to the remaining total and refetches its balance.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_pay_coupon_ll:
                // Removing the coupon wipes every deduction, not just the coupon, because the
                // others were computed after it.
                if (mCouponCheckBox.isChecked()) {
                    mRealPayPriceCount = mRealPayPrice;
                    priceScore = 0.00;
                    priceAmount = 0.00;
                    pricePeriod = 0.00;
                    priceCouponsId = "0";
                    priceCoupons = 0.00;

                    mPayTotal.setText("￥" + mDecimalFormat.format(mRealPayPriceCount));

                    mCouponCheckBox.setChecked(false);

                    mScoreCheckBox.setChecked(false);
                    mScoreDeductTextView.setVisibility(View.GONE);
                    mAmountCheckBox.setChecked(false);
                    mAmountDeductTextView.setVisibility(View.GONE);
                    mPeriodCheckBox.setChecked(false);
                    mPeriodDeductTextView.setVisibility(View.GONE);

                    //获取积分
                    getCompanyIntegral();
                    //获取余额
                    getCompanyAmount();
                    //获取账期
                    getCompanyAccountPeriod();

                } else {
                    // With no coupon applied, tapping the row opens the coupon list; the actual
                    // change happens in onItemSelected.
                    mSpinner.performClick();

                }

                break;
            case R.id.order_pay_score_ll:
                if (mScoreCheckBox.isChecked()) {

                    // The stored deduction is added back before it is zeroed; for example 60 left
                    // with 30 in points gives 90 again.
                    mRealPayPriceCount += priceScore;
                    priceScore = 0.00;
                    mScoreCheckBox.setChecked(false);

                    mPayTotal.setText("￥" + mDecimalFormat.format(mRealPayPriceCount));
                    mScoreDeductTextView.setVisibility(View.GONE);

                    mProgressBar.setVisibility(View.VISIBLE);
                    //获取积分
                    getCompanyIntegral();

                    // A full deduction can make the other rows unclickable, so removing any
                    // deduction makes all four rows clickable again.
                    mCouponLinearLayout.setClickable(true);
                    mScoreLinearLayout.setClickable(true);
                    mAmountLinearLayout.setClickable(true);
                    mPeriodLinearLayout.setClickable(true);

                } else {
                    // The row is marked checked before the server answers; if the request fails
                    // the box stays checked while priceScore stays 0.
                    mScoreCheckBox.setChecked(true);
                    mScoreDeductTextView.setVisibility(View.VISIBLE);

                    mProgressBar.setVisibility(View.VISIBLE);
                    // The request sends the current remaining total, so the points deduction
                    // depends on which deductions were applied before it.
                    orderIntegralPayment();
                }

                break;
            case R.id.order_pay_amount_ll:
                if (mAmountCheckBox.isChecked()) {

                    mRealPayPriceCount += priceAmount;
                    priceAmount = 0.00;

                    mAmountCheckBox.setChecked(false);

                    mPayTotal.setText("￥" + mDecimalFormat.format(mRealPayPriceCount));
                    mAmountDeductTextView.setVisibility(View.GONE);

                    mProgressBar.setVisibility(View.VISIBLE);
                    //获取余额
                    getCompanyAmount();

                    mCouponLinearLayout.setClickable(true);
                    mScoreLinearLayout.setClickable(true);
                    mAmountLinearLayout.setClickable(true);
                    mPeriodLinearLayout.setClickable(true);

                } else {
                    mAmountCheckBox.setChecked(true);
                    mAmountDeductTextView.setVisibility(View.VISIBLE);

                    mProgressBar.setVisibility(View.VISIBLE);
                    // Sends the remaining total as it stands now, after any coupon or points
                    // already taken off.
                    orderAccountPayment();
                }

                break;
            case R.id.order_pay_period_ll:
                if (mPeriodCheckBox.isChecked()) {

                    mRealPayPriceCount += pricePeriod;
                    pricePeriod = 0.00;

                    mPeriodCheckBox.setChecked(false);

                    mPayTotal.setText("￥" + mDecimalFormat.format(mRealPayPriceCount));
                    mPeriodDeductTextView.setVisibility(View.GONE);

                    mProgressBar.setVisibility(View.VISIBLE);
                    //获取账期
                    getCompanyAccountPeriod();

                    mCouponLinearLayout.setClickable(true);
                    mScoreLinearLayout.setClickable(true);
                    mAmountLinearLayout.setClickable(true);
                    mPeriodLinearLayout.setClickable(true);

                } else {
                    mPeriodCheckBox.setChecked(true);
                    mPeriodDeductTextView.setVisibility(View.VISIBLE);

                    mProgressBar.setVisibility(View.VISIBLE);
                    // Sends the current remaining total, so it only covers what the earlier
                    // deductions left.
                    orderPaymentDaysPayment();
                }

                break;
            case R.id.order_pay_wechat_ll:
                // Unchecking WeChat only greys the confirm button if the password has not been
                // checked, since a checked password alone allows confirming.
                if (mWechatCheckBox.isChecked()) {
                    mWechatCheckBox.setChecked(false);
                    if (!mIsCheckPwd) {
                        mConfirmTextView.setEnabled(false);
                        mConfirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                    }
                } else {

                    // A payment method can only be chosen while something is left to pay; at 0 the
                    // user is told none is needed.
                    if (mRealPayPriceCount > 0) {
                        mWechatCheckBox.setChecked(true);
                        // With any deduction checked, choosing a payment method does not unlock
                        // confirm; the password check must do that.
                        if (mCouponCheckBox.isChecked() || mScoreCheckBox.isChecked() || mAmountCheckBox.isChecked() || mPeriodCheckBox.isChecked()) {

                        } else {
                            mConfirmTextView.setEnabled(true);
                            mConfirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_button_selector));
                        }
                    } else {
                        showMessage("不需要选择支付方式");
                    }
                }
                // WeChat and UnionPay are exclusive, so tapping one clears the other whatever the
                // outcome.
                mUnionpayCheckBox.setChecked(false);
                break;
            case R.id.order_pay_payment_ll:
                if (mUnionpayCheckBox.isChecked()) {
                    mUnionpayCheckBox.setChecked(false);
                    if (!mIsCheckPwd) {
                        mConfirmTextView.setEnabled(false);
                        mConfirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                    }
                } else {
                    if (mRealPayPriceCount > 0) {
                        mUnionpayCheckBox.setChecked(true);
                        if (mCouponCheckBox.isChecked() || mScoreCheckBox.isChecked() || mAmountCheckBox.isChecked() || mPeriodCheckBox.isChecked()) {

                        } else {
                            mConfirmTextView.setEnabled(true);
                            mConfirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_button_selector));
                        }
                    } else {
                        showMessage("不需要选择银联支付");
                    }
                }
                // Tapping UnionPay always clears WeChat, keeping at most one of them checked.
                mWechatCheckBox.setChecked(false);
                break;
            case R.id.generate_confirm_tv:
                // While money is still owed, only a checked UnionPay lets the payment go ahead; a
                // checked WeChat alone is refused with a message.
                if ((mRealPayPriceCount > 0) && !mUnionpayCheckBox.isChecked()) {
                    showMessage("您还需要银联支付");
                } else {
                    // The user must confirm in a dialog before orderImmediatePayment is sent.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示信息").setMessage("是否确认支付")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            ).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    mProgressBar.setVisibility(View.VISIBLE);
                                    orderImmediatePayment();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Made non-cancelable after showing, so the dialog can only be closed by one
                    // of its two buttons.
                    alertDialog.setCancelable(false);
                }
                break;
        }
    }

    /**
     * Fetches the order time limit for the notice; in every failure case the notice falls back to
     * the 24-hour text.
     */
    private void getOrderCancelTime() {
        if (NetUtil.isConnect(this)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GetOrderCancelTime";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            alert_textView.setVisibility(View.VISIBLE);
                            // An empty response makes the notice visible but leaves its text
                            // unchanged.
                            if (!TextUtils.isEmpty(response)) {
                                Gson gson = new Gson();
                                try {
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    // Only Type "1" with a non-empty Time shows the server's
                                    // limit; any other Type, or a parse error, shows the 24-hour
                                    // default.
                                    if (jsonObject.getString("Type").equals("1")) {
                                        String time = jsonObject.getString("Time");
                                        if (!TextUtils.isEmpty(time)) {
                                            alert_textView.setText("提示：请于" + time + "内完成订单，否则视为订单无效");
                                        } else {
                                            alert_textView.setText("提示：请于24小时内完成订单，否则视为订单无效");
                                        }
                                    } else {
                                        alert_textView.setText("提示：请于24小时内完成订单，否则视为订单无效");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    alert_textView.setText("提示：请于24小时内完成订单，否则视为订单无效");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // A network or server error still shows the notice, using the 24-hour default.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    alert_textView.setVisibility(View.VISIBLE);
                    alert_textView.setText("提示：请于24小时内完成订单，否则视为订单无效");
                }
            }) {
                // The request posts no form fields.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            alert_textView.setVisibility(View.VISIBLE);
            alert_textView.setText("提示：请于24小时内完成订单，否则视为订单无效");
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 获取公司可用优惠券列表
     */
    public void getCompanyOrderCouponsList() {
        // Loads the coupons usable for this order into the spinner list; its response is also what
        // reveals the page content.
        if (NetUtil.isConnect(this)) {//网络可用
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GetCompanyOrderCouponsList";//路径
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any response, even an empty or unparsable one, reveals the content;
                            // an error response leaves it hidden.
                            mContentScrollView.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                                try {
                                    //创建Gson对象
                                    Gson gson = new Gson();
                                    //最外层为JSONObject
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("Type")) {
                                        // The list is only replaced when Type is "1" and a Result
                                        // array is present, so other answers keep the current
                                        // list.
                                        if (jsonObject.getString("Type").equals("1") && jsonObject.has("Result")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                            // Gson maps the Result array onto OrderCouponsListBean
                                            // objects through a TypeToken, since a generic list
                                            // type cannot be passed as a plain class.
                                            ArrayList<OrderCouponsListBean> beans = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<OrderCouponsListBean>>() {
                                            }.getType());
                                            if (beans != null) {
                                                if (mList != null || mList.size() >= 0) {
                                                    mList.clear();
                                                }
                                                // The old coupons are cleared before the new ones
                                                // are added, so refetching does not duplicate them.
                                                mList.addAll(beans);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        } else {

                                        }
                                    } else {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // On error the spinner keeps whatever coupons it had.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Each request body is built when the request is sent, so it uses the company
                    // and order as they are at that moment.
                    Map<String, String> params = new HashMap<String, String>();
                    String companyId = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId", companyId);
                    params.put("orderId", mOrderId);
                    return params;
                }
            };
            //添加请求
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {//网络不可用
            mProgressBar.setVisibility(View.GONE);
            //提示用户
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 获取我的客户积分
     */
    public void getCompanyIntegral() {
        // Fetches the company's points balance into mScore and its label; it is called at start
        // and whenever points or the coupon are reset.
        if (NetUtil.isConnect(this)) {//网络可用
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GetCompanyIntegral";//路径
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                                try {
                                    //最外层为JSONObject
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("Integral")) {
                                        // Read with getInt, so the balance is a whole number of
                                        // points; a missing key leaves the old value.
                                        mScore = jsonObject.getInt("Integral");
                                        mScoreTextView.setText(mScore + "");
                                    } else {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String companyId = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId", companyId);
                    params.put("orderId", mOrderId);
                    return params;
                }
            };
            //添加请求
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {//网络不可用
            mProgressBar.setVisibility(View.GONE);
            //提示用户
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 获取我的客户余额
     */
    public void getCompanyAmount() {
        // Fetches the account balance into mAmount and its label; it is called at start and
        // whenever the balance deduction or the coupon is reset.
        if (NetUtil.isConnect(this)) {//网络可用
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GetCompanyAmount";//路径
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                                try {
                                    //最外层为JSONObject
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("Amount")) {
                                        // A missing Amount key leaves both the field and the label
                                        // as they were.
                                        mAmount = jsonObject.getDouble("Amount");
                                        mAmountTextView.setText("￥" + mDecimalFormat.format(mAmount));
                                    } else {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String companyId = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId", companyId);
                    params.put("orderId", mOrderId);
                    return params;
                }
            };
            //添加请求
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {//网络不可用
            mProgressBar.setVisibility(View.GONE);
            //提示用户
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 获取我的客户账期
     */
    public void getCompanyAccountPeriod() {
        // Fetches the credit-period limit into mPeriod and its label; it is called at start and
        // whenever the credit deduction or the coupon is reset.
        if (NetUtil.isConnect(this)) {//网络可用
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GetCompanyAccountPeriod";//路径
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                                try {
                                    //最外层为JSONObject
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("AccountPeriod")) {
                                        // A missing AccountPeriod key keeps the old value.
                                        mPeriod = jsonObject.getDouble("AccountPeriod");
                                        mPeriodTextView.setText("￥" + mDecimalFormat.format(mPeriod));
                                    } else {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String companyId = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId", companyId);
                    params.put("orderId", mOrderId);
                    return params;
                }
            };
            //添加请求
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {//网络不可用
            mProgressBar.setVisibility(View.GONE);
            //提示用户
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 订单优惠券支付
     *
     * @param couponsId 优惠券id
     */
    public void orderCouponsPayment(final String couponsId) {
        // Applies the chosen coupon to the order; the response sets the coupon value and the new
        // remaining total, and decides whether the other methods stay usable.
        if (NetUtil.isConnect(this)) {//网络可用
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/OrderCouponsPayment";//路径
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                                try {
                                    //最外层为JSONObject
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    // Any message the server returns about the discount is shown
                                    // to the user as is.
                                    if (jsonObject.has("Preferentialinformation")) {
                                        showMessage(jsonObject.getString("Preferentialinformation"));
                                    } else {

                                    }
                                    if (jsonObject.has("CouponsPayValue")) {
                                        priceCoupons = jsonObject.getDouble("CouponsPayValue");
                                    } else {

                                    }
                                    // The server's OrderPrice replaces the remaining total
                                    // outright rather than being subtracted locally; for example
                                    // 100 due and a coupon worth 10 would come back as 90.
                                    if (jsonObject.has("OrderPrice")) {
                                        mRealPayPriceCount = jsonObject.getDouble("OrderPrice");//剩余应付价格
                                        mPayTotal.setText("￥" + mDecimalFormat.format(mRealPayPriceCount));
                                        // If the coupon leaves money owed, the other deductions
                                        // and payment methods are unlocked; if it covers
                                        // everything they are locked and both payment choices
                                        // cleared.
                                        if (mRealPayPriceCount > 0) {
                                            mScoreLinearLayout.setClickable(true);
                                            mAmountLinearLayout.setClickable(true);
                                            mPeriodLinearLayout.setClickable(true);

                                            mWechatCheckBox.setEnabled(true);
                                            mUnionpayCheckBox.setEnabled(true);
                                        } else {
                                            mScoreLinearLayout.setClickable(false);
                                            mAmountLinearLayout.setClickable(false);
                                            mPeriodLinearLayout.setClickable(false);

                                            mWechatCheckBox.setEnabled(false);
                                            mUnionpayCheckBox.setEnabled(false);

                                            mWechatCheckBox.setChecked(false);
                                            mUnionpayCheckBox.setChecked(false);
                                        }
                                    } else {

                                    }
                                    if (jsonObject.has("Outside")) {

                                    } else {

                                    }
                                    if (jsonObject.has("GetIntegral")) {

                                    } else {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("orderId", mOrderId);
                    params.put("couponsId", couponsId);
                    // The full original amount is sent rather than the remaining total, since a
                    // coupon pick has just reset all other deductions.
                    params.put("orderPrice", mRealPayPrice + "");
                    return params;
                }
            };
            //添加请求
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {//网络不可用
            mProgressBar.setVisibility(View.GONE);
            //提示用户
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 订单积分支付
     */
    public void orderIntegralPayment() {
        // Asks the server how much of the remaining total the points can cover; the answer sets
        // priceScore and lowers the remaining total.
        if (NetUtil.isConnect(this)) {//网络可用
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/OrderIntegralPayment";//路径
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                                try {
                                    //最外层为JSONObject
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("Consumptiond")) {
                                        int Consumptiond = jsonObject.getInt("Consumptiond");
                                        // Shows the balance left after the points used, for
                                        // example 500 points with 200 consumed shows 200 less,
                                        // 300, while mScore stays 500.
                                        mScoreTextView.setText((mScore - Consumptiond) + "");
                                    } else {

                                    }
                                    // Without Arrived, nothing is deducted even though the row was
                                    // already checked.
                                    if (jsonObject.has("Arrived")) {
                                        double Arrived = jsonObject.getDouble("Arrived");
                                        priceScore = Arrived;
                                        mScoreDeductTextView.setText("-￥" + mDecimalFormat.format(Arrived));
                                        // Only an exact match with the remaining total counts as
                                        // paying it off, which locks the balance and credit rows
                                        // and clears both payment methods.
                                        if (mRealPayPriceCount == Arrived) {
                                            mAmountLinearLayout.setClickable(false);
                                            mPeriodLinearLayout.setClickable(false);

                                            mWechatCheckBox.setEnabled(false);
                                            mUnionpayCheckBox.setEnabled(false);

                                            mWechatCheckBox.setChecked(false);
                                            mUnionpayCheckBox.setChecked(false);
                                        } else {
                                            mAmountLinearLayout.setClickable(true);
                                            mPeriodLinearLayout.setClickable(true);

                                            mWechatCheckBox.setEnabled(true);
                                            mUnionpayCheckBox.setEnabled(true);
                                        }

                                        // Arrived is taken off the remaining total through
                                        // CommonUtils.sub after the lock check, since that check
                                        // needs the total from before the deduction.
                                        mRealPayPriceCount = CommonUtils.sub(mRealPayPriceCount, Arrived);
                                        mPayTotal.setText("￥" + mDecimalFormat.format(mRealPayPriceCount));
                                    } else {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String companyId = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId", companyId);
                    params.put("orderId", mOrderId);
                    // The current remaining total is sent, so points applied after a balance
                    // deduction can only cover what the balance left.
                    params.put("orderPrice", mRealPayPriceCount + "");
                    return params;
                }
            };
            //添加请求
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {//网络不可用
            mProgressBar.setVisibility(View.GONE);
            //提示用户
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 订单余额支付
     */
    public void orderAccountPayment() {
        // Asks the server how much of the remaining total the account balance can cover; the
        // answer sets priceAmount and lowers the remaining total.
        if (NetUtil.isConnect(this)) {//网络可用
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/OrderAccountPayment";//路径
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                                try {
                                    //最外层为JSONObject
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("Consumptiond")) {
                                        double Consumptiond = jsonObject.getDouble("Consumptiond");
                                        // Shows the balance left after the deduction, for example
                                        // 200.00 with 60 consumed shows 140.00.
                                        mAmountTextView.setText("￥" + mDecimalFormat.format(mAmount - Consumptiond));
                                    } else {

                                    }
                                    if (jsonObject.has("Arrived")) {
                                        double Arrived = jsonObject.getDouble("Arrived");
                                        priceAmount = Arrived;
                                        mAmountDeductTextView.setText("-￥" + mDecimalFormat.format(Arrived));
                                        // When the balance covers the remaining total exactly, the
                                        // points and credit rows are locked and both payment
                                        // methods cleared.
                                        if (mRealPayPriceCount == Arrived) {
                                            mScoreLinearLayout.setClickable(false);
                                            mPeriodLinearLayout.setClickable(false);

                                            mWechatCheckBox.setEnabled(false);
                                            mUnionpayCheckBox.setEnabled(false);

                                            mWechatCheckBox.setChecked(false);
                                            mUnionpayCheckBox.setChecked(false);
                                        } else {
                                            mScoreLinearLayout.setClickable(true);
                                            mPeriodLinearLayout.setClickable(true);

                                            mWechatCheckBox.setEnabled(true);
                                            mUnionpayCheckBox.setEnabled(true);
                                        }
                                        // The deduction is applied after the lock check, which
                                        // needs the amount from before it.
                                        mRealPayPriceCount = CommonUtils.sub(mRealPayPriceCount, Arrived);
                                        mPayTotal.setText("￥" + mDecimalFormat.format(mRealPayPriceCount));
                                    } else {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String companyId = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId", companyId);
                    params.put("orderId", mOrderId);
                    params.put("orderPrice", mRealPayPriceCount + "");
                    return params;
                }
            };
            //添加请求
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {//网络不可用
            mProgressBar.setVisibility(View.GONE);
            //提示用户
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 订单账期支付
     */
    public void orderPaymentDaysPayment() {
        // Asks the server how much of the remaining total the credit period can cover; the answer
        // sets pricePeriod and lowers the remaining total.
        if (NetUtil.isConnect(this)) {//网络可用
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/OrderPaymentDaysPayment";//路径
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                                try {
                                    //最外层为JSONObject
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("PrepaidAvailable")) {
                                        double Consumptiond = jsonObject.getDouble("PrepaidAvailable");
                                        // Shows mPeriod minus PrepaidAvailable; mPeriod itself is
                                        // not changed, so a later refetch restores the full label.
                                        mPeriodTextView.setText("￥" + mDecimalFormat.format(mPeriod - Consumptiond));
                                    } else {

                                    }
                                    if (jsonObject.has("Arrived")) {
                                        double Arrived = jsonObject.getDouble("Arrived");
                                        pricePeriod = Arrived;
                                        mPeriodDeductTextView.setText("-￥" + mDecimalFormat.format(Arrived));

                                        // An exact match with the remaining total locks the points
                                        // and balance rows and clears both payment methods.
                                        if (mRealPayPriceCount == Arrived) {
                                            mScoreLinearLayout.setClickable(false);
                                            mAmountLinearLayout.setClickable(false);

                                            mWechatCheckBox.setEnabled(false);
                                            mUnionpayCheckBox.setEnabled(false);

                                            mWechatCheckBox.setChecked(false);
                                            mUnionpayCheckBox.setChecked(false);
                                        } else {
                                            mScoreLinearLayout.setClickable(true);
                                            mAmountLinearLayout.setClickable(true);

                                            mWechatCheckBox.setEnabled(true);
                                            mUnionpayCheckBox.setEnabled(true);
                                        }

                                        // The remaining total is lowered last, after the lock
                                        // check that needs the earlier value.
                                        mRealPayPriceCount = CommonUtils.sub(mRealPayPriceCount, Arrived);
                                        mPayTotal.setText("￥" + mDecimalFormat.format(mRealPayPriceCount));
                                    } else {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String companyId = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId", companyId);
                    params.put("orderId", mOrderId);
                    params.put("orderPrice", mRealPayPriceCount + "");
                    return params;
                }
            };
            //添加请求
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {//网络不可用
            mProgressBar.setVisibility(View.GONE);
            //提示用户
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 确认支付 密码校验
     */
    public void orderValidatePaypwd() {
        // Checks the typed payment password on the server; only a Type "1" answer unlocks the
        // confirm button, every other outcome keeps it locked.
        if (NetUtil.isConnect(this)) {//网络可用
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/ValidateCompanyPaypwd";//路径
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                                try {
                                    //最外层为JSONObject
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("Type")) {
                                        if (jsonObject.getString("Type").equals("1")) {
                                            mConfirmTextView.setEnabled(true);
                                            mConfirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_button_selector));
                                            mIsCheckPwd = true;
                                            // Once the password has passed, the field is locked so
                                            // the password sent with the payment stays the one
                                            // that was checked.
                                            mPassWordEditText.setEnabled(false);
                                        } else {
                                            // On a rejected password the server's Result text is
                                            // shown, and the flag is cleared so later method
                                            // changes can lock confirm again.
                                            showMessage(jsonObject.getString("Result"));
                                            mConfirmTextView.setEnabled(false);
                                            mConfirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                                            mIsCheckPwd = false;
                                        }
                                    } else {
                                        mConfirmTextView.setEnabled(false);
                                        mConfirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                                        mIsCheckPwd = false;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // A failed request counts as an unchecked password.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mConfirmTextView.setEnabled(false);
                    mConfirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                    mIsCheckPwd = false;

                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String companyId = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId", companyId);
                    params.put("payPwd", mPassWordEditText.getText().toString().trim());
                    return params;
                }
            };
            //添加请求
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {//网络不可用
            // Without a network the password counts as unchecked, as in the error case.
            mConfirmTextView.setEnabled(false);
            mConfirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
            mIsCheckPwd = false;

            mProgressBar.setVisibility(View.GONE);
            //提示用户
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 马上支付
     */
    public void orderImmediatePayment() {
        // Sends the final payment with every deduction; on Type "1" it either finishes with
        // success when nothing is owed or moves on to UnionPay for the remainder.
        if (NetUtil.isConnect(this)) {//网络可用
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/ImmediatePayment";//路径
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                                try {
                                    //最外层为JSONObject
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    if (jsonObject.has("Type")) {
                                        if (jsonObject.getString("Type").equals("1")) {
                                            // A positive remaining total means the deductions did
                                            // not cover the order, so the rest is requested
                                            // through UnionPay.
                                            if (mRealPayPriceCount > 0) {
                                                unionpayChinaPay();
                                            } else {
                                                // Nothing is left to pay, so the order counts as
                                                // paid and the dialog's button returns this to the
                                                // caller.
                                                isPay = true;
                                                AlertDialog.Builder builder = new AlertDialog.Builder(OrderPayActivity.this);
                                                builder.setTitle("提示信息").setMessage("支付成功")
                                                        .setPositiveButton("确定",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog,
                                                                                        int which) {
                                                                        dialog.dismiss();
                                                                        // The result is only set when the user closes the
                                                                        // success dialog, which cannot be cancelled.
                                                                        setResult(RESULT_OK, new Intent().putExtra("payResult", isPay));
                                                                        finish();
                                                                    }
                                                                });
                                                AlertDialog alertDialog = builder.create();
                                                alertDialog.show();
                                                alertDialog.setCancelable(false);
                                            }
                                        } else {
                                            // Any other Type shows the server's Result message and
                                            // keeps the user on the page.
                                            showMessage(jsonObject.getString("Result"));
                                        }
                                    } else {

                                    }
                                } catch (Exception e) {
                                    // A parse error is shown to the user as text rather than
                                    // ignored.
                                    e.printStackTrace();
                                    mProgressBar.setVisibility(View.GONE);
                                    showMessage(e.toString());
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage(volleyError.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String companyId = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId", companyId);
                    // The password is sent again here alongside the deductions; each amount is
                    // sent as Java's text form of a double, for example 30 as "30.0".
                    params.put("payPwd", mPassWordEditText.getText().toString().trim());
                    params.put("orderId", mOrderId);
                    params.put("againstIntegral", priceScore + "");
                    params.put("account", priceAmount + "");
                    params.put("companyCouponsId", priceCouponsId);
                    params.put("couponsfornow", priceCoupons + "");
                    params.put("available", pricePeriod + "");
                    return params;
                }
            };
            //添加请求
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {//网络不可用
            mProgressBar.setVisibility(View.GONE);
            //提示用户
            showMessage("当前网络不可用,请检查网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 is handled here as the UnionPay outcome, and only with RESULT_OK;
        // other codes go to the base class.
        switch (requestCode) {
            case 10: {
                if (resultCode == RESULT_OK) {
                    unionpayResult(data);
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    /**
     * 提交银联支付订单成功 下一步 请求支付
     */
    private void unionpayChinaPay() {
        // Asks for the UnionPay transaction number for this order and starts the plugin; unlike
        // the other requests it does not check the network first.
        String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/ChinaPay";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressBar.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                            try {
                                // The response, after getJson, is used whole as the transaction
                                // number.
                                tn = getJson(response).toString();
                                UnionpayService unionpayService = new UnionpayService(OrderPayActivity.this);
                                int ret = unionpayService.pay(tn);
                                boolean ff = UPPayAssistEx.checkInstalled(OrderPayActivity.this);
                                // A return of -1 from pay or a missing UnionPay plugin both lead
                                // to the prompt offering to install it.
                                if (ret == -1 || !ff) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(OrderPayActivity.this);
                                    builder.setTitle("提示");
                                    builder.setMessage("完成购买需要安装银联支付控件，是否安装?");
                                    // The only button is set as the negative button, and pressing
                                    // it closes the dialog and starts the plugin install.
                                    builder.setNegativeButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                    UPPayAssistEx.installUPPayPlugin(OrderPayActivity.this);
                                                }
                                            }
                                    );
                                    builder.create().show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mProgressBar.setVisibility(View.GONE);
                                showMessage(e.toString());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mProgressBar.setVisibility(View.GONE);
                Log.e("TAG", volleyError.getMessage(), volleyError);
                showMessage(volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderId", mOrderId);
                return params;
            }
        };
        //添加请求
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    /**
     * Posts a log text to the server with a fixed prefix; the response is not used, and errors are
     * shown to the user.
     */
    private void LogReturn(String logstr) {
        String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/SystemLog";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("TAG", volleyError.getMessage(), volleyError);
                showMessage(volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("log", "传递接口:" + logstr);
                return params;
            }
        };
        //添加请求
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    /**
     * 获取银联支付返回结果
     */
    private void unionpayChinaPayReturn(final String sign) {
        // Sends the order number, current remaining total and the given sign to the server; a Type
        // "0" answer is treated as a successful UnionPay payment and closes the page.
        String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/ChinaPayReturn";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressBar.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(response)) {//判断结果是否为空
                            try {
                                JSONObject jsonObject = new JSONObject(getJson(response));
                                // Any Type other than "0" does nothing, leaving the page open.
                                if (jsonObject.getString("Type").equals("0")) {//支付成功

                                    showMessage("银联支付成功");
                                    isPay = true;
                                    // Here the result is set without the payResult extra, unlike
                                    // the other success paths.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mProgressBar.setVisibility(View.GONE);
                                showMessage(e.toString());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mProgressBar.setVisibility(View.GONE);
                Log.e("TAG", volleyError.getMessage(), volleyError);
                showMessage(volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("OrderNo", mOrderId);
                // The remaining total is sent as Java's text form of a double, for example 60 as
                // "60.0".
                params.put("txnAmt", mRealPayPriceCount + "");
                params.put("sign", sign);
                return params;
            }
        };
        //添加请求
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    /**
     * 获取银联支付返回结果
     *
     * @param data
     */
    private void unionpayResult(Intent data) {
        // With no result data nothing is shown and isPay stays as it was.
        if (data == null) {
            return;
        }
        // UnionpayUtil turns the returned intent into a result whose text is compared
        // case-insensitively with "success", "fail" and "cancel"; any other value does nothing.
        UnionpayResult result = UnionpayUtil.intent2Result(data);
        if ("success".equalsIgnoreCase(result.getResult())) {
            showMessage("银联支付成功");
            // The result with payResult true is set before finishing, so the caller sees the paid
            // state.
            isPay = true;
            setResult(RESULT_OK, new Intent().putExtra("payResult", isPay));
            finish();

            // After finish, it still asks to open OrderSelectActivity with request code 2.
            Intent intent = new Intent();
            intent.setClass(OrderPayActivity.this, OrderSelectActivity.class);
            startActivityForResult(intent, 2);
        } else if ("fail".equalsIgnoreCase(result.getResult())) {
            // A failed or cancelled payment keeps the user on the page with isPay false so they
            // can try again.
            showMessage("银联支付失败");
            isPay = false;
        } else if ("cancel".equalsIgnoreCase(result.getResult())) {
            showMessage("银联支付取消");
            isPay = false;
        }
    }

    //统一处理后退键 返回resultCode
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow returns RESULT_OK in every case, with payResult telling whether the order
        // was paid.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent();
                intent.putExtra("payResult", isPay);
                setResult(RESULT_OK, intent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //物理键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is treated like the up arrow: RESULT_OK with payResult, and the
        // key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //关闭当前Activity
            Intent intent = new Intent();
            intent.putExtra("payResult", isPay);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Built in onCreate with the App Indexing API.
     */
    private GoogleApiClient client;

    /**
     * These lifecycle overrides only call the base class, so they add no behaviour of their own.
     */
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
    }
}
