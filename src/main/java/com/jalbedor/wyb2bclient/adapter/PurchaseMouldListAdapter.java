/*
 * Shows purchase templates as an expandable list: each group is one template with a name, a
 * creation time and a select-all box, and each child is one goods line with a check box, a
 * quantity and step buttons. Check and quantity changes are written straight into the shared group
 * and child beans, then notifyDataSetChanged redraws every row from those beans. The groupNumber
 * field remembers which group the user last touched, and later code reads it to recompute that
 * group's select-all flag, collect its checked children or look up beans from the quantity dialog.
 * Add-to-cart and delete send Volley POST requests that carry stored login fields and show the
 * shared progress bar while they run. A successful delete asks the activity to reload the groups.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.PurchaseMouldActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.bean.PurchaseMouldAddCartBean;
import com.jalbedor.wyb2bclient.bean.PurchaseMouldChildBean;
import com.jalbedor.wyb2bclient.bean.PurchaseMouldGroupListBean;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.utils.CommonUtils;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.NetUtil;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ids are plain positions and hasStableIds is false, so rows are matched by index: the order of
 * groupBeans and of each group's list is the order on screen.
 */
@SuppressWarnings("ALL")
public class PurchaseMouldListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * The host activity gives the inflation context and also provides showMessage, the shared plan
     * template id, JSON unwrapping and the group reload.
     */
    private PurchaseMouldActivity activity;
    /**
     * Can be null until data arrives; getGroupCount then reports zero groups, so the other
     * accessors are not reached.
     */
    private ArrayList<PurchaseMouldGroupListBean> groupBeans;
    /**
     * Made visible when a request starts and hidden again in every success, error and offline
     * path.
     */
    private ProgressBar mProgressBar;
    /**
     * Index of the group the user last acted on. getGroupView reads it on every call, so it must
     * stay below the current group count.
     */
    private int groupNumber = 0;
    private static final String TAG = PurchaseMouldListAdapter.class.getSimpleName();
    /**
     * Set to false after a successful delete, just before the activity reloads the groups.
     */
    private boolean isFirst = true;
    /**
     * 用于四舍五入小数点后两位
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("###0.00");

    /**
     * Keeps references to the caller's list and progress bar, so changes to beans here are seen by
     * the activity and the other way round.
     */
    public PurchaseMouldListAdapter(PurchaseMouldActivity activity, ArrayList<PurchaseMouldGroupListBean> groupBeans, ProgressBar mProgressBar) {
        this.activity = activity;
        this.groupBeans = groupBeans;
        this.mProgressBar = mProgressBar;
    }

    /**
     * Swaps in new data together with a matching remembered group index, then redraws. The index
     * must be valid for the new list, because getGroupView dereferences it at once.
     */
    public void setGroupBeans(ArrayList<PurchaseMouldGroupListBean> groupBeans, int groupNumber) {
        this.groupBeans = groupBeans;
        this.groupNumber = groupNumber;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupBeans == null ? 0 : groupBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects every group bean to carry a non-null child list.
        return groupBeans.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupBeans.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups. This is allowed because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Builds or recycles a group row. It fills in the name and time, attaches the select-all
     * listener, recomputes the select-all flag of group groupNumber from its children, then sets
     * the box from this group's model flag.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // View-holder pattern: views are looked up once and cached in the tag. A recycled row
        // keeps its old contents, so every field is set again below.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_purchase_mould_group, null);
            groupHolder.nameTextView = (TextView) convertView.findViewById(R.id.item_name_tv);
            groupHolder.timeTextView = (TextView) convertView.findViewById(R.id.item_time_tv);
            groupHolder.group_select_all_cb = (CheckBox) convertView.findViewById(R.id.group_select_all_cb);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        groupHolder.nameTextView.setText(groupBeans.get(groupPosition).getModel().getTemplateName());
        String time = groupBeans.get(groupPosition).getModel().getAddTime();
        // The time is expected in a "dateThh:mm:ss…" form. Splitting on "T" gives the date part
        // and the clock part, and substring(0, 8) keeps hh:mm:ss, dropping any fractional seconds.
        // A non-empty value needs a "T" and at least eight characters after it, or an index
        // exception is thrown.
        if (!CommonUtils.isEmpty(time)) {
            String[] dateAndTime = time.split("T");
            String timeOfDay = dateAndTime[1].substring(0, 8);
            groupHolder.timeTextView.setText("创建时间：" + dateAndTime[0] + "   " + timeOfDay);
        }

        // Captured at bind time; the click listener below loops over this many children.
        final int itemSize = groupBeans.get(groupPosition).getList().size();
        final GroupHolder holder = groupHolder;

        // A tap copies the box state into the group model and into each child whose plan template
        // id equals this group's id, then redraws so the child boxes follow.
        groupHolder.group_select_all_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity's id is set first, so the comparisons below match against this
                // group's own template id.
                activity.setPlanTemplateId(groupBeans.get(groupPosition).getModel().getPlanTemplateId());

                if (holder.group_select_all_cb.isChecked()) {
                    groupBeans.get(groupPosition).getModel().setIsCheck(true);
                    for (int i = 0; i < itemSize; i++) {
                        if (groupBeans.get(groupPosition).getList().get(i).getPlanTemplateId().equals(activity.getPlanTemplateId())) {
                            groupBeans.get(groupPosition).getList().get(i).setIsCheck(true);
                        }
                    }
                } else {
                    groupBeans.get(groupPosition).getModel().setIsCheck(false);
                    for (int i = 0; i < itemSize; i++) {
                        if (groupBeans.get(groupPosition).getList().get(i).getPlanTemplateId().equals(activity.getPlanTemplateId())) {
                            groupBeans.get(groupPosition).getList().get(i).setIsCheck(false);
                        }
                    }
                }

                notifyDataSetChanged();
            }
        });

        // Recomputes select-all only for group groupNumber. The first unchecked child clears the
        // flag and stops the loop; otherwise each pass sets it true. Example: children [checked,
        // unchecked, checked] give true at i=0, then false at i=1 and a break. An empty list
        // leaves the flag unchanged.
        for (int i = 0; i < groupBeans.get(groupNumber).getList().size(); i++) {
            if (!groupBeans.get(groupNumber).getList().get(i).isCheck()) {
                groupBeans.get(groupNumber).getModel().setIsCheck(false);
                break;
            }
            groupBeans.get(groupNumber).getModel().setIsCheck(true);
        }

        // The box always mirrors the model flag, so a recycled row never shows another group's
        // state.
        if (groupBeans.get(groupPosition).getModel().isCheck()) {
            groupHolder.group_select_all_cb.setChecked(true);
        } else {
            groupHolder.group_select_all_cb.setChecked(false);
        }

        return convertView;
    }

    /**
     * Builds or recycles a child row. It fills in the texts with orange highlights, the quantity,
     * the group's action bar on the last child and the check box, then attaches fresh listeners
     * that capture this row's group and child positions.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_purchase_mould_child, null);
            childHolder.nameTextView = (TextView) convertView.findViewById(R.id.item_name_tv);
            childHolder.dosage_form_tv = (TextView) convertView.findViewById(R.id.dosage_form_tv);
            childHolder.package_textView = (TextView) convertView.findViewById(R.id.package_textView);
            childHolder.member_money_textView = (TextView) convertView.findViewById(R.id.member_money_textView);
            childHolder.child_select_cb = (CheckBox) convertView.findViewById(R.id.child_select_cb);
            childHolder.delete_product_button = (Button) convertView.findViewById(R.id.delete_product_button);
            childHolder.add_shop_cart_button = (Button) convertView.findViewById(R.id.add_shop_cart_button);
            childHolder.bottom_rl = (RelativeLayout) convertView.findViewById(R.id.bottom_rl);
            childHolder.resume_button = (Button) convertView.findViewById(R.id.resume_button);
            childHolder.add_button = (Button) convertView.findViewById(R.id.add_button);
            childHolder.num_textView = (TextView) convertView.findViewById(R.id.num_textView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        final ForegroundColorSpan orangeSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.orange));
        childHolder.nameTextView.setText("商品名称：" + groupBeans.get(groupPosition).getList().get(childPosition).getGoodsName());

        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(childHolder.nameTextView.getText().toString());
        // The name label is a five-character prefix followed by the goods name, so the span runs
        // from 5 to name length plus 5. Example: a three-character name gives a text of length 8
        // and a span from 5 to 8.
        final int nameLength = groupBeans.get(groupPosition).getList().get(childPosition).getGoodsName().length() + 5;
        nameBuilder.setSpan(orangeSpan, 5, nameLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        childHolder.nameTextView.setText(nameBuilder);

        childHolder.dosage_form_tv.setText("剂型：" + groupBeans.get(groupPosition).getList().get(childPosition).getDosageName());
        childHolder.package_textView.setText("包装：" + groupBeans.get(groupPosition).getList().get(childPosition).getSpecificationsName());

        childHolder.member_money_textView.setText("批发会员价：￥" + mDecimalFormat.format(groupBeans.get(groupPosition).getList().get(childPosition).getNetPrice()));
        SpannableStringBuilder builder = new SpannableStringBuilder(childHolder.member_money_textView.getText().toString());
        // The price label has six characters before "￥". Starting the span at 6 and ending it at
        // the formatted length plus 7 colours the currency sign and the number. Example: 12.5
        // formats to "12.50" (length 5), giving a span from 6 to 12.
        final int length = mDecimalFormat.format(groupBeans.get(groupPosition).getList().get(childPosition).getNetPrice()).length() + 7;
        builder.setSpan(orangeSpan, 6, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        childHolder.member_money_textView.setText(builder);

        // minNum holds the quantity currently chosen for the line. The step buttons and the dialog
        // write their result back into it.
        childHolder.num_textView.setText("" + groupBeans.get(groupPosition).getList().get(childPosition).getMinNum());

        // Only the last child shows the delete and add-to-cart bar, so each group has one set of
        // actions that work on all of its checked children.
        if (isLastChild) {
            childHolder.bottom_rl.setVisibility(View.VISIBLE);
        } else {
            childHolder.bottom_rl.setVisibility(View.GONE);
        }

        if (groupBeans.get(groupPosition).getList().get(childPosition).isCheck()) {
            childHolder.child_select_cb.setChecked(true);
        } else {
            childHolder.child_select_cb.setChecked(false);
        }
        final ChildHolder holder = childHolder;

        // Records this group as groupNumber so the redraw recomputes its select-all flag from the
        // updated child states.
        childHolder.child_select_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupNumber = groupPosition;
                if (holder.child_select_cb.isChecked()) {
                    groupBeans.get(groupPosition).getList().get(childPosition).setIsCheck(true);
                } else {
                    groupBeans.get(groupPosition).getList().get(childPosition).setIsCheck(false);
                }
                notifyDataSetChanged();
            }
        });

        // Collects this group's checked children. If there are any, it sends their goods ids and
        // quantities to the cart; otherwise it asks the user to select goods.
        childHolder.add_shop_cart_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupNumber = groupPosition;

                ArrayList<PurchaseMouldChildBean> checkArrayList = new ArrayList<>();
                for (int i = 0; i < groupBeans.get(groupNumber).getList().size(); i++) {
                    if (groupBeans.get(groupNumber).getList().get(i).isCheck()) {
                        checkArrayList.add(groupBeans.get(groupNumber).getList().get(i));
                    }
                }

                if (!CommonUtils.isEmpty(checkArrayList)) {

                    ArrayList<String> ids = new ArrayList<>();
                    ArrayList<String> nums = new ArrayList<>();

                    String goodsIds = "";
                    String goodsNums = "";
                    StringBuffer sb = new StringBuffer();
                    StringBuffer numsSb = new StringBuffer();
                    // Builds two comma lists whose entries line up by position. The trailing comma
                    // is cut off on each pass. Example: ids 11 and 12 with quantities 5 and 10
                    // give "11,12" and "5,10".
                    for (int i = 0; i < checkArrayList.size(); i++) {
                        sb.append(checkArrayList.get(i).getGoodsId() + ",");
                        numsSb.append(checkArrayList.get(i).getMinNum() + ",");
                        goodsIds = sb.toString().substring(0, sb.toString().length() - 1);
                        goodsNums = numsSb.toString().substring(0, numsSb.toString().length() - 1);
                    }

                    if (goodsIds != null && goodsNums != null) {
                        addShopCart(goodsIds, goodsNums, checkArrayList);
                    }
                } else {
                    activity.showMessage("请选择要加入购物车的商品");
                }
            }
        });

        // Collects this group's checked children and asks for confirmation. On confirm it sends
        // their ids together with the group's plan template id for deletion.
        childHolder.delete_product_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupNumber = groupPosition;
                // Final because the confirm callback reads it after this method has returned.
                final ArrayList<PurchaseMouldChildBean> checkArrayList = new ArrayList<>();
                for (int i = 0; i < groupBeans.get(groupNumber).getList().size(); i++) {
                    if (groupBeans.get(groupNumber).getList().get(i).isCheck()) {
                        checkArrayList.add(groupBeans.get(groupNumber).getList().get(i));
                    }
                }

                if (CommonUtils.isEmpty(checkArrayList)) {
                    activity.showMessage("请选择要删除的产品");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("提示信息").setMessage("是否确认删除选中产品？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        // Joins the captured ids with the same trailing-comma trimming used for
                        // the cart, then deletes them from the template of group groupNumber.
                        public void onClick(DialogInterface dialog, int which) {

                            String goodsIds = "";
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < checkArrayList.size(); i++) {
                                sb.append(checkArrayList.get(i).getGoodsId() + ",");
                                goodsIds = sb.toString().substring(0, sb.toString().length() - 1);
                            }
                            if (!CommonUtils.isEmpty(goodsIds)) {
                                deleteMouldNetWork(groupBeans.get(groupNumber).getModel().getPlanTemplateId(), goodsIds);
                            }
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // With cancelable off, the back key and outside touches do not close the
                    // dialog; only its two buttons do.
                    alertDialog.setCancelable(false);
                }
            }
        });

        // Adds one minSale step to the shown quantity. If that passes maxSale, the stored quantity
        // is kept and a limit message is shown. Example: step 5, max 20, current 20 gives 25,
        // which is refused, so 20 stays. The bean is updated and the text is set directly, so no
        // redraw is needed.
        childHolder.add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(holder.num_textView.getText().toString());
                int minSale = Integer.parseInt(groupBeans.get(groupPosition).getList().get(childPosition).getMinSale());
                num += minSale;
                if (num > Integer.parseInt(groupBeans.get(groupPosition).getList().get(childPosition).getMaxSale())) {
                    num = Integer.parseInt(groupBeans.get(groupPosition).getList().get(childPosition).getMinNum());
                    activity.showMessage("您的最大购买数量为：" + groupBeans.get(groupPosition).getList().get(childPosition).getMaxSale() + ",不能多于该数量");
                }
                holder.num_textView.setText("" + num);
                groupBeans.get(groupPosition).getList().get(childPosition).setMinNum("" + num);
            }
        });

        // Subtracts one step. A result below minSale is clamped to minSale with a message.
        // Example: step 5, current 15 gives 10; current 5 gives 0, which is clamped back to 5.
        childHolder.resume_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int num = Integer.parseInt(holder.num_textView.getText().toString());

                int minSale = Integer.parseInt(groupBeans.get(groupPosition).getList().get(childPosition).getMinSale());
                num -= minSale;
                if (num < Integer.parseInt(groupBeans.get(groupPosition).getList().get(childPosition).getMinSale())) {
                    num = Integer.parseInt(groupBeans.get(groupPosition).getList().get(childPosition).getMinSale());
                    activity.showMessage("您的最少购买数量为：" + groupBeans.get(groupPosition).getList().get(childPosition).getMinSale() + ",不能少于该数量");
                }
                holder.num_textView.setText("" + num);
                groupBeans.get(groupPosition).getList().get(childPosition).setMinNum("" + num);
            }
        });

        // Opens the quantity dialog for this child. groupNumber is set first because the dialog
        // and its listener look up beans through it.
        childHolder.num_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupNumber = groupPosition;

                final Dialog changeCountDialog = new Dialog(activity, R.style.change_count);
                View dialogView = changeCountDialog.getLayoutInflater().inflate(R.layout.dialog_change_count, null);

                Button resume_button = (Button) dialogView.findViewById(R.id.resume_button);
                Button add_button = (Button) dialogView.findViewById(R.id.add_button);
                final EditText num_editText = (EditText) dialogView.findViewById(R.id.num_editText);
                num_editText.setText("" + groupBeans.get(groupNumber).getList().get(childPosition).getMinNum());
                Button cancel_button = (Button) dialogView.findViewById(R.id.cancel_button);
                Button sure_button = (Button) dialogView.findViewById(R.id.sure_button);

                //子项数量修改弹框的监听器
                final int multiple = Integer.parseInt(groupBeans.get(groupNumber).getList().get(childPosition).getMinSale());//增或减的最少数量
                final int maxNumber = Integer.parseInt(groupBeans.get(groupNumber).getList().get(childPosition).getMaxSale());//增的最大数量
                // Working copy of the stored quantity. The bean is changed only when the user
                // confirms.
                final int tempCount = Integer.parseInt(groupBeans.get(groupNumber).getList().get(childPosition).getMinNum());
                // One listener instance serves all four buttons and the field's focus loss,
                // sharing a single working count.
                ChangeCountListener changeCountListener = new ChangeCountListener(num_editText, changeCountDialog, multiple, childPosition, maxNumber, tempCount);
                resume_button.setOnClickListener(changeCountListener);
                add_button.setOnClickListener(changeCountListener);
                cancel_button.setOnClickListener(changeCountListener);
                sure_button.setOnClickListener(changeCountListener);
                num_editText.setOnFocusChangeListener(changeCountListener);

                Window window = changeCountDialog.getWindow();
                // Must come before setContentView, otherwise the framework throws.
                changeCountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                changeCountDialog.setContentView(dialogView);
                window.setBackgroundDrawableResource(R.drawable.rectangle_gray);

                Point point = new Point();
                window.getWindowManager().getDefaultDisplay().getSize(point);

                WindowManager.LayoutParams params = window.getAttributes(); //获取对话框当前的参数值
                // The dialog takes 85% of the screen width, for example 918 px on a 1080 px wide
                // display.
                params.width = (int) (point.x * 0.85);

                // Adding 0.5 before the int cast rounds a fractional pixel value to the nearest
                // whole pixel.
                params.height = (int) (ScreenUtil.dip2px(activity, 170) + 0.5f);
                params.gravity = Gravity.CENTER;

                changeCountDialog.show();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Drives one quantity dialog. It keeps the working count tempCount, the step multiple, the
     * limit maxSale and the dialog itself. Bean lookups combine the outer groupNumber with the
     * childPosition stored here.
     */
    public class ChangeCountListener implements View.OnClickListener, View.OnFocusChangeListener {

        private EditText num_editText;
        private Dialog changeCountDialog;
        private int multiple;
        private int childPosition;
        private int maxSale;
        private int tempCount;

        public ChangeCountListener(EditText num_editText, Dialog changeCountDialog, int multiple, int childPosition, int maxSale, int tempCount) {
            super();
            this.num_editText = num_editText;
            this.changeCountDialog = changeCountDialog;
            this.multiple = multiple;
            this.childPosition = childPosition;
            this.maxSale = maxSale;
            this.tempCount = tempCount;
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id. The edit-field case only registers this same focus listener
            // again.
            switch (v.getId()) {
                case R.id.resume_button:
                    dialogReduceCount();
                    break;
                case R.id.num_editText:
                    num_editText.setOnFocusChangeListener(this);
                    break;
                case R.id.add_button:
                    dialogIncreaseCount();
                    break;
                case R.id.cancel_button:
                    dialogCancel();
                    break;
                case R.id.sure_button:
                    dialogSure();
                    break;
                default:
                    break;
            }
        }

        /**
         * 等级数量的选择框中的减按钮的监听
         */
        private void dialogReduceCount() {
            // clearFocus runs first so that, if the field had focus, onFocusChange checks the
            // typed text into tempCount before stepping. Example: step 5, count 10 becomes 5;
            // count 5 would become 0, which is below the step, so it is refused.
            if (null != changeCountDialog) {
                num_editText.clearFocus();
                final int newNum = tempCount - multiple;
                Log.e("reduceNum", "" + newNum);
                if (newNum < multiple) {
                    activity.showMessage("您的最少购买数量为：" + groupBeans.get(groupNumber).getList().get(childPosition).getMinSale() + ",不能少于该数量");
                } else {
                    tempCount = newNum;
                    num_editText.setText(String.valueOf(tempCount));
                }
            }
        }

        /**
         * 等级数量的选择框中的加按钮的监听
         */
        private void dialogIncreaseCount() {
            // Same focus flush as reduce. Example: step 5, max 20, count 20 would become 25, which
            // is refused with a message, so the field keeps 20.
            if (null != changeCountDialog) {
                num_editText.clearFocus();
                final int newNum = tempCount + multiple;
                Log.e("addNum", "" + newNum);
                if (newNum > maxSale) {
                    activity.showMessage("您的最大购买数量为：" + groupBeans.get(groupNumber).getList().get(childPosition).getMaxSale() + ",不能多于该数量");
                } else {
                    tempCount = newNum;
                    num_editText.setText(String.valueOf(tempCount));
                }
            }
        }

        /**
         * 等级数量的选择框中的取消按钮的监听
         */
        private void dialogCancel() {
            // Closes without writing to the bean, so the row keeps its earlier quantity.
            if (null != changeCountDialog) {
                num_editText.clearFocus();
                changeCountDialog.dismiss();
                resetDialog();
            }
        }

        /**
         * 等级数量的选择框中的确定按钮的监听
         */
        private void dialogSure() {
            // Commits the count, then redraws so the child row shows the new quantity.
            if (null != changeCountDialog) {
                num_editText.clearFocus();
                dialogSureAfter();
                notifyDataSetChanged();
            }
        }

        /**
         * 保存选择的数量并关闭弹框
         */
        public void dialogSureAfter() {

            // The confirmed count becomes the line's stored quantity, which is later sent as its
            // cart quantity.
            groupBeans.get(groupNumber).getList().get(childPosition).setMinNum("" + tempCount);

            changeCountDialog.dismiss();
            resetDialog();
        }

        /**
         * Clearing the dialog reference turns every handler into a no-op, since each one checks it
         * for null.
         */
        private void resetDialog() {
            changeCountDialog = null;
            tempCount = multiple;
        }

        /**
         * 等级数量的选择框中的文本输入框的焦点改变监听
         *
         * @param v
         * @param hasFocus
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Runs when the field loses focus. Text that does not parse falls back to the stored
            // quantity. The checks run in order: above max, below step, not a multiple; each
            // failure restores the stored quantity. Example: step 5, max 50 means "60" and "3" are
            // refused, "23" is refused as not a multiple, and "30" is accepted. The result is
            // written back to the field and to tempCount.
            if (!hasFocus && null != changeCountDialog) {
                int count = Integer.parseInt(groupBeans.get(groupNumber).getList().get(childPosition).getMinNum());
                try {
                    count = Integer.parseInt(num_editText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (count > maxSale) {
                    count = Integer.parseInt(groupBeans.get(groupNumber).getList().get(childPosition).getMinNum());
                    activity.showMessage("您的最大购买数量为：" + groupBeans.get(groupNumber).getList().get(childPosition).getMaxSale() + ",不能多于该数量");
                } else if (count < multiple) {
                    activity.showMessage("您的最少购买数量为：" + groupBeans.get(groupNumber).getList().get(childPosition).getMinSale() + ",不能少于该数量");
                    count = Integer.parseInt(groupBeans.get(groupNumber).getList().get(childPosition).getMinNum());
                } else if (count % multiple != 0) {
                    count = Integer.parseInt(groupBeans.get(groupNumber).getList().get(childPosition).getMinNum());
                    activity.showMessage("当前商品输入值应该为" + multiple + "的倍数");
                }
                tempCount = count;
                num_editText.setText(String.valueOf(tempCount));
            }
        }
    }

    /**
     * 加入购物车
     */
    private void addShopCart(final String ids, final String nums, final ArrayList<PurchaseMouldChildBean> checkArrayList) {
        // The progress bar is shown before the connectivity check, so the offline branch hides it
        // again.
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(activity)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/BatchAddtoCart";
            // Volley calls these listeners on the main thread, so they can touch views directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            Gson gson = new Gson();
                            // The activity unwraps the raw response first; the result is parsed as
                            // a list, and only its first element decides the outcome.
                            String json = activity.getJson(response);

                            java.lang.reflect.Type type = new TypeToken<ArrayList<PurchaseMouldAddCartBean>>() {
                            }.getType();
                            ArrayList<PurchaseMouldAddCartBean> beans = gson.fromJson(json, type);

                            if (!CommonUtils.isEmpty(beans)) {
                                PurchaseMouldAddCartBean purchaseMouldAddCartBean = beans.get(0);
                                // An error value of "1" means success. The cart fragment is then
                                // flagged to reload the next time it shows.
                                if (purchaseMouldAddCartBean.getError().equals("1")) {
                                    activity.showMessage("加入购物车成功!");

                                    //设置标记，强制刷新购物车
                                    CartFragment.setReload();

                                } else {
                                    activity.showMessage("加入购物车失败");
                                }
                            } else {
                                activity.showMessage("加入购物车失败");
                            }

                        } catch (Exception e) {
                            // Any exception while unwrapping, parsing or reading the result ends
                            // up here. The message depends on whether more than one item was sent.
                            e.printStackTrace();
                            if (checkArrayList.size() > 1) {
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
                    mProgressBar.setVisibility(View.GONE);
                    activity.showMessage("加入购物车失败!");
                }

            }) {
                // Volley calls this to build the form body. Login fields are added only when a
                // stored login is found. Ids and Nums are the position-aligned comma lists.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(activity, "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                        params.put("CompanyType", loginBean.getCompanyType());
                        params.put("AreaId", loginBean.getAreaId());
                        params.put("BusinessScopeIDs", loginBean.getBusinessScopeIDs());
                    }
                    params.put("Ids", ids);
                    params.put("Nums", nums);
                    return params;
                }
            };

            // The request is queued under this adapter's tag on the application-wide queue.
            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);

        } else {
            mProgressBar.setVisibility(View.GONE);
            activity.showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Views of a group row, cached in the row's tag.
     */
    class GroupHolder {
        TextView nameTextView;
        TextView timeTextView;
        CheckBox group_select_all_cb;
    }

    /**
     * Views of a child row, cached in the row's tag. The bar, delete, cart and step controls come
     * from the same inflated layout.
     */
    class ChildHolder {
        TextView nameTextView;
        TextView dosage_form_tv;
        TextView package_textView;
        TextView member_money_textView;
        CheckBox child_select_cb;
        Button delete_product_button;
        Button add_shop_cart_button;
        RelativeLayout bottom_rl;
        Button resume_button;
        Button add_button;
        TextView num_textView;
    }

    /**
     * 删除采购模板的内容
     *
     * @param plantemplateId
     * @param ids
     */
    private void deleteMouldNetWork(final String plantemplateId, final String ids) {
        // Sends the comma list of goods ids and the template id. The reply is expected to hold a
        // message in Result and a status in Type.
        mProgressBar.setVisibility(View.VISIBLE);
        if (NetUtil.isConnect(activity)) {
            String path = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/DelPlanTemplate";
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(activity.getJson(response));
                            String result = jsonObject.getString("Result");
                            String type = jsonObject.getString("Type");
                            // Type "1" means success. The server's message is shown either way.
                            if (type.equals("1")) {
                                activity.showMessage(result);

                                isFirst = false;//标记，用于获取网络数据

                                // The list is reloaded from the server instead of removing rows
                                // locally.
                                activity.getGroupListNetWork();

                            } else {
                                activity.showMessage(result);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.showMessage("删除产品失败");
                        }
                    } else {
                        activity.showMessage("删除产品失败");
                    }
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                    mProgressBar.setVisibility(View.GONE);
                    activity.showMessage("删除产品失败");

                }

            }) {
                // Only companyId is taken from the stored login. The template id and ids are
                // always sent.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    HashMap<String, String> params = new HashMap<String, String>();
                    LoginBean loginBean = (LoginBean) FileUtil.getFile(activity, "loginBean");
                    if (loginBean != null) {
                        params.put("companyId", loginBean.getCompanyId());
                    }

                    params.put("plantemplateId", plantemplateId);
                    params.put("ids", ids);
                    return params;
                }
            };

            MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);

        } else {
            mProgressBar.setVisibility(View.GONE);
            activity.showMessage("当前网络不可用,请检查网络");
        }
    }
}
