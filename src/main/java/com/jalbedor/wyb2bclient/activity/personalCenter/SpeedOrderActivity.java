/*
 * Runs a quick-order screen: the user types a keyword, matching goods are fetched page by page
 * from a remote service and listed, and tapping a result moves it into a selection list whose
 * checked rows are totalled in the bottom bar. Every edit of the search box resets paging and
 * calls getSearchGoodsList, which keeps at most one search request in flight through searchIdle
 * and re-runs the search if the box changed while it waited. Ordinary goods join selectGoodsList
 * at once after a duplicate check, while seckill and period goods are first checked by a server
 * call and added from its callback. The selection adapter calls calMoney through the
 * SpeedOrderCalMoney interface, and the delete and select-all controls change each bean's
 * selection flag before the total is recomputed. onResume loads the header information only when a
 * stored login exists, and onDestroy cancels every request tagged with TAG.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.adapter.SpeedOrderSearchResultAdapter;
import com.jalbedor.wyb2bclient.adapter.SpeedOrderSelectAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.BasicInformationBean;
import com.jalbedor.wyb2bclient.bean.FindPeriodNumBean;
import com.jalbedor.wyb2bclient.bean.FindSeckillNumBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.SpeedOrderSearchBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速下单
 */

public class SpeedOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener ,View.OnClickListener,SpeedOrderCalMoney {

    /**
     * Simple class name used as the Volley request tag, so onDestroy can cancel every request this
     * screen queued with one call.
     */
    private static final String TAG = SpeedOrderActivity.class.getSimpleName();
    private Context mContext;
    //搜索适配器
    private SpeedOrderSearchResultAdapter searchResultAdapter;
    //选中适配器
    private SpeedOrderSelectAdapter selectAdapter;
    /**
     * 布局
     */
    private ListView select_list_view;
    private ProgressBar mProgressBar;
    private TextView not_login_btn;
    private RelativeLayout not_login_rl;
    private LinearLayout bottom_ll;
    private RelativeLayout error_rl;
    private TextView error_tv;
    private EditText search_editText;
    /**
     * Pull-refresh list of search results; its load-more listener drives paging by calling
     * getSearchGoodsList with the current name.
     */
    private PullRefreshListView searchResultListView;
    private RelativeLayout right_login_rl;
    private RelativeLayout information_rl;

    private RelativeLayout select_all_rl;
    private CheckBox select_all_checkBox;
    private TextView mActionBarTitle;
    private RelativeLayout add_shopping_car_rl;
    private TextView login_name_tv;
    private TextView phone_tv;
    private TextView contact_name_tv;


    /**
     * 数据
     * */
    private ArrayList<SpeedOrderSearchBean> searchallDataList;
    /**
     * Goods the user has picked; it is passed to selectAdapter at construction and re-passed
     * through setSelectGoodsList after every change, and the delete, select-all and calMoney code
     * all iterate it.
     */
    private ArrayList<SpeedOrderSearchBean> selectGoodsList;
    //快速下单列表
    private int pageNum = 1;
    private int pageSize = 20; // 搜索每页返回条数
    /**
     * The server's totalCount from the last successful search response, compared against pageNum
     * to decide when to stop auto-loading.
     */
    private int totalNum = 0;
    /**
     * Latest trimmed search text stored by the text watcher; getSearchGoodsList compares its
     * captured argument with this to detect input that changed while a request was pending, and
     * load-more searches with it.
     */
    private String name = "";


    /**
     * Public accessors for check_num; the code in this class reads and writes the field directly.
     */
    public int getCheck_num() {
        return check_num;
    }

    public void setCheck_num(int check_num) {
        this.check_num = check_num;
    }

    /**
     * Kept in step with select_all_checkBox: onClick sets it together with the box, and the delete
     * confirmation resets it to 0 when the selection becomes empty.
     */
    private int check_num = 0; // 是否购物车选中 0为没选 1为选中


    public String getName(){
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The layout must be set before initView, because initView looks up every view by id; the
     * title TextView comes from the custom action bar view set just below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_order);
        mContext = this;
        getSupportActionBar().setDisplayShowCustomEnabled(true);  //是否显示自定义标题栏
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));  //设置标题栏颜色
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0); // remove 阴影
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("飞速下单");
        initView();
    }


    /**
     * Creates both data lists before the adapters are built over them, then wires the search box,
     * both lists and the bottom controls; the text watcher and the search-result click listener
     * are the two entry points that drive the rest of the screen.
     */
    private void initView() {
        searchallDataList = new ArrayList<>();
        selectGoodsList = new ArrayList<>();
        not_login_btn = (TextView) findViewById(R.id.not_login_btn);  // 去登录
        not_login_btn.setOnClickListener(this);
        right_login_rl = (RelativeLayout) findViewById(R.id.right_login_rl); // 已登录
        information_rl = (RelativeLayout) findViewById(R.id.information_rl); // 基础信息条框
        error_rl = (RelativeLayout) findViewById(R.id.error_rl); // 无基础信息
        not_login_rl = (RelativeLayout) findViewById(R.id.not_login_rl); // 未登录
        error_tv = (TextView) findViewById(R.id.error_tv); // 默认空状态
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);  // 进度条

        select_all_rl = (RelativeLayout) findViewById(R.id.select_all_rl);
        select_all_rl.setOnClickListener(this);
        add_shopping_car_rl = (RelativeLayout) findViewById(R.id.add_shopping_car_rl);
        select_all_checkBox = (CheckBox) findViewById(R.id.select_all_checkBox); //全选购物车checkBox

        bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll); //底部加入购物车

        select_all_checkBox.setOnClickListener(this);
        login_name_tv = (TextView) findViewById(R.id.login_name_tv); //用户名
        phone_tv = (TextView) findViewById(R.id.phone_tv); //电话
         contact_name_tv = (TextView) findViewById(R.id.contact_name_tv); //联系人


        search_editText = (EditText) findViewById(R.id.search_editText); // 搜索框
        // 编辑框内容变化监听
        search_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Fires on every change to the text, so each keystroke starts a new first-page search;
            // if one is already pending, getSearchGoodsList drops this call and the pending
            // response re-runs the search with the updated name.
            @Override
            public void afterTextChanged(Editable s) {
                name = search_editText.getText().toString().trim();
                // 清空原始数据
                searchallDataList.clear();
                mProgressBar.setVisibility(View.VISIBLE);
                // Paging restarts at page 1 and auto-load is switched back on, because an earlier
                // search may have switched it off after reaching its last page.
                pageNum = 1;
                searchResultListView.setAutoLoadMore(true);
                getSearchGoodsList(name);
            }
        });
        // 键盘搜索事件监听
        search_editText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    // Returns true only for IME_ACTION_SEARCH, which consumes that action; other
                    // editor actions are left to default handling.
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                            // 隐藏输入法
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            // Hides the soft keyboard before searching, but only when the input
                            // method is active.
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                            }

                            // 搜索
                            pageNum = 1;
                            // Reads the box into a local variable instead of the name field, so
                            // the field keeps whatever the text watcher last stored.
                            String name = search_editText.getText().toString()
                                    .trim();
                            // 清空原始数据
                            searchallDataList.clear();
                            mProgressBar.setVisibility(View.VISIBLE);
                            searchResultListView.setAutoLoadMore(true);
                        getSearchGoodsList(name);
                        handled = true;
                    }
                    return handled;
                }
            });
        // 添加选中
        selectAdapter = new SpeedOrderSelectAdapter(SpeedOrderActivity.this, selectGoodsList,select_all_checkBox,add_shopping_car_rl,mProgressBar,select_list_view,search_editText,bottom_ll,select_all_checkBox);

        // The adapter reports selection changes through setSpeedOrderCalMoney(this), which routes
        // them back to calMoney below.
        select_list_view = (ListView) findViewById(R.id.select_list_view);
        select_list_view.setAdapter(selectAdapter);
        selectAdapter.setSpeedOrderCalMoney(this);

        //搜索结果
        searchResultListView = (PullRefreshListView) findViewById(R.id.search_listView);
        searchResultAdapter = new SpeedOrderSearchResultAdapter(SpeedOrderActivity.this, searchallDataList);
        searchResultListView.setAdapter(searchResultAdapter);
        //底部加载更多
        searchResultListView.setCanLoadMore(true);
        searchResultListView.setAutoLoadMore(true);
        // The end-of-list footer stays hidden until a later page actually arrives in the load-more
        // branch.
        searchResultListView.getEndView().setVisibility(View.GONE);
        //加载更多监听
        searchResultListView.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                    // Requests the next page for the name field; pageNum was already advanced when
                    // the previous page was accepted.
                    getSearchGoodsList(getName());
            }
        });
        // 隐藏键盘
        error_rl.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(search_editText.getApplicationWindowToken(), 0);
                }
                // Returning false lets the touch continue to the view, so hiding the keyboard does
                // not block scrolling or clicks.
                return false;
            }
        });

        // 隐藏键盘
        searchResultListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(search_editText.getApplicationWindowToken(), 0);
                }
                return false;
            }
        });
        //搜索点击事件
        searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked bean is whatever the search adapter returns for that position.
                SpeedOrderSearchBean speedOrderSearchBean = (SpeedOrderSearchBean) parent.getItemAtPosition(position); //  获取点击的商品信息
                String GoodsId = speedOrderSearchBean.getGoodsId();
                String PeriodId = speedOrderSearchBean.getPeriodId();
                String SeckillId = speedOrderSearchBean.getSeckillId();
                // Ordinary goods carry "0" as both seckill id and period id; a duplicate goodsId
                // is rejected only among selected goods that are also ordinary, so the same
                // goodsId can appear once as ordinary and again as a seckill or period entry.
                boolean canAdd = true;        //判断是否可添加
                ArrayList<SpeedOrderSearchBean> ordinaryGoods = new ArrayList<>();
                if(SeckillId.equals("0") && PeriodId.equals("0")) {
                    for (int i = 0; i < selectGoodsList.size(); i++) {
                        if(selectGoodsList.get(i).getPeriodId().equals("0") && selectGoodsList.get(i).getSeckillId().equals("0")) {
                            ordinaryGoods.add(selectGoodsList.get(i));
                        }
                    }
                    // Example: with ordinary goods 5 and 9 already selected, a click on 9 sets
                    // canAdd false and shows a message; a click on 7 leaves canAdd true and
                    // appends it.
                    for (int i = 0; i < ordinaryGoods.size(); i++) {
                        if (ordinaryGoods.get(i).getGoodsId().equals(GoodsId)) {
                            canAdd = false;
                            // 如果添加过该商品
                            showMessage("您已添加过该商品");
                            break;
                        } else {
                            canAdd = true;
                        }
                    }

                    if (canAdd) {     // 添加商品
                        selectGoodsList.add(speedOrderSearchBean);
                    }
                } else if (!SeckillId.equals("0")) { // 秒杀商品
                    // Seckill ids take priority, so a bean with both ids non-zero goes down this
                    // branch; the add happens later in the response callback, so the lines below
                    // run before the item is in the list.
                    getSeckillNumNetWork(GoodsId, speedOrderSearchBean.getMinSale(),SeckillId,speedOrderSearchBean.getMaxSale(),speedOrderSearchBean);
                } else if (!PeriodId.equals("0")) { // 近效期商品
                    getPeriodNumNetWork(GoodsId,speedOrderSearchBean.getMinSale(),PeriodId,speedOrderSearchBean.getMaxSale(),speedOrderSearchBean);
                }
                // Switches to the selection view at once, even while a seckill or period check is
                // still pending; the bottom bar appears here only if something is already
                // selected, and the callbacks show it again after they add.
                select_list_view.setVisibility(View.VISIBLE);
                searchResultListView.setVisibility(View.GONE);
                selectAdapter.setSelectGoodsList(selectGoodsList);
                // 底部显示总金额
                if(selectGoodsList.size() > 0) {
                    bottom_ll.setVisibility(View.VISIBLE);
                }
            }
        });
        //选中商品点击事件
            select_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

    }

    /**
     * 判断秒杀能否继续加入
     */
    private void getSeckillNumNetWork(String goodsId, String buyNum,String seckillId,String limitNum,SpeedOrderSearchBean speedOrderSearchBean) {
        // Sends the bean's minSale as buyNum and maxSale as limitNum, and lets the server's reply
        // decide whether the item may be added; the progress bar is hidden on every outcome,
        // including no network.
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(mContext)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/FindSeckillNum";
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                Gson gson = new Gson();
                                // Expects the body, after getJson, to be a JSON array of
                                // FindSeckillNumBean; a null or empty array is reported as failure
                                // and nothing is added.
                                ArrayList<FindSeckillNumBean> replies = gson.fromJson(getJson(response),
                                        new TypeToken<ArrayList<FindSeckillNumBean>>() {}.getType());
                                if (replies != null && replies.size() > 0) {
                                  addSeckillGoods(replies,seckillId,speedOrderSearchBean);
                                } else {
                                    showMessage("获取秒杀商品最大数量失败");
                                }
                            } else {
                                showMessage("获取秒杀商品最大数量失败");
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取秒杀商品最大数量失败");
                    mProgressBar.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    // Volley sends these form-encoded in the POST body; companyId is left out when
                    // no login is stored.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("goodsId",goodsId);
                    params.put("buyNum",buyNum);
                    params.put("seckillId",seckillId);
                    params.put("limitNum",limitNum);
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(mContext,"loginBean");
                    if(loginBean != null) {
                        params.put("companyId",loginBean.getCompanyId());
                    }
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Set from the latest check response and read straight afterwards in the same method, so they
     * carry no meaning between calls.
     */
    private boolean isSeckillCanAdd = false;//秒杀商品是否能添加
    private boolean isPeriodCanAdd = false;//近效期是否能添加
    // 秒杀商品加入选中列表
    private void addSeckillGoods(ArrayList<FindSeckillNumBean> replies ,String SeckillId,SpeedOrderSearchBean speedOrderSearchBean) {
        boolean canAdd = true;        //判断是否可添加
        if(replies != null) {
            // Only the first reply is read: an error value of "1" allows the add, and any other
            // value refuses with a limit-reached message.
            String error = replies.get(0).getError();
            Log.e("error", ""+error);
            if(error.equals("1")) { // 能添加
                isSeckillCanAdd = true;
            } else { // 不能能添加
                isSeckillCanAdd = false;
            }
        if (isSeckillCanAdd) {          // 可以继续添加秒杀商品
            if (!CommonUtils.isEmpty(selectGoodsList)) {
                for (int i = 0; i < selectGoodsList.size(); i++) {
                    // Duplicates are matched by seckillId across the whole selection; this path
                    // runs only for a non-"0" seckillId, so ordinary entries, whose seckillId is
                    // "0", never match.
                    if (selectGoodsList.get(i).getSeckillId().equals(SeckillId)) {
                        // 如果添加过该商品
                        showMessage("您已添加过该商品");
                        canAdd = false;
                        break;
                    }
                }

                if (canAdd) {     // 添加商品
                    selectGoodsList.add(speedOrderSearchBean);
                }
            }  else {
                // An empty selection cannot hold a duplicate, so the bean is added without the
                // scan.
                selectGoodsList.add(speedOrderSearchBean);
            }
        } else {
            showMessage("该商品购买数量已达到最大值");
        }
            // The adapter is refreshed on both the allowed and the refused paths.
            selectAdapter.setSelectGoodsList(selectGoodsList);
            // 底部显示总金额
            if(selectGoodsList.size() > 0) {
                bottom_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断近效期能否继续加入
     */
    private void getPeriodNumNetWork(String goodsId, String buyNum,String period,String limitNum,SpeedOrderSearchBean speedOrderSearchBean) {
        // Same pattern as the seckill check, but the id is sent under the parameter name PeriodId
        // and the reply is parsed as FindPeriodNumBean.
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(mContext)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/FindPeriodNum";
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                Gson gson = new Gson();
                                ArrayList<FindPeriodNumBean> replies = gson.fromJson(getJson(response),
                                        new TypeToken<ArrayList<FindPeriodNumBean>>() {}.getType());
                                if (replies != null && replies.size() > 0) {
                                 addPeriodGoods(period,replies,speedOrderSearchBean);
                                } else {
                                    showMessage("获取近效期商品购买最大数量失败");
                                }
                            } else {
                                showMessage("获取近效期商品购买最大数量失败");
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取近效期商品购买最大数量失败");
                    mProgressBar.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("goodsId",goodsId);
                    params.put("buyNum",buyNum);
                    params.put("PeriodId",period);
                    params.put("limitNum",limitNum);
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(mContext,"loginBean");
                    if(loginBean != null) {
                        params.put("companyId",loginBean.getCompanyId());
                    }
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
            mProgressBar.setVisibility(View.GONE);
        }
    }

    // 近效期商品加入选中列表
    private void addPeriodGoods(String periodId,ArrayList<FindPeriodNumBean> replies,SpeedOrderSearchBean speedOrderSearchBean) {
        // Reached only for beans whose seckill id is "0" and period id is not, since the click
        // handler tests the seckill id first.
        boolean canAdd = true;        //判断是否可添加
        if(replies != null) {
            String error = replies.get(0).getError();
            // As in addSeckillGoods, only the first reply counts and "1" is the sole value that
            // permits adding.
            if(error.equals("1")) { // 能添加
                isPeriodCanAdd = true;
            } else { // 不能能添加
                isPeriodCanAdd = false;
            }
        if (isPeriodCanAdd) {          // 可以继续添加近效期商品
            if (!CommonUtils.isEmpty(selectGoodsList)) {
                for (int i = 0; i < selectGoodsList.size(); i++) {
                    // Duplicates are matched by periodId alone, so two selected goods can share a
                    // goodsId as long as their period ids differ.
                    if (selectGoodsList.get(i).getPeriodId().equals(periodId)) {
                        // 如果添加过该商品
                        showMessage("您已添加过该商品");
                        canAdd = false;
                        break;
                    }
                }

                if (canAdd) {     // 添加商品
                    selectGoodsList.add(speedOrderSearchBean);
                }
            }  else {
                selectGoodsList.add(speedOrderSearchBean);
            }
        } else {
            showMessage("该商品购买数量已达到最大值");
        }
            selectAdapter.setSelectGoodsList(selectGoodsList);
            // 底部显示总金额
            if(selectGoodsList.size() > 0) {
                bottom_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    // 获取头部基本信息
    private void getBaseInformation() {
        // Fetches the header fields for the stored company; onResume calls it only when a login
        // exists, so it reruns each time the screen returns to the foreground.
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(mContext)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryCompanyBase";
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                Gson gson = new Gson();
                                ArrayList<BasicInformationBean> infoBeans = gson.fromJson(getJson(response),
                                        new TypeToken<ArrayList<BasicInformationBean>>() {}.getType());
                                if (infoBeans != null && infoBeans.size() > 0) {
                                    // stopError shows the logged-in header and hides the error
                                    // panel before the fields are filled in.
                                    stopError();
                                    basicInformationData(infoBeans);
                                } else {
                                    // setError hides the header and shows error_rl, the same panel
                                    // the search uses for its empty and failure states.
                                    setError();
                                    showMessage("暂无基本信息");
                                }
                            } else {
                                setError();
                                showMessage("获取基本信息失败");
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressBar.setVisibility(View.GONE);
                    setError();
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取基本信息失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(mContext,"loginBean");
                    if(loginBean != null) {
                        params.put("companyId",loginBean.getCompanyId());
                    }
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            setError();
            showMessage("当前网络不可用,请检查网络");
        }
    }


  private void basicInformationData(ArrayList<BasicInformationBean> list) {
      if(list != null) {
          // Only the first bean is shown; the sole caller passes a list it has checked is
          // non-empty.
          BasicInformationBean basicInformationBean = list.get(0);
          login_name_tv.setText(basicInformationBean.getLoginName()); //用户名
          phone_tv.setText(basicInformationBean.getPurchasePhone()); // 联系方式
          contact_name_tv.setText(basicInformationBean.getPurchase());  //联系人
      }
  }

    // 快速下单动态搜索列表
    public void getSearchGoodsList(final String name) {
        // searchIdle serialises searches: while a request is pending, any further call, load-more
        // included, returns without doing anything.
        if (searchIdle) {
            // Cleared before the network check, and every exit path below sets it back to true.
            searchIdle = false;
            if (NetUtil.isConnect(mContext)) {
                String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryQuickGoodsList";
                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST, path,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Released first on every response so the re-run below, and any
                                // later call, can start a request.
                                searchIdle = true;
                                if (!name.equals(getName())) { // 搜索期间输入已改变,按新内容重新搜索
                                    // The stale response is dropped unparsed and the progress bar
                                    // stays visible, since the re-run request is already under
                                    // way.
                                    getSearchGoodsList(getName());
                                    return;
                                }
                                mProgressBar.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(response)) {
                                    // Ends the list's load-more state before parsing, so it is
                                    // ended even when parsing throws below.
                                    searchResultListView.onLoadMoreComplete();
                                    Gson gson = new Gson();
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(getJson(response));
                                        // The response must be a JSON object whose Type is "1" for
                                        // success; only then does it carry totalCount and a List
                                        // array of goods.
                                        if(jsonObject.getString("Type").equals("1")) { // 成功
                                            searchResultListView.setVisibility(View.VISIBLE);
                                            select_list_view.setVisibility(View.GONE);
                                            bottom_ll.setVisibility(View.GONE);
                                            // Integer.parseInt throws NumberFormatException for a
                                            // non-integer totalCount, and that exception is not
                                            // caught by the JSONException handler.
                                            totalNum = Integer.parseInt(jsonObject.getString("totalCount"));
                                            ArrayList<SpeedOrderSearchBean> pageBeans = gson.fromJson(jsonObject.getJSONArray("List").toString(),
                                                    new TypeToken<ArrayList<SpeedOrderSearchBean>>() {}.getType());
                                            // Page 1 replaces the whole result list; later pages
                                            // append to it.
                                            if (pageNum == 1) {
                                                if (CommonUtils.isEmpty(pageBeans)) {
                                                    showMessage("当前暂无搜索结果");
                                                    error_rl.setVisibility(View.VISIBLE);
                                                    searchResultListView.setVisibility(View.GONE);
                                                    error_tv.setText("当前暂无搜索结果");
                                                } else {
                                                    searchResultListView.setVisibility(View.VISIBLE);
                                                    error_rl.setVisibility(View.GONE);
                                                    // Cleared again here so the list holds exactly this
                                                    // page, whatever it held when the response arrived.
                                                    searchallDataList.clear();
                                                    searchallDataList.addAll(pageBeans);
                                                    showSearchResults(searchallDataList);
                                                    // pageNum advances only when a page is accepted, so
                                                    // a failed request keeps its number. Auto-load stops
                                                    // once pageNum exceeds totalNum: with totalCount 2,
                                                    // after pages 1 and 2 pageNum is 3 and loading
                                                    // stops.
                                                    pageNum++;
                                                    if (pageNum > totalNum) {
                                                        searchResultListView.setAutoLoadMore(false);
                                                        searchResultListView.setLoadTips();
                                                    }
                                                }
                                            } else { // 加载更多
                                                // An empty later page turns auto-load off and shows
                                                // the list's end tip.
                                                if (CommonUtils.isEmpty(pageBeans)) { // 无更多数据
                                                    error_rl.setVisibility(View.GONE);
                                                    searchResultListView.setAutoLoadMore(false);
                                                    searchResultListView.setLoadTips();
                                                } else {
                                                    error_rl.setVisibility(View.GONE);            //加载更多
                                                    // The footer is made visible only once a second or
                                                    // later page has been accepted.
                                                    searchResultListView.getEndView().setVisibility(View.VISIBLE);
                                                    searchallDataList.addAll(pageBeans);
                                                    showSearchResults(searchallDataList);
                                                    pageNum++;
                                                    if (pageNum > totalNum) {
                                                        searchResultListView.setAutoLoadMore(false);
                                                        searchResultListView.setLoadTips();
                                                    }
                                                }
                                            }
                                        } else {
                                            searchResultListView.setVisibility(View.GONE);
                                            error_rl.setVisibility(View.VISIBLE);
                                            error_tv.setText("获取搜索结果失败");
                                            showMessage("获取搜索结果失败");
                                        }
                                    } catch (JSONException e) {
                                        // Malformed JSON is shown the same way as a
                                        // server-reported failure.
                                        searchResultListView.setVisibility(View.GONE);
                                        showMessage("获取搜索结果失败");
                                        error_rl.setVisibility(View.VISIBLE);
                                        error_tv.setText("获取搜索结果失败");
                                        e.printStackTrace();
                                    }
                                } else {
                                    mProgressBar.setVisibility(View.GONE);
                                    searchResultListView.setVisibility(View.GONE);
                                    showMessage("获取搜索结果失败");
                                    error_rl.setVisibility(View.VISIBLE);
                                    error_tv.setText("获取搜索结果失败");
                                    showMessage("获取搜索结果失败");
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Released on error too; otherwise no later search could ever start.
                        searchIdle = true;
                        searchResultListView.setVisibility(View.GONE);
                        searchResultListView.onLoadMoreComplete();
                        mProgressBar.setVisibility(View.GONE);
                        Log.e("TAG", volleyError.getMessage(), volleyError);
                        showMessage("获取搜索结果失败");
                        mProgressBar.setVisibility(View.GONE);
                        showMessage("获取搜索结果失败");
                        error_rl.setVisibility(View.VISIBLE);
                        error_tv.setText("获取搜索结果失败");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams()
                            throws AuthFailureError {
                        HashMap<String, String> params = new HashMap<String, String>();
                        // Volley asks for these parameters when it builds the request body;
                        // condition is the name captured when this call started.
                        params.put("pageIndex", "" + pageNum);
                        params.put("pageSize", "" + pageSize);
                        params.put("condition", name);
                        LoginBean loginBean = (LoginBean) FileUtil.getFile(mContext,"loginBean");
                        if(loginBean != null) {
                            params.put("companyId",loginBean.getCompanyId());
                        }
                        return params;
                    }
                };
                MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
            } else {
                // Offline, the flag is released at once and the error panel replaces the results
                // list.
                searchIdle = true;
                mProgressBar.setVisibility(View.GONE);
                showMessage("获取搜索结果失败");
                error_rl.setVisibility(View.VISIBLE);
                error_tv.setText("获取搜索结果失败");
                searchResultListView.onLoadMoreComplete();
                searchResultListView.setVisibility(View.GONE);
                showMessage("当前网络不可用,请检查网络");
            }
        }
    }

    /**
     * True when no search request is pending; see getSearchGoodsList.
     */
    private boolean searchIdle = true;

    /**
     * Builds fresh beans holding only the listed fields and hands that new list to the adapter, so
     * its items are separate objects from searchallDataList; fields not copied, such as the
     * selection flag, are not carried over.
     */
    private void showSearchResults(ArrayList<SpeedOrderSearchBean> list) {
        ArrayList<SpeedOrderSearchBean> beans = new ArrayList<>();
        if(list != null) {
            for(SpeedOrderSearchBean bean : list) {
                SpeedOrderSearchBean speedOrderSearchBean = new SpeedOrderSearchBean();
                speedOrderSearchBean.setGoodsName(bean.getGoodsName()); // 商品名称
                speedOrderSearchBean.setGoodImgUrl(bean.getGoodImgUrl());  //图片地址
                speedOrderSearchBean.setManufacturer(bean.getManufacturer()); // 生产厂商
                speedOrderSearchBean.setGoodsId(bean.getGoodsId());

                speedOrderSearchBean.setMinNum(bean.getMinNum()); // 最小起订量
                speedOrderSearchBean.setMaxSale(bean.getMaxSale()); // 限购数量
                speedOrderSearchBean.setMinSale(bean.getMinSale()); // 限购数量

                speedOrderSearchBean.setNetPrice(bean.getNetPrice());// 商品网价
                speedOrderSearchBean.setSeckillPrice(bean.getSeckillPrice()); // 秒杀价格
                speedOrderSearchBean.setSeckillId(bean.getSeckillId()); // 秒杀id
                speedOrderSearchBean.setPeriodPrice(bean.getPeriodPrice()); //近效期价格
                speedOrderSearchBean.setPeriodId(bean.getPeriodId()); // 近效期id
                beans.add(speedOrderSearchBean);
            }
            searchResultAdapter.setSearchallDataList(beans);
        }
    }


    // toolBar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.delete, menu);
        // Returning true makes the inflated delete menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Delete removes every row whose selection flag is set, after confirmation; with
                // nothing added or nothing checked it only shows a message.
                if(CommonUtils.isEmpty(selectGoodsList)) {
                    showMessage("未添加任何商品");
                } else {
                    // Collected before the dialog opens, so confirming removes exactly the rows
                    // that were checked when delete was tapped.
                    final ArrayList<SpeedOrderSearchBean> deleteList = new ArrayList<SpeedOrderSearchBean>();
                    for(int i = 0;i<selectGoodsList.size();i++) {
                         if(selectGoodsList.get(i).isSelect()) {
                             deleteList.add(selectGoodsList.get(i));
                         }
                    }
                    if(deleteList.size() == 0) {
                        showMessage("您还未选择要删除的商品");
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SpeedOrderActivity.this);
                        builder.setTitle("提示信息")
                                .setMessage("是否删除选择商品")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                for(SpeedOrderSearchBean speedOrderSearchBean:deleteList ) {
                                    selectGoodsList.remove(speedOrderSearchBean);
                                }
                                selectAdapter.setSelectGoodsList(selectGoodsList);
                                // When the selection becomes empty, select-all is cleared as well,
                                // so check_num and the box agree.
                                if(CommonUtils.isEmpty(selectGoodsList)) {
                                     select_all_checkBox.setChecked(false);
                                     check_num = 0;
                                }
                                // Recomputes the total, through the adapter's callback, from the
                                // rows that remain.
                                selectAdapter.getSpeedOrderCalMoney().calMoney();
                            }
                        }
                        );
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // Not cancelable, so the dialog closes only through its two buttons.
                        alertDialog.setCancelable(false);
                    }

                    if(CommonUtils.isEmpty(selectGoodsList)) {
                        select_all_checkBox.setChecked(false);
                        check_num = 0;
                    }
                    selectAdapter.getSpeedOrderCalMoney().calMoney();
                }
                return true;
            // The home-as-up arrow set in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.select_all_rl:   // 全选actionbar
                // Tapping the row toggles check_num itself and sets the box to match, then marks
                // every selected good accordingly and recomputes the total.
                if(check_num==0){
                    check_num = 1;
                    select_all_checkBox.setChecked(true);
                } else if(check_num==1){
                    check_num=0;
                    select_all_checkBox.setChecked(false);
                }

                if(select_all_checkBox.isChecked()) {
                    for(SpeedOrderSearchBean bean :selectGoodsList) {
                       bean.setIsSelect(true);
                    }
                    selectAdapter.setSelectGoodsList(selectGoodsList);
                }else {
                    for(SpeedOrderSearchBean bean :selectGoodsList) {
                        bean.setIsSelect(false);
                    }
                    selectAdapter.setSelectGoodsList(selectGoodsList);
                }
                selectAdapter.getSpeedOrderCalMoney().calMoney();

                break;
            case R.id.select_all_checkBox: // 全选checkBox
                // The checkbox has already toggled itself by the time the click arrives, so
                // isChecked gives the new state and check_num is set from it.
                if(select_all_checkBox.isChecked()) {
                    check_num = 1;
                    for(SpeedOrderSearchBean bean :selectGoodsList) {
                        bean.setIsSelect(true);
                    }
                    selectAdapter.setSelectGoodsList(selectGoodsList);
                } else {
                    check_num = 0;
                    for(SpeedOrderSearchBean bean :selectGoodsList) {
                        bean.setIsSelect(false);
                    }
                    selectAdapter.setSelectGoodsList(selectGoodsList);
                }
                selectAdapter.getSpeedOrderCalMoney().calMoney();
                break;
            // Opens the login screen; onResume checks the stored login again when the user comes
            // back.
            case R.id.not_login_btn: // 未登录去登录
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;

        }
    }

    // 总金额
    @Override
    public void calMoney() {

        // Sums quantity times price over checked rows, using getMinNum as the quantity and taking
        // the seckill price, else the period price, else the net price; Integer.parseInt throws if
        // minNum is not an integer.
        double money = 0.0;
        DecimalFormat decimalFormat = new DecimalFormat("###0.00", DecimalFormatSymbols.getInstance(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.小数点固定为"."以便下面转回数字
        for(SpeedOrderSearchBean bean:selectGoodsList) {      //  计算价钱
            if(bean.isSelect()) {
                // Example: minNum "3" with both ids "0" and netPrice 12.5 adds 3 × 12.5 = 37.5.
                int num = Integer.parseInt(bean.getMinNum());
                if(!bean.getSeckillId().equals("0")) {//秒杀商品价格
                    double price = bean.getSeckillPrice();
                    money = money + (num*price);
                } else if(!bean.getPeriodId().equals("0")) { // 近效期价格
                    double price = bean.getPeriodPrice();
                    money = money + (num*price);
                } else { // 非秒杀和近效期  网价
                    double price = bean.getNetPrice();
                    money = money + (num*price);
                }
            }
        }
        // Formatting and parsing back rounds money to two decimals (DecimalFormat rounds
        // half-even), and the label then shows it with two decimals, so 37.5 appears as 37.50 in
        // the select-all checkbox's text.
        money = Double.parseDouble(decimalFormat.format(money));
        select_all_checkBox.setText("总金额：￥"+decimalFormat.format(money));
    }

    /**
     * Hides the logged-in header and shows the error panel.
     */
    private void setError() {
        right_login_rl.setVisibility(View.GONE);
        error_rl.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of setError: shows the logged-in header and hides the error panel.
     */
    private void stopError() {
        right_login_rl.setVisibility(View.VISIBLE);
        error_rl.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so coming back after logging in through
        // not_login_btn hides the not-logged-in panel and loads the header.
        LoginBean loginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
        if (loginBean == null) {
            not_login_rl.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            getBaseInformation();
            not_login_rl.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG, so no queued response is delivered to this activity's
        // views after it is destroyed.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
