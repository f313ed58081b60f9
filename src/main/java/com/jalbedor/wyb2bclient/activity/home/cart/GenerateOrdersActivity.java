/*
 * Order confirmation screen that turns the cart items handed over in the launching intent into a
 * priced order and submits it. It joins the ids of the checked items, then sends two Volley POSTs
 * at once: one for the order summary and line details, and one for the company's addresses. Both
 * callbacks feed the same shared state: mOrderBean, mCheckAddressList, mAddressId and mTotalReal.
 * The freight, total and discount are computed in both callbacks, so the display ends up the same
 * whichever response arrives last. The user can pick another address, which reprices the order, or
 * open a list of promotions. After confirming, the order is submitted and the payment screen opens
 * with the final amount.
 */
package com.jalbedor.wyb2bclient.activity.home.cart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.jalbedor.wyb2bclient.activity.personalCenter.ChooseReceiveAddressActivity;
import com.jalbedor.wyb2bclient.adapter.GenerateOrdersAdapter;
import com.jalbedor.wyb2bclient.adapter.GoodsPromotionAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.CartListBean;
import com.jalbedor.wyb2bclient.bean.CheckAddressBean;
import com.jalbedor.wyb2bclient.bean.ChooseReceiveAddressBean;
import com.jalbedor.wyb2bclient.bean.ErrorMsgBean;
import com.jalbedor.wyb2bclient.bean.GenerateOrdersBean;
import com.jalbedor.wyb2bclient.bean.GenerateOrdersDetailBean;
import com.jalbedor.wyb2bclient.bean.GenerateOrdersOrderBean;
import com.jalbedor.wyb2bclient.bean.GoodsPromotionGiftBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that also acts as the click listener for the address row, the promotion row and the
 * submit button, telling them apart by view id in onClick.
 */
public class GenerateOrdersActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and as the Volley request tag, so onDestroy can cancel every request
     * this screen queued.
     */
    private static final String TAG = GenerateOrdersActivity.class.getSimpleName();

    private TextView mActionBarTitle;
    private ListView mListView;
    private LoginBean mLoginBean;
    /**
     * Cart items received from the launching intent; only entries whose isCheck() is true go into
     * the order.
     */
    private ArrayList<CartListBean> mList = new ArrayList<>();
    /**
     * Backing list of GenerateOrdersAdapter. It is cleared and refilled in place so the adapter
     * keeps the same list reference.
     */
    private ArrayList<GenerateOrdersDetailBean> mListOrdersDetail = new ArrayList<>();
    /**
     * Addresses from the address call. The entry marked as default sets the initial address,
     * freight and total.
     */
    private ArrayList<CheckAddressBean> mCheckAddressList = new ArrayList<>();
    /**
     * Starts as an empty bean rather than null, so the pricing code can read it before the order
     * summary arrives.
     */
    private GenerateOrdersOrderBean mOrderBean = new GenerateOrdersOrderBean();
    private ProgressBar mProgressBar;
    private GenerateOrdersAdapter mGenerateOrdersAdapter;
    private TextView mBottomPayTextView, mBottomDiscountTextView;

    private TextView mtotal, mFreight, mCoupon, mScore, mReal;
    private TextView mTitle, mPhone, mAddress, mCouponTextView;
    private RelativeLayout mContentRelativeLayout, mAddressRelativeLayout, mCouponRelativeLayout;
    private TextView mSubmitTextView;
    /**
     * Comma-separated ids of the checked cart items, sent unchanged to both the order summary call
     * and the order submit call.
     */
    private String mCartIds;
    /**
     * Address id sent with the order. It stays null until a default address loads or the user
     * picks one, and submit refuses to continue while it is null.
     */
    private String mAddressId;
    /**
     * Final payable amount as formatted text. It is set in the same steps that set mAddressId, so
     * it is filled in by the time submit can run.
     */
    private String mTotalReal = "";
    private ScrollView scrollView;
    private AlertDialog alertDialog;
    private Window window;
    private ListView mPromotionListView;
    private ArrayList<GoodsPromotionGiftBean> mGoodsPromotionGiftList = new ArrayList<>();
    private GoodsPromotionAdapter mGoodsPromotionAdapter;
    private boolean isOnlySelectAddress = false;
    /**
     * The pattern has no grouping separator and always shows two decimals: 5 becomes "5.00" and
     * 1234.5 becomes "1234.50". That lets parse() in addOrder read the text back as a number.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_orders);
        // The title comes from a custom action bar view; the up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);

        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("确认订单");
        // Views must be bound before init(), because init() attaches listeners and adapters to
        // them right away.
        initView();
        init();
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mListView = (ListView) findViewById(R.id.generate_lv);
        mBottomPayTextView = (TextView) findViewById(R.id.generate_total_tv);
        mBottomDiscountTextView = (TextView) findViewById(R.id.generate_real_tv);
        mtotal = (TextView) findViewById(R.id.generate_price_total);
        mFreight = (TextView) findViewById(R.id.generate_price_freight);
        mCoupon = (TextView) findViewById(R.id.generate_price_coupon);
        mScore = (TextView) findViewById(R.id.generate_price_score);
        mReal = (TextView) findViewById(R.id.generate_price_real);
        mTitle = (TextView) findViewById(R.id.generate_address_title);
        mPhone = (TextView) findViewById(R.id.generate_address_phone);
        mAddress = (TextView) findViewById(R.id.generate_address_content);
        mContentRelativeLayout = (RelativeLayout) findViewById(R.id.generate_content_rl);
        mAddressRelativeLayout = (RelativeLayout) findViewById(R.id.generate_address_rl);
        mCouponRelativeLayout = (RelativeLayout) findViewById(R.id.generate_coupon_rl);
        mCouponTextView = (TextView) findViewById(R.id.generate_coupon_content);
        mSubmitTextView = (TextView) findViewById(R.id.generate_submit_tv);
    }

    private void init() {
        // Loads the saved login bean. If it is null, the requests send an empty companyId and
        // CompanyType instead of failing.
        mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
        // Expects a bundle extra "bundle" holding an ArrayList<CartListBean> under "bean". A
        // missing extra would throw here.
        mList = (ArrayList<CartListBean>) getIntent().getBundleExtra("bundle").getSerializable("bean");
        StringBuffer sb = new StringBuffer();
        // Builds "id," for each checked item, for example ids 12 and 15 give "12,15,".
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                sb.append(mList.get(i).getCartId() + ",");
            }
        }
        // Cuts the last character to drop the trailing comma, so "12,15," becomes "12,15". At
        // least one checked item is expected.
        mCartIds = sb.toString().substring(0, sb.toString().length() - 1);
        mAddressRelativeLayout.setOnClickListener(this);
        mCouponRelativeLayout.setOnClickListener(this);
        mSubmitTextView.setOnClickListener(this);
        mGenerateOrdersAdapter = new GenerateOrdersAdapter(mListOrdersDetail, GenerateOrdersActivity.this);
        mListView.setAdapter(mGenerateOrdersAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Hides the content and shows the progress bar until the order summary arrives; the order
        // callback makes the content visible again.
        mContentRelativeLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Both requests are queued without waiting for each other, so their callbacks can run in
        // either order.
        getGenerateOrders(mCartIds);
        getCheckAddress();
    }

    /**
     * Fetches the order summary for the given cart ids. On success it replaces mOrderBean,
     * reprices the order through setPrice and refills the detail list.
     */
    public void getGenerateOrders(final String cartIds) {
        if (NetUtil.isConnect(GenerateOrdersActivity.this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GenerateOrders";
            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Either of the two load callbacks hides the progress bar, whichever
                            // runs first.
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    // The body goes through getJson before Gson parses it. A parse
                                    // failure lands in the catch block and shows the same failure
                                    // message as an empty body.
                                    GenerateOrdersBean bean = gson.fromJson(getJson(response), GenerateOrdersBean.class);
                                    if (bean != null) {
                                        Log.e(TAG, bean.toString());
                                        if (mListOrdersDetail != null || mListOrdersDetail.size() >= 0) {
                                            mListOrdersDetail.clear();
                                        }
                                        // mOrderBean must be replaced before setPrice, which reads
                                        // prices and promotion names from it.
                                        mOrderBean = bean.getOrder();
                                        setPrice();
                                        mListOrdersDetail.addAll(bean.getDetail());
                                        mGenerateOrdersAdapter.notifyDataSetChanged();
                                        // Sizes the list view to its children so it can sit inside
                                        // the outer ScrollView. It must run after
                                        // notifyDataSetChanged so the new rows are measured.
                                        Utility.setListViewHeightBasedOnChildren(mListView, 0);
                                        if (mCheckAddressList != null && mCheckAddressList.size() >= 0) {
                                            mContentRelativeLayout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        showMessage("获取数据失败!");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showMessage("获取数据失败!");
                                }
                            } else {
                                showMessage("获取数据失败!");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("获取数据失败!");
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                // The form fields are built when Volley sends the request. They are read from
                // mLoginBean at that moment, and empty strings are used when there is no login.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("cartIds", cartIds);
                    String companyId = "";
                    String CompanyType = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                        CompanyType = mLoginBean.getCompanyType();
                    }
                    params.put("companyId", companyId);
                    params.put("CompanyType", CompanyType);
                    return params;
                }
            };
            // Tagging with TAG ties this request to cancelPendingRequests in onDestroy.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Fetches the company's addresses. On success it replaces mCheckAddressList, then prices
     * freight and fills in the default address.
     */
    public void getCheckAddress() {
        if (NetUtil.isConnect(GenerateOrdersActivity.this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/CheckAdress";
            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    // Parses the body as a JSON array through a TypeToken, so Gson
                                    // builds CheckAddressBean items instead of generic maps.
                                    ArrayList<CheckAddressBean> beans = gson.fromJson(getJson(response).toString(), new TypeToken<ArrayList<CheckAddressBean>>() {
                                    }.getType());
                                    if (beans != null) {
                                        Log.e(TAG, beans.toString());
                                        if (mCheckAddressList != null || mCheckAddressList.size() >= 0) {
                                            mCheckAddressList.clear();
                                        }
                                        mCheckAddressList.addAll(beans);
                                        // setFreightPrice runs first so mTotalReal is set before
                                        // setAddress sets mAddressId. Submit only checks
                                        // mAddressId.
                                        setFreightPrice();
                                        setAddress();
                                    } else {
                                        showMessage("获取数据失败!");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showMessage("获取数据失败!");
                                }
                            } else {
                                showMessage("获取数据失败!");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("获取数据失败!");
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
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Submits the order for mCartIds to the address in mAddressId. On success it marks the cart
     * screens for reload and opens payment.
     */
    public void addOrder() {
        if (NetUtil.isConnect(GenerateOrdersActivity.this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/AddOrder";
            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    ErrorMsgBean bean = gson.fromJson(getJson(response).toString(), ErrorMsgBean.class);
                                    if (bean != null) {
                                        // An error field of "1" is taken as success, and msg then
                                        // carries the new order id. Any other value, or a missing
                                        // response, shows the submit failure message.
                                        if (bean.getError().equals("1")) {
                                            // Marks both cart screens to reload, since the
                                            // submitted items are expected to leave the cart.
                                            CartFragment.setReload();
                                            CartActivity.setReload();
                                            showMessage("提交订单成功!");
                                            Intent intent = new Intent();
                                            intent.setClass(GenerateOrdersActivity.this, OrderPayActivity.class);
                                            intent.putExtra("orderId", bean.getMsg());
                                            // Turns the formatted total back into a double, for
                                            // example "90.00" becomes 90.0. A parse failure is
                                            // caught below and shown as a submit failure.
                                            intent.putExtra("realPayPrice", mDecimalFormat.parse(mTotalReal).doubleValue());
                                            // Request code 2; a RESULT_OK reply from payment
                                            // closes this screen in onActivityResult.
                                            startActivityForResult(intent, 2);
                                        } else {
                                            showMessage("提交订单失败!");
                                        }
                                    } else {
                                        showMessage("提交订单失败!");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showMessage("提交订单失败!");
                                }
                            } else {
                                showMessage("提交订单失败!");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("提交订单失败!");
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("cartIds", mCartIds);
                    String companyId = "";
                    String CompanyType = "";
                    if (mLoginBean != null) {
                        companyId = mLoginBean.getCompanyId();
                        CompanyType = mLoginBean.getCompanyType();
                    }
                    params.put("companyId", companyId);
                    params.put("CompanyType", CompanyType);
                    params.put("companyAddressId", mAddressId);
                    // stockPurchase is always sent as the literal "true".
                    params.put("stockPurchase", "true");
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Shows the first address marked as default and stores its id. If no address is marked, the
     * fields stay empty and mAddressId keeps its previous value.
     */
    private void setAddress() {
        for (CheckAddressBean bean : mCheckAddressList) {
            if (bean.isDefaultAddress()) {
                mTitle.setText(bean.getConsignee());
                mPhone.setText(bean.getConsigneePhone());
                mAddress.setText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getMemo());
                mAddressId = bean.getCompanyAddressID();
                break;
            }
        }
    }

    /**
     * Prices the order against the default address, for the case where the address list arrives
     * after the order summary. setPrice covers the opposite order with the same formula.
     */
    private void setFreightPrice() {
        for (CheckAddressBean bean : mCheckAddressList) {
            if (bean.isDefaultAddress()) {
                if (mOrderBean != null && !mOrderBean.equals("")) {
                    double freight = 0;
                    // Freight applies only when the order total is below the address's order price
                    // threshold. For example, realPayPrice 80, orderPrice 100 and freight 10 give
                    // a freight of 10, while a realPayPrice of 120 gives 0.
                    if (mOrderBean.getRealPayPrice() < bean.getOrderPrice())
                        freight = bean.getFreight();
                    mFreight.setText("￥" + mDecimalFormat.format(freight));
                    // The discount is the total before promotions minus the total after them. For
                    // example, 100 minus 80 gives 20.
                    double coupon = CommonUtils.sub(mOrderBean.getBeforePayPrice(), mOrderBean.getRealPayPrice());
                    String couponReal;
                    // With FreeFhipping null, freight is added to the payable amount: 80 plus 10
                    // gives "90.00", and the discount stays "20.00". Otherwise the payable amount
                    // stays "80.00" and the freight is folded into the discount, giving "30.00".
                    if (mOrderBean.getFreeFhipping() == null) {
                        mTotalReal = mDecimalFormat.format(CommonUtils.add(mOrderBean.getRealPayPrice(), freight));
                        couponReal = mDecimalFormat.format(coupon);
                    } else {
                        mTotalReal = mDecimalFormat.format(mOrderBean.getRealPayPrice());
                        couponReal = mDecimalFormat.format(CommonUtils.add(coupon, freight));
                    }
                    mBottomPayTextView.setText("￥" + mTotalReal);
                    mReal.setText("￥" + mTotalReal);
                    mCoupon.setText("-￥" + couponReal);
                    mBottomDiscountTextView.setText("￥" + couponReal);
                }
                // Stops at the first default address, so only one entry sets the prices.
                break;
            }
        }
    }

    /**
     * Shows the order totals and the first promotion name, then reprices against the default
     * address if the address list has already loaded.
     */
    private void setPrice() {
        mtotal.setText("￥" + (mDecimalFormat.format(mOrderBean.getBeforePayPrice())));
        // getGainTotalIntegral is passed straight to setText, so its type decides which setText
        // overload runs.
        mScore.setText(mOrderBean.getGainTotalIntegral());
        String[] name;
        if (mOrderBean.getOrderPromotionInfoName() != null && !mOrderBean.getOrderPromotionInfoName().equals("")) {
            // Promotion names come as one comma-separated string, and only the first is shown
            // here. For example, "A,B" shows "A" here, and the promotion dialog lists both.
            name = mOrderBean.getOrderPromotionInfoName().split(",");
            mCouponTextView.setText(name[0]);
        } else {
            mCouponTextView.setText("暂无优惠");
        }

        // Same freight, total and discount formula as setFreightPrice. Running it here means
        // whichever load finishes second sets the final display.
        if (mCheckAddressList != null && mCheckAddressList.size() >= 0) {
            for (CheckAddressBean bean : mCheckAddressList) {
                if (bean.isDefaultAddress()) {
                    if (mOrderBean != null) {
                        double freight = 0;
                        if (mOrderBean.getRealPayPrice() < bean.getOrderPrice())
                            freight = bean.getFreight();
                        mFreight.setText("￥" + mDecimalFormat.format(freight));
                        double coupon = CommonUtils.sub(mOrderBean.getBeforePayPrice(), mOrderBean.getRealPayPrice());
                        String couponReal;
                        if (mOrderBean.getFreeFhipping() == null) {
                            mTotalReal = mDecimalFormat.format(CommonUtils.add(mOrderBean.getRealPayPrice(), freight));
                            couponReal = mDecimalFormat.format(coupon);
                        } else {
                            mTotalReal = mDecimalFormat.format(mOrderBean.getRealPayPrice());
                            couponReal = mDecimalFormat.format(CommonUtils.add(coupon, freight));
                        }
                        mBottomPayTextView.setText("￥" + mTotalReal);
                        mReal.setText("￥" + mTotalReal);
                        mCoupon.setText("-￥" + couponReal);
                        mBottomDiscountTextView.setText("￥" + couponReal);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Opens the address chooser with cartAddress "1" under request code 1; the chosen
            // address comes back in onActivityResult.
            case R.id.generate_address_rl:
                intent.setClass(GenerateOrdersActivity.this, ChooseReceiveAddressActivity.class);
                intent.putExtra("cartAddress", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.generate_coupon_rl:
                // Builds a full-width dialog that slides in from the bottom. window.setContentView
                // is called after show(), once the dialog window exists.
                alertDialog = new AlertDialog.Builder(GenerateOrdersActivity.this, R.style.MyDialogStyle).create();
                alertDialog.show();
                window = alertDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = getWindowManager().getDefaultDisplay().getWidth();
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.anim_bootom_in_out);
                window.setGravity(Gravity.BOTTOM);
                window.setContentView(R.layout.dialog_promotion_list);
                mPromotionListView = (ListView) window.findViewById(R.id.listview);
                String[] names;
                // The list is reused across dialog openings, so it is emptied first to avoid
                // repeating names.
                if (mGoodsPromotionGiftList != null || mGoodsPromotionGiftList.size() >= 0)
                    mGoodsPromotionGiftList.clear();
                // Splits the promotion names the same way as setPrice. When there are none, a
                // single placeholder entry is shown instead.
                if (mOrderBean.getOrderPromotionInfoName() != null && !mOrderBean.getOrderPromotionInfoName().equals(""))
                    names = mOrderBean.getOrderPromotionInfoName().split(",");
                else
                    names = new String[]{"暂无优惠"};
                for (String name : names) {
                    GoodsPromotionGiftBean bean = new GoodsPromotionGiftBean();
                    // Each name is wrapped as a promotion bean so GoodsPromotionAdapter can show
                    // it as a promotion row.
                    bean.setIsPromotion(true);
                    bean.setName(name);
                    mGoodsPromotionGiftList.add(bean);
                }
                mGoodsPromotionAdapter = new GoodsPromotionAdapter(mGoodsPromotionGiftList, GenerateOrdersActivity.this);
                mPromotionListView.setAdapter(mGoodsPromotionAdapter);
                break;
            case R.id.generate_submit_tv:
                // Submitting needs an address id, which comes either from the default address or
                // from the chooser.
                if (mAddressId == null) {
                    showMessage("请选择收货地址");
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示信息").setMessage("是否提交订单").setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        // The progress bar is shown before the request; addOrder's callbacks hide
                        // it again.
                        addOrder();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Set non-cancelable so the dialog can only be closed with one of its two buttons.
                alertDialog.setCancelable(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The chooser returns a ChooseReceiveAddressBean under "address". A null bean
                // leaves the current address and prices unchanged.
                ChooseReceiveAddressBean bean = (ChooseReceiveAddressBean) data.getSerializableExtra("address");
                if (bean != null) {
                    mAddressId = bean.getCompanyAddressID();
                    mTitle.setText(bean.getConsignee());
                    mPhone.setText(bean.getConsigneePhone());
                    mAddress.setText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getMemo());
                    // Reprices against the chosen address's threshold and freight, using the same
                    // formula as setFreightPrice. Unlike the list path, the chosen address does
                    // not need to be marked as default.
                    double freight = 0;
                    if (mOrderBean.getRealPayPrice() < bean.getOrderPrice())
                        freight = bean.getFreight();
                    mFreight.setText("￥" + mDecimalFormat.format(freight));
                    double coupon = CommonUtils.sub(mOrderBean.getBeforePayPrice(), mOrderBean.getRealPayPrice());
                    String couponReal;
                    if (mOrderBean.getFreeFhipping() == null) {
                        mTotalReal = mDecimalFormat.format(CommonUtils.add(mOrderBean.getRealPayPrice(), freight));
                        couponReal = mDecimalFormat.format(coupon);
                    } else {
                        mTotalReal = mDecimalFormat.format(mOrderBean.getRealPayPrice());
                        couponReal = mDecimalFormat.format(CommonUtils.add(coupon, freight));
                    }
                    mBottomPayTextView.setText("￥" + mTotalReal);
                    mReal.setText("￥" + mTotalReal);
                    mCoupon.setText("-￥" + couponReal);
                    mBottomDiscountTextView.setText("￥" + couponReal);
                    // Scrolls back to the top, where the updated address and prices are shown.
                    scrollView.scrollTo(0, 0);
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Payment finished with RESULT_OK, so this screen closes instead of letting the
                // order be submitted twice.
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow and the back key both close the screen with RESULT_CANCELED, so the
                // caller can tell the user left without ordering.
                setResult(RESULT_CANCELED);
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Handles the back key directly instead of passing it to the default handling, so the
        // cancel result is always set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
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
        // Cancels the order, address and submit requests still queued under TAG, so their
        // callbacks do not touch this screen's views after it is destroyed.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }

}
