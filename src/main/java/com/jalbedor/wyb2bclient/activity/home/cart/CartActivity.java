/*
 * Shows the logged-in company's shopping cart, loads it from a web service with Volley, and lets
 * the user check items, change quantities, delete the checked items and go on to order generation.
 * One ArrayList, mList, is shared by reference with CartListAdapter and with each
 * ChangeCountListener, so every change is made to that list in place and then followed by
 * notifyDataSetChanged. Each item's check flag drives the total shown in mTotal, the delete
 * request and the settlement check. A quantity change is sent to the server first, and the local
 * item is updated only when the server reports success. The stored login bean is read in init and
 * again in onResume, and every request body is built from it.
 */
package com.jalbedor.wyb2bclient.activity.home.cart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.PeriodDetailActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.SeckillDetailActivity;
import com.jalbedor.wyb2bclient.adapter.CartListAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.CartListBean;
import com.jalbedor.wyb2bclient.bean.ErrorBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity that owns the cart screen and handles clicks on the not-logged-in button, the
 * select-all checkbox and its row, and the settlement button through its own onClick.
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CartActivity.class.getSimpleName();

    private View rootView;
    private boolean isPrepared = false;
    private PullRefreshListView mPullRefreshListView;
    private RelativeLayout mNotLoginHint, mErrorRelativeLayout,
            mContentRelativeLayout;
    private TextView mLogin;
    private LoginBean mLoginBean;
    private CartListAdapter mAdapter;
    private ProgressBar mProgressBar;
    private CheckBox mSelectAllCheckBox;
    private LinearLayout mCheckBoxLinearLayout;
    private TextView mTotal, mActionBarTitle;
    private TextView mSettlement;

    /**
     * Built once and never reassigned, because the adapter and the quantity dialogs hold this same
     * reference; reloads clear and refill it instead of replacing it.
     */
    private ArrayList<CartListBean> mList = new ArrayList<CartListBean>();
    /**
     * Renders totals with exactly two decimals and no grouping, for example 16.2 becomes "16.20"
     * and 1234.5 becomes "1234.50".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    /**
     * Static, so it is shared by all instances; setReload raises it from elsewhere and onResume
     * clears it when it forces a reload.
     */
    public static boolean needReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cart);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(
                getResources().getDrawable(R.color.navi_red));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(
                getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0.0f);
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("购物车");
        initView();
        init();
    }

    /**
     * Wires the adapter and listeners, then decides from the stored login bean whether to show the
     * login hint or to start the first cart load with the progress bar showing.
     */
    private void init() {
        mLogin.setOnClickListener(this);
        // Null means no stored login; getCartList, updateCompanyCartNumber and deleteProduct all
        // read company fields from this bean, so they are only reached after a non-null load.
        mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
        // The adapter gets mList itself, so later clear and addAll calls on mList are what it
        // displays.
        mAdapter = new CartListAdapter(mList, CartActivity.this);
        mAdapter.setCheckBoxOnClickListener(checkBoxOnClickListener);
        mAdapter.setMinusOnClickListener(minusOnClickListener);
        mAdapter.setPlusOnClickListener(plusOnClickListener);
        mAdapter.setChangeCountOnClickListener(changeCountOnClickListener);
        mPullRefreshListView.setAdapter(mAdapter);
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent intent = new Intent();
                // The code treats the clicked position as one more than the index into mList, so
                // it reads index position - 1; a period id other than null or "0" wins over a
                // seckill id, and an item with neither opens the plain product detail by goods id.
                if (mList.get(position - 1).getPeriodId() != null
                        && !mList.get(position - 1).getPeriodId().equals("0")) {
                    intent.setClass(CartActivity.this, PeriodDetailActivity.class);
                    intent.putExtra("periodId", mList.get(position - 1).getPeriodId());
                    intent.putExtra("type", "1");
                } else if (mList.get(position - 1).getSeckillId() != null
                        && !mList.get(position - 1).getSeckillId().equals("0")) {
                    intent.setClass(CartActivity.this, SeckillDetailActivity.class);
                    intent.putExtra("seckillId", mList.get(position - 1).getSeckillId());
                    intent.putExtra("type", "1");
                } else {
                    intent.setClass(CartActivity.this, ProductDetailActivity.class);
                    intent.putExtra("goodsId", mList.get(position - 1).getGoodsId());
                }
                startActivity(intent);
            }
        });

        mSelectAllCheckBox.setOnClickListener(this);
        // Starting checked means the first load marks every item as selected and shows the full
        // total.
        mSelectAllCheckBox.setChecked(true);
        mCheckBoxLinearLayout.setOnClickListener(this);
        mSettlement.setOnClickListener(this);

        mPullRefreshListView.setCanRefresh(true);
        mPullRefreshListView
                .setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
                    // 重写实现接口的方法
                    @Override
                    public void onRefresh() {
                        getCartList();
                    }
                });

        // Without a login only the hint is shown and no request is sent.
        if (mLoginBean == null) {
            mNotLoginHint.setVisibility(View.VISIBLE);
        } else {
            mNotLoginHint.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            getCartList();
        }
    }

    private void initView() {
        mNotLoginHint = (RelativeLayout) findViewById(R.id.not_login_rl);
        mErrorRelativeLayout = (RelativeLayout) findViewById(R.id.cart_error_rl);
        mContentRelativeLayout = (RelativeLayout) findViewById(R.id.cart_content_rl);
        mLogin = (TextView) findViewById(R.id.not_login_btn);
        mPullRefreshListView = (PullRefreshListView) findViewById(R.id.listview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mSelectAllCheckBox = (CheckBox) findViewById(R.id.cb_all_sel);
        mCheckBoxLinearLayout = (LinearLayout) findViewById(R.id.ll_all_sel);
        mTotal = (TextView) findViewById(R.id.tv_total_money);
        mSettlement = (TextView) findViewById(R.id.btn_settlement);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete, menu);
        return true;
    }

    /**
     * Posts companyId and CompanyType to the cart list service and replaces mList with the parsed
     * result; an empty body, an empty or null result, or any parsing exception shows the error
     * layout instead of the content.
     */
    private void getCartList() {
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/CartList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Ends the pull-to-refresh state in every outcome, including the error
                            // and offline branches below, so the list never stays in its
                            // refreshing state.
                            mPullRefreshListView.onRefreshComplete();
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    ArrayList<CartListBean> beans = gson.fromJson(
                                            getJson(response).toString(),
                                            new TypeToken<ArrayList<CartListBean>>() {
                                            }.getType());
                                    // The list is cleared before the result is checked, so a cart
                                    // that comes back empty leaves mList empty as well as showing
                                    // the error layout.
                                    if (mList != null) {
                                        mList.clear();
                                    }
                                    if (beans != null && beans.size() > 0) {
                                        mList.addAll(beans);
                                        // New items take their check flag from the select-all box,
                                        // so a reload keeps the user's all or none choice; when it
                                        // is unchecked the total is written directly as zero
                                        // instead of being summed.
                                        if (mSelectAllCheckBox.isChecked()) {
                                            for (CartListBean bean : mList) {
                                                bean.setIsCheck(true);
                                            }
                                            setTotalPrice(mList);
                                        } else {
                                            mTotal.setText("￥0.00");
                                            for (CartListBean bean : mList) {
                                                bean.setIsCheck(false);
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        stopError();
                                        Log.i(TAG, beans.toString());
                                    } else {
                                        setError();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setError();
                                }
                            } else {
                                setError();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mPullRefreshListView.onRefreshComplete();
                            mProgressBar.setVisibility(View.GONE);
                            setError();
                            Log.e("TAG", error.getMessage(), error);
                        }
                    }) {
                // Volley calls this when it builds the POST body, so mLoginBean is read at send
                // time, not when the request object is created.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("companyId", mLoginBean.getCompanyId());
                    params.put("CompanyType", mLoginBean.getCompanyType());
                    return params;
                }
            };

            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            // Offline: finishes the refresh and hides the spinner like a failed load, shows the
            // error layout and a network message, and queues no request.
            mPullRefreshListView.onRefreshComplete();
            mProgressBar.setVisibility(View.GONE);
            setError();
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Asks the server to set the cart line cartId to goodsNumber, and only on a success reply
     * writes goodsNumber into mList at position and recomputes the total; callers show the
     * progress bar before calling and every branch here hides it.
     */
    private void updateCompanyCartNumber(final int position, final String cartId,
            final int goodsNumber) {
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/UpdateCompanyCartNumber";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(NetUtil.getJson(response));
                                    // Type "1" means success but the local item is updated only
                                    // when Result is also present; any other Type shows Result or
                                    // a generic failure text, and a reply without Type changes
                                    // nothing.
                                    if (jsonObject.has("Type")) {
                                        if (jsonObject.getString("Type").equals("1")) {
                                            if (jsonObject.has("Result")) {
                                                jsonObject.getString("Result");
                                                // The local quantity changes only here, after the
                                                // server accepted it, so a refused or failed request
                                                // leaves the displayed count as it was.
                                                mList.get(position).setBuyQuantity(goodsNumber);
                                                mAdapter.notifyDataSetChanged();
                                                setTotalPrice(mList);
                                            }
                                        } else {
                                            if (jsonObject.has("Result")) {
                                                showMessage(jsonObject.getString("Result"));
                                            } else {
                                                showMessage("更新失败!");
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A transport error only hides the spinner and logs; the user gets no
                            // message and the quantity stays unchanged.
                            mProgressBar.setVisibility(View.GONE);
                            Log.e("TAG", error.getMessage(), error);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("companyId", mLoginBean.getCompanyId());
                    params.put("cartId", cartId);
                    params.put("goodsNumber", goodsNumber + "");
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

    /**
     * Row checkbox handler: reads the row index from the view's tag, stores the new check flag on
     * that item, recomputes the total, then syncs the select-all box.
     */
    private View.OnClickListener checkBoxOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            if (((CheckBox) v).isChecked()) {
                mList.get(position).setIsCheck(true);
                setTotalPrice(mList);
            } else {
                mList.get(position).setIsCheck(false);
                setTotalPrice(mList);
            }

            // Select-all ends up checked only when every item is checked; the first unchecked item
            // stops the scan, and an empty list leaves it checked.
            boolean isCheck = true;
            for (CartListBean bean : mList) {
                if (!bean.isCheck()) {
                    isCheck = false;
                    break;
                } else {
                    isCheck = true;
                }
            }
            mSelectAllCheckBox.setChecked(isCheck);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Minus button handler: lowers the quantity by one step of getMinSale, the step size, through
     * the server.
     */
    private View.OnClickListener minusOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            // The result must still be at least one step; with minSale 5, a quantity of 10 sends
            // 5, while a quantity of 5 would give 0 and is refused with a message.
            if (mList.get(position).getBuyQuantity()
                    - mList.get(position).getMinSale() >= mList.get(position).getMinSale()) {
                mProgressBar.setVisibility(View.VISIBLE);
                updateCompanyCartNumber(position, mList.get(position).getCartId(),
                        mList.get(position).getBuyQuantity()
                                - mList.get(position).getMinSale());
            } else {
                showMessage("数量不能小于" + mList.get(position).getMinSale());
            }
        }
    };

    /**
     * Plus button handler: raises the quantity by one step of getMinSale, through the server.
     */
    private View.OnClickListener plusOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            // The result may not pass getMaxSale; with minSale 5 and maxSale 15, a quantity of 10
            // sends 15, while 15 would give 20 and is refused.
            if (mList.get(position).getBuyQuantity()
                    + mList.get(position).getMinSale() <= mList.get(position).getMaxSale()) {
                mProgressBar.setVisibility(View.VISIBLE);
                updateCompanyCartNumber(position, mList.get(position).getCartId(),
                        mList.get(position).getBuyQuantity()
                                + mList.get(position).getMinSale());
            } else {
                showMessage("数量不能大于" + mList.get(position).getMaxSale());
            }
        }
    };

    /**
     * Opens a centered dialog for typing or stepping a new quantity for the tapped row; one new
     * ChangeCountListener per opening holds that dialog's working count.
     */
    private View.OnClickListener changeCountOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            Dialog changeCountDialog = new Dialog(CartActivity.this,
                    R.style.change_count);
            View dialogView = changeCountDialog.getLayoutInflater().inflate(
                    R.layout.quantity_cancelable_dialog, null);
            TextView minus_button = (TextView) dialogView
                    .findViewById(R.id.iv_modfiy_minus);
            TextView add_button = (TextView) dialogView
                    .findViewById(R.id.iv_modfiy_plus);
            EditText num_editText = (EditText) dialogView
                    .findViewById(R.id.et_cart_modfiy_quantity);
            // The field starts from the cart's current quantity, the same value
            // ChangeCountListener copies into tempCount.
            num_editText.setText(mList.get(position).getBuyQuantity() + "");
            Log.e("pppppp", num_editText.getText() + "");
            TextView cancel_button = (TextView) dialogView
                    .findViewById(R.id.btn_modfiy_cancel);
            TextView sure_button = (TextView) dialogView
                    .findViewById(R.id.btn_modfiy_comfirm);
            // The same listener handles all four buttons and the field's focus loss, so they share
            // one tempCount and one dialog reference.
            ChangeCountListener changeCountListener = new ChangeCountListener(
                    num_editText, changeCountDialog, position, mList);
            minus_button.setOnClickListener(changeCountListener);
            add_button.setOnClickListener(changeCountListener);
            cancel_button.setOnClickListener(changeCountListener);
            sure_button.setOnClickListener(changeCountListener);
            num_editText.setOnFocusChangeListener(changeCountListener);
            changeCountDialog.show();

            // Window content, gravity, padding and wrap-content size are set after show(), once
            // the dialog's window is in use.
            Window window = changeCountDialog.getWindow();
            window.setContentView(dialogView);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(20, 0, 20, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    };

    /**
     * Holds one quantity dialog's working state; tempCount is changed by the buttons and by
     * typing, and only dialogSure sends it to the server.
     */
    public class ChangeCountListener implements View.OnClickListener,
            View.OnFocusChangeListener {
        private EditText num_editText;
        private Dialog changeCountDialog;
        /**
         * Step size, copied from the item's getMinSale when the dialog opens.
         */
        private int multiple;
        /**
         * tempCount is the not-yet-confirmed count, maxSale the upper limit, and position the
         * item's index in the shared list.
         */
        private int tempCount, position, maxSale;
        private ArrayList<CartListBean> mList = new ArrayList<CartListBean>();

        public ChangeCountListener(EditText num_editText, Dialog changeCountDialog,
                int position, ArrayList<CartListBean> list) {
            this.num_editText = num_editText;
            this.changeCountDialog = changeCountDialog;
            this.position = position;
            this.mList = list;
            // Limits and start count are copied once, so they stay fixed for this dialog even if
            // the item changes later.
            multiple = mList.get(position).getMinSale();
            maxSale = mList.get(position).getMaxSale();
            tempCount = mList.get(position).getBuyQuantity();
        }

        /**
         * Dispatches on the clicked view's id; each dialog button maps to one helper below.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.iv_modfiy_minus:
                dialogReduceCount();
                break;
            case R.id.et_cart_modfiy_quantity:
                num_editText.setOnFocusChangeListener(this);
                break;
            case R.id.iv_modfiy_plus:
                dialogIncreaseCount();
                break;
            case R.id.btn_modfiy_cancel:
                dialogCancel();
                break;
            case R.id.btn_modfiy_comfirm:
                dialogSure();
                break;
            }
        }

        /**
         * Each button clears the field's focus first, so onFocusChange copies any typed text into
         * tempCount before the step is applied.
         */
        private void dialogReduceCount() { // 减
            if (changeCountDialog != null) {// 点开过,不为null，即不能初始为null
                num_editText.clearFocus();
                // With multiple 5 and tempCount 10, newNum is 5 and is accepted; from 5 it would
                // be 0, which is below one step, so only a message is shown.
                int newNum = tempCount - multiple;
                Log.e("reduceNum", newNum + "");
                if (newNum < multiple) {
                    showMessage("您的最少购买数量为：" + mList.get(position).getMinSale()
                            + ",不能少于该数量");
                } else {
                    tempCount = newNum;
                    num_editText.setText(String.valueOf(tempCount));
                }
            }
        }

        /**
         * Same focus handling as the minus step, then adds one step; with multiple 5, maxSale 15
         * and tempCount 15, newNum 20 is refused.
         */
        private void dialogIncreaseCount() {// 加
            if (changeCountDialog != null) {// 点开过,不为null，即不能初始为null
                num_editText.clearFocus();
                int newNum = tempCount + multiple;
                Log.e("addNum", newNum + "");
                if (newNum > maxSale) {
                    showMessage("您的最大购买数量为：" + mList.get(position).getMaxSale()
                            + ",不能多于该数量");
                } else {
                    tempCount = newNum;
                    num_editText.setText(String.valueOf(tempCount));
                }
            }
        }

        /**
         * Closes the dialog without sending anything; the cart's own quantity stays as it was.
         */
        private void dialogCancel() {// 取消按钮
            if (changeCountDialog != null) {// 点开过,不为null，即不能初始为null
                num_editText.clearFocus();
                changeCountDialog.dismiss();
                resetDialog();
            }
        }

        /**
         * Only this path can send the count; clearing focus first commits any typed value into
         * tempCount.
         */
        private void dialogSure() {// 确定按钮, 该按钮响应后才算数量修改成功
            if (changeCountDialog != null) {// 点开过,不为null，即不能初始为null
                num_editText.clearFocus();
                dialogSureAfter();
                mAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Validates tempCount and, if it passes, sends it and closes the dialog; on a failed check
         * the dialog stays open for correction.
         */
        public void dialogSureAfter() {
            // The count must be non-zero and a whole multiple of the step: with minSale 6 and
            // maxSale 30, 18 is sent, 20 fails the multiple check, and 36 is a multiple but
            // exceeds the limit.
            if (tempCount != 0 && tempCount % mList.get(position).getMinSale() == 0) {
                if (tempCount > maxSale) {
                    showMessage("您的最大购买数量为：" + mList.get(position).getMaxSale()
                            + ",不能多于该数量");
                } else if (tempCount < multiple) {
                    showMessage("您的最少购买数量为：" + mList.get(position).getMinSale()
                            + ",不能少于该数量");
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    updateCompanyCartNumber(position, mList.get(position).getCartId(),
                            tempCount);
                    // The dialog closes as soon as the request is queued; the list shows the new
                    // count only after the server reply.
                    changeCountDialog.dismiss();
                    resetDialog();
                }
            } else {
                showMessage("购买数量为" + mList.get(position).getMinSale() + "的倍数");
            }
        }

        /**
         * Nulling the dialog makes every guarded handler above a no-op for this listener
         * afterwards, and tempCount falls back to one step.
         */
        private void resetDialog() {
            changeCountDialog = null;
            tempCount = multiple;
        }

        /**
         * When the field loses focus while the dialog is still active, its text becomes the new
         * tempCount and is written back to the field.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus == false && changeCountDialog != null) {
                int count = mList.get(position).getBuyQuantity();
                try {
                    // Text that is not a number leaves count at the cart's stored quantity, so
                    // "abc" resets the field to that value; the typed value itself is not checked
                    // against the limits here.
                    count = Integer.parseInt(num_editText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tempCount = count;
                num_editText.setText(String.valueOf(tempCount));
            }
        }
    }

    /**
     * Posts the comma-joined cart ids to the batch delete service; on success it empties the list,
     * zeroes the total and reloads the cart from the server.
     */
    private void deleteProduct(String cartId) {
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/CartDelBatch";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    ArrayList<ErrorBean> beans = gson.fromJson(
                                            getJson(response).toString(),
                                            new TypeToken<ArrayList<ErrorBean>>() {
                                            }.getType());
                                    if (beans != null) {
                                        // The reply is read as a list of ErrorBean, and only its
                                        // first element decides: an error of "-1" means failure,
                                        // any other value means success.
                                        if (beans.get(0).getError().equals("-1")) {
                                            showMessage("删除失败!");
                                        } else {
                                            showMessage("删除成功!");
                                            mTotal.setText("￥0.00");
                                            mList.clear();
                                            mAdapter.notifyDataSetChanged();
                                            // Reloading after the in-place clear refills mList
                                            // with what the server still holds, and getCartList
                                            // re-applies the select-all state.
                                            getCartList();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showMessage("删除失败!");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("删除失败!");
                    Log.e("TAG", error.getMessage(), error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("companyId", mLoginBean.getCompanyId());
                params.put("cartIds", cartId);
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

    /**
     * Sums price times quantity over checked items only and writes the result to mTotal; unchecked
     * items add nothing, so an all-unchecked list shows "￥0.00".
     */
    private void setTotalPrice(ArrayList<CartListBean> beans) {
        double totalPrice = 0;
        for (CartListBean bean : beans) {
            if (bean.isCheck()) {
                // The price used follows the same order as the item click: period price when the
                // period id is set and not "0", else seckill price when that id is set and not
                // "0", else the net price.
                if (bean.getPeriodId() != null && !bean.getPeriodId().equals("0")) {
                    totalPrice = CommonUtils.add(totalPrice,
                            CommonUtils.mul(bean.getPeriodPrice(), bean.getBuyQuantity()));
                } else if (bean.getSeckillId() != null
                        && !bean.getSeckillId().equals("0")) {
                    totalPrice = CommonUtils.add(totalPrice,
                            CommonUtils.mul(bean.getSeckillPrice(), bean.getBuyQuantity()));
                } else {
                    totalPrice = CommonUtils.add(totalPrice,
                            CommonUtils.mul(bean.getNetPrice(), bean.getBuyQuantity()));
                }
            }
        }
        // Formatted with mDecimalFormat, so the total always has two decimals.
        mTotal.setText("￥" + mDecimalFormat.format(totalPrice));
    }

    /**
     * Handles the activity's own views; the row and dialog buttons use their own listeners.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.not_login_btn:
            intent.setClass(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            break;
        case R.id.ll_all_sel:
            // Tapping the row around the checkbox toggles it and runs the cb_all_sel branch below
            // as if the box itself were tapped.
            mSelectAllCheckBox.performClick();
            break;
        case R.id.cb_all_sel:
            // performClick has already flipped the box, so its state here is the new one and is
            // applied to every item.
            if (mSelectAllCheckBox.isChecked()) {
                for (CartListBean bean : mList) {
                    bean.setIsCheck(true);
                }
                setTotalPrice(mList);
            } else {
                mTotal.setText("￥0.00");
                for (CartListBean bean : mList) {
                    bean.setIsCheck(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            break;
        // Settlement needs at least one checked item; otherwise only a message is shown.
        case R.id.btn_settlement:
            boolean hasCheck = false;
            for (CartListBean bean : mList) {
                if (bean.isCheck()) {
                    hasCheck = true;
                    break;
                }
            }
            if (hasCheck) {
                intent.setClass(this, GenerateOrdersActivity.class);
                Bundle bundle = new Bundle();
                // The whole list is passed, unchecked items included, each carrying its check
                // flag.
                bundle.putSerializable("bean", mList);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else {
                showMessage("请选择商品!");
            }
            break;
        }
    }

    /**
     * Shows the error layout in place of the content layout; stopError does the reverse, and
     * onResume reads these two visibilities to decide whether to load.
     */
    private void setError() {
        mContentRelativeLayout.setVisibility(View.GONE);
        mErrorRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void stopError() {
        mContentRelativeLayout.setVisibility(View.VISIBLE);
        mErrorRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * The up button finishes the activity; the delete item gathers checked cart ids and asks for
     * confirmation before deleting.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            return true;
        case R.id.action_delete:
            // Final so the confirm button's listener can read it after this method returns.
            final StringBuffer sb = new StringBuffer();
            if (mList.size() <= 0) {
                showMessage("购物车无商品!");
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        // Each id is followed by a comma, so two ids 12 and 15 give "12,15,".
                        sb.append(mList.get(i).getCartId() + ",");
                    }
                }

                if (sb.toString().length() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示信息")
                            .setMessage("是否删除选择商品")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            mProgressBar.setVisibility(View.VISIBLE);
                                            // The substring drops the last comma, turning "12,15,"
                                            // into "12,15" before it is posted.
                                            deleteProduct(
                                                    sb.toString().substring(
                                                            0,
                                                            sb.toString().length() - 1));
                                        }
                                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Made non-cancelable after showing, so the dialog closes only through one of
                    // its two buttons.
                    alertDialog.setCancelable(false);
                } else {
                    showMessage("请选择要删除的商品!");
                }
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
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

    /**
     * Asks the next onResume of a logged-in cart to reload from the server.
     */
    public static void setReload() {
        needReload = true;
    }

    /**
     * Rereads the login on each resume and reloads when both the content and error layouts are
     * hidden or a reload was requested; the flag is cleared before the request is made.
     */
    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        mLoginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
        if (mLoginBean == null) {
            mNotLoginHint.setVisibility(View.VISIBLE);
        } else if (((mContentRelativeLayout.getVisibility() == View.GONE) && (mErrorRelativeLayout
                .getVisibility() == View.GONE)) || needReload) {
            needReload = false;
            mProgressBar.setVisibility(View.VISIBLE);
            getCartList();
            mNotLoginHint.setVisibility(View.GONE);
        }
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
        // Every request in this activity is queued with TAG, so this drops any still pending once
        // the activity is gone.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
