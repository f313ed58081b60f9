/*
 * Lists the user's goods browsing history with a checkbox per row and sends the checked goods to
 * the shopping cart in one batch request. Selection lives in each bean's select flag. A row
 * checkbox click flips the flag and refreshes the list, and every getView call rebuilds
 * selectBeans from the flags and syncs the external select-all checkbox and the activity's check
 * count. The add-to-cart bar passed to the constructor routes its clicks to onClick, which joins
 * the selected ids and minimum sale quantities into comma lists. addShopCart then posts these
 * lists with the stored login details and reports the outcome through the activity.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.GoodsBrowseHistoryActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.CollectionGoodsAddCartBean;
import com.jalbedor.wyb2bclient.bean.GoodsBrowseHistoryBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsBrowseHistoryAdapter extends BaseAdapter implements View.OnClickListener {
    private GoodsBrowseHistoryActivity activity;
    private ArrayList<GoodsBrowseHistoryBean> beans;
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Shown while the add-to-cart request runs, and hidden again on every outcome, including the
     * no-network case.
     */
    private ProgressBar mProgressBar;
    private CheckBox selectAllCheckBox;
    private RelativeLayout add_shopping_car_rl;
    /**
     * The checked beans, rebuilt from the select flags on each getView call. It is null until the
     * first row is bound. onClick and the response handler both read it.
     */
    private ArrayList<GoodsBrowseHistoryBean> selectBeans;
    //volley标签
    private static final String TAG = GoodsBrowseHistoryAdapter.class.getSimpleName();

    public GoodsBrowseHistoryAdapter(GoodsBrowseHistoryActivity activity, ArrayList<GoodsBrowseHistoryBean> beans,
                                     CheckBox selectAllCheckBox, RelativeLayout add_shopping_car_rl, ProgressBar mProgressBar) {
        this.activity = activity;
        this.beans = beans;
        this.selectAllCheckBox = selectAllCheckBox;
        this.add_shopping_car_rl = add_shopping_car_rl;
        // Clicks on the add-to-cart bar are handled by this adapter's onClick.
        this.add_shopping_car_rl.setOnClickListener(this);
        this.mProgressBar = mProgressBar;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_empty)
                .showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Replaces the list by reference. Emptying selectBeans stops the previous list's picks from
     * being posted before the rows are bound again, at which point it is rebuilt from the new
     * beans' flags.
     */
    public void setBeans(ArrayList<GoodsBrowseHistoryBean> beans) {
        this.beans = beans;
        if (!CommonUtils.isEmpty(selectBeans)) {
            selectBeans.clear();
        }
        notifyDataSetChanged();
    }

    public ArrayList<GoodsBrowseHistoryBean> getBeans() {
        return beans;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflation and view lookups happen only for a new row; a recycled row reuses the
            // Holder from its tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_goods, null);
            holder.item_check_cb = (CheckBox) convertView.findViewById(R.id.item_check_cb);
            holder.item_imageView = (ImageView) convertView.findViewById(R.id.item_imageView);
            holder.item_name_tv = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.place_tv = (TextView) convertView.findViewById(R.id.place_tv);
            holder.format_tv = (TextView) convertView.findViewById(R.id.format_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        imageLoader.displayImage(beans.get(position).getGoodsCover(), holder.item_imageView, options);
        holder.item_name_tv.setText(beans.get(position).getGoodsName());
        holder.place_tv.setText("生产厂家：" + beans.get(position).getManufacturer());
        holder.format_tv.setText("规格：" + beans.get(position).getSpecificationsName());
        holder.money_tv.setText("￥" + mDecimalFormat.format(beans.get(position).getNetPrice()));
        // The checkbox is set from the bean on every bind, because the view may have been recycled
        // from another row.
        if (beans.get(position).isSelect()) {
            holder.item_check_cb.setChecked(true);
        } else {
            holder.item_check_cb.setChecked(false);
        }
        // The selection is rebuilt over the whole list on each row bind, so it matches the flags
        // after any bind. The select-all box is checked, and the activity's count set to 1, only
        // when every bean is selected. For example, 3 of 3 selected gives 1, while 2 of 3 gives 0
        // and unchecks the box.
        selectBeans = new ArrayList<>();
        for (GoodsBrowseHistoryBean bean : beans) {
            if (bean.isSelect()) {
                selectBeans.add(bean);
            }
        }
        if (selectBeans.size() == beans.size()) {
            selectAllCheckBox.setChecked(true);
            activity.setCheck_num(1);
        } else {
            activity.setCheck_num(0);
            selectAllCheckBox.setChecked(false);
        }
        // The listener is replaced on each bind so it captures this row's current position. The
        // notifyDataSetChanged call then rebinds the rows, which refreshes selectBeans and the
        // select-all state.
        holder.item_check_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    beans.get(position).setIsSelect(true);
                } else {
                    beans.get(position).setIsSelect(false);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_shopping_car_rl:
                // Only a non-empty selection reaches the request; the other branches show a
                // message instead of posting.
                if (CommonUtils.isEmpty(selectBeans)) {
                    activity.showMessage("当前暂无选中商品");
                } else {
                    if (selectBeans.size() == 0) {
                        activity.showMessage("请选择要加入购物车的商品");
                    } else {
                        if (!CommonUtils.isEmpty(selectBeans)) {
                            ArrayList<String> goodsIdList = new ArrayList<>();
                            ArrayList<String> goodsNumsList = new ArrayList<>();
                            String ids = "";
                            String nums = "";
                            // Builds parallel comma-separated lists of goods ids and minimum sale
                            // quantities, so each selected item is added to the cart in its
                            // minimum sale quantity.
                            for (int i = 0; i < selectBeans.size(); i++) {
                                goodsIdList.add(selectBeans.get(i).getGoodsId());
                                goodsNumsList.add(selectBeans.get(i).getMinSale());
                                ids += goodsIdList.get(i);
                                nums += goodsNumsList.get(i);
                                // The condition holds for every index in this loop, so a comma
                                // follows each entry. Ids a and b give "a,b,", and the last comma
                                // is cut off below, giving "a,b".
                                if (i > 0 || i < selectBeans.size()) {
                                    ids += ",";
                                    nums += ",";
                                }
                            }
                            if (!CommonUtils.isEmpty(ids)) {
                                ids = ids.substring(0, ids.length() - 1);
                            }
                            if (!CommonUtils.isEmpty(nums)) {
                                nums = nums.substring(0, nums.length() - 1);
                            }
                            if (ids != null && nums != null) {
                                addShopCart(ids, nums);
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * 加入购物车
     */
    private void addShopCart(final String ids, final String nums) {
        // The progress bar is shown before the connectivity check, so the offline branch must hide
        // it again.
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(activity)) {
            //远程接口
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/BatchAddtoCart";
            // Posts form parameters. Volley delivers both listeners on the main thread, so views
            // and the activity can be updated directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<CollectionGoodsAddCartBean> replies;
                            // The activity unwraps the raw response into JSON array text before
                            // Gson maps it to a list of reply beans. Only the first reply decides
                            // the outcome.
                            String json = activity.getJson(response);
                            replies = gson.fromJson(json, new TypeToken<ArrayList<CollectionGoodsAddCartBean>>() {
                            }.getType());
                            if (!CommonUtils.isEmpty(replies)) {
                                CollectionGoodsAddCartBean collectionGoodsAddCartBean = replies.get(0);
                                // Error code "1" is the success case here. It also flags the cart
                                // fragment to reload its contents.
                                if (collectionGoodsAddCartBean.getError().equals("1")) {
                                    activity.showMessage("加入购物车成功!");
                                    //刷新购物车
                                    CartFragment.setReload();

                                } else {
                                    activity.showMessage("加入购物车失败");
                                }
                            } else {
                                activity.showMessage("加入购物车失败");
                            }
                        } catch (Exception e) {
                            // Any parse or mapping failure is reported as goods that cannot be
                            // bought. The message wording depends on whether more than one item
                            // was selected.
                            e.printStackTrace();
                            if (selectBeans.size() > 1) {
                                activity.showMessage("多个商品中，有商品不能购买!");
                            } else {
                                activity.showMessage("该商品不能购买!");
                            }
                        }
                    } else {
                        activity.showMessage("加入购物车失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network or HTTP failures only hide the progress bar and report failure;
                    // nothing is retried here.
                    mProgressBar.setVisibility(View.GONE);
                    activity.showMessage("加入购物车失败!");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Built when Volley sends the request. The login bean is read from local
                    // storage at that point and must exist; it supplies the company, company type,
                    // area and business scope fields that go alongside the id and quantity lists.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Ids", ids);
                    params.put("Nums", nums);
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(activity, "loginBean");
                    params.put("companyId", loginBean.getCompanyId());
                    params.put("CompanyType", loginBean.getCompanyType());
                    params.put("AreaId", loginBean.getAreaId());
                    params.put("BusinessScopeIDs", loginBean.getBusinessScopeIDs());
                    return params;
                }
            };
            // Added to the application's shared request queue, tagged with this class's simple
            // name.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            activity.showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Holds the child views of one inflated row, kept in its tag.
     */
    class Holder {
        CheckBox item_check_cb;
        ImageView item_imageView;
        TextView item_name_tv, place_tv, format_tv, money_tv;
    }

}
