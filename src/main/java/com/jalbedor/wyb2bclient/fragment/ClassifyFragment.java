/*
 * Shows a three-level goods category browser. On creation it posts for the top-level list; a tap
 * on a top-level row fetches that row's children into the second list, and a tap on a second-level
 * row fetches its children into the third list. Each child list gets a synthetic row at index 0
 * copied from the tapped parent, and tapping that row, or any third-level row, opens
 * SearchLookForActivity with the row's classId. The three ArrayLists are the adapters' backing
 * data and are refilled in place, so responses must arrive after init has built the adapters.
 * Every request is queued under TAG so onDestroy can cancel what is still pending.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalbedor.wyb2bclient.activity.search.SearchLookForActivity;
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

/**
 * The root view is kept across onCreateView calls, so the lists and their contents survive the
 * view being detached and shown again; isPrepared only becomes true after the first inflate.
 */
public class ClassifyFragment extends BaseFragment implements
		View.OnClickListener {

	private static final String TAG = ClassifyFragment.class.getSimpleName();
	private View rootView;
	private boolean isPrepared = false;
	private ProgressBar mProgressBar;
	private CommonListView mClassifyFirstListView; // 1级分类分类
	private CommonListView mClassifySecondListView; // 2级分类分类
	private CommonListView mClassifyThirdListView; // 3级分类分类
	private ClassifyFirstAdapter mFirstAdapter; // 1级分类适配器
	private ClassifySecondAdapter mSecondAdapter; // 2级分类适配器
	private ClassifyThirdAdapter mThirdAdapter; // 3级分类适配器
	/**
	 * Backing list for mSecondAdapter; after a load, index 0 is the header row for the selected
	 * top-level category and the server's children follow from index 1.
	 */
	private ArrayList<ClassifyBean> mSecondList = new ArrayList<ClassifyBean>();
	/**
	 * Backing list for mFirstAdapter, filled only by getClassifyFirst; getClassifySecond reads it
	 * by the tapped position both when building its request and in its response.
	 */
	private ArrayList<ClassifyBean> mFirstList = new ArrayList<ClassifyBean>();
	/**
	 * Backing list for mThirdAdapter; index 0 is the header copied from the tapped second-level
	 * row, and the fetched children follow.
	 */
	private ArrayList<ClassifyBean> mThirdList = new ArrayList<ClassifyBean>();
	/**
	 * One Animation instance shared by the second and third list views.
	 */
	private Animation mAnimation; // 动画
	/**
	 * Passed once to the first adapter's constructor; nothing here changes it later, since the
	 * selected row reaches the adapter through updateData instead.
	 */
	private int mFirstPosition = 9999999; // 经过判断是否是原来的position
	/**
	 * Made visible by the first successful second-level load; nothing here hides it again.
	 */
	private LinearLayout mSecondThirdLineraLayout; // 2级分类和3级分类共同的布局
	private TextView mActionBarTitle;

	@Override
	protected void lazyLoad() {
		if (isPrepared && !isVisible) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so a kept view is detached from its previous container
		// before being returned again; returning it while still attached would make the framework
		// throw when adding it.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// initView must run before init because init uses the list views and progress bar it
			// finds.
			rootView = inflater.inflate(R.layout.fragment_classify, null);
			initView(rootView);
			init();
			isPrepared = true;
			lazyLoad();
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	private void initView(View rootView) {
		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		mClassifyFirstListView = (CommonListView) rootView
				.findViewById(R.id.classify_first);
		mClassifySecondListView = (CommonListView) rootView
				.findViewById(R.id.classify_second);
		mClassifyThirdListView = (CommonListView) rootView
				.findViewById(R.id.classify_third);
		mSecondThirdLineraLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_shopping_guide_hide);
	}

	/**
	 * 初始化一些需要的并且下面需要用到的东西
	 */
	private void init() {
		// Adapters are built over the field lists themselves, so clearing and refilling those
		// lists and then calling notifyDataSetChanged or updateData is how new data reaches the
		// screen.
		mAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.in_from_right1);
		mFirstAdapter = new ClassifyFirstAdapter(mFirstList, getActivity(),
				mFirstPosition);
		mSecondAdapter = new ClassifySecondAdapter(mSecondList, getActivity());
		mThirdAdapter = new ClassifyThirdAdapter(mThirdList, getActivity());
		mClassifyFirstListView.setAdapter(mFirstAdapter);
		mClassifySecondListView.setAdapter(mSecondAdapter);
		mClassifySecondListView.setAnimation(mAnimation);
		mClassifyThirdListView.setAdapter(mThirdAdapter);
		mClassifyThirdListView.setAnimation(mAnimation);
		mClassifyFirstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Hides the third column at once so third-level rows from the previous
						// parent are not shown while the new second level loads; the spinner is
						// cleared by whichever callback of getClassifySecond runs.
						mProgressBar.setVisibility(View.VISIBLE);
						getClassifySecond(position);
						mClassifyThirdListView.setVisibility(View.GONE);
					}
				});
		mClassifySecondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Row 0 is the header copied from the top-level parent, so it opens the
						// search for that parent instead of drilling down; other rows load their
						// own children, passing the same position that indexes mSecondList.
						if (position == 0) {
							Intent intent = new Intent();
							intent.setClass(getActivity(),
									SearchLookForActivity.class);
							intent.putExtra("classId", mSecondList.get(position)
									.getClassId());
							startActivity(intent);
						} else {
							mProgressBar.setVisibility(View.VISIBLE);
							getClassifyThird(position);
						}
					}
				});
		mClassifyThirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Every third-level row, including the header at index 0 that stands for
						// the second-level parent, opens the search screen; there is no deeper
						// level to load.
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								SearchLookForActivity.class);
						intent.putExtra("classId", mThirdList.get(position)
								.getClassId());
						startActivity(intent);
					}
				});
		// The initial load runs only on the first inflate; a reused rootView skips init and keeps
		// the lists already loaded.
		mProgressBar.setVisibility(View.VISIBLE);
		getClassifyFirst();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 请求上部分内容
	 */
	private void getClassifyFirst() {
		// With no connection no request is made and the user is told to check the network.
		// Otherwise the POST carries no parameters, and the response is read as an object whose
		// Type must be "1" and whose Result array Gson maps to ClassifyBean.
		if (NetUtil.isConnect(getActivity())) {
			String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryGoodsClassList";
			StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// The spinner is hidden before parsing, so it clears on every
							// response, failed ones included.
							mProgressBar.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(response)) {
								try {
									Gson gson = new Gson();
									JSONObject jsonObject = new JSONObject(
											getJson(response));
									// A response without Type falls through with no message and no
									// change to the list; a Type other than "1" or a missing
									// Result shows the failure message.
									if (jsonObject.has("Type")) {
										if (jsonObject.getString("Type").equals("1")) {
											if (jsonObject.has("Result")) {
												JSONArray result = jsonObject
														.getJSONArray("Result");
												ArrayList<ClassifyBean> beans = gson
														.fromJson(
																result.toString(),
																new TypeToken<ArrayList<ClassifyBean>>() {
																}.getType());
												if (beans != null) {
													// Clearing before addAll makes a repeated load
													// replace the rows rather than append to them, and
													// the adapter sees the new contents because it holds
													// this same list.
													if (mFirstList != null) {
														mFirstList.clear();
													}
													mFirstList.addAll(beans);
													mFirstAdapter
															.notifyDataSetChanged();
												} else {
													showMessage("加载失败!");
												}
											} else {
												showMessage("加载失败!");
											}
										} else {
											showMessage("加载失败!");
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									showMessage("加载失败!");
								}
							} else {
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
			MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
		} else {
			mProgressBar.setVisibility(View.GONE);
			showMessage("当前网络不可用,请检查网络");
		}
	}

	/**
	 * 请求二级分类
	 */
	private void getClassifySecond(final int position) {
		// Same request and parse shape as getClassifyFirst, but it sends the tapped top-level
		// row's classId as parentId; position must index mFirstList both when the body is built
		// and when the response arrives.
		if (NetUtil.isConnect(getActivity())) {
			String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryGoodsClassByParentId";
			StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							mProgressBar.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(response)) {
								try {
									Gson gson = new Gson();
									JSONObject jsonObject = new JSONObject(
											getJson(response));
									if (jsonObject.has("Type")) {
										if (jsonObject.getString("Type").equals("1")) {
											if (jsonObject.has("Result")) {
												JSONArray result = jsonObject
														.getJSONArray("Result");
												ArrayList<ClassifyBean> beans = gson
														.fromJson(
																result.toString(),
																new TypeToken<ArrayList<ClassifyBean>>() {
																}.getType());
												if (beans != null) {
													if (mSecondList != null) {
														mSecondList.clear();
													}
													mSecondList.addAll(beans);
													// The header is built from the tapped parent and
													// inserted at index 0 after the children are added.
													// For example, parent A with children B and C gives
													// the list A, B, C, so a tap at position 0 of the
													// second list stands for A itself.
													ClassifyBean classifyBean = new ClassifyBean();
													classifyBean
															.setClassName(mFirstList
																	.get(position)
																	.getClassName());
													classifyBean
															.setClassId(mFirstList
																	.get(position)
																	.getClassId());
													mSecondList.add(0,
															classifyBean);
													mSecondAdapter.updateData(
															getActivity(),
															mSecondList, true);
													// Hands the tapped position to the first adapter
													// along with its list, after the second adapter has
													// received its new rows.
													mFirstAdapter.updateData(
															getActivity(),
															mFirstList,
															position, false);
													mSecondThirdLineraLayout
															.setVisibility(View.VISIBLE);
												} else {
													showMessage("加载失败!");
												}
											} else {
												showMessage("加载失败");
											}
										} else {
											showMessage("加载失败");
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									showMessage("加载失败");
								}
							} else {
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
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					// Volley calls getParams when it builds the POST body, so this lookup runs
					// after the click, against the list as it is at that moment.
					params.put("parentId", mFirstList.get(position)
							.getClassId());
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
	 * 请求三级分类
	 */
	private void getClassifyThird(final int position) {
		// Mirrors getClassifySecond one level down: parentId is the classId of mSecondList at
		// position, which is never 0 here because the click handler sends row 0 to the search
		// screen.
		if (NetUtil.isConnect(getActivity())) {
			String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/QueryGoodsClassByParentId";
			StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							mProgressBar.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(response)) {
								try {
									Gson gson = new Gson();
									JSONObject jsonObject = new JSONObject(
											getJson(response));
									if (jsonObject.has("Type")) {
										if (jsonObject.getString("Type").equals("1")) {
											if (jsonObject.has("Result")) {
												JSONArray result = jsonObject
														.getJSONArray("Result");
												ArrayList<ClassifyBean> beans = gson
														.fromJson(
																result.toString(),
																new TypeToken<ArrayList<ClassifyBean>>() {
																}.getType());
												if (beans != null) {
													if (mThirdList != null) {
														mThirdList.clear();
													}
													mThirdList.addAll(beans);
													// The header for the third list copies the tapped
													// second-level row, so third-level index 0 searches
													// that second-level class.
													ClassifyBean classifyBean = new ClassifyBean();
													classifyBean
															.setClassName(mSecondList
																	.get(position)
																	.getClassName());
													classifyBean
															.setClassId(mSecondList
																	.get(position)
																	.getClassId());
													mThirdList.add(0,
															classifyBean);
													// The third column, hidden by any top-level tap,
													// reappears only once its data has arrived.
													mClassifyThirdListView
															.setVisibility(View.VISIBLE);
													mThirdAdapter
															.notifyDataSetChanged();
													// The second list is redrawn with its same rows once
													// the third level has loaded.
													mSecondAdapter.updateData(
															getActivity(),
															mSecondList, false);
												} else {
													showMessage("加载失败!");
												}
											} else {
												showMessage("加载失败");
											}
										} else {
											showMessage("加载失败");
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									showMessage("加载失败");
								}
							} else {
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
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("parentId", mSecondList.get(position)
							.getClassId());
					return params;
				}
			};
			MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
		} else {
			mProgressBar.setVisibility(View.GONE);
			showMessage("当前网络不可用,请检查网络");
		}
	}

	@Override
	public void onStart() {
		Log.i(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		// Uses the same TAG that every load in this fragment was queued with, so requests still
		// pending when the fragment is destroyed can be cancelled.
		MyApplication.getInstance().cancelPendingRequests(TAG);
	}

	@Override
	public void onDestroyView() {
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
