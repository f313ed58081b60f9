/*
 * Drives a quick-order list where each row shows one goods entry from selectGoodsList with its
 * image, maker, price, quantity and a tick box. The user can step a row's quantity by its
 * getMinSale multiple or edit it in a dialog. Rows whose seckillId or periodId is not "0" get a
 * tagged name and their own price, and a raised quantity on those rows is checked by the server
 * (FindSeckillNum / FindPeriodNum) before it is kept; plain rows are checked locally against
 * getMaxSale. Each accepted quantity change and each tick ends in speedOrderCalMoney.calMoney().
 * getView rebuilds finalSelectGoodsList from the ticked rows, and the add-to-cart row posts that
 * list to AddtoCartX.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.cart.CartActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.SpeedOrderActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.SpeedOrderCalMoney;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.FindPeriodNumBean;
import com.jalbedor.wyb2bclient.bean.FindSeckillNumBean;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.SpeedOrderSearchBean;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The adapter is also the click listener of the add-to-cart row, which the constructor registers.
 * Its onClick switches on the view id and only handles R.id.add_shopping_car_rl, so a click from
 * any other view it is attached to does nothing.
 */
public class SpeedOrderSelectAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Passed as the queue tag with every Volley request this adapter and its dialog listener send.
     */
    private static final String TAG = SpeedOrderSelectAdapter.class.getSimpleName();
    /**
     * Built once in the constructor and shared by every row's image load.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Host screen, used for inflating views, showing messages, unwrapping server replies through
     * getJson, starting the cart screen and reporting the select-all state through setCheck_num.
     */
    private SpeedOrderActivity activity;
    /**
     * Backing rows, mutated in place: isSelect follows the tick box, and getMinNum/setMinNum hold
     * the quantity the row shows and sends to the cart.
     */
    private ArrayList<SpeedOrderSearchBean> selectGoodsList;
    /**
     * Checked only when every row is ticked; getView sets it on each pass.
     */
    private CheckBox selectAllCheckBox;
    private RelativeLayout add_shopping_car_rl;
    /**
     * Shown while a step check or the cart request runs. The dialog's own server checks never
     * touch it.
     */
    private ProgressBar mProgressBar;
    private ListView select_list_view;
    private EditText search_editText;
    private LinearLayout bottom_ll;
    /**
     * Its text is reset to a zero total after a successful add to cart.
     */
    private CheckBox select_all_checkBox;
    /**
     * Snapshot of the ticked rows, rebuilt in getView. It stays null until the first row is drawn,
     * and setSelectGoodsList clears it. The batch add reads only this list, not selectGoodsList.
     */
    private ArrayList<SpeedOrderSearchBean> finalSelectGoodsList;
    private boolean isSeckill = false;
    private boolean isPeriod = false;
    /**
     * Always two decimals with no grouping, for example 12.5 becomes "12.50", 0 becomes "0.00" and
     * 1234.567 becomes "1234.57".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");//格式化
    /**
     * Must be set through the setter before the user ticks a row or changes a quantity, because
     * every change path calls calMoney() on it without a null check.
     */
    private SpeedOrderCalMoney speedOrderCalMoney;
    /**
     * Shared by all dialogs of this adapter. It is false after a + step and true after a confirm,
     * and the dialog's server-response handlers read it to decide whether a reply answers a step
     * or a confirm.
     */
    private boolean isSure = false;

    public SpeedOrderCalMoney getSpeedOrderCalMoney() {
        return speedOrderCalMoney;
    }

    public void setSpeedOrderCalMoney(SpeedOrderCalMoney speedOrderCalMoney) {
        this.speedOrderCalMoney = speedOrderCalMoney;
    }

    /**
     * Replaces the rows and empties the ticked snapshot, so a batch add made before the next
     * redraw reports that nothing is selected. notifyDataSetChanged then redraws the list and
     * rebuilds the snapshot.
     */
    public void setSelectGoodsList(ArrayList<SpeedOrderSearchBean> selectGoodsList) {
        this.selectGoodsList = selectGoodsList;
        if (!CommonUtils.isEmpty(finalSelectGoodsList)) {
            finalSelectGoodsList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Registers the adapter as the add-to-cart row's click listener at once. The money calculator
     * is not passed here and has to be set separately.
     */
    public SpeedOrderSelectAdapter(SpeedOrderActivity speedOrderActivity, ArrayList<SpeedOrderSearchBean> selectGoodsList, CheckBox selectAllCheckBox, RelativeLayout add_shopping_car_rl, ProgressBar mProgressBar, ListView select_list_view, EditText search_editText, LinearLayout bottom_ll, CheckBox select_all_checkBox) {
        activity = speedOrderActivity;
        this.selectGoodsList = selectGoodsList;
        this.selectAllCheckBox = selectAllCheckBox;
        this.add_shopping_car_rl = add_shopping_car_rl;
        this.add_shopping_car_rl.setOnClickListener(this);
        this.mProgressBar = mProgressBar;
        this.select_list_view = select_list_view;
        this.search_editText = search_editText;
        this.bottom_ll = bottom_ll;
        this.select_all_checkBox = select_all_checkBox;

        imageLoader = ImageLoader.getInstance();
        // Shows the same empty icon while loading, for an empty URL and on failure, and caches
        // decoded images in memory and on disk. RGB_565 uses 2 bytes per pixel instead of the 4
        // bytes of ARGB_8888, and IN_SAMPLE_INT downsamples by whole-number factors.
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
        // A null list counts as empty, so the ListView draws no rows instead of failing.
        return selectGoodsList == null ? 0 : selectGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // View-holder pattern: the child lookups run once per inflated view and are reused when
        // the ListView recycles it.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_speed_order_select, null);
            holder.item_imageView = (ImageView) convertView.findViewById(R.id.item_imageView);
            holder.item_name_tv = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.place_tv = (TextView) convertView.findViewById(R.id.place_tv);
            holder.resume_button = (Button) convertView.findViewById(R.id.resume_button);
            holder.add_button = (Button) convertView.findViewById(R.id.add_button);
            holder.num_textView = (TextView) convertView.findViewById(R.id.num_textView);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            holder.item_check_cb = (CheckBox) convertView.findViewById(R.id.item_check_cb);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // One span colour (colorPrimary) is applied to the bracketed name tag and to the price
        // digits of this row.
        final ForegroundColorSpan redSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary));
        // The quantity shown is the bean's current getMinNum, so values set by steps or the dialog
        // reappear after a redraw.
        holder.num_textView.setText(selectGoodsList.get(position).getMinNum());//数量
        imageLoader.displayImage(selectGoodsList.get(position).getGoodImgUrl(), holder.item_imageView, options);
        holder.place_tv.setText("生产厂家：" + selectGoodsList.get(position).getManufacturer());
        SpeedOrderSearchBean speedOrderSearchBean = selectGoodsList.get(position);
        speedOrderSearchBean.getGoodsId();
        String periodId = speedOrderSearchBean.getPeriodId();
        String seckillId = speedOrderSearchBean.getSeckillId();
        // Only an id of exactly "0" counts as absent. When both ids are non-"0", the seckill
        // branch wins because it is tested first.
        if (seckillId.equals("0") && periodId.equals("0")) {
            holder.item_name_tv.setText(selectGoodsList.get(position).getGoodsName());   //商品名
            holder.money_tv.setText("会员价格：" + mDecimalFormat.format(selectGoodsList.get(position).getNetPrice()));
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(holder.money_tv.getText().toString());
            // The prefix "会员价格：" has five characters, so colouring starts at index 5. With a price
            // of 12.5 the digits "12.50" add 5 more, so the span runs from 5 to 10 and covers just
            // the number.
            int length = mDecimalFormat.format(selectGoodsList.get(position).getNetPrice()).length() + 5;
            priceBuilder.setSpan(redSpan, 5, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.money_tv.setText(priceBuilder);
            isSeckill = false;
            isPeriod = false;
        } else if (!seckillId.equals("0")) {
            holder.item_name_tv.setText("[秒杀]" + selectGoodsList.get(position).getGoodsName());
            SpannableStringBuilder nameBuilder = new SpannableStringBuilder(holder.item_name_tv.getText().toString());
            // The tag "[秒杀]" is four characters long, so the span from 0 to 4 colours exactly the
            // tag.
            nameBuilder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.item_name_tv.setText(nameBuilder);
            holder.money_tv.setText("秒杀价格：" + mDecimalFormat.format(selectGoodsList.get(position).getSeckillPrice()));
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(holder.money_tv.getText().toString());
            // The prefix "秒杀价格：" is also five characters, so the same 5 offset applies to the
            // seckill price.
            int length = mDecimalFormat.format(selectGoodsList.get(position).getSeckillPrice()).length() + 5;
            priceBuilder.setSpan(redSpan, 5, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.money_tv.setText(priceBuilder);
            isSeckill = true;
            isPeriod = false;
        } else if (!periodId.equals("0")) {
            holder.item_name_tv.setText("[近效期]" + selectGoodsList.get(position).getGoodsName());
            SpannableStringBuilder nameBuilder = new SpannableStringBuilder(holder.item_name_tv.getText().toString());
            // The tag "[近效期]" is five characters long, so the span from 0 to 5 colours exactly the
            // tag.
            nameBuilder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.item_name_tv.setText(nameBuilder);
            holder.money_tv.setText("近效期价格：" + mDecimalFormat.format(selectGoodsList.get(position).getPeriodPrice()));
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(holder.money_tv.getText().toString());
            // The prefix "近效期价格：" has six characters, so both the start and the extra length are
            // 6. For example, "8.00" gives a span from 6 to 10.
            int length = mDecimalFormat.format(selectGoodsList.get(position).getPeriodPrice()).length() + 6;
            priceBuilder.setSpan(redSpan, 6, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.money_tv.setText(priceBuilder);
            isSeckill = false;
            isPeriod = true;
        }
        // Set explicitly on every bind because a recycled view would otherwise keep the previous
        // row's tick.
        if (selectGoodsList.get(position).isSelect()) {
            holder.item_check_cb.setChecked(true);
        } else {
            holder.item_check_cb.setChecked(false);
        }
        // A fresh list is built on each row bind, so the batch add always sees the ticks as of the
        // last drawn row.
        finalSelectGoodsList = new ArrayList<SpeedOrderSearchBean>();
        for (SpeedOrderSearchBean bean : selectGoodsList) {
            if (bean.isSelect()) {
                finalSelectGoodsList.add(bean);
            }
        }
        // On a non-empty list, all ticked reports 1 to the activity and checks the select-all box;
        // anything less reports 0 and unchecks it.
        if (finalSelectGoodsList.size() == selectGoodsList.size()) {
            activity.setCheck_num(1);
            selectAllCheckBox.setChecked(true);
        } else {
            activity.setCheck_num(0);
            selectAllCheckBox.setChecked(false);
        }
        // The listeners are re-created on every bind so each one captures this row's position and
        // holder, not those of the row the recycled view showed before.
        holder.item_check_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when the click arrives, so its new state is copied
                // into the bean. The redraw then rebuilds the ticked snapshot and select-all
                // state, and calMoney refreshes the total.
                if (((CheckBox) v).isChecked()) {
                    selectGoodsList.get(position).setIsSelect(true);
                } else {
                    selectGoodsList.get(position).setIsSelect(false);
                }
                notifyDataSetChanged();
                speedOrderCalMoney.calMoney();
            }
        });
        holder.add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next quantity is the current one plus one sale multiple. For example, a
                // quantity of 10 with a minSale of 5 asks for 15.
                int num = Integer.parseInt(selectGoodsList.get(position).getMinNum());
                int minSale = Integer.parseInt(selectGoodsList.get(position).getMinSale());
                num = num + minSale;

                // For seckill and period rows nothing changes here. The text and the bean are
                // updated only by the server response, which keeps or reverts the new value.
                if (!selectGoodsList.get(position).getSeckillId().equals("0")) {
                    SpeedOrderSearchBean speedOrderSearchBean = selectGoodsList.get(position);
                    getSeckillNumNetWork(speedOrderSearchBean.getGoodsId(), String.valueOf(num), speedOrderSearchBean.getSeckillId(), speedOrderSearchBean.getMaxSale(), holder.num_textView, num, position, minSale);
                } else if (!selectGoodsList.get(position).getPeriodId().equals("0")) {
                    SpeedOrderSearchBean speedOrderSearchBean = selectGoodsList.get(position);
                    getPeriodNumNetWork(speedOrderSearchBean.getGoodsId(), String.valueOf(num), speedOrderSearchBean.getPeriodId(), speedOrderSearchBean.getMaxSale(), holder.num_textView, num, position, minSale);
                } else {
                    // For plain rows, going over getMaxSale keeps the old quantity. For example, a
                    // quantity of 10, a multiple of 5 and a max of 12 gives 15 > 12, so the row
                    // stays at 10 and a message is shown.
                    if (num > Integer.parseInt(selectGoodsList.get(position).getMaxSale())) {
                        num = Integer.parseInt(selectGoodsList.get(position).getMinNum());
                        activity.showMessage("您的最大购买数量为：" + selectGoodsList.get(position).getMaxSale() + ",不能多于该数量");
                    }
                    holder.num_textView.setText("" + num);
                    selectGoodsList.get(position).setMinNum(num + "");
                    speedOrderCalMoney.calMoney();
                }
            }
        });
        holder.resume_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start value comes from the displayed text, not the bean. Dropping below one
                // multiple clamps to the multiple: 10 − 5 = 5 is kept, while 5 − 5 = 0 becomes 5
                // with a message.
                int num = Integer.parseInt(holder.num_textView.getText().toString());
                int minSale = Integer.parseInt(selectGoodsList.get(position).getMinSale());
                num = num - minSale;
                if (num < Integer.parseInt(selectGoodsList.get(position).getMinSale())) {
                    num = Integer.parseInt(selectGoodsList.get(position).getMinSale());
                    activity.showMessage("您的最少购买数量为：" + selectGoodsList.get(position).getMinSale() + ",不能少于该数量");
                }
                holder.num_textView.setText("" + num);
                selectGoodsList.get(position).setMinNum(num + "");
                speedOrderCalMoney.calMoney();
            }
        });
        holder.num_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a quantity dialog for this row. Its working count starts from the bean,
                // and the bean changes only through its confirm path.
                Dialog changeCountDialog = new Dialog(activity, R.style.change_count);
                View dialogView = changeCountDialog.getLayoutInflater().inflate(R.layout.dialog_change_count, null);
                Button resume_button = (Button) dialogView.findViewById(R.id.resume_button);
                Button add_button = (Button) dialogView.findViewById(R.id.add_button);
                EditText num_editText = (EditText) dialogView.findViewById(R.id.num_editText);
                num_editText.setText("" + selectGoodsList.get(position).getMinNum());
                Button cancel_button = (Button) dialogView.findViewById(R.id.cancel_button);
                Button sure_button = (Button) dialogView.findViewById(R.id.sure_button);
                // The step size is the row's minSale, the local ceiling is maxSale, and the
                // starting count is the current quantity. All three are parsed from the bean's
                // strings.
                int multiple = Integer.parseInt(selectGoodsList.get(position).getMinSale());
                int maxNumber = Integer.parseInt(selectGoodsList.get(position).getMaxSale());
                int tempCount = Integer.parseInt(selectGoodsList.get(position).getMinNum());
                // One listener instance serves the four dialog buttons and the text field, and it
                // holds this dialog's working count.
                ChangeCountListener changeCountListener = new ChangeCountListener(num_editText, changeCountDialog, multiple, maxNumber, tempCount, position);

                resume_button.setOnClickListener(changeCountListener);
                add_button.setOnClickListener(changeCountListener);
                cancel_button.setOnClickListener(changeCountListener);
                sure_button.setOnClickListener(changeCountListener);
                num_editText.addTextChangedListener(changeCountListener);

                Window window = changeCountDialog.getWindow();
                // The no-title feature has to be requested before setContentView, because Android
                // refuses window features once content has been added.
                changeCountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                changeCountDialog.setContentView(dialogView);
                window.setBackgroundDrawableResource(R.drawable.rectangle_gray);

                Point point = new Point();
                window.getWindowManager().getDefaultDisplay().getSize(point);
                WindowManager.LayoutParams params = window.getAttributes();
                // The dialog is 85% of the display width, for example 918 px on a 1080 px wide
                // screen.
                params.width = (int) (point.x * 0.85);

                // Adding 0.5 before the int cast rounds a fractional pixel value to the nearest
                // whole pixel.
                params.height = (int) (ScreenUtil.dip2px(activity, 170.0f) + 0.5f);
                params.gravity = Gravity.CENTER;

                changeCountDialog.show();
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_shopping_car_rl:      //批量加入购物车
                // The snapshot is empty or not yet built, so there is nothing to send.
                if (CommonUtils.isEmpty(finalSelectGoodsList)) {
                    activity.showMessage("您还未选择需要加入购物车的商品");
                } else if (!CommonUtils.isEmpty(finalSelectGoodsList)) {
                    String nums = "";
                    String ids = "";
                    String seckillIds = "0";
                    String periodIds = "0";
                    StringBuffer idStringBuffer = new StringBuffer();
                    StringBuffer numsStringBuffer = new StringBuffer();
                    StringBuffer seckillStringBUffer = new StringBuffer();
                    StringBuffer periodStringBUffer = new StringBuffer();
                    // The strings stay index-aligned. For example, ticked goods 7 and 9 with
                    // quantities 10 and 20, seckill ids "" and "3" and period ids "0" and "0" give
                    // Ids "7,9", Nums "10,20", seckillIds "0,3" and periodIds "0,0".
                    for (int i = 0; i < finalSelectGoodsList.size(); i++) {
                        idStringBuffer.append(finalSelectGoodsList.get(i).getGoodsId() + ",");
                        numsStringBuffer.append(finalSelectGoodsList.get(i).getMinNum() + ",");
                        // Each pass copies the buffer without its trailing comma, so after the
                        // last pass ids and nums hold the full list with no trailing separator.
                        ids = idStringBuffer.toString().substring(0, idStringBuffer.toString().length() - 1);
                        nums = numsStringBuffer.toString().substring(0, numsStringBuffer.toString().length() - 1);
                        // An empty id is sent as "0", the same value getView treats as no
                        // promotion, so every position in the list holds a value.
                        if (finalSelectGoodsList.get(i).getSeckillId().equals("")) {
                            seckillStringBUffer.append("0,");
                        } else {
                            seckillStringBUffer.append(finalSelectGoodsList.get(i).getSeckillId() + ",");
                        }
                        if (finalSelectGoodsList.get(i).getPeriodId().equals("")) {
                            periodStringBUffer.append("0,");
                        } else {
                            periodStringBUffer.append(finalSelectGoodsList.get(i).getPeriodId() + ",");
                        }
                        seckillIds = seckillStringBUffer.toString().substring(0, seckillStringBUffer.toString().length() - 1);
                        periodIds = periodStringBUffer.toString().substring(0, periodStringBUffer.toString().length() - 1);
                    }
                    if (ids != null && nums != null) {
                        generalAddCart(ids, nums, seckillIds, periodIds);
                    }
                }
                break;
        }
    }

    /**
     * Posts the batch to the cart service. The progress bar is shown first and hidden on every
     * outcome, including the offline branch.
     */
    private void generalAddCart(final String ids, final String nums, final String seckillIds, final String periodIds) {
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(activity)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/AddtoCartX";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            // An empty body only hides the progress bar and shows no message.
                            if (!TextUtils.isEmpty(response)) {
                                new Gson();
                                try {
                                    // The reply is first unwrapped by the activity's getJson and
                                    // then read as a JSON object whose "Type" field decides
                                    // success.
                                    org.json.JSONObject jsonObject = new JSONObject(activity.getJson(response));
                                    String type = jsonObject.getString("Type");
                                    // On "1" the cart screen is opened, the search is rerun with
                                    // an empty keyword, the rows are cleared, and the search
                                    // field, bottom bar and total label are reset.
                                    if (type.equals("1")) {
                                        activity.showMessage("加入购物车成功");
                                        Intent intent = new Intent(activity, CartActivity.class);
                                        activity.startActivity(intent);
                                        activity.getSearchGoodsList("");
                                        // The list is cleared in place and then passed back to
                                        // setSelectGoodsList, which also empties the ticked
                                        // snapshot and redraws. A second tap on add therefore
                                        // reports that nothing is selected.
                                        selectGoodsList.clear();
                                        setSelectGoodsList(selectGoodsList);
                                        search_editText.setText("");
                                        bottom_ll.setVisibility(View.GONE);
                                        // Formatting 0 gives "0.00", so the label shows a zero
                                        // total right away instead of waiting for calMoney.
                                        select_all_checkBox.setText("总金额：￥" + mDecimalFormat.format(0));
                                        CartFragment.setReload();


                                    } else {
                                        activity.showMessage("加入购物车失败!");
                                    }
                                } catch (Exception e) {
                                    // A reply that fails to parse, or lacks "Type", is reported as
                                    // a failed add.
                                    e.printStackTrace();
                                    activity.showMessage("加入购物车失败!");
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mProgressBar.setVisibility(View.GONE);
                            activity.showMessage("加入购物车失败!");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(activity, "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                    }
                    params.put("Ids", ids);
                    params.put("Nums", nums);
                    params.put("seckillIds", seckillIds);
                    params.put("periodIds", periodIds);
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
     * Caches one row's child views. It is stored as the view tag so recycled views skip
     * findViewById.
     */
    class Holder {
        TextView item_name_tv;
        TextView place_tv;
        CheckBox item_check_cb;
        ImageView item_imageView;
        Button resume_button;
        TextView num_textView;
        Button add_button;
        TextView money_tv;
    }

    /**
     * Server check for a period row's + step. The text view, requested quantity, position and
     * multiple are only carried through to getPeriodMax, which applies the answer.
     */
    private void getPeriodNumNetWork(final String goodsId, final String buyNum, final String periodId, final String limitNum, TextView numTextView, int num, int position, int minSale) {
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(activity)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/FindPeriodNum";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                Gson gson = new Gson();
                                ArrayList<FindPeriodNumBean> beans = gson.fromJson(activity.getJson(response), new TypeToken<ArrayList<FindPeriodNumBean>>() {
                                }.getType());
                                // Only the first element of the reply array is used.
                                if (beans != null && beans.size() > 0) {
                                    getPeriodMax(beans, numTextView, num, position, minSale);
                                } else {
                                    activity.showMessage("获取最大购买数量失败");
                                }
                            } else {
                                activity.showMessage("获取最大购买数量失败");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Logs under the literal tag "TAG", not the class TAG constant.
                            Log.e("TAG", volleyError.getMessage(), volleyError);
                            activity.showMessage("获取最大购买数量失败");
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("goodsId", goodsId);
                    params.put("buyNum", buyNum);
                    params.put("PeriodId", periodId);
                    params.put("limitNum", limitNum);
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(activity, "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                    }
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            activity.showMessage("当前网络不可用,请检查网络");
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * When error equals "1" the raised quantity is kept. Otherwise the row reverts by one multiple
     * to its previous value: with 10 + 5 requested as 15, a refusal sets it back to 10. The total
     * is recomputed in both cases.
     */
    private void getPeriodMax(ArrayList<FindPeriodNumBean> beans, TextView num_textView, int num, int position, int minSale) {
        if (beans != null) {
            FindPeriodNumBean findPeriodNumBean = beans.get(0);
            String error = findPeriodNumBean.getError();
            if (error.equals("1")) {
                num_textView.setText("" + num);
                selectGoodsList.get(position).setMinNum(num + "");
            } else {
                int previousNum = (num - minSale);
                num_textView.setText("" + previousNum);
                selectGoodsList.get(position).setMinNum(previousNum + "");
                activity.showMessage("该商品已达到最大值");
            }
            speedOrderCalMoney.calMoney();
        }
    }

    /**
     * Same flow as getPeriodNumNetWork, but it queries FindSeckillNum and sends the seckillId
     * parameter instead of PeriodId.
     */
    private void getSeckillNumNetWork(final String goodsId, final String buyNum, final String seckillId, final String limitNum, TextView numTextView, int num, int position, int minSale) {
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(activity)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/FindSeckillNum";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mProgressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response)) {
                                Gson gson = new Gson();
                                ArrayList<FindSeckillNumBean> beans = gson.fromJson(activity.getJson(response), new TypeToken<ArrayList<FindSeckillNumBean>>() {
                                }.getType());
                                if (beans != null && beans.size() > 0) {
                                    seckillNumMax(beans, numTextView, num, position, minSale);
                                } else {
                                    activity.showMessage("获取最大购买数量失败");
                                }
                            } else {
                                activity.showMessage("获取最大购买数量失败");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mProgressBar.setVisibility(View.GONE);
                            activity.showMessage("获取最大购买数量失败");
                            Log.e("TAG", volleyError.getMessage(), volleyError);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("goodsId", goodsId);
                    params.put("buyNum", buyNum);
                    params.put("seckillId", seckillId);
                    params.put("limitNum", limitNum);
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(activity, "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                    }
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
        } else {
            activity.showMessage("当前网络不可用,请检查网络");
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * When error equals "1" the raised quantity is kept; otherwise the row reverts to num −
     * minSale, which is the value it had before the step. calMoney runs in both cases.
     */
    private void seckillNumMax(ArrayList<FindSeckillNumBean> beans, TextView num_textView, int num, int position, int minSale) {
        if (beans != null) {
            FindSeckillNumBean findSeckillNumBean = beans.get(0);
            String error = findSeckillNumBean.getError();
            if (error.equals("1")) {
                num_textView.setText("" + num);
                selectGoodsList.get(position).setMinNum(num + "");
            } else {
                int previousNum = (num - minSale);
                num_textView.setText("" + previousNum);
                selectGoodsList.get(position).setMinNum(previousNum + "");
                activity.showMessage("该商品已达到最大值");
            }
            speedOrderCalMoney.calMoney();
        }
    }

    /**
     * Holds one dialog's state. tempCount is the working count shown in the text field, changed by
     * the ± buttons and by typing. The bean is written only when the user confirms and the check
     * passes.
     */
    public class ChangeCountListener implements View.OnClickListener, TextWatcher {
        private EditText num_editText;
        private Dialog changeCountDialog;
        /**
         * The step size and the required divisor of a confirmed quantity, taken from the row's
         * minSale.
         */
        private int multiple;
        private int maxSale;
        /**
         * The working count. It is seeded from the bean, moved by the steps, overwritten by typed
         * text and reset to multiple on cancel.
         */
        private int tempCount;
        private int position;
        private int count;

        public ChangeCountListener(EditText num_editText, Dialog changeCountDialog, int multiple, int maxSale, int tempCount, int position) {
            this.num_editText = num_editText;
            this.changeCountDialog = changeCountDialog;
            this.multiple = multiple;
            this.maxSale = maxSale;
            this.tempCount = tempCount;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_button://增加
                    dialogIncreaseCount();
                    break;
                case R.id.resume_button://减少
                    dialogReduceCount();
                    break;
                case R.id.cancel_button://取消
                    dialogCancel();
                    break;
                case R.id.sure_button://确定
                    dialogSure();
                    break;
                case R.id.num_editText:
                    num_editText.addTextChangedListener(this);
                    break;
            }
        }

        /**
         * Changes only the dialog, not the bean. Going below one multiple is refused: a count of
         * 10 with a step of 5 becomes 5, while a count of 5 stays 5 and shows a message.
         */
        private void dialogReduceCount() {
            if (changeCountDialog != null) {
                int newNum = (tempCount - multiple);
                Log.e("reduceNum", newNum + "");
                if (newNum < multiple) {
                    activity.showMessage("您的最少购买数量为：" + selectGoodsList.get(position).getMinSale() + ",不能少于该数量");
                } else {
                    tempCount = newNum;
                    num_editText.setText(String.valueOf(tempCount));
                }
            }
        }

        /**
         * Clears isSure so that the server reply for a seckill or period row is treated as a step.
         * Plain rows are checked locally against maxSale: with a max of 12, a count of 10 and a
         * step of 5, the 15 is refused and the count stays at 10.
         */
        private void dialogIncreaseCount() {
            if (changeCountDialog != null) {
                int newNum = (tempCount + multiple);
                isSure = false;
                if (!selectGoodsList.get(position).getSeckillId().equals("0")) {
                    SpeedOrderSearchBean speedOrderSearchBean = selectGoodsList.get(position);
                    dialogGetSeckillNumNetWork(speedOrderSearchBean.getGoodsId(), newNum + "", speedOrderSearchBean.getSeckillId(), speedOrderSearchBean.getMaxSale(), newNum);
                } else if (!selectGoodsList.get(position).getPeriodId().equals("0")) {
                    SpeedOrderSearchBean speedOrderSearchBean = selectGoodsList.get(position);
                    dialogGetPeriodNumNetWork(speedOrderSearchBean.getGoodsId(), newNum + "", speedOrderSearchBean.getPeriodId(), speedOrderSearchBean.getMaxSale(), newNum);
                } else {
                    if (newNum > maxSale) {
                        activity.showMessage("您的最大购买数量为：" + selectGoodsList.get(position).getMaxSale() + ",不能多于该数量");
                    } else {
                        tempCount = newNum;
                        num_editText.setText(String.valueOf(tempCount));
                    }
                }
            }
        }

        /**
         * Dialog-side period check. The reply goes to dialogGetPeriodMax, which acts according to
         * isSure; the progress bar is not used here.
         */
        private void dialogGetPeriodNumNetWork(final String goodsId, final String buyNum, final String periodId, final String limitNum, final int newNum) {
            if (NetUtil.isConnect(activity)) {
                String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/FindPeriodNum";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (!TextUtils.isEmpty(response)) {

                                    Gson gson = new Gson();
                                    ArrayList<FindPeriodNumBean> beans = gson.fromJson(activity.getJson(response), new TypeToken<ArrayList<FindPeriodNumBean>>() {
                                    }.getType());
                                    if (beans != null && beans.size() > 0) {
                                        dialogGetPeriodMax(beans, newNum);
                                    } else {
                                        activity.showMessage("获取最大购买数量失败");
                                    }
                                } else {
                                    activity.showMessage("获取最大购买数量失败");
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.e("TAG", volleyError.getMessage(), volleyError);
                                activity.showMessage("获取最大购买数量失败");
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("goodsId", goodsId);
                        params.put("buyNum", buyNum);
                        params.put("PeriodId", periodId);
                        params.put("limitNum", limitNum);
                        LoginBean loginBean = (LoginBean) FileUtil.getFile(activity, "loginBean");
                        if (loginBean != null) {
                            params.put("companyId", loginBean.getCompanyId());
                        }
                        return params;
                    }
                };
                MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
            } else {
                activity.showMessage("当前网络不可用,请检查网络");
            }
        }

        /**
         * In step mode (isSure false) the reply accepts newNum or sets the count back by one
         * multiple. In confirm mode it writes the typed number to the bean and recalculates when
         * error equals "1"; otherwise it closes the dialog without changing the bean.
         */
        private void dialogGetPeriodMax(ArrayList<FindPeriodNumBean> beans, int newNum) {
            if (beans != null) {
                FindPeriodNumBean findPeriodNumBean = beans.get(0);
                String error = findPeriodNumBean.getError();
                if (!isSure) {
                    if (error.equals("1")) {
                        tempCount = newNum;
                        num_editText.setText(String.valueOf(tempCount));
                    } else {
                        // The refused value came from a + step, so subtracting one multiple
                        // restores the count shown before the step.
                        tempCount = newNum - multiple;
                        num_editText.setText(String.valueOf(tempCount));
                        activity.showMessage("该商品已达到最大值");
                    }
                } else {
                    if (error.equals("1")) {
                        // The confirm path takes the text field's value rather than newNum, so the
                        // bean receives exactly the number the user sees.
                        int num = Integer.parseInt(num_editText.getText().toString());
                        selectGoodsList.get(position).setMinNum(num + "");
                        speedOrderCalMoney.calMoney();
                        changeCountDialog.dismiss();
                        notifyDataSetChanged();
                    } else {
                        changeCountDialog.dismiss();
                        notifyDataSetChanged();
                        activity.showMessage("该商品数量超过最大值");
                    }
                }
            }
        }

        /**
         * Same as dialogGetPeriodNumNetWork, but it queries FindSeckillNum with a seckillId
         * parameter, and its error message wording differs.
         */
        private void dialogGetSeckillNumNetWork(final String goodsId, final String buyNum, final String seckillId, final String limitNum, final int newNum) {
            if (NetUtil.isConnect(activity)) {
                String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/FindSeckillNum";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (!TextUtils.isEmpty(response)) {
                                    Gson gson = new Gson();
                                    ArrayList<FindSeckillNumBean> beans = gson.fromJson(activity.getJson(response), new TypeToken<ArrayList<FindSeckillNumBean>>() {
                                    }.getType());
                                    if (beans != null && beans.size() > 0) {
                                        dialogGetSeckillMax(beans, newNum);
                                    } else {
                                        activity.showMessage("获取购买最大数量失败");
                                    }
                                } else {
                                    activity.showMessage("获取购买最大数量失败");
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.e("TAG", volleyError.getMessage(), volleyError);
                                activity.showMessage("获取购买最大数量失败");
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("goodsId", goodsId);
                        params.put("buyNum", buyNum);
                        params.put("seckillId", seckillId);
                        params.put("limitNum", limitNum);
                        LoginBean loginBean = (LoginBean) FileUtil.getFile(activity, "loginBean");
                        if (loginBean != null) {
                            params.put("companyId", loginBean.getCompanyId());
                        }
                        return params;
                    }
                };
                MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
            } else {
                activity.showMessage("当前网络不可用,请检查网络");
            }
        }

        /**
         * Mirrors dialogGetPeriodMax for seckill rows, with the same step and confirm modes.
         */
        private void dialogGetSeckillMax(ArrayList<FindSeckillNumBean> beans, int newNum) {
            if (beans != null) {
                FindSeckillNumBean findSeckillNumBean = beans.get(0);
                String error = findSeckillNumBean.getError();
                if (!isSure) {
                    if (error.equals("1")) {
                        tempCount = newNum;
                        num_editText.setText(String.valueOf(tempCount));
                    } else {
                        tempCount = newNum - multiple;
                        num_editText.setText(String.valueOf(tempCount));
                        activity.showMessage("该商品已达到最大值");
                    }
                } else {
                    if (error.equals("1")) {
                        int num = Integer.parseInt(num_editText.getText().toString());
                        selectGoodsList.get(position).setMinNum(num + "");
                        speedOrderCalMoney.calMoney();
                        changeCountDialog.dismiss();
                        notifyDataSetChanged();
                    } else {
                        changeCountDialog.dismiss();
                        notifyDataSetChanged();
                        activity.showMessage("该商品已达到最大值");
                    }
                }
            }
        }

        /**
         * Closes the dialog without touching the bean. Afterwards the null dialog makes any
         * remaining click on this listener's buttons do nothing, since each action checks for
         * null.
         */
        private void dialogCancel() {
            if (changeCountDialog != null) {
                changeCountDialog.dismiss();
                resetDialog();
            }
        }

        /**
         * notifyDataSetChanged runs after every confirm attempt, so the row redraws from the bean
         * even when validation fails or a server check is still pending.
         */
        private void dialogSure() {
            if (changeCountDialog != null) {
                dialogSureAfter();
                notifyDataSetChanged();
            }
        }

        /**
         * isSure is set before any request, so a reply that arrives later is handled as a confirm.
         * Empty text closes the dialog and keeps the old quantity.
         */
        public void dialogSureAfter() {
            isSure = true;
            SpeedOrderSearchBean data = selectGoodsList.get(position);
            String number = num_editText.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {//没有输入数量时不修改
                changeCountDialog.dismiss();
                return;
            }
            // Promotion rows are validated locally first: the number must be at least minSale and
            // a whole multiple of it. A typed 12 with a multiple of 5 leaves 2 and is refused. The
            // maximum is left to the server.
            if (!selectGoodsList.get(position).getSeckillId().equals("0")) {
                int num = Integer.parseInt(num_editText.getText().toString());
                if (num < Integer.parseInt(selectGoodsList.get(position).getMinSale())) {
                    activity.showMessage("该商品最小购买值不能小于" + selectGoodsList.get(position).getMinSale());
                    changeCountDialog.dismiss();
                    notifyDataSetChanged();
                } else if (num % multiple != 0) {
                    activity.showMessage("该商品购买数量应该为" + multiple + "的倍数");
                    changeCountDialog.dismiss();
                    notifyDataSetChanged();
                } else {
                    // The typed number is sent as the requested quantity. In confirm mode the
                    // reply handler reads the text field again rather than using tempCount.
                    dialogGetSeckillNumNetWork(data.getGoodsId(), number, data.getSeckillId(), data.getMaxSale(), tempCount);
                }
            } else if (!selectGoodsList.get(position).getPeriodId().equals("0")) {
                int num = Integer.parseInt(num_editText.getText().toString());
                if (num < Integer.parseInt(selectGoodsList.get(position).getMinSale())) {
                    activity.showMessage("该商品最小购买值不能小于" + selectGoodsList.get(position).getMinSale());
                    changeCountDialog.dismiss();
                    notifyDataSetChanged();
                } else if (num % multiple != 0) {
                    activity.showMessage("该商品购买数量应该为" + multiple + "的倍数");
                    changeCountDialog.dismiss();
                    notifyDataSetChanged();
                } else {
                    dialogGetPeriodNumNetWork(data.getGoodsId(), number, data.getPeriodId(), data.getMaxSale(), tempCount);
                }
            } else {
                // Plain rows are checked for minimum, multiple and maxSale in that order. For
                // example, with a multiple of 5 and a max of 100, a typed 105 passes the first two
                // checks and fails the third.
                int num = Integer.parseInt(num_editText.getText().toString());
                if (num < Integer.parseInt(selectGoodsList.get(position).getMinSale())) {
                    activity.showMessage("该商品最小购买值不能小于" + selectGoodsList.get(position).getMinSale());
                    changeCountDialog.dismiss();
                    notifyDataSetChanged();
                } else if (num % multiple != 0) {
                    activity.showMessage("该商品购买数量应该为" + multiple + "的倍数");
                    changeCountDialog.dismiss();
                    notifyDataSetChanged();
                } else if (num > Integer.parseInt(selectGoodsList.get(position).getMaxSale())) {
                    activity.showMessage("该商品超过最大购买数量");
                    changeCountDialog.dismiss();
                    notifyDataSetChanged();
                } else {
                    // tempCount already equals the typed number, because afterTextChanged parses
                    // every edit into it.
                    data.setMinNum("" + tempCount);
                    speedOrderCalMoney.calMoney();
                    changeCountDialog.dismiss();
                }
            }
        }

        /**
         * The dialog reference is nulled so later clicks on this listener are ignored. The working
         * count goes back to one multiple.
         */
        private void resetDialog() {
            changeCountDialog = null;
            tempCount = multiple;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String num = s.toString();
            if (!TextUtils.isEmpty(num)) {
                tempCount = Integer.parseInt(num);
            }
        }
    }
}
