/*
 * Shows a login screen, checks that the account and password are both filled in, then posts them
 * as form fields with Volley to a login endpoint. The response is parsed as JSON. A Type of "1"
 * with a Result object is mapped to LoginBean, saved under the key "loginBean" through FileUtil,
 * and the screen finishes; any other Type shows the server's Result text. Network errors, empty
 * responses and parse failures all show the same retry message. One static ProgressDialog covers
 * the request: it is created on first use, dismissed in both callbacks, and cleared in onDestroy,
 * which also cancels requests queued under TAG.
 */
package com.jalbedor.wyb2bclient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView mActionBarTitle;
    private static final String TAG = LoginActivity.class.getSimpleName();
    private EditText mPhone;
    private EditText mPassword;
    private TextView mLogin;
    /**
     * Static, so it is shared by every instance of this screen; onDestroy nulls it so the next
     * instance builds a new dialog on its own context.
     */
    public static ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // The default title is replaced by the custom layout set below, and the up arrow it
        // enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.navi_red));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);
        // This view lives in the custom action bar layout, so it can only be found after
        // setCustomView has run.
        mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("登录");

        // initView must run before init, because init attaches the click listener to mLogin, which
        // is assigned in initView.
        initView();
        init();
    }

    private void initView() {
        mPhone = (EditText) findViewById(R.id.et_login_phone);
        mPassword = (EditText) findViewById(R.id.et_login_pwd);
        mLogin = (TextView) findViewById(R.id.btn_login_login);
    }

    private void init() {
        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_login:
                // Both values are trimmed before they are checked and sent, so leading or trailing
                // spaces never reach the server.
                String account = mPhone.getText().toString().trim();
                String password = mPassword.getText().toString().trim();
                // The account is checked first, so if both fields are empty only the account
                // prompt appears.
                if (CommonUtils.isEmpty(account)) {
                    showMessage("请输入账号");
                    return;
                }
                if (CommonUtils.isEmpty(password)) {
                    showMessage("请输入密码");
                    return;
                }
                login(account, password);
                break;
            default:
                break;
        }
    }

    /**
     * Without a connection this only shows a message, with no dialog and no request. Otherwise the
     * dialog is shown, and each callback dismisses it before handling the outcome.
     */
    private void login(final String account, final String password) {
        if (NetUtil.isConnect(this)) {
            progressDialog(this, "正在登录!");
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/Login";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The dialog is dismissed before any branch runs, so it is hidden
                            // whether the outcome is success or failure.
                            dialog.dismiss();
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    Gson gson = new Gson();
                                    // The raw text goes through getJson before parsing; a
                                    // malformed result throws into the catch below, which shows
                                    // the generic failure message.
                                    JSONObject jsonObject = new JSONObject(getJson(response));
                                    // If the JSON has no Type key, no message is shown and the
                                    // screen stays open.
                                    if (jsonObject.has("Type")) {
                                        // Only the string "1" counts as success; for example, Type
                                        // "0" falls to the else branch and shows the server's
                                        // Result text.
                                        if (jsonObject.getString("Type").equals("1")) {
                                            if (jsonObject.has("Result")) {
                                                JSONObject result = jsonObject.getJSONObject("Result");
                                                LoginBean bean = gson.fromJson(result.toString(), new TypeToken<LoginBean>() {
                                                }.getType());
                                                if (bean != null) {
                                                    // The parsed bean is saved first and the screen is
                                                    // then closed; no result code is set on this path.
                                                    FileUtil.saveFile(LoginActivity.this, "loginBean", bean);
                                                    finish();
                                                } else {
                                                    showMessage("登陆失败,请重试!");
                                                }
                                            } else {
                                                showMessage("登陆失败,请重试!");
                                            }
                                        } else {
                                            // If Result is missing here, getString throws and the
                                            // catch shows the generic failure message instead.
                                            showMessage(jsonObject.getString("Result"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showMessage("登陆失败,请重试!");
                                }
                            } else {
                                showMessage("登陆失败,请重试!");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", error.getMessage(), error);
                    dialog.dismiss();
                    showMessage("登陆失败,请重试!");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("loginName", account);
                    params.put("loginPwd", password);
                    return params;
                }
            };
            // The request is tagged with TAG so that onDestroy can cancel it if the screen closes
            // before a reply arrives.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * The message is set only when the dialog is first created, so later calls reuse the earlier
     * text. The dialog cannot be cancelled by the user and stays up until a callback or onDestroy
     * dismisses it.
     */
    public void progressDialog(Context context, String msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage(msg);
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button and the back key both close the screen with RESULT_CANCELED, so a
                // caller can tell that no login finished.
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the tagged requests stops their callbacks from running against a destroyed
        // screen.
        MyApplication.getInstance().cancelPendingRequests(TAG);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
