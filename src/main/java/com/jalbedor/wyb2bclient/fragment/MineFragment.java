/*
 * Shows the personal-centre screen, with a header that switches between a not-logged-in prompt and
 * a logged-in block, and rows that each open another activity. The view is inflated once and kept
 * in rootView, so the lookups and listener wiring in initView run only on the first onCreateView.
 * Login state comes from the "loginBean" object that FileUtil reads from storage. It is checked in
 * onResume and again right after logout, so the header follows whatever is stored at those
 * moments. Logout goes through a confirmation dialog that clears the stored bean and marks the
 * cart fragment for reload.
 */
package com.jalbedor.wyb2bclient.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.ChooseReceiveAddressActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.CollectionGoodsActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.CouponManagerActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.GoodsBrowseHistoryActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.MyDataActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderSelectActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.PurchaseHistoryActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.PurchaseMouldActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.SpeedOrderActivity;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.utils.FileUtil;

/**
 * 个人中心主碎片
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Tag for the lifecycle log lines below.
     */
    private final static String TAG = MineFragment.class.getSimpleName();

    //全部订单
    private RelativeLayout order_select_rl;

    //我的资料
    private RelativeLayout my_data_rl;

    //我的收藏
    private RelativeLayout my_collection_rl;

    //没有登录
    private RelativeLayout not_login_rl;

    //已经登陆
    private LinearLayout login_ll;

    //登录
    private TextView mLogin;

    //购买历史
    private RelativeLayout buy_history_rl;

    //商品浏览记录
    private RelativeLayout goods_browse_record_rl;

    //购买模板
    private RelativeLayout purchase_mould_rl;

    //优惠券管理
    private RelativeLayout coupon_manager_rl;

    //收货地址管理
    private RelativeLayout address_manager_rl;

    //极速订单
    private RelativeLayout speed_order_rl;

    //退出当前账号
    private Button exit_button;

    //判断碎片已经初始化完成
    private boolean isPrepared = false;

    /**
     * Cached view that survives view destruction; non-null means initView has already run and
     * every view field still points into this tree.
     */
    private View rootView;

    /**
     * Called once from onCreateView after isPrepared becomes true; isVisible is inherited, not set
     * in this class.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || isVisible)
        {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View may have only one parent, so the cached tree is detached from its old container
        // before being returned; adding it again while still attached would throw
        // IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {

            // Inflated with a null root, so it is not attached here; the fragment manager adds the
            // returned view to the container.
            rootView = inflater.inflate(R.layout.fragment_mine, null);

            // initView must run before isPrepared is set and before lazyLoad, so the views exist
            // by the time anything treats the fragment as ready.
            initView(rootView);
            init();

            //准备好了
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

    private void init(){


    }

    /**
     * Registers this fragment as the click listener on each tappable row, so every click lands in
     * the onClick switch keyed by view id. not_login_rl and login_ll get no listener; they are
     * only shown or hidden.
     */
    private void initView(View rootView) {

        order_select_rl = (RelativeLayout) rootView.findViewById(R.id.order_select_rl);
        order_select_rl.setOnClickListener(this);

        my_data_rl = (RelativeLayout) rootView.findViewById(R.id.my_data_rl);
        my_data_rl.setOnClickListener(this);

        my_collection_rl = (RelativeLayout) rootView.findViewById(R.id.my_collection_rl);
        my_collection_rl.setOnClickListener(this);

        not_login_rl = (RelativeLayout) rootView.findViewById(R.id.not_login_rl);
        login_ll = (LinearLayout) rootView.findViewById(R.id.login_ll);
        // The login button inside the not-logged-in area; its id R.id.not_login_btn is the first
        // case in onClick.
        mLogin = (TextView)rootView.findViewById(R.id.not_login_btn);
        mLogin.setOnClickListener(this);


        buy_history_rl = (RelativeLayout) rootView.findViewById(R.id.buy_history_rl);
        buy_history_rl.setOnClickListener(this);

        goods_browse_record_rl = (RelativeLayout) rootView.findViewById(R.id.goods_browse_record_rl);
        goods_browse_record_rl.setOnClickListener(this);

        purchase_mould_rl = (RelativeLayout) rootView.findViewById(R.id.purchase_mould_rl);
        purchase_mould_rl.setOnClickListener(this);

        coupon_manager_rl = (RelativeLayout) rootView.findViewById(R.id.coupon_manager_rl);
        coupon_manager_rl.setOnClickListener(this);


        address_manager_rl = (RelativeLayout) rootView.findViewById(R.id.address_manager_rl);
        address_manager_rl.setOnClickListener(this);


        speed_order_rl = (RelativeLayout) rootView.findViewById(R.id.speed_order_rl);
        speed_order_rl.setOnClickListener(this);


        exit_button = (Button) rootView.findViewById(R.id.exit_button);
        exit_button.setOnClickListener(this);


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

        // A null result means no login is stored, for example before any login or after logout. If
        // a bean has been stored by the time the user comes back to this screen, this branch swaps
        // the header to login_ll on the next onResume.
        LoginBean loginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");

        if (loginBean == null) {
            not_login_rl.setVisibility(View.VISIBLE);
            login_ll.setVisibility(View.GONE);
        } else {
            not_login_rl.setVisibility(View.GONE);
            login_ll.setVisibility(View.VISIBLE);
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen; the only case that does not start an activity is the exit
        // button, which opens the logout dialog.
        switch (v.getId()) {
            case R.id.not_login_btn:
                Intent intent = new Intent();
                // The Intent context only resolves the target class; Fragment.startActivity
                // launches through the host activity, so using the application context here does
                // not change the task the screen opens in.
                intent.setClass(getActivity().getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.order_select_rl:
                startActivity(new Intent(v.getContext(), OrderSelectActivity.class));
                break;

            case R.id.my_data_rl:
                startActivity(new Intent(v.getContext(), MyDataActivity.class));
                break;

            case R.id.my_collection_rl:
                startActivity(new Intent(v.getContext(), CollectionGoodsActivity.class));
                break;

            case R.id.buy_history_rl:
                startActivity(new Intent(v.getContext(), PurchaseHistoryActivity.class));
                break;

            case R.id.goods_browse_record_rl:
                startActivity(new Intent(v.getContext(), GoodsBrowseHistoryActivity.class));
                break;

            case R.id.purchase_mould_rl:
                startActivity(new Intent(v.getContext(), PurchaseMouldActivity.class));
                break;

            case R.id.speed_order_rl:
                startActivity(new Intent(v.getContext(), SpeedOrderActivity.class));
                break;

            case R.id.coupon_manager_rl:
                startActivity(new Intent(v.getContext(), CouponManagerActivity.class));
                break;

            case R.id.address_manager_rl:
                startActivity(new Intent(v.getContext(), ChooseReceiveAddressActivity.class));
                break;

            case R.id.exit_button:
                // The logout confirmation dialog: the negative button only dismisses it, and the
                // positive button performs the logout.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle("提示信息")
                        .setMessage("确定退出该账号?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Asks FileUtil to remove the stored "loginBean" under the app's
                                // files directory, the same key that onResume reads.
                                FileUtil.clearFile(getActivity().getApplicationContext().getFilesDir().getAbsolutePath(), "loginBean", getActivity());

                                //退出登陆后将购物车数据重新加载
                                CartFragment.setReload();

                                // Re-reads the stored bean instead of assuming the clear worked,
                                // so the header shows what storage actually holds; if a bean still
                                // loads, the logged-in block stays visible.
                                LoginBean loginBean = (LoginBean) FileUtil.getFile(getActivity(), "loginBean");

                                if (loginBean == null) {
                                    not_login_rl.setVisibility(View.VISIBLE);
                                    login_ll.setVisibility(View.GONE);

                                } else {
                                    not_login_rl.setVisibility(View.GONE);
                                    login_ll.setVisibility(View.VISIBLE);
                                }

                            }
                        })  ;

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Turns off back-press and outside-touch dismissal after showing, so the dialog
                // closes only through one of its two buttons.
                alertDialog.setCancelable(false);

                //退出登录
                break;
        }
    }
}
