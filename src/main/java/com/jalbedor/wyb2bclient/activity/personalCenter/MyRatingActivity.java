/*
 * Lets the user rate one purchased order item. The item arrives as a serialized bean in the
 * launching intent; its picture, batch, expiry, price, quantity and total are shown, and the
 * button sends the typed text and star count to a comment service. onCreate builds the action bar,
 * then initView finds views and sets up image options, then initData fills them and records
 * detailId and goodsId. A tap runs evaluateNet, which posts a form request through the app-wide
 * Volley queue tagged with TAG. A success reply closes the screen and flags the goods list
 * fragment to reload, and onDestroy cancels any request still pending.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.OrderDetailGoodsListBean;
import com.jalbedor.wyb2bclient.fragment.OrderDetailGoodsListFragment;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRatingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyRatingActivity.class.getSimpleName();
    private TextView mActionBarTitle;
    private ImageView goods_image_iv;
    private TextView name_tv;
    private TextView goods_no_tv;
    private TextView goods_time_tv;
    private TextView goods_price_tv;
    private TextView goods_num_tv;
    private TextView goods_all_money_tv;
    private TextView evaluate_button;
    /**
     * Both ids stay empty strings when the intent carries no goods bean, and are then sent that
     * way in the request.
     */
    private String detailId = "";
    private String goodsId = "";
    private ProgressBar mProgressBar;
    private EditText evaluate_editText;
    private RatingBar ratingBar;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * For example, 12.5 gives 12.50 and 0.3 gives 0.30; the pattern has no grouping separator, so
     * 1234.567 gives 1234.57.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00"); //保留两位小数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rating);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("我的评价");

        initView();
        initData();
    }

    private void initView() {
        imageLoader = ImageLoader.getInstance();
        // Loading, empty-URL and failure states all show the same placeholder. RGB_565 and
        // IN_SAMPLE_INT decode smaller bitmaps to save memory, and results are cached in memory
        // and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_empty)
                .showImageForEmptyUri(R.mipmap.icon_empty)
                .showImageOnFail(R.mipmap.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        goods_image_iv = (ImageView) findViewById(R.id.goods_image_iv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        goods_no_tv = (TextView) findViewById(R.id.goods_no_tv);
        goods_time_tv = (TextView) findViewById(R.id.goods_time_tv);
        goods_price_tv = (TextView) findViewById(R.id.goods_price_tv);
        goods_num_tv = (TextView) findViewById(R.id.goods_num_tv);
        goods_all_money_tv = (TextView) findViewById(R.id.goods_all_money_tv);
        evaluate_button = (TextView) findViewById(R.id.evaluate_button);
        evaluate_button.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        evaluate_editText = (EditText) findViewById(R.id.evaluate_editText);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

    }

    private void initData() {
        Intent intent = getIntent();
        // If the goods extra is absent, the block below is skipped and the views keep their layout
        // defaults.
        OrderDetailGoodsListBean goodsListBean = (OrderDetailGoodsListBean) intent.getSerializableExtra("goods");
        // The same red span is applied to both amount lines below.
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red));

        if (goodsListBean != null) {
            detailId = goodsListBean.getOrderDetailId();
            goodsId = goodsListBean.getGoodsID();
            imageLoader.displayImage(goodsListBean.getGoodsCover(), goods_image_iv, options);
            name_tv.setText(goodsListBean.getGoodsName());
            goods_no_tv.setText("批号：" + goodsListBean.getBatchNum());
            goods_time_tv.setText("有效期：" + goodsListBean.getExpiryDate());
            goods_price_tv.setText("单价：" + "￥" + mDecimalFormat.format(goodsListBean.getRealPrice()));
            SpannableStringBuilder priceText = new SpannableStringBuilder(goods_price_tv.getText().toString());
            // The span runs from index 3, just after the three-character label, to the end. With a
            // real price of 12.5 the text is the label, the yuan sign and 12.50, so 3 + 1 + 5 = 9
            // characters, and the span covers 3..9: the sign and the number.
            int priceEnd = mDecimalFormat.format(goodsListBean.getRealPrice()).length() + 4;
            priceText.setSpan(span, 3, priceEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            goods_price_tv.setText(priceText);
            goods_num_tv.setText("数量：" + goodsListBean.getBuyQuantity());
            goods_all_money_tv.setText("总金额：" + "￥" + mDecimalFormat.format(goodsListBean.getRealTotalPrice()));
            SpannableStringBuilder totalText = new SpannableStringBuilder(goods_all_money_tv.getText().toString());
            // This uses the same scheme with a four-character label. For a total of 100 the number
            // is 100.00 (6 characters), so end = 4 + 1 + 6 = 11 and the span covers the sign and
            // the digits.
            int totalEnd = mDecimalFormat.format(goodsListBean.getRealTotalPrice()).length() + 5;
            totalText.setSpan(span, 4, totalEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            goods_all_money_tv.setText(totalText);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each tap starts a new submission.
        evaluateNet();

    }

    private void evaluateNet() {
        // Without a connection no request is built; the progress bar is hidden and a message is
        // shown.
        if (NetUtil.isConnect(this)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/AddComment";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        try {
                            // The raw body goes through getJson before parsing. Success is
                            // signalled only by a Type field equal to the string 1; any other
                            // value, a missing field or bad JSON counts as failure.
                            JSONObject object = new JSONObject(getJson(response));
                            if (object.getString("Type").equals("1")) {
                                showMessage("评论成功");
                                finish();
                                // needRefresh is a static flag, so the order detail goods list can
                                // see it after this activity finishes and reload to show the new
                                // comment.
                                OrderDetailGoodsListFragment.needRefresh = true;
                            } else {
                                showMessage("评论失败");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMessage("评论失败");
                        }


                    } else {
                        showMessage("评论失败");
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", error.getMessage(), error);
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("评论失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> maps = new HashMap<String, String>();
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(MyRatingActivity.this, "loginBean");
                    maps.put("companyId", loginBean.getCompanyId());
                    maps.put("goodsId", goodsId);
                    maps.put("detailId", detailId);
                    maps.put("Contents", evaluate_editText.getText().toString());
                    // The cast drops the fraction, so a 3.5-star rating is sent as 3.
                    int star = (int) ratingBar.getRating();
                    maps.put("Score", star + "");

                    return maps;
                }
            };
            // Tagging with TAG lets onDestroy cancel this request.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops pending comment requests, so their callbacks do not run against
        // this finished activity's views.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
