/*
 * Edits or deletes one saved delivery address passed in through the intent extra "address".
 * setData fills the form from it, and tapping the region field opens a bottom dialog with three
 * wheels filled by chained POST requests: provinces, then cities for the chosen province, then
 * areas for the chosen city. Picker choices are held in the need* fields until the confirm button
 * copies them into the committed fields that Save sends. Save and delete post to the service and,
 * on success, set ChooseReceiveAddressActivity.needRefresh and finish. Every request is queued
 * under TAG so onDestroy can cancel whatever is still pending.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.AreaBean;
import com.jalbedor.wyb2bclient.bean.ChooseReceiveAddressBean;
import com.jalbedor.wyb2bclient.bean.CityBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.ProvinceBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.widget.OnWheelChangedListener;
import com.jalbedor.wyb2bclient.widget.OnWheelScrollListener;
import com.jalbedor.wyb2bclient.widget.WheelView;
import com.jalbedor.wyb2bclient.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, wheel-change and wheel-scroll listener, so onClick, onChanged and
 * onScrollingFinished each branch on the view or wheel that fired them.
 */
public class EditReceiveAddressActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener, OnWheelScrollListener {

    private ProgressBar mProgressBar;
    /**
     * TextView Actionbar标题
     */
    private TextView mActionBarTitle;
    private TextView save_button;
    private EditText name_editText;
    private EditText phone_editText;
    private TextView address_textView;
    private EditText detail_editText;
    private CheckBox default_checkBox;
    /**
     * Used both as the Volley queue tag for every request here and as the tag cancelled in
     * onDestroy.
     */
    private static final String TAG = EditReceiveAddressActivity.class.getSimpleName();
    /**
     * Holds the region picker dialog from the latest wheelView call; cancel and confirm dismiss
     * this instance.
     */
    private AlertDialog alertDialog;
    /**
     * Window of the picker dialog; setUpViews looks up the wheels and buttons through it, so it
     * must be set before setUpViews runs.
     */
    private Window window;
    private WheelView mViewProvince, mViewCity, mViewDistrict;
    /**
     * Wheel positions written by onChanged while a wheel moves, and read by onScrollingFinished
     * once the wheel settles.
     */
    private int areaPositon;
    private int cityPositon;
    private int provincePositon;
    /**
     * Province list from the last province response; the province wheel rows are built from it in
     * the same order, so a wheel position indexes it directly.
     */
    private ArrayList<ProvinceBean> provinceBeans;
    private TextView mBtnConfirm;
    private TextView cancel_button;

    /**
     * Committed region names and ids. They start from the intent's address, change only on a valid
     * confirm, and are what Save sends; the name fields also choose which row each wheel
     * preselects.
     */
    private String mCurrentProviceName = "";
    private String mCurrentCityName = "";
    private String mCurrentDistrictName = "";
    private String pId = "";
    private String cID = "";
    private String aID = "";
    /**
     * Settled province and city positions, copied from the *Positon fields when scrolling
     * finishes.
     */
    private int provinceIndex;
    private int cityIndex;
    /**
     * Id of the province whose cities were last requested after a province scroll.
     */
    private String myProvinveId;
    private String[] mProvinceDatas;
    /**
     * Latest city and area lists from the server, replaced by each response; the picker uses them
     * to turn wheel positions into ids and names.
     */
    private ArrayList<CityBean> cityBeans;
    private String[] mCityDatas;
    private ArrayList<AreaBean> areaBeans;
    private String[] mAreaDatas;
    /**
     * True when the last area response parsed to an empty list; confirm then refuses the
     * selection. Only a non-empty area response resets it.
     */
    private boolean isError = false;
    /**
     * "1" or "0", sent to the server as the isDefault parameter. It starts from the intent's
     * address and follows the checkbox only for a non-default address.
     */
    private String isDefault = "0";
    /**
     * Server id of the address being edited, taken from getCompanyAddressID; both save and delete
     * send it as companyAddressID.
     */
    private String oldAddress = "";
    /**
     * Pending picker selection, filled when wheels are populated or settle. It is copied into the
     * committed fields only by a confirm that passes the validity check.
     */
    private String needProvince = "";
    private String needCity = "";
    private String needArea = "";
    private String needPId = "";
    private String needCID = "";
    private String needAID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The action bar gets a custom title view and a back arrow. The home item it produces is
        // handled in onOptionsItemSelected.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_receive_address);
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
        mActionBarTitle.setText("修改收货地址");
        initView();
        // setData needs the views found by initView, so the two calls must stay in this order.
        setData();
    }

    private void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        save_button = (TextView) findViewById(R.id.save_button);
        save_button.setOnClickListener(this);
        name_editText = (EditText) findViewById(R.id.name_editText);
        phone_editText = (EditText) findViewById(R.id.phone_editText);
        detail_editText = (EditText) findViewById(R.id.detail_editText);
        address_textView = (TextView) findViewById(R.id.address_textView);
        address_textView.setOnClickListener(this);
        default_checkBox = (CheckBox) findViewById(R.id.default_checkBox);

    }

    private void setData() {
        // With no "address" extra the form stays blank, and the committed ids and names keep their
        // empty defaults.
        ChooseReceiveAddressBean receiveAddressBean = (ChooseReceiveAddressBean) getIntent().getSerializableExtra("address");
        if (receiveAddressBean != null) {
            pId = receiveAddressBean.getProvinceId();
            cID = receiveAddressBean.getCityID();
            aID = receiveAddressBean.getAreaID();

            mCurrentProviceName = receiveAddressBean.getProvinceName();
            mCurrentCityName = receiveAddressBean.getCityName();
            mCurrentDistrictName = receiveAddressBean.getAreaName();

            name_editText.setText(receiveAddressBean.getConsignee());
            phone_editText.setText(receiveAddressBean.getConsigneePhone());
            // Shows the region in the same "province-city-area" form that confirm writes later.
            address_textView.setText(receiveAddressBean.getProvinceName() + "-" + receiveAddressBean.getCityName() + "-" + receiveAddressBean.getAreaName());
            oldAddress = receiveAddressBean.getCompanyAddressID();
            detail_editText.setText(receiveAddressBean.getMemo());
            // A default address keeps its box locked on. Re-checking it inside the listener undoes
            // the user's change. CompoundButton only notifies on a real state change, so the
            // nested setChecked(true) fires the listener once more and then stops.
            if (receiveAddressBean.isDefaultAddress()) {
                default_checkBox.setChecked(true);
                isDefault = "1";
                default_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        showMessage("当前地址为默认地址，不能修改，请先设置其他地址为默认");
                        default_checkBox.setChecked(true);
                    }
                });
            } else {
                default_checkBox.setChecked(false);
                isDefault = "0";
                // For a non-default address the checkbox drives isDefault directly. Checking it
                // also makes the delete menu item refuse, because delete tests isDefault.
                default_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            isDefault = "1";
                        } else {
                            isDefault = "0";
                        }
                    }
                });
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case except default reports the item as handled.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Clearing the flag on a plain back/up exit tells the list screen that nothing
                // changed.
                ChooseReceiveAddressActivity.needRefresh = false;
                break;
            case R.id.action_delete:
                // Deletion is refused while isDefault is "1". This covers an address that came in
                // as default and a non-default one whose box the user has since checked.
                if (isDefault.equals("1")) {
                    showMessage("默认地址不可以删除");
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示信息").setMessage("是否删除该收货地址?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete request runs only from the positive button. Cancel just
                            // closes the dialog, and the dialog cannot be dismissed any other way
                            // because it is made non-cancelable.
                            delAddressNet(oldAddress);
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);

        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that supplies R.id.action_delete.
        getMenuInflater().inflate(R.menu.delete, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in order and stop at the first failure: non-empty name, a phone
            // accepted by CommonUtils.isMobilePhoneNum, a chosen region, and non-empty detail
            // text. Only then is the edit request sent.
            case R.id.save_button:
                if (name_editText.getText().toString().equals("")) {
                    showMessage("姓名不能为空");
                    return;
                }
                if (CommonUtils.isMobilePhoneNum(phone_editText.getText().toString()) == false) {
                    showMessage("请输入正确手机号码");
                    return;
                }
                // Tests the displayed text rather than the ids. After setData it holds at least
                // the two dashes, so this check only catches a form filled without an intent
                // address.
                if (address_textView.getText().toString().equals("")) {
                    showMessage("请选择所在区域");
                    return;
                }
                if (detail_editText.getText().toString().equals("")) {
                    showMessage("请输入详细地址");
                    return;
                }
                // Sends the committed region fields, not the picker's need* fields, so a choice
                // the user never confirmed is not saved.
                editNetWork(pId, cID, aID, mCurrentProviceName, mCurrentCityName, mCurrentDistrictName, detail_editText.getText().toString(), isDefault, name_editText.getText().toString(), phone_editText.getText().toString(), oldAddress);
                break;
            case R.id.address_textView:
                wheelView();
                break;
            // cancel_button and btn_confirm only exist inside the picker dialog; setUpListener
            // attaches them to this handler.
            case R.id.cancel_button:
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                break;
            case R.id.btn_confirm:
                // The area name is not checked here. An empty area list sets isError, which blocks
                // the confirm.
                if (TextUtils.isEmpty(needProvince) || TextUtils.isEmpty(needCity) || isError) {
                    showMessage("当前所选地址有误");
                } else {
                    mCurrentProviceName = needProvince;
                    mCurrentCityName = needCity;
                    mCurrentDistrictName = needArea;
                    pId = needPId;
                    cID = needCID;
                    aID = needAID;
                    // Commits the pending selection and rewrites the field in the same
                    // "province-city-area" form.
                    address_textView.setText(mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName);
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
                mViewCity.getCurrentItem();
                break;

        }

    }

    private void wheelView() {
        // A new dialog and new wheels are created on every tap, and the provinces are fetched
        // again each time. Nothing from an earlier picker is reused.
        alertDialog = new AlertDialog.Builder(this, R.style.MyDialogStyle).create();
        alertDialog.show();
        window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the dialog as wide as the screen and pins it to the bottom with a slide animation.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.anim_bootom_in_out);
        window.setGravity(Gravity.BOTTOM);
        // The content view must be set before setUpViews, because the wheels and buttons are
        // looked up in this layout through window.
        window.setContentView(R.layout.dialog_insurance_select);
        setUpViews();
        setUpListener();
        // Starts the chain provinces → cities → areas. Each step's success handler fills its wheel
        // and issues the next request.
        getProvinceNet();
    }

    private void setUpViews() {
        mViewProvince = (WheelView) window.findViewById(R.id.id_province);
        mViewCity = (WheelView) window.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) window.findViewById(R.id.id_district);
        mBtnConfirm = (TextView) window.findViewById(R.id.btn_confirm);
        cancel_button = (TextView) window.findViewById(R.id.cancel_button);
    }

    private void setUpListener() {
        // 添加onchange事件
        mViewProvince.addChangingListener(this);
        // 添加onscroll事件
        mViewProvince.addScrollingListener(this);
        // 添加onchange事件
        mViewCity.addChangingListener(this);
        // 添加onscroll事件
        mViewCity.addScrollingListener(this);
        // 添加onchange事件
        mViewDistrict.addChangingListener(this);
        // 添加onscroll事件
        mViewDistrict.addScrollingListener(this);
        // 添加onclick事件
        mBtnConfirm.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
    }

    /**
     * Only records the latest position. Ids and follow-up requests wait for onScrollingFinished,
     * so a fling does not send one request per row passed.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            provincePositon = newValue;

        } else if (wheel == mViewCity) {
            cityPositon = newValue;

        } else if (wheel == mViewDistrict) {
            areaPositon = newValue;

        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    /**
     * A settled province wheel re-requests cities, and a settled city wheel re-requests areas.
     * Each reload preselects the row matching the committed name, or row 0, and resets the pending
     * value for that level. Settling the area wheel makes no request.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (wheel == mViewProvince) {
            provinceIndex = provincePositon;
            // Assumes provinceBeans is loaded. The wheel only has rows once getProvinceData has
            // run on a non-empty list.
            needProvince = provinceBeans.get(provinceIndex).getProvinceName();
            needPId = provinceBeans.get(provinceIndex).getProvinceId();
            myProvinveId = provinceBeans.get(provinceIndex).getProvinceId();
            getCityNet(myProvinveId);
        } else if (wheel == mViewCity) {
            cityIndex = cityPositon;
            needCity = cityBeans.get(cityIndex).getCityName();
            needCID = cityBeans.get(cityPositon).getCityId();
            getAreaNet(cityBeans.get(cityIndex).getCityId());
        } else if (wheel == mViewDistrict) {
            // Areas may be empty (see isError), so the pending area is only updated when there is
            // a list to index.
            if (CommonUtils.isEmpty(areaBeans) == false) {
                needAID = areaBeans.get(areaPositon).getAreaId();
                needArea = areaBeans.get(areaPositon).getAreaName();
            }
        }
    }

    /**
     * The request sends an empty parameter map.
     */
    private void getProvinceNet() {
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryProvinceList";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (TextUtils.isEmpty(response) == false) {
                        try {
                            Gson gson = new Gson();
                            // Every response passes through BaseActivity.getJson before Gson
                            // parses it into a typed list. A parse failure lands in the catch and
                            // shows the failure message.
                            response = EditReceiveAddressActivity.this.getJson(response);
                            provinceBeans = gson.fromJson(response, new TypeToken<ArrayList<ProvinceBean>>() {
                            }.getType());
                            if (CommonUtils.isEmpty(provinceBeans) == false) {
                                getProvinceData(provinceBeans);
                            } else {
                                showMessage("当前暂无可选择");
                            }
                        } catch (Exception e) {
                            showMessage("获取省份地址失败");
                            e.printStackTrace();
                        }
                    } else {
                        showMessage("获取省份地址失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取省份地址失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> param = new HashMap<>();

                    return param;
                }
            };

            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Builds the wheel rows from the province names and preselects the committed province. The
     * loop has no break, so the last match wins. Example: names [A, B, A] with current name A give
     * position 2, and no match leaves position 0.
     */
    private void getProvinceData(ArrayList<ProvinceBean> provinces) {
        ArrayList<String> provinceList = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < provinces.size(); i++) {
            provinceList.add(provinces.get(i).getProvinceName());
        }
        mProvinceDatas = provinceList.toArray(new String[provinceList.size()]);

        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(this, mProvinceDatas);

        mViewProvince.setViewAdapter(arrayWheelAdapter);
        if (CommonUtils.isEmpty(provinceList) == false) {
            for (int i = 0; i < provinceList.size(); i++) {
                if (provinceList.get(i).equals(mCurrentProviceName)) {
                    position = i;
                }
            }
        }
        mViewProvince.setCurrentItem(position);
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // Seeds the pending province from the preselected row and immediately loads its cities. A
        // user who confirms without touching the wheels therefore gets the current province.
        if (CommonUtils.isEmpty(provinces) == false) {
            String provinceId = provinces.get(position).getProvinceId();
            needProvince = provinces.get(position).getProvinceName();
            needPId = provinces.get(position).getProvinceId();
            getCityNet(provinceId);
        }

    }

    /**
     * provinceId is final because the anonymous request reads it later, when Volley builds the
     * request body.
     */
    private void getCityNet(final String provinceId) {

        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryCityList";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (TextUtils.isEmpty(response) == false) {
                        try {
                            Gson gson = new Gson();
                            response = EditReceiveAddressActivity.this.getJson(response);
                            cityBeans = gson.fromJson(response, new TypeToken<ArrayList<CityBean>>() {
                            }.getType());
                            if (CommonUtils.isEmpty(cityBeans) == false) {
                                getCityData(cityBeans);
                            } else {
                                showMessage("获取可选市失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("获取可选市失败");
                        }
                    } else {
                        showMessage("获取可选市失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取可选市失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> param = new HashMap<>();
                    // The provinceId parameter is left out when the id is empty.
                    if (CommonUtils.isEmpty(provinceId) == false) {
                        param.put("provinceId", provinceId);
                    }
                    return param;
                }
            };

            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }

    }

    /**
     * Called only with a non-empty list, so indexing at position 0 is in range. The cities
     * argument is the same list as the cityBeans field.
     */
    private void getCityData(ArrayList<CityBean> cities) {
        ArrayList<String> cityList = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < cities.size(); i++) {
            cityList.add(cities.get(i).getCityName());
        }
        mCityDatas = cityList.toArray(new String[cityList.size()]);

        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(this, mCityDatas);

        mViewCity.setViewAdapter(arrayWheelAdapter);
        if (CommonUtils.isEmpty(cityList) == false) {
            for (int i = 0; i < cityList.size(); i++) {
                // The last city whose name equals the committed city wins, as for provinces. After
                // a province change this usually finds nothing and falls back to row 0.
                if (cityList.get(i).equals(mCurrentCityName)) {
                    position = i;
                }
            }
        }
        mViewCity.setCurrentItem(position);
        needCity = cities.get(position).getCityName();
        needCID = cityBeans.get(position).getCityId();
        // Continues the chain with the preselected city's areas.
        getAreaNet(cityBeans.get(position).getCityId());

    }

    private void getAreaNet(final String cityId) {

        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryAreaList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (TextUtils.isEmpty(response) == false) {
                        try {
                            Gson gson = new Gson();
                            response = EditReceiveAddressActivity.this.getJson(response);
                            areaBeans = gson.fromJson(response, new TypeToken<ArrayList<AreaBean>>() {
                            }.getType());
                            // An empty area list hides the district wheel and sets isError, so
                            // confirm rejects the selection until some city returns areas.
                            if (CommonUtils.isEmpty(areaBeans) == false) {
                                isError = false;
                                mViewDistrict.setVisibility(View.VISIBLE);
                                getAreaData(areaBeans);
                            } else {
                                mViewDistrict.setVisibility(View.GONE);
                                showMessage("获取可选区失败");
                                isError = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("获取可选区失败");
                        }
                    } else {
                        showMessage("获取可选区失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取可选区失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> param = new HashMap<>();
                    // The cityId parameter is left out when the id is empty.
                    if (CommonUtils.isEmpty(cityId) == false) {
                        param.put("cityId", cityId);
                    }
                    return param;
                }
            };

            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * The areaBeans parameter hides the field of the same name; the caller passes that same field.
     * The last row matching the committed area name is preselected, or row 0 when none matches.
     */
    private void getAreaData(ArrayList<AreaBean> areaBeans) {
        ArrayList<String> areaList = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < areaBeans.size(); i++) {
            areaList.add(areaBeans.get(i).getAreaName());
        }
        mAreaDatas = areaList.toArray(new String[areaList.size()]);

        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(this, mAreaDatas);
        mViewDistrict.setViewAdapter(arrayWheelAdapter);
        for (int i = 0; i < areaList.size(); i++) {
            if (areaList.get(i).equals(mCurrentDistrictName)) {
                position = i;
            }
        }
        mViewDistrict.setCurrentItem(position);
        // Seeds the pending area from the preselected row, so confirm has an area even if the
        // district wheel is never scrolled.
        needArea = areaBeans.get(position).getAreaName();
        needAID = areaBeans.get(position).getAreaId();

    }

    /**
     * All arguments are final because getParams reads them only when Volley builds the request
     * body.
     */
    private void editNetWork(final String pId, final String cID, final String aID, final String pName, final String cName, final String aName, final String detailAddress, final String idDefault, final String name, final String phone, final String oldAddress) {
        // The progress bar is shown first and hidden on every exit: the response handler, the
        // error handler, or no connection.
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/EditCompanyAddress";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(response) == false) {

                        if (TextUtils.isEmpty(response) == false) {
                            new Gson();
                            JSONObject jsonObject;
                            try {
                                // Success means the unwrapped JSON has a "Type" string equal to
                                // "1". getString throws if "Type" or "Result" is missing, and that
                                // path shows the failure message.
                                jsonObject = new JSONObject(getJson(response));
                                String type = jsonObject.getString("Type");
                                jsonObject.getString("Result");
                                if (type.equals("1")) {
                                    // Tells the address list to reload, then closes this screen.
                                    ChooseReceiveAddressActivity.needRefresh = true;
                                    showMessage("修改收货地址成功");
                                    EditReceiveAddressActivity.this.finish();
                                } else {
                                    showMessage("修改收货地址失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showMessage("修改收货地址失败");
                            }
                        } else {
                            showMessage("修改收货地址失败");
                        }
                    } else {
                        showMessage("修改收货地址失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("修改收货地址失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> param = new HashMap<>();
                    // The company id comes from the LoginBean stored under "loginBean". If that
                    // file can't be read, the parameter is simply left out.
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(EditReceiveAddressActivity.this, "loginBean");
                    if (loginBean != null) {
                        param.put("companyId", loginBean.getCompanyId());
                    }
                    param.put("companyAddressID", oldAddress);
                    param.put("pId", pId);
                    param.put("pName", pName);
                    param.put("cID", cID);
                    param.put("cName", cName);
                    param.put("aID", aID);
                    param.put("aName", aName);
                    param.put("address", detailAddress);
                    // The value sent comes from the isDefault field. The default flag is therefore
                    // whatever the checkbox last set.
                    param.put("isDefault", isDefault);
                    param.put("man", name);
                    param.put("manPhone", phone);
                    return param;
                }
            };

            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }

    }

    /**
     * Posts companyId and the record id. A "Type" of "1" marks the list for refresh and closes the
     * screen.
     */
    private void delAddressNet(final String oldAddress) {
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(this)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/DelCompanyAddress";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    // An empty response only hides the progress bar; no message is shown.
                    if (TextUtils.isEmpty(response) == false) {
                        new Gson();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(getJson(response));
                            String type = jsonObject.getString("Type");
                            jsonObject.getString("Result");
                            if (type.equals("1")) {
                                showMessage("删除收货地址成功");
                                ChooseReceiveAddressActivity.needRefresh = true;
                                EditReceiveAddressActivity.this.finish();
                            } else {
                                showMessage("删除收货地址失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMessage("删除收货地址失败");
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("删除收货地址失败");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> param = new HashMap<>();
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(EditReceiveAddressActivity.this, "loginBean");
                    if (loginBean != null) {
                        param.put("companyId", loginBean.getCompanyId());
                    }
                    param.put("companyAddressID", oldAddress);

                    return param;
                }
            };

            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }

    }

    /**
     * Back is handled the same way as the up arrow: the refresh flag is cleared and the activity
     * finishes. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            ChooseReceiveAddressActivity.needRefresh = false;
            EditReceiveAddressActivity.this.finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any province, city, area, edit or delete request still queued under TAG, so no
        // handler runs on a destroyed activity.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }


}
