/*
 * Suggests goods names while the user types and opens the goods search list for a chosen query.
 * Each text change calls getPrompt, which cancels the in-flight prompt request by TAG and then
 * either clears the suggestions or posts the trimmed text and refills mPromptList from the reply.
 * The keyboard search key, the search button and a tapped suggestion all go through search, which
 * starts the list for a result. RESULT_OK from that list closes this screen as well.
 */
package com.jalbedor.wyb2bclient.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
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
import com.jalbedor.wyb2bclient.bean.LookForPromptBean;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索入口：输入时从GoodsLookForPrompt取提示，提交后打开找货列表；找货列表按返回键回来时本页一起关闭
 */
public class SearchLookForPromptActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = SearchLookForPromptActivity.class.getSimpleName();
	private static final int REQUEST_LOOK_FOR = 1;
	private EditText mEditText;
	/**
	 * ArrayAdapter keeps this same list, so it is edited in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private ArrayList<String> mPromptList = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_look_for_prompt);
		initActionBar("搜索");

		mEditText = (EditText) findViewById(R.id.prompt_editText);
		findViewById(R.id.prompt_search_tv).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.prompt_listView);
		mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mPromptList);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, deletions included, and passes trimmed text so
				// surrounding spaces never reach the server.
				getPrompt(s.toString().trim());
			}
		});
		// 键盘上的搜索键
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes only the search action; other IME actions keep their
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(mEditText.getText().toString().trim());
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 取输入内容的提示：返回LookForPromptBean数组，显示商品名称；新的输入会取消还没返回的上一次请求
	 */
	private void getPrompt(final String condition) {
		// Cancelling first keeps a late reply for older text from overwriting suggestions for the
		// current text, since Volley does not deliver cancelled requests.
		MyApplication.getInstance().cancelPendingRequests(TAG);
		if (CommonUtils.isEmpty(condition) || !NetUtil.isConnect(this)) {
			mPromptList.clear();
			mAdapter.notifyDataSetChanged();
			return;
		}
		String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/GoodsLookForPrompt";
		StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Clearing before parsing means an unparseable or null reply leaves an empty list
				// rather than the old one; names keep reply order, duplicates included.
				mPromptList.clear();
				try {
					ArrayList<LookForPromptBean> beans = new Gson().fromJson(getJson(response),
							new TypeToken<ArrayList<LookForPromptBean>>() {
							}.getType());
					if (beans != null) {
						for (LookForPromptBean bean : beans) {
							mPromptList.add(bean.getGoodsName());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mAdapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On error the list stays as it was, so the last good suggestions remain.
				Log.e(TAG, error.getMessage(), error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Volley encodes this map as a form body for the POST; condition is the trimmed
				// text captured when the request was built.
				params.put("condition", condition);
				return params;
			}
		};
		MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
	}

	/** 打开找货列表，它返回RESULT_OK时本页也关闭 */
	private void search(String condition) {
		if (CommonUtils.isEmpty(condition)) {
			showMessage("请输入要搜索的商品");
			return;
		}
		Intent intent = new Intent(this, SearchLookForActivity.class);
		intent.putExtra("condition", condition);
		startActivityForResult(intent, REQUEST_LOOK_FOR);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.prompt_search_tv) {
			search(mEditText.getText().toString().trim());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes the list the adapter shows, so the tapped row's goods name becomes the
		// query.
		search(mPromptList.get(position));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOOK_FOR && resultCode == RESULT_OK) {
			finish();
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued prompt request so its reply cannot update the adapter after the screen
		// is gone.
		MyApplication.getInstance().cancelPendingRequests(TAG);
	}
}
