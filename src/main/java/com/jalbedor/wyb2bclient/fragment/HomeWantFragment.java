/*
 * Shows nine wanted-goods slots, each a layout holding an image and a name. It fills them from one
 * POST request and opens a product detail screen when a filled slot is tapped. onCreate builds the
 * image-loading options, and onCreateView inflates the layout once, then runs initView, init and
 * lazyLoad in that order. init ends by starting the request in getWant, whose response appends the
 * parsed items to mWantGoodsList and pushes them into the views through setWant. onClick reads the
 * same list by slot index, and the request is tagged with TAG so onDestroy can cancel it.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.WantGoodsBean;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeWantFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = HomeWantFragment.class.getSimpleName();
    /**
     * Read from FileUtil in init and may stay null; getParams then sends companyId "0".
     */
    private LoginBean mLoginBean;

    /**
     * Screen height as returned by ScreenUtil, used only to size the nine images in init.
     */
    private int mScreenHeight;

    /**
     * 图片显示
     */
    private ImageLoader mImageLoader;
    //用以设置图片显示的参数
    private DisplayImageOptions mOptions;

    /**
     * Nine clickable slots; slot n maps to index n - 1 of mWantGoodsList in onClick and to
     * list.get(n - 1) in setWant.
     */
    private LinearLayout mWant1LinearLayout;
    private LinearLayout mWant2LinearLayout;
    private LinearLayout mWant3LinearLayout;
    private LinearLayout mWant4LinearLayout;
    private LinearLayout mWant5LinearLayout;
    private LinearLayout mWant6LinearLayout;
    private LinearLayout mWant7LinearLayout;
    private LinearLayout mWant8LinearLayout;
    private LinearLayout mWant9LinearLayout;

    /**
     * Image views for the same nine slots; init replaces their layout params with a computed
     * height.
     */
    private ImageView mWant1ImageView;
    private ImageView mWant2ImageView;
    private ImageView mWant3ImageView;
    private ImageView mWant4ImageView;
    private ImageView mWant5ImageView;
    private ImageView mWant6ImageView;
    private ImageView mWant7ImageView;
    private ImageView mWant8ImageView;
    private ImageView mWant9ImageView;

    /**
     * Name views for the nine slots, filled by setWant only after every image call has been made.
     */
    private TextView mWant1TextView;
    private TextView mWant2TextView;
    private TextView mWant3TextView;
    private TextView mWant4TextView;
    private TextView mWant5TextView;
    private TextView mWant6TextView;
    private TextView mWant7TextView;
    private TextView mWant8TextView;
    private TextView mWant9TextView;

    /**
     * Items from the request, in server order; filled only by appending in onResponse, so it stays
     * empty until a response parses, and every tap before then is ignored.
     */
    private ArrayList<WantGoodsBean> mWantGoodsList = new ArrayList<>();

    @Override
    protected void lazyLoad() {
        // isPrepared turns true only after onCreateView has built the views; isVisible comes from
        // BaseFragment. Past this guard the method does nothing, so loading is started from init
        // instead.
        if (!isPrepared || !isVisible) {
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment and passed to every displayImage call in setWant; the same empty
        // icon is shown while loading, for an empty URI and on failure, and RGB_565 uses two bytes
        // per pixel instead of four.
        mImageLoader = ImageLoader.getInstance();
        //用以设置图片显示的参数
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_empty)            //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.icon_empty)    //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.icon_empty)               //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    /**
     * Kept across view recreations so the layout is inflated, wired and fetched only once per
     * fragment instance.
     */
    private View rootView;
    /**
     * Set in onCreateView before lazyLoad runs, so that call passes the isPrepared half of its
     * guard.
     */
    private boolean isPrepared = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated with a null root, so it is not attached here and no parent layout params
            // are applied; the returned view is attached by the fragment manager.
            rootView = inflater.inflate(R.layout.fragment_home_want, null);
            // Order matters: init sets listeners and sizes on the fields initView looks up, so
            // initView must run first.
            initView(rootView);
            init();
            isPrepared = true;
            lazyLoad();
        }
        //由于是引用了第一次的布局，所以说rootview需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化控件
     */
    private void initView(View rootView) {
        // Each lookup is cast to the type used later; an id absent from fragment_home_want leaves
        // its field null.
        mWant1LinearLayout = (LinearLayout) rootView.findViewById(R.id.want1_ll);
        mWant2LinearLayout = (LinearLayout) rootView.findViewById(R.id.want2_ll);
        mWant3LinearLayout = (LinearLayout) rootView.findViewById(R.id.want3_ll);
        mWant4LinearLayout = (LinearLayout) rootView.findViewById(R.id.want4_ll);
        mWant5LinearLayout = (LinearLayout) rootView.findViewById(R.id.want5_ll);
        mWant6LinearLayout = (LinearLayout) rootView.findViewById(R.id.want6_ll);
        mWant7LinearLayout = (LinearLayout) rootView.findViewById(R.id.want7_ll);
        mWant8LinearLayout = (LinearLayout) rootView.findViewById(R.id.want8_ll);
        mWant9LinearLayout = (LinearLayout) rootView.findViewById(R.id.want9_ll);
        mWant1ImageView = (ImageView) rootView.findViewById(R.id.want1_iv);
        mWant2ImageView = (ImageView) rootView.findViewById(R.id.want2_iv);
        mWant3ImageView = (ImageView) rootView.findViewById(R.id.want3_iv);
        mWant4ImageView = (ImageView) rootView.findViewById(R.id.want4_iv);
        mWant5ImageView = (ImageView) rootView.findViewById(R.id.want5_iv);
        mWant6ImageView = (ImageView) rootView.findViewById(R.id.want6_iv);
        mWant7ImageView = (ImageView) rootView.findViewById(R.id.want7_iv);
        mWant8ImageView = (ImageView) rootView.findViewById(R.id.want8_iv);
        mWant9ImageView = (ImageView) rootView.findViewById(R.id.want9_iv);
        mWant1TextView = (TextView) rootView.findViewById(R.id.want1_tv);
        mWant2TextView = (TextView) rootView.findViewById(R.id.want2_tv);
        mWant3TextView = (TextView) rootView.findViewById(R.id.want3_tv);
        mWant4TextView = (TextView) rootView.findViewById(R.id.want4_tv);
        mWant5TextView = (TextView) rootView.findViewById(R.id.want5_tv);
        mWant6TextView = (TextView) rootView.findViewById(R.id.want6_tv);
        mWant7TextView = (TextView) rootView.findViewById(R.id.want7_tv);
        mWant8TextView = (TextView) rootView.findViewById(R.id.want8_tv);
        mWant9TextView = (TextView) rootView.findViewById(R.id.want9_tv);


    }

    private void init() {

        // Read before getWant below so the companyId parameter can use it when the request is
        // sent.
        mLoginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");

        mWant1LinearLayout.setOnClickListener(this);
        mWant2LinearLayout.setOnClickListener(this);
        mWant3LinearLayout.setOnClickListener(this);
        mWant4LinearLayout.setOnClickListener(this);
        mWant5LinearLayout.setOnClickListener(this);
        mWant6LinearLayout.setOnClickListener(this);
        mWant7LinearLayout.setOnClickListener(this);
        mWant8LinearLayout.setOnClickListener(this);
        mWant9LinearLayout.setOnClickListener(this);


        // Stored once; the same expression is repeated for each image, so all nine get the same
        // height.
        mScreenHeight = ScreenUtil.getScreenHeight(getActivity());

        // Height is the screen height minus dip2px(430), split three ways; e.g. a 1920 px screen
        // where dip2px returns 1290 gives (1920 - 1290) / 3 = 210 px per image, while width stays
        // wrap_content.
        mWant1ImageView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (mScreenHeight - ScreenUtil.dip2px(getActivity(), 430)) / 3));
        mWant2ImageView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (mScreenHeight - ScreenUtil.dip2px(getActivity(), 430)) / 3));
        mWant3ImageView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (mScreenHeight - ScreenUtil.dip2px(getActivity(), 430)) / 3));
        mWant4ImageView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (mScreenHeight - ScreenUtil.dip2px(getActivity(), 430)) / 3));
        mWant5ImageView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (mScreenHeight - ScreenUtil.dip2px(getActivity(), 430)) / 3));
        mWant6ImageView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (mScreenHeight - ScreenUtil.dip2px(getActivity(), 430)) / 3));
        mWant7ImageView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (mScreenHeight - ScreenUtil.dip2px(getActivity(), 430)) / 3));
        mWant8ImageView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (mScreenHeight - ScreenUtil.dip2px(getActivity(), 430)) / 3));
        mWant9ImageView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (mScreenHeight - ScreenUtil.dip2px(getActivity(), 430)) / 3));

        // The only call site of getWant; since init runs once per instance, the list receives at
        // most one response per fragment.
        getWant();

    }

    @Override
    public void onClick(View v) {
        // A new Intent per tap; the "goodsId" extra carries the tapped item's id to
        // ProductDetailActivity.
        Intent intent = new Intent();
        intent.setClass(getActivity(), ProductDetailActivity.class);
        //还没取到商品的格子点了不跳转
        switch (v.getId()) {
            // Each case first checks the list reaches the slot's index; e.g. with five items
            // loaded, taps on want6 to want9 fall through to break without starting anything.
            case R.id.want1_ll:
                if (mWantGoodsList.size() < 1) break;
                intent.putExtra("goodsId", mWantGoodsList.get(0).getGoodsID());
                startActivity(intent);
                break;
            case R.id.want2_ll:
                if (mWantGoodsList.size() < 2) break;
                intent.putExtra("goodsId", mWantGoodsList.get(1).getGoodsID());
                startActivity(intent);
                break;
            case R.id.want3_ll:
                if (mWantGoodsList.size() < 3) break;
                intent.putExtra("goodsId", mWantGoodsList.get(2).getGoodsID());
                startActivity(intent);
                break;
            case R.id.want4_ll:
                if (mWantGoodsList.size() < 4) break;
                intent.putExtra("goodsId", mWantGoodsList.get(3).getGoodsID());
                startActivity(intent);
                break;
            case R.id.want5_ll:
                if (mWantGoodsList.size() < 5) break;
                intent.putExtra("goodsId", mWantGoodsList.get(4).getGoodsID());
                startActivity(intent);
                break;
            case R.id.want6_ll:
                if (mWantGoodsList.size() < 6) break;
                intent.putExtra("goodsId", mWantGoodsList.get(5).getGoodsID());
                startActivity(intent);
                break;
            case R.id.want7_ll:
                if (mWantGoodsList.size() < 7) break;
                intent.putExtra("goodsId", mWantGoodsList.get(6).getGoodsID());
                startActivity(intent);
                break;
            case R.id.want8_ll:
                if (mWantGoodsList.size() < 8) break;
                intent.putExtra("goodsId", mWantGoodsList.get(7).getGoodsID());
                startActivity(intent);
                break;
            case R.id.want9_ll:
                if (mWantGoodsList.size() < 9) break;
                intent.putExtra("goodsId", mWantGoodsList.get(8).getGoodsID());
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取求购商品
     */
    private void getWant() {
        // Without a connection no request is queued and nothing retries later; the slots keep
        // their placeholders and taps stay ignored.
        if (NetUtil.isConnect(getActivity())) {
            // Fixed endpoint; the request is a form POST whose only field comes from getParams.
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/WantGoods";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // An empty response is ignored, leaving the slots as laid out.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            // Whatever getJson returns is turned into a string and parsed as a
                            // JSON array of WantGoodsBean; a parse error lands in the catch below,
                            // which only prints the trace.
                            ArrayList<WantGoodsBean> beans = gson.fromJson(getJson(response).toString(),
                                    new TypeToken<ArrayList<WantGoodsBean>>() {
                                    }.getType());
                            if (beans != null) {
                                // Appended before setWant so onClick can use the items even if
                                // setWant stops part way.
                                mWantGoodsList.addAll(beans);
                                setWant(beans);
                                Log.i(TAG, beans.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors are only logged; the slots are left unfilled.
                    Log.e("TAG", error.getMessage(), error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // Default used when there is no login data or its company id is empty, so the
                    // parameter is always present.
                    String companyId = "0";
                    if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.getCompanyId())) {
                        companyId = mLoginBean.getCompanyId();
                    }
                    params.put("companyId", companyId);
                    return params;
                }
            };
            // Queued with TAG, the same key onDestroy passes to cancelPendingRequests.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            // showMessage comes from BaseFragment; this branch is the only feedback when offline.
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 把求购数据设置到界面上
     */
    private void setWant(ArrayList<WantGoodsBean> list) {
        // Reads indexes 0 to 8 with no size check, so it needs at least nine items; with fewer,
        // list.get throws IndexOutOfBoundsException, which the catch in onResponse takes after
        // images for the earlier slots were requested and before any name is set.
        mImageLoader.displayImage(list.get(0).getGoodsCover(), mWant1ImageView, mOptions);
        mImageLoader.displayImage(list.get(1).getGoodsCover(), mWant2ImageView, mOptions);
        mImageLoader.displayImage(list.get(2).getGoodsCover(), mWant3ImageView, mOptions);
        mImageLoader.displayImage(list.get(3).getGoodsCover(), mWant4ImageView, mOptions);
        mImageLoader.displayImage(list.get(4).getGoodsCover(), mWant5ImageView, mOptions);
        mImageLoader.displayImage(list.get(5).getGoodsCover(), mWant6ImageView, mOptions);
        mImageLoader.displayImage(list.get(6).getGoodsCover(), mWant7ImageView, mOptions);
        mImageLoader.displayImage(list.get(7).getGoodsCover(), mWant8ImageView, mOptions);
        mImageLoader.displayImage(list.get(8).getGoodsCover(), mWant9ImageView, mOptions);

        // Only the first nine items get a slot; extra items stay in mWantGoodsList but are neither
        // shown nor reachable from onClick.
        mWant1TextView.setText(list.get(0).getGoodsName());
        mWant2TextView.setText(list.get(1).getGoodsName());
        mWant3TextView.setText(list.get(2).getGoodsName());
        mWant4TextView.setText(list.get(3).getGoodsName());
        mWant5TextView.setText(list.get(4).getGoodsName());
        mWant6TextView.setText(list.get(5).getGoodsName());
        mWant7TextView.setText(list.get(6).getGoodsName());
        mWant8TextView.setText(list.get(7).getGoodsName());
        mWant9TextView.setText(list.get(8).getGoodsName());
    }


    /**
     * This and the remaining lifecycle overrides log the callback name under TAG and defer to the
     * superclass; only onDestroy adds work.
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
        // Runs after super.onDestroy with the same TAG the request in getWant was queued under, so
        // a request still pending when the fragment goes away is handed to the app for cancelling.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onDestroyView() {
        // rootView is not cleared here, so a later onCreateView on this instance reuses it and
        // skips inflating, wiring and fetching again.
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
