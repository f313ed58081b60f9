/*
 * Shows a three-level goods category browser: the top level loads from the server when the screen
 * is created. A tap on a top-level row fetches that category's children into the second column,
 * and a tap on a second-level row fetches its children into the third. Each loader posts a Volley
 * POST, parses a JSON envelope whose Type must be "1" and whose Result array becomes ClassifyBean
 * objects, then refills its list in place. The second and third lists each get an extra row 0 that
 * copies the parent they were loaded for, so picking that row opens SearchLookForActivity for the
 * parent itself. The progress bar is shown before each load and hidden by every outcome of it.
 */
package com.jalbedor.wyb2bclient.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.jalbedor.wyb2bclient.adapter.ClassifyFirstAdapter;
import com.jalbedor.wyb2bclient.adapter.ClassifySecondAdapter;
import com.jalbedor.wyb2bclient.adapter.ClassifyThirdAdapter;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.ClassifyBean;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.view.CommonListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAllClassifyActivity extends BaseActivity
{
    /**
     * Built from the simple class name, so the value is "SearchAllClassifyActivity".
     */
    private static final String TAG = SearchAllClassifyActivity.class.getSimpleName();

    private TextView mActionBarTitle;
    private CommonListView mClassifyFirstListView;//第一级分类商品
    private CommonListView mClassifySecondListView;//第二级分类商品
    private CommonListView mClassifyThirdListView;//第三级分类商品
    private ClassifyFirstAdapter mFirstAdapter;
    private ClassifySecondAdapter mSecondAdapter;
    private ClassifyThirdAdapter mThirdAdapter;
    /**
     * Holds the second and third columns together; only a successful second-level load sets it
     * visible, so before that it keeps whatever state the layout gives it.
     */
    private LinearLayout mSecondThirdLineraLayout;
    private ProgressBar mProgressBar;

    /**
     * A single Animation instance, loaded in init and attached to both the second and the third
     * list view.
     */
    private Animation mAnimation;

    /**
     * Second-level rows, never reassigned, only cleared and refilled by getClassifySecond; the
     * third-level request and the row-0 click read entries from it by row index, so its order must
     * match what is displayed.
     */
    private ArrayList<ClassifyBean> mSecondList = new ArrayList<>();
    /**
     * Top-level rows, filled by getClassifyFirst; getClassifySecond reads the clicked row by index
     * both when sending and in its response, so the list must not change between a click and its
     * response.
     */
    private ArrayList<ClassifyBean> mFirstList = new ArrayList<>();
    /**
     * Third-level rows; after a load, index 0 is a copy of the chosen second-level row and the
     * server's children follow it.
     */
    private ArrayList<ClassifyBean> mThirdList = new ArrayList<>();

    /**
     * Passed to ClassifyFirstAdapter once at construction and never reassigned here. Later
     * selection changes go through updateData instead.
     */
    private int mFirstPosition = 9999999;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The custom action bar view must be set before actionbar_title_tv can be found, and that
        // title view is looked up only after it.
        setContentView(R.layout.activity_search_all_classify);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.navi_red));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("商品分类");
        // initView must run before init, because init attaches adapters and listeners to the views
        // it finds.
        initView();
        init();
    }

    private void initView()
    {
        mClassifyFirstListView = (CommonListView) findViewById(R.id.classify_first);
        mClassifySecondListView = (CommonListView) findViewById(R.id.classify_second);
        mClassifyThirdListView = (CommonListView) findViewById(R.id.classify_third);
        mSecondThirdLineraLayout = (LinearLayout) findViewById(R.id.layout_shopping_guide_hide);
        mProgressBar = (ProgressBar)findViewById(R.id.progressbar);
    }

    private void init()
    {
        /**动画**/
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right1);
        // The adapters are attached before the first load starts, so the notifyDataSetChanged in
        // getClassifyFirst has an adapter to refresh.
        mFirstAdapter = new ClassifyFirstAdapter(mFirstList, this, mFirstPosition);
        mSecondAdapter = new ClassifySecondAdapter(mSecondList, this);
        mThirdAdapter = new ClassifyThirdAdapter(mThirdList, this);
        mClassifyFirstListView.setAdapter(mFirstAdapter);
        mClassifySecondListView.setAdapter(mSecondAdapter);
        mClassifySecondListView.setAnimation(mAnimation);
        mClassifyThirdListView.setAdapter(mThirdAdapter);
        mClassifyThirdListView.setAnimation(mAnimation);

        /***第一级列表项的点击事件***/
        mClassifyFirstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**加载第二级列表数据**/
                mProgressBar.setVisibility(View.VISIBLE);
                // The clicked position is an index into mFirstList; the request body and the
                // response handler both use it.
                getClassifySecond(position);
                // Hides rows left from an earlier second-level pick; the third column comes back
                // only when a later third-level load succeeds.
                mClassifyThirdListView.setVisibility(View.GONE);
            }
        });

        /**
         * 第二级列表项的点击事件
         * 第0项是所选的第一级分类本身，点击后直接进入该分类的列表，
         * 其他项加载对应的第三级列表
         * **/
        mClassifySecondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the synthetic entry getClassifySecond puts in front. Example: top list
                // [A, B], tap B, server returns [B1, B2], so the second list is [B, B1, B2]; row 0
                // opens the search for B's id, and row 2 loads B2's children.
                if (position == 0) {
                    /**跳入这一类的一些列表项**/
                    Intent intent = new Intent();
                    intent.setClass(SearchAllClassifyActivity.this, SearchLookForActivity.class);
                    intent.putExtra("classId", mSecondList.get(position).getClassId());
                    startActivity(intent);
                } else {
                    /**加载第三级列表数据**/
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Because row 0 is handled above, position here is always 1 or more, so
                    // getClassifyThird never requests children of the synthetic parent copy.
                    getClassifyThird(position);
                }
            }
        });
        /**第三级的点击事件**/
        mClassifyThirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                /**跳入这一类的一些列表项**/
                Intent intent = new Intent();
                intent.setClass(SearchAllClassifyActivity.this, SearchLookForActivity.class);
                // Row 0 of this list is the copy of the chosen second-level row, so tapping it
                // searches that second-level category rather than a third-level one.
                intent.putExtra("classId", mThirdList.get(position).getClassId());
                startActivity(intent);
            }
        });
        /**网络加载第一级数据**/
        mProgressBar.setVisibility(View.VISIBLE);
        getClassifyFirst();
    }

    private void getClassifyFirst()
    {
        // With no connection no request is made, and the user sees the network message instead of
        // the load failure.
        if (NetUtil.isConnect(this))
        {
            // The top-level request sends no form parameters; unlike the other two loaders, it
            // does not override getParams.
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryGoodsClassList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        try
                        {
                            Gson gson = new Gson();
                            // The raw body goes through getJson before parsing; a JSONException
                            // from parsing or from getJSONArray when Result is not an array ends
                            // in the catch below with the failure message.
                            JSONObject jsonObject = new JSONObject(getJson(response));
                            // When the envelope has no Type key, none of the branches run, so the
                            // callback ends with only the progress bar hidden and no message.
                            if (jsonObject.has("Type"))
                            {
                                if (jsonObject.getString("Type").equals("1"))
                                {
                                    if (jsonObject.has("Result"))
                                    {
                                        JSONArray result = jsonObject.getJSONArray("Result");
                                        // The anonymous TypeToken keeps the generic element type,
                                        // so Gson builds ClassifyBean elements instead of generic
                                        // maps.
                                        ArrayList<ClassifyBean> classes = gson.fromJson(result.toString(), new TypeToken<ArrayList<ClassifyBean>>(){}.getType());
                                        if (classes != null)
                                        {
                                            // Clearing before addAll replaces the rows, so calling
                                            // the loader again does not duplicate them.
                                            if (mFirstList != null)
                                                mFirstList.clear();
                                            mFirstList.addAll(classes);
                                            mFirstAdapter.notifyDataSetChanged();
                                        }
                                        else
                                        {
                                            showMessage("加载失败!");
                                        }
                                    }
                                    else
                                    {
                                        showMessage("加载失败!");
                                    }
                                }
                                else
                                {
                                    showMessage("加载失败!");
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            showMessage("加载失败!");
                        }
                    } else
                    {
                        showMessage("加载失败!");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", error.getMessage(), error);
                    showMessage("加载失败!");
                }
            });
            // All three requests use this activity's TAG, so onDestroy cancels whichever are still
            // pending.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);

        } else
        {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }


    private void getClassifySecond(final int position)
    {
        if (NetUtil.isConnect(this))
        {
            // The same endpoint serves the second and third levels; the two loaders differ only in
            // which list supplies parentId and which list receives the result.
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryGoodsClassByParentId";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response))
                    {
                        try
                        {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(getJson(response));
                            if (jsonObject.has("Type"))
                            {
                                if (jsonObject.getString("Type").equals("1"))
                                {
                                    if (jsonObject.has("Result"))
                                    {
                                        JSONArray result = jsonObject.getJSONArray("Result");
                                        ArrayList<ClassifyBean> classes = gson.fromJson(result.toString(), new TypeToken<ArrayList<ClassifyBean>>(){}.getType());
                                        if (classes != null)
                                        {
                                            if (mSecondList != null)
                                                mSecondList.clear();
                                            mSecondList.addAll(classes);
                                            // The synthetic row copies only the name and id of the
                                            // clicked top-level entry; other ClassifyBean fields
                                            // stay at their defaults.
                                            ClassifyBean classifyBean = new ClassifyBean();
                                            classifyBean.setClassName(mFirstList.get(position).getClassName());
                                            classifyBean.setClassId(mFirstList.get(position).getClassId());
                                            // Inserted after addAll, so the server's children
                                            // shift to indices 1 and up; the row-0 check in the
                                            // second-level click handler relies on this.
                                            mSecondList.add(0, classifyBean);
                                            mSecondAdapter.updateData(SearchAllClassifyActivity.this, mSecondList, true);

                                            /**更新第一级列表的选中项**/
                                            mFirstAdapter.updateData(SearchAllClassifyActivity.this, mFirstList, position, false);

                                            /**显示第二级第三级列表共用的页面**/
                                            mSecondThirdLineraLayout.setVisibility(View.VISIBLE);
                                        }
                                        else
                                        {
                                            showMessage("加载失败!");
                                        }
                                    }
                                    else
                                    {
                                        showMessage("加载失败");
                                    }
                                }
                                else
                                {
                                    showMessage("加载失败");
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            showMessage("加载失败");
                        }
                    } else
                    {
                        showMessage("加载失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", error.getMessage(), error);
                    showMessage("加载失败");
                }
            })
            {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("parentId", mFirstList.get(position).getClassId());
                    return params;
                }
            };
            // Responses may arrive out of order if rows are tapped quickly; each response simply
            // overwrites mSecondList with its own children.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);

        } else
        {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    private void getClassifyThird(final int position)
    {
        if (NetUtil.isConnect(this))
        {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryGoodsClassByParentId";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response))
                    {
                        try
                        {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(getJson(response));
                            if (jsonObject.has("Type"))
                            {
                                if (jsonObject.getString("Type").equals("1"))
                                {
                                    if (jsonObject.has("Result"))
                                    {
                                        JSONArray result = jsonObject.getJSONArray("Result");
                                        ArrayList<ClassifyBean> classes = gson.fromJson(result.toString(), new TypeToken<ArrayList<ClassifyBean>>(){}.getType());
                                        if (classes != null)
                                        {
                                            if (mThirdList != null)
                                                mThirdList.clear();
                                            mThirdList.addAll(classes);

                                            ClassifyBean classifyBean = new ClassifyBean();
                                            // Copies the second-level row the request was made
                                            // for, so row 0 of the third list opens that
                                            // second-level category.
                                            classifyBean.setClassName(mSecondList.get(position).getClassName());
                                            classifyBean.setClassId(mSecondList.get(position).getClassId());
                                            mThirdList.add(0, classifyBean);

                                            // The third column is made visible before its adapter
                                            // is notified, which undoes the hide done when a
                                            // top-level row is tapped.
                                            mClassifyThirdListView.setVisibility(View.VISIBLE);
                                            mThirdAdapter.notifyDataSetChanged();
                                            // The second adapter receives the same list with
                                            // false, while getClassifySecond passes true for it.
                                            mSecondAdapter.updateData(SearchAllClassifyActivity.this, mSecondList, false);
                                        }
                                        else
                                        {
                                            showMessage("加载失败!");
                                        }
                                    }
                                    else
                                    {
                                        showMessage("加载失败");
                                    }
                                }
                                else
                                {
                                    showMessage("加载失败");
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            showMessage("加载失败");
                        }
                    } else
                    {
                        showMessage("加载失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("TAG", error.getMessage(), error);
                    showMessage("加载失败");
                }
            })
            {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Position comes from the second-level click handler, which sends row 0
                    // elsewhere, so this id belongs to a real child from the server rather than
                    // the copied parent.
                    params.put("parentId", mSecondList.get(position).getClassId());
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else
        {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }




    /**
     * 窗口被隐藏时调用
     */
    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * 当前窗口已经被隐藏，但是窗口对象还在，再次显示则调用onrestart（）
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    /**
     * Like onStop, onRestart, onResume and onPause, this override only calls super and adds no
     * behavior.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * 窗口销毁时调用，取消未完成的网络请求
     */
    @Override
    protected void onDestroy()
    {
        // Cancels by tag after the superclass teardown; requests already finished are unaffected.
        super.onDestroy();
        // Cancelling on destroy keeps response callbacks from touching the views of a finished
        // activity. A load still in flight when the screen is only left still ends and fills the
        // lists.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }

    /**
     * Handles the Up arrow enabled in onCreate, which arrives as android.R.id.home and finishes
     * this activity; any other item goes to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ret = true;
        switch (item.getItemId())
        {
            case android.R.id.home:
                this.finish();
                break;
            default:
                // Only the home case forces true; for any other item the superclass decides
                // whether the selection was consumed.
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}
