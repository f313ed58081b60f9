/*
 * Collects a new delivery address and posts it to the server. The page has a contact name, phone,
 * region, street detail and a default-address checkbox. Tapping the region row opens a bottom
 * dialog with three cascading wheels (province, city, district), each filled from its own POST
 * request. Each finished scroll on a higher wheel requests the list for the level below it. The
 * wheels only update pending need* fields; the confirm button copies them into the confirmed name
 * and id fields and the region text. The save button checks every input, then sends the confirmed
 * ids and names with the other fields.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.AreaBean;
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
 * 新增收货地址的页面
 *
 */
public class AddReceiveAddressActivity extends BaseActivity implements View.OnClickListener,OnWheelChangedListener,OnWheelScrollListener{
    /**
     * Also used as the Volley request tag, so that onDestroy can cancel every request this screen
     * queued.
     */
    private static final String TAG = AddReceiveAddressActivity.class.getSimpleName();
    private TextView mActionBarTitle;
    private ProgressBar progressbar;
    private LinearLayout choose_address_ll;
    private TextView area_textiew;
    private EditText name_editText;
    private EditText phone_editText;
    private EditText detail_editText;
    private CheckBox default_checkBox;
    private TextView save_button;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private TextView mBtnConfirm;
    private TextView cancel_button;
    private AlertDialog alertDialog;
    private Window window;
    /**
     * Latest parsed lists from the three lookups; wheel positions index into these lists to get
     * names and ids.
     */
    private ArrayList<ProvinceBean> provinceBeans;
    private ArrayList<CityBean> cityBeans;
    private ArrayList<AreaBean> areaBeans;
    /**
     * Display names handed to the wheel adapters, built in the same order as the bean lists so one
     * index means one entry in both.
     */
    private String[] mProvinceDatas;
    private String[] mCityDatas;
    private String[] mAreaDatas;
    /**
     * Confirmed selection, set only when the confirm button accepts the pending values; the data
     * loaders match against these names to restore the wheels when the dialog is reopened.
     */
    private String mCurrentProviceName = "";
    private String mCurrentCityName = "";
    private String mCurrentDistrictName = "";
    /**
     * provincePositon, cityPositon and areaPositon hold the last index reported by onChanged;
     * onScrollingFinished reads them once the wheel stops.
     */
    private int provinceIndex;
    private int cityIndex;
    private int provincePositon;
    private int cityPositon;
    private int areaPositon;
    /**
     * A value of 1 makes the loaders pick entry 0 of a fresh list; 0 makes them search for the
     * confirmed name instead.
     */
    private int firstProvince =1;
    private int firstCity = 1;
    private int firstArea = 1;
    /**
     * Confirmed ids sent by saveNetWork, filled together with the confirmed names on confirm.
     */
    private String pId = "";
    private String cID = "";
    private String aID = "";
    private String myProvinveId;
    /**
     * Set to true when the district lookup returns an empty list; while true, the confirm button
     * rejects the selection.
     */
    private boolean isError = false;
    /**
     * Sent as "1" or "0", kept in step with the checkbox by the listener set up in initView.
     */
    private String isDefault = "0";
    /**
     * Stay 1 until a non-empty city or district list has arrived; while they are 1, onChanged
     * resets the lower wheels to index 0.
     */
    private int firstComeCity = 1;
    private int firstComeArea = 1;

    /**
     * Pending selection built up as the wheels move and lists load; nothing here reaches the save
     * request until confirm copies it.
     */
    private String needProvince = "";
    private  String needCity = "";
    private String needArea="";
    private String needPId = "";
    private String needCID = "";
    private String needAID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replaces the default action bar title with a custom title view and shows an up arrow,
        // which onOptionsItemSelected handles with android.R.id.home.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_receive_address);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().
                getDrawable(R.color.colorPrimary));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("新增收货地址");
        initView();
    }

    /**
     * Binds the form views and wires the region row and the save button to onClick; the dialog
     * views are bound later, in setUpViews, each time the dialog opens.
     */
    private void initView() {
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        choose_address_ll = (LinearLayout) findViewById(R.id.choose_address_ll);
        choose_address_ll.setOnClickListener(this);
        area_textiew = (TextView) findViewById(R.id.area_textiew);
        name_editText = (EditText) findViewById(R.id.name_editText);
        phone_editText = (EditText) findViewById(R.id.phone_editText);
        detail_editText = (EditText) findViewById(R.id.detail_editText);
        default_checkBox = (CheckBox) findViewById(R.id.default_checkBox);
        save_button = (TextView) findViewById(R.id.save_button);
        save_button.setOnClickListener(this);
        default_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the checkbox state as the string the save request expects, for example
                // checked gives "1".
                if (isChecked)
                {
                    isDefault = "1";
                }else
                {
                    isDefault = "0";
                }
            }
        });
    }

    /**
     * The up arrow simply finishes the activity without saving; every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId())
        {
            case android.R.id.home:
                //back to last page
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * One handler serves both the form views and the dialog buttons, because setUpListener also
     * registers this activity on the dialog's confirm and cancel buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.choose_address_ll:
                wheelView();
                break;
            case R.id.save_button:
                // Checks run in order (name, phone, region, detail), and only the first failing
                // one shows a message, so at most one error appears per tap.
                if (name_editText.getText().toString().equals(""))
                {
                    showMessage("姓名不能为空");
                }else
                {
                    if (!CommonUtils.isMobilePhoneNum(phone_editText.getText().toString()))
                    {
                        showMessage("请输入正确手机号码");
                    }else
                    {
                        // The region text is filled only by a successful confirm, so an empty text
                        // means no region has been confirmed yet.
                        if (area_textiew.getText().toString().equals(""))
                        {
                            showMessage("请选择所在区域");
                        }else
                        {
                            if (detail_editText.getText().toString().equals(""))
                            {
                                showMessage("请输入详细地址");
                            }else
                            {
                                // Passes the confirmed ids and names, not the pending need*
                                // values, so moving the wheels without confirming changes nothing
                                // that is saved.
                                saveNetWork(pId,cID,aID,mCurrentProviceName,mCurrentCityName,mCurrentDistrictName,detail_editText.getText().toString(),isDefault,name_editText.getText().toString(),phone_editText.getText().toString());
                            }
                        }
                    }
                }
                break;
            case R.id.cancel_button:
                if (alertDialog != null)
                {
                    alertDialog.dismiss();
                }
                break;
            case R.id.btn_confirm:
                // A district name is not required here, but isError blocks confirmation when the
                // last district lookup for the chosen city returned an empty list.
                if (!TextUtils.isEmpty(needProvince) && !TextUtils.isEmpty(needCity) && !isError)
                {
                    mCurrentProviceName = needProvince;
                    mCurrentCityName = needCity;
                    mCurrentDistrictName = needArea;
                    pId = needPId;
                    cID = needCID;
                    aID = needAID;
                    // Shows the region as province-city-district. For example, the names P, C and
                    // D display as "P-C-D".
                    area_textiew.setText(mCurrentProviceName + "-" +mCurrentCityName+"-"+mCurrentDistrictName);
                    if (alertDialog != null)
                    {
                        alertDialog.dismiss();
                    }
                }else
                {
                    showMessage("当前所选地址有误");
                }
                mViewCity.getCurrentItem();
                break;
        }
    }

    /**
     * Builds a new dialog on every tap, so the wheels are new views each time and must be refilled
     * by a fresh province request.
     */
    private void wheelView()
    {
        alertDialog = new AlertDialog.Builder(this,R.style.MyDialogStyle).create();
        // The dialog is shown before its window is changed, so that the custom layout set next
        // replaces the layout AlertDialog installs when it is first shown.
        alertDialog.show();
        window = alertDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full display width so that, with bottom gravity, it sits as
        // a bottom sheet.
        lp.width = getWindowManager().getDefaultDisplay().getWidth(); //设置宽度
        window.setAttributes(lp);

        window.setWindowAnimations(R.style.anim_bootom_in_out);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.dialog_insurance_select);
        // Order matters: the wheels must be found in the new window before listeners are attached,
        // and the province request comes last because its callback sets the wheel adapters.
        setUpViews();
        setUpListener();
        getProvinceNet();
    }

    /**
     * Looks the views up in the dialog window rather than the activity, because they belong to the
     * dialog layout.
     */
    private void setUpViews()
    {
        mViewProvince = (WheelView) window.findViewById(R.id.id_province);
        mViewCity = (WheelView) window.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) window.findViewById(R.id.id_district);
        mBtnConfirm = (TextView) window.findViewById(R.id.btn_confirm);
        cancel_button = (TextView) window.findViewById(R.id.cancel_button);
    }


    private void setUpListener()
    {
        // Both listener kinds are needed: onChanged tracks positions during a scroll, and
        // onScrollingFinished acts on the position once the wheel stops.
        mViewProvince.addChangingListener(this);
        mViewProvince.addScrollingListener(this);
        mViewCity.addChangingListener(this);
        mViewCity.addScrollingListener(this);
        mViewDistrict.addChangingListener(this);
        mViewDistrict.addScrollingListener(this);
        mBtnConfirm.setOnClickListener(this);
        cancel_button.setOnClickListener(this);

    }

    //获取省份
    private void getProvinceNet()
    {
        // Fetches the province list, with no parameters, and hands a non-empty result to
        // getProvinceData. An empty list, a parse failure, an empty body and a Volley error each
        // end in a distinct message and leave the wheels unfilled.
        if (NetUtil.isConnect(this))
        {
            //获取省份的接口
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryProvinceList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response))
                    {
                        try {
                            Gson gson = new Gson();
                            // The body passes through getJson before Gson parses it as a list of
                            // ProvinceBean.
                            provinceBeans = gson.fromJson(getJson(response),new TypeToken<ArrayList<ProvinceBean>>(){}.getType());
                            if (!CommonUtils.isEmpty(provinceBeans))
                            {
                                getProvinceData(provinceBeans);
                            }else
                            {
                                showMessage("当前暂无可选择");
                            }
                        }catch (Exception e)
                        {
                            showMessage("获取省份地址失败1");
                            e.printStackTrace();
                        }
                    }else
                    {
                        showMessage("获取省份地址失败2");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取省份地址失败3");
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The province lookup sends an empty form body.
                    HashMap<String,String> params = new HashMap<String,String>();
                    return params;
                }
            };

            // Queued under TAG so the request is cancelled if the activity is destroyed first.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        }
        else
        {
            showMessage("当前网络不可用,请检查网络");
        }
    }



    /**
     * Fills the province wheel, then picks the pending province and starts the city request for
     * it, so each dialog load runs the chain province, then city, then district.
     */
    private void getProvinceData(ArrayList<ProvinceBean> provinces)
    {
        ArrayList<String> provinceList = new ArrayList<>();
        for (int i =0;i<provinces.size();i++)
        {
            provinceList.add(provinces.get(i).getProvinceName());
        }
        mProvinceDatas = provinceList.toArray(new String[provinceList.size()]);
        // 设置省份
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(this, mProvinceDatas);
        mViewProvince.setViewAdapter(arrayWheelAdapter);
        // Each wheel is set to show seven rows.
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);

        //城市

        String provinceId = "";
        if (!CommonUtils.isEmpty(provinces))
        {
            // On the first load of this activity, entry 0 becomes the pending province. Later
            // loads look for the confirmed province instead.
            if (firstProvince == 1)
            {
                provinceId  = provinces.get(0).getProvinceId();
                needProvince = provinces.get(0).getProvinceName();
                needPId = provinces.get(0).getProvinceId();
                getCityNet(provinceId);
            }else
            {
                int positon= 0;
                // The loop does not stop at the first match, so with duplicate names the last
                // match wins. If no name matches (for example, when nothing has been confirmed yet
                // and the name is ""), the index stays 0.
                for (int i = 0; i < provinces.size();i++)
                {
                    if (provinces.get(i).getProvinceName().equals(mCurrentProviceName))
                    {
                        positon = i;
                    }
                }
                // Restores the wheel to the confirmed province so that the reopened dialog starts
                // where the user last confirmed.
                mViewProvince.setCurrentItem(positon);
                provinceId = provinces.get(positon).getProvinceId();
                needProvince = provinces.get(positon).getProvinceName();
                needPId = provinces.get(positon).getProvinceId();
                getCityNet(provinceId);

            }
        }
        // Cleared after the first load, so every later opening of the dialog restores the
        // confirmed province instead of entry 0.
        firstProvince = 0;

    }

    /**
     * Records each wheel's newest position. Until the first city or district list arrives, a
     * change on a higher wheel also sends the lower wheels back to 0 and sets their flags so the
     * next list load picks entry 0.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince)
        {
            provincePositon = newValue;
            if (firstComeCity == 1)
            {
                mViewCity.setCurrentItem(0);
                firstCity = 1;
                mViewDistrict.setCurrentItem(0);
                firstArea = 1;
            }
        }else if (wheel == mViewCity)
        {
            cityPositon = newValue;
            // Moving the city wheel makes the next getCityData look up the confirmed city name
            // instead of picking entry 0.
            firstCity = 0;
            if (firstComeArea == 1)
            {
                mViewDistrict.setCurrentItem(0);
                firstArea = 1;
            }
        }else if (wheel == mViewDistrict)
        {
            areaPositon= newValue;
            firstArea = 0;
        }
    }

    /**
     * Fetches the cities of one province. Success clears firstComeCity and fills the city wheel;
     * failures only show a message and leave the previous city data in place.
     */
    private void getCityNet(final  String provinceId)
    {
        if (NetUtil.isConnect(this))
        {
            //获取城市的接口
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryCityList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)){
                        try {
                            Gson gson = new Gson();
                            // The parsed list replaces cityBeans, which getCityData and
                            // onScrollingFinished both read by index.
                            cityBeans = gson.fromJson(getJson(response),new TypeToken<ArrayList<CityBean>>(){}.getType());
                            if (!CommonUtils.isEmpty(cityBeans))
                            {
                                firstComeCity = 0;
                                getCityData(cityBeans);
                            }else
                            {
                                showMessage("获取可选市失败");
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            showMessage("获取可选市失败");
                        }
                    }else
                    {
                        showMessage("获取可选市失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取可选市失败");
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String,String> params = new HashMap<String,String>();
                    // The id is sent only if CommonUtils.isEmpty does not report it empty;
                    // otherwise the form body is empty.
                    if (!CommonUtils.isEmpty(provinceId)) {
                        params.put("provinceId", provinceId);
                    }
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);

        }
        else
        {
            showMessage("当前网络不可用,请检查网络");
        }
    }


    /**
     * Fills the city wheel, picks the pending city and starts the district request for it. The
     * pick reads the cityBeans field, which holds the same list passed in as cities.
     */
    private void getCityData(ArrayList<CityBean> cities)
    {
        ArrayList<String> cityList = new ArrayList<>();
        for (int i =0;i<cities.size();i++)
        {
            cityList.add(cities.get(i).getCityName());
        }
        mCityDatas = cityList.toArray(new String[cityList.size()]);
        // 设置城市
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(this, mCityDatas);
        mViewCity.setViewAdapter(arrayWheelAdapter);
        String cityId = "";
        // When firstCity is 1, entry 0 is taken. Otherwise the confirmed city name is searched,
        // with the same last-match and default-0 rules as the province search.
        if (firstCity == 1)
        {
            cityId = cityBeans.get(0).getCityId();
            needCID = cityBeans.get(0).getCityId();
            needCity = cityBeans.get(0).getCityName();
            getAreaNet(cityId);
        }else
        {
            int positon = 0;
            for (int i = 0; i < cities.size(); i++)
            {
                if (cities.get(i).getCityName().equals(mCurrentCityName))
                {
                    positon = i;
                }
            }
            mViewCity.setCurrentItem(positon);
            cityId = cityBeans.get(positon).getCityId();
            needCID = cityBeans.get(positon).getCityId();
            needCity = cityBeans.get(positon).getCityName();
            getAreaNet(cityId);
        }

    }


    /**
     * Fetches the districts of one city. A non-empty list clears isError, shows the district wheel
     * and fills it. An empty list hides the wheel and sets isError, which blocks confirm until
     * another city returns districts.
     */
    private void getAreaNet(final String cityId)
    {
        if (NetUtil.isConnect(this))
        {
            //获取区的接口
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryAreaList";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)){
                        try {
                            Gson gson = new Gson();
                            areaBeans = gson.fromJson(getJson(response),new TypeToken<ArrayList<AreaBean>>(){}.getType());
                            if (!CommonUtils.isEmpty(areaBeans))
                            {
                                // Reaching here clears firstComeArea, so province or city changes
                                // in onChanged stop forcing the district wheel to 0.
                                firstComeArea = 0;
                                isError = false;
                                mViewDistrict.setVisibility(View.VISIBLE);
                                getAreaData(areaBeans);
                            }else
                            {
                                // An empty list leaves needArea and needAID as they were from any
                                // earlier city, but confirm is refused while isError is set.
                                mViewDistrict.setVisibility(View.GONE);
                                showMessage("获取可选区失败");
                                isError = true;

                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            showMessage("获取可选区失败");
                        }
                    }else
                    {
                        showMessage("获取可选区失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    showMessage("获取可选区失败");
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String,String> params = new HashMap<String,String>();
                    if (!CommonUtils.isEmpty(cityId)) {
                        params.put("cityId", cityId);
                    }
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);

        }
        else
        {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Fills the district wheel and sets the pending district name and id, either from entry 0 or
     * from the position of the confirmed district name. No further request follows, so this ends
     * the load chain.
     */
    private void getAreaData(ArrayList<AreaBean> areaBeans)
    {
        ArrayList<String> areaList = new ArrayList<>();
        for (int i =0;i<areaBeans.size();i++)
        {
            areaList.add(areaBeans.get(i).getAreaName());
        }
        mAreaDatas = areaList.toArray(new String[areaList.size()]);
        // 设置区
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(this, mAreaDatas);
        mViewDistrict.setViewAdapter(arrayWheelAdapter);
        // firstArea is 1 until the district wheel itself changes, and province or city changes can
        // set it back to 1 through onChanged.
        if (firstArea == 1)
        {
            needArea = areaBeans.get(0).getAreaName();
            needAID = areaBeans.get(0).getAreaId();
        }else
        {
            int positon = 0;
            for (int i = 0; i < areaBeans.size(); i++)
            {
                if (areaBeans.get(i).getAreaName().equals(mCurrentDistrictName))
                {
                    positon = i;
                }
            }
            mViewDistrict.setCurrentItem(positon);
            needArea = areaBeans.get(positon).getAreaName();
            needAID = areaBeans.get(positon).getAreaId();

        }

    }


    /**
     * Shows the progress bar before checking the network and hides it on every outcome: no
     * network, any response or a Volley error.
     */
    private void saveNetWork(final String pId, final String cID, final String aID, final String pName, final String cName, final String aName, final String detailAddress, final String idDefault, final String name, final String phone)
    {
        progressbar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(this))
        {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/AddCompanyAddress";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressbar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response))
                    {
                        if (!TextUtils.isEmpty(response))
                        {
                            Gson gson = new Gson();
                            try {
                                JSONObject jsonObject = new JSONObject(getJson(response));
                                // Both keys must be present; if either is missing, getString
                                // throws a JSONException, which ends in the failure message. Only
                                // Type decides success.
                                String type = jsonObject.getString("Type");
                                String result = jsonObject.getString("Result");

                                // Only the string "1" counts as success; any other Type value
                                // shows the failure message and keeps the page open.
                                if (type.equals("1"))
                                {
                                    // Sets the static flag on the address list screen before
                                    // finishing, so that screen can tell a new address was added.
                                    ChooseReceiveAddressActivity.needRefresh = true;
                                    showMessage("保存收货地址成功");
                                    finish();
                                }else
                                {
                                    showMessage("保存收货地址失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showMessage("保存收货地址失败");
                            }
                        }else
                        {
                            showMessage("保存收货地址失败");
                        }
                    }else
                    {
                        showMessage("保存收货地址失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    progressbar.setVisibility(View.GONE);
                    showMessage("保存收货地址失败");
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String,String> params = new HashMap<String,String>();

                    // The company id comes from the login data stored under "loginBean"; if
                    // nothing is stored, the request goes out without a companyId entry.
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(AddReceiveAddressActivity.this, "loginBean");
                    if (loginBean != null)
                    {
                        params.put("companyId",loginBean.getCompanyId());
                    }
                    params.put("pId",pId);
                    params.put("pName",pName);
                    params.put("cID",cID);
                    params.put("cName",cName);
                    params.put("aID",aID);
                    params.put("aName",aName);
                    params.put("address",detailAddress);
                    // This is the activity field isDefault, read when Volley builds the body, and
                    // not the idDefault argument; both come from the checkbox.
                    params.put("isDefault",isDefault);
                    params.put("man",name);
                    params.put("manPhone",phone);
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        }else
        {
            progressbar.setVisibility(View.GONE);
            showMessage("当前网络不可用,请检查网络");
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    /**
     * Acts only when a wheel stops. Moving the province or city wheel sets that level's pending
     * name and id from the last onChanged index and requests the next level's list. The district
     * wheel needs no request.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (wheel == mViewProvince)
        {
            // The index comes from the last onChanged call. For example, a province scroll that
            // ends on row 3 reads provinceBeans entry 3 and requests the cities for its id.
            provinceIndex = provincePositon;
            needProvince =  provinceBeans.get(provinceIndex).getProvinceName();
            myProvinveId = provinceBeans.get(provinceIndex).getProvinceId();
            needPId = myProvinveId;
            getCityNet(myProvinveId);
        }else if (wheel == mViewCity)
        {
            cityIndex = cityPositon;
            needCity = cityBeans.get(cityIndex).getCityName();
            String myCityId = cityBeans.get(cityIndex).getCityId();
            needCID = myCityId;
            getAreaNet(myCityId);
        }else if (wheel == mViewDistrict)
        {
            // Guarded because a failed district lookup can leave areaBeans null or empty; when
            // that happens, the pending district stays unchanged.
            if (!CommonUtils.isEmpty(areaBeans))
            {
                needArea = areaBeans.get(areaPositon).getAreaName();
                needAID = areaBeans.get(areaPositon).getAreaId();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops queued lookups and saves from delivering callbacks into views
        // that no longer exist.
        MyApplication.getInstance().cancelPendingRequests(TAG);
    }
}
