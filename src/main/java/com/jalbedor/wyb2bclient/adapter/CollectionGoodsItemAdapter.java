/*
 * Lists collected goods with a checkbox each and sends the checked ones to the cart in one POST
 * request. The selection lives in each bean's select flag. Every getView rebuilds selectBeans from
 * those flags and updates the select-all checkbox and the activity's check count. A row checkbox
 * click flips the flag and redraws, so that rebuild runs again. A click on the add-to-cart layout
 * joins the selected goods ids and minimum sale amounts into comma lists and posts them with the
 * login bean's company fields, showing a progress bar until an outcome arrives.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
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
import com.jalbedor.wyb2bclient.activity.personalCenter.CollectionGoodsActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.CollectionGoodsAddCartBean;
import com.jalbedor.wyb2bclient.bean.CollectionGoodsBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectionGoodsItemAdapter extends BaseAdapter implements View.OnClickListener {
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");
    /**
     * The backing list; its beans' select flags decide what is checked.
     */
    private ArrayList<CollectionGoodsBean> goodsBeans;
    private CollectionGoodsActivity activity;
    /**
     * Rebuilt from goodsBeans on each getView, so it is only current after rows have been bound.
     * It is null until the first row is bound.
     */
    private ArrayList<CollectionGoodsBean> selectBeans;
    private ProgressBar mProgressBar;
    private static final String TAG = CollectionGoodsItemAdapter.class.getSimpleName();
    private RelativeLayout add_shopping_car_rl;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private CheckBox selectAllCheckBox;

    /**
     * Clears the old selection so a click before the next redraw does not send goods from the
     * previous list. The new beans keep whatever select flags they carry.
     */
    public void setGoodsBeans(ArrayList<CollectionGoodsBean> goodsBeans) {
        this.goodsBeans = goodsBeans;
        if (!CommonUtils.isEmpty(selectBeans)) {
            selectBeans.clear();
        }
        notifyDataSetChanged();
    }

    public ArrayList<CollectionGoodsBean> getGoodsBeans() {
        return goodsBeans;
    }

    /**
     * Registers this adapter as the add-to-cart layout's click listener, so that layout must be
     * non-null. The select-all checkbox and the progress bar are driven from this class.
     */
    public CollectionGoodsItemAdapter(CollectionGoodsActivity activity, ArrayList<CollectionGoodsBean> goodsBeans,
                                      CheckBox selectAllCheckBox, RelativeLayout add_shopping_car_rl, ProgressBar mProgressBar) {
        this.activity = activity;
        this.goodsBeans = goodsBeans;
        this.selectAllCheckBox=selectAllCheckBox;
        this.add_shopping_car_rl = add_shopping_car_rl;
        this.add_shopping_car_rl.setOnClickListener(this);
        this.mProgressBar = mProgressBar;
        imageLoader = ImageLoader.getInstance();
        // Uses the empty icon for loading, a missing URL and failure, caches in memory and on
        // disc, and decodes RGB_565 with in-sample scaling.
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
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return goodsBeans == null ? 0 : goodsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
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
        imageLoader.displayImage(goodsBeans.get(position).getGoodsCover(), holder.item_imageView, options
        );
        holder.item_name_tv.setText(goodsBeans.get(position).getGoodsName());
        holder.place_tv.setText("生产厂家：" + goodsBeans.get(position).getManufacturer());
        holder.format_tv.setText("规格：" + goodsBeans.get(position).getSpecificationsName());
        holder.money_tv.setText("￥" + mDecimalFormat.format(goodsBeans.get(position).getNetPrice()));
        // The checkbox is set from the bean on each bind, because a recycled row may still show
        // another bean's state.
        if (goodsBeans.get(position).isSelect()) {
            holder.item_check_cb.setChecked(true);
        } else {
            holder.item_check_cb.setChecked(false);
        }

        // The selection is recounted over the whole list on every row bind. With 3 goods all
        // selected, select-all is checked and the check count becomes 1; with 2 of 3 selected, it
        // is unchecked and the count becomes 0.
        selectBeans = new ArrayList<CollectionGoodsBean>();
        for (CollectionGoodsBean bean : goodsBeans) {
            if (bean.isSelect()) {
                selectBeans.add(bean);
            }
        }
        Log.e("selectBeans", selectBeans.size() + "");
        if (selectBeans.size() == goodsBeans.size()) {
            activity.setCheck_num(1);
            selectAllCheckBox.setChecked(true);
        } else {
            activity.setCheck_num(0);
            selectAllCheckBox.setChecked(false);
        }

        // A new listener is attached on each bind so it captures this row's position. The redraw
        // it triggers recomputes selectBeans and the select-all state.
        holder.item_check_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    goodsBeans.get(position).setIsSelect(true);
                }else{
                    goodsBeans.get(position).setIsSelect(false);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the add-to-cart layout id is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.add_shopping_car_rl:
                if (!CommonUtils.isEmpty(selectBeans)) {
                    ArrayList<String> goodsIdList = new ArrayList<String>();
                    ArrayList<String> goodsNumsList = new ArrayList<String>();
                    String nums = "";
                    String ids = "";
                    // Each selected bean adds its goods id and its minimum sale amount as the
                    // quantity. A comma follows each entry, since the condition holds for every
                    // index. Beans with ids 7 and 9 and minimum sale 1 and 2 give "7,9," and
                    // "1,2,".
                    for (int i = 0; i < selectBeans.size(); i++) {
                        goodsIdList.add(selectBeans.get(i).getGoodsId());
                        goodsNumsList.add(selectBeans.get(i).getMinSale());
                        ids = ids + goodsIdList.get(i);
                        nums = nums + goodsNumsList.get(i);
                        if(i > 0 || i < selectBeans.size()){
                            ids = ids + ",";
                            nums = nums + ",";
                        }
                    }

                    // 去掉末尾多余的逗号
                    if(!CommonUtils.isEmpty(ids)){
                        // Trims the trailing comma, so "7,9," becomes "7,9".
                        ids = ids.substring(0, ids.length()-1);
                    }
                    if(!CommonUtils.isEmpty(nums)){
                        nums = nums.substring(0, nums.length()-1);
                    }

                    if (ids != null && nums != null) {
                        addShopCart(ids, nums);
                    }

                } else {
                    // With nothing selected, no request is sent.
                    activity.showMessage("请选择要加入购物车的商品");
                }
                break;
        }
    }

    /**
     * Posts the joined ids and nums. Without a network connection it hides the progress bar and
     * only shows a message.
     */
    private void addShopCart(final String ids, final String nums) {
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(activity)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/BatchAddtoCart";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            // The activity unwraps the raw response into JSON before Gson parses
                            // it as a list of result beans.
                            response = activity.getJson(response);
                            ArrayList<CollectionGoodsAddCartBean> beans =
                                    gson.fromJson(response, new TypeToken<ArrayList<CollectionGoodsAddCartBean>>() {
                                    }.getType());
                            if (!CommonUtils.isEmpty(beans)) {
                                CollectionGoodsAddCartBean collectionGoodsAddCartBean = beans.get(0);
                                // Only the first bean's error field is read, and "1" counts as
                                // success, after which the cart fragment is told to reload.
                                if (collectionGoodsAddCartBean.getError().equals("1")) {
                                    activity.showMessage("加入购物车成功!");
                                    CartFragment.setReload();
                                } else {
                                    activity.showMessage("加入购物车失败");
                                }
                            } else {
                                activity.showMessage("加入购物车失败");
                            }

                        } catch (Exception e) {
                            // Any parse or field failure lands here, and the message depends on
                            // whether more than one bean was selected.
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
                    // Network or server errors also hide the progress bar before showing a failure
                    // message.
                    mProgressBar.setVisibility(View.GONE);
                    activity.showMessage("加入购物车失败!");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Parameters are built when the request is sent, reading the stored login bean
                    // at that moment. Without a login bean, only Ids and Nums are posted.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Ids", ids);
                    params.put("Nums", nums);
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(activity, "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                        params.put("CompanyType", loginBean.getCompanyType());
                        params.put("AreaId", loginBean.getAreaId());
                        params.put("BusinessScopeIDs", loginBean.getBusinessScopeIDs());
                    }
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            mProgressBar.setVisibility(View.GONE);
            activity.showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Caches one row's child views so they are looked up only when the row is first inflated.
     */
    class Holder {
        CheckBox item_check_cb;
        ImageView item_imageView;
        TextView item_name_tv;
        TextView place_tv;
        TextView format_tv;
        TextView money_tv;
    }
}
