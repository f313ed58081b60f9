/*
 * Shows purchase-history goods as checkable rows and adds the checked ones to the cart with a POST
 * request. Each getView rebuilds selectBeans from the beans' isSelect flags and syncs the
 * activity's check count and the select-all checkbox. Tapping a row checkbox flips its bean's flag
 * and calls notifyDataSetChanged, and the redraw recomputes the selection. The add-to-cart layout
 * passed to the constructor routes clicks to this adapter's onClick, which joins the selected
 * goods ids and minimum-sale quantities into comma lists and hands them to addShopCart. The
 * progress bar passed in is shown while the request runs and hidden again in the response, error
 * and offline branches.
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
import com.jalbedor.wyb2bclient.activity.personalCenter.PurchaseHistoryActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.CollectionGoodsAddCartBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.PurchaseHistoryBean;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PurchaseHistoryAdapter extends BaseAdapter implements View.OnClickListener{
    private static final String TAG = PurchaseHistoryAdapter.class.getSimpleName();
    private RelativeLayout add_shopping_car_rl;
    private PurchaseHistoryActivity activity;
    private ArrayList<PurchaseHistoryBean> list;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Select-all checkbox owned by the activity; this adapter only sets its checked state.
     */
    private CheckBox select_all_checkBox;
    /**
     * Snapshot of checked beans, rebuilt on every getView and null until the first row is drawn;
     * onClick and the failure message both read it.
     */
    private ArrayList<PurchaseHistoryBean> selectBeans;
    private ProgressBar progressBar;
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");
    /**
     * Clearing the snapshot stops stale selections from being sent; the new beans' own isSelect
     * flags rebuild it on the next getView.
     */
    public void setList(ArrayList<PurchaseHistoryBean> list) {
        this.list = list;
        if (!CommonUtils.isEmpty(selectBeans)) {
            selectBeans.clear();
        }
        notifyDataSetChanged();
    }
    
    /**
     * Registers itself as the click handler of the add-to-cart layout, so cart submission works as
     * soon as the adapter exists.
     */
    public PurchaseHistoryAdapter(PurchaseHistoryActivity activity,
            ArrayList<PurchaseHistoryBean> list, CheckBox select_all_checkBox, RelativeLayout add_shopping_car_rl,ProgressBar progressBar) {
        super();
        this.activity=activity;
        this.select_all_checkBox=select_all_checkBox;
        this.list=list;
        this.add_shopping_car_rl=add_shopping_car_rl;
        this.add_shopping_car_rl.setOnClickListener(this);
        this.progressBar = progressBar;
        //创建ImageLoader对象
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_empty)
                .showImageForEmptyUri(R.mipmap.icon_empty)
                .showImageOnFail(R.mipmap.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 設置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Child views are looked up once per inflated row and cached in the Holder stored as its
        // tag.
        if (convertView==null) {
            holder=new Holder();
            convertView=LayoutInflater.from(activity).inflate(R.layout.item_goods, null);
            holder.item_check_cb=(CheckBox) convertView.findViewById(R.id.item_check_cb);
            holder.item_imageView=(ImageView) convertView.findViewById(R.id.item_imageView);
            holder.item_name_tv=(TextView) convertView.findViewById(R.id.item_name_tv);
            holder.place_tv=(TextView) convertView.findViewById(R.id.place_tv);
            holder.format_tv=(TextView) convertView.findViewById(R.id.format_tv);
            holder.money_tv=(TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        }else{
            holder=(Holder) convertView.getTag();
        }
        imageLoader.displayImage(list.get(position).getGoodsCover(), holder.item_imageView, options);//设置图片
        holder.item_name_tv.setText(list.get(position).getGoodsName());
        holder.place_tv.setText("生产厂家："+list.get(position).getManufacturer());
        holder.format_tv.setText("规格："+list.get(position).getSpecificationsName());
        // Formatted with two decimals, e.g. 8 becomes "￥8.00".
        holder.money_tv.setText("￥"+mDecimalFormat.format(list.get(position).getNetPrice()));
        
        // Set from the bean every time, because a recycled checkbox still carries the previous
        // row's state.
        if (list.get(position).isSelect()) {
            holder.item_check_cb.setChecked(true);
        }else {
            holder.item_check_cb.setChecked(false);
        }
        
        // Scans the whole list, not only visible rows, so the select-all state reflects all items;
        // e.g. 3 of 3 selected gives check count 1 and a checked box, 2 of 3 gives 0 and
        // unchecked.
        selectBeans=new ArrayList<PurchaseHistoryBean>();
        for (PurchaseHistoryBean b : list) {
            if (b.isSelect()) {
                selectBeans.add(b);
            }
        }
        if (selectBeans.size()==list.size()) {
            activity.setCheck_num(1);
            select_all_checkBox.setChecked(true);
        }else {
            activity.setCheck_num(0);
            select_all_checkBox.setChecked(false);
        }
        
        // A fresh listener per bind captures this row's final position; by the time onClick runs,
        // the checkbox already shows its toggled state.
        holder.item_check_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    list.get(position).setIsSelect(true);
                }else {
                    list.get(position).setIsSelect(false);
                }
                // Redraws the rows, which recomputes selectBeans and the select-all checkbox.
                notifyDataSetChanged();//此方法将getCount()重新执行了一遍。
            }
        });
        return convertView;
    }
    class Holder{
        CheckBox item_check_cb;
        ImageView item_imageView;
        TextView item_name_tv;
        TextView place_tv;
        TextView format_tv;
        TextView money_tv;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_shopping_car_rl:
                // No selection, or no row drawn yet, only shows a prompt and sends nothing.
                if (selectBeans==null || selectBeans.size()==0) {
                    activity.showMessage("请选择要加入购物车的商品");
                } else {
                    if (!CommonUtils.isEmpty(selectBeans)) {
                        //加入到购物车
                        ArrayList<String> goodsIdList = new ArrayList<String>();
                        ArrayList<String> goodsNumsList = new ArrayList<String>();
                        String ids="";
                        String nums="";
                        // Pairs each selected goods id with its minimum-sale quantity in the same
                        // order, so position i in ids matches position i in nums.
                        for(int i=0;i<selectBeans.size();i++){
                        	goodsIdList.add(selectBeans.get(i).getGoodsId());
                        	goodsNumsList.add(selectBeans.get(i).getMinSale());
                        	ids+=goodsIdList.get(i);
                        	nums+=goodsNumsList.get(i);
                        	// This test holds for every index in the loop, so a comma follows each
                        	// value, e.g. ids A and B build "A,B,".
                        	if(i>0 || i<selectBeans.size()){
                        		ids+=",";
                        		nums+=",";
                        	}
                        }
                        
                        // Drops the trailing comma, turning "A,B," into "A,B".
                        if(!CommonUtils.isEmpty(ids)){
                        	ids = ids.substring(0, ids.length()-1);
                        }
                        if(!CommonUtils.isEmpty(nums))
                        nums = nums.substring(0, nums.length()-1);
                        if( ids!=null && nums!=null )
                        addShopCart(ids,nums);
                    }
                }
            break;
            default:
                break;
        }
    }
    
    /**
     * Posts the comma-joined ids and quantities together with company data read from the saved
     * login, then reports the outcome through the activity.
     */
    private void addShopCart(final String ids,final String nums){
        progressBar.setVisibility(View.VISIBLE);
        // Offline devices skip the request and get a network message instead.
        if(NetUtil.isConnect(activity)){
        	String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/BatchAddtoCart";
            // Volley delivers the response and error callbacks on the main thread, so views can be
            // updated directly inside them.
            StringRequest stringRequest = new StringRequest(
                                    Request.Method.POST, path,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            // An empty body is treated as a failure.
                                            if(!TextUtils.isEmpty(response)){
                                                progressBar.setVisibility(View.GONE);
                                                try {
                                                    Gson gson = new Gson();
                                                    // The raw response is passed through
                                                    // activity.getJson before Gson parses it as a list
                                                    // of CollectionGoodsAddCartBean.
                                                    String json=activity.getJson(response);
                                                    ArrayList<CollectionGoodsAddCartBean> beans=gson.fromJson(json, new TypeToken<ArrayList<CollectionGoodsAddCartBean>>() {
                                                    }.getType());
                                                    if (!CommonUtils.isEmpty(beans)) {
                                                        CollectionGoodsAddCartBean collectionGoodsAddCartBean = beans.get(0);
                                                        // Only the first bean is checked; an error field of
                                                        // "1" counts as success and triggers
                                                        // CartFragment.setReload.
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
                                                    e.printStackTrace();
                                                    if(selectBeans.size() > 1){
                                                        activity.showMessage("多个商品中，有商品不能购买!");
                                                    }else{
                                                        activity.showMessage("该商品不能购买!");
                                                    }
                                                }
                                                   
                                            }else{
                                                progressBar.setVisibility(View.GONE);
                                                activity.showMessage("加入购物车失败");
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            progressBar.setVisibility(View.GONE);
                                            activity.showMessage("加入购物车失败!");
                                        }
                                    }) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    params.put("Ids", ids);
                                    params.put("Nums", nums);
                                    //读取本地保存的登录信息
                                    LoginBean loginBean=(LoginBean) FileUtil.getFile(activity, "loginBean");
                                    params.put("companyId", loginBean.getCompanyId());
                                    params.put("CompanyType", loginBean.getCompanyType());
                                    params.put("AreaId", loginBean.getAreaId());
                                    params.put("BusinessScopeIDs", loginBean.getBusinessScopeIDs());
                                    return params;
                                }
                            };
            // 设置标签
           MyApplication.getInstance().addToRequestQueue(stringRequest,TAG);
        }else{
            progressBar.setVisibility(View.GONE);
            activity.showMessage("当前网络不可用,请检查网络");
        }
        
    }

}
