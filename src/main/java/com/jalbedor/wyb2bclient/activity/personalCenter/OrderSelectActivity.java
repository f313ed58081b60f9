/*
 * Shows an order-query screen: four order-status tabs in a ViewPager, each backed by its own
 * OrderSelectFragment, plus a start/end date pair and a query button. mySelectFragment always
 * points at the fragment of the selected page. The query button sends the two date labels to that
 * fragment. Page changes move that pointer, slide the indicator image, recolour the tab labels
 * and, once a query has been made, send the dates to the new page's fragment too. onResume shows
 * either the logged-in or the not-logged-in layout, depending on whether a saved login object
 * exists.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.fragment.OrderSelectFragment;
import com.jalbedor.wyb2bclient.utils.FileUtil;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 选择订单
 */
public class OrderSelectActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mActionBarTitle;
	private ViewPager viewpager;
	private FragmentPagerAdapter mAdapter;
	private List<Fragment> orderFragment_List;
	/**
	 * Tab labels, in the same order as tabTitles and pager positions 0 to 3. Exactly one of them
	 * is coloured navi_red at a time, and the rest are font_gray.
	 */
	private TextView all_order_tv, wait_pay_tv, account_paid_tv, delivered_tv;
	private ImageView select_order_iv;// 查询按钮
	private RelativeLayout begin_rl, end_rl;
	/**
	 * The text of these labels is the only record of the chosen dates. Empty text means no date
	 * was chosen, and both the query button and the end picker check for that.
	 */
	private TextView begin_show_tv, end_show_tv;// 显示的起始日期和结束日期

	/**
	 * Returns the fragment of the selected page. The query button and onPageSelected write the
	 * date range into whatever this returns.
	 */
	public OrderSelectFragment getMySelectFragment() {
		return mySelectFragment;
	}

	public void setMySelectFragment(OrderSelectFragment mySelectFragment) {
		this.mySelectFragment = mySelectFragment;
	}

	private LinearLayout order_type_ll;
	private RelativeLayout not_login_rl, login_rl;// 没有登录或已登录
	private TextView mLogin;
	/**
	 * The start date as zero-padded yyyy-MM-dd. It is parsed back to set the end picker's minimum
	 * date. It differs from begin_show_tv, whose month and day are not padded.
	 */
	private String beginTime;

	/**
	 * The size of this list sets how many fragments initData builds. The indicator maths in
	 * InitImage divides by 4 on its own, separately from this list.
	 */
	private List<String> tabTitles = Arrays.asList("所有订单", "待付款", "已付款", "待发货");
	private OrderSelectFragment mySelectFragment;
	/**
	 * Set to true by the first query that passes both checks, and never reset in this class. From
	 * then on, every page switch copies the dates into the newly selected fragment.
	 */
	private boolean queryPressed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_select);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.color.colorPrimary));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setHomeAsUpIndicator(
				getResources().getDrawable(R.drawable.back_image_selector));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0.0f);
		getSupportActionBar().setHomeButtonEnabled(true);
		mActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
		mActionBarTitle.setText("订单查询");
		init();
		// InitImage must run before initData. initData builds MyOnPageChangeListener, and its
		// field tabWidth copies offset when the listener is built. In the reverse order, tabWidth would stay
		// 0 and the indicator would never move between tabs.
		InitImage();
		initData();
		// Checks the start date first, then the end date, and only then passes both label strings
		// to the current tab's fragment.
		select_order_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (begin_show_tv.getText().toString().equals("")) {
					showMessage("请选择起始日期");
				} else if (end_show_tv.getText().toString().equals("")) {
					showMessage("请选择结束日期");
				} else {
					queryPressed = true;
					getMySelectFragment().setBegin_time(
							begin_show_tv.getText().toString());
					getMySelectFragment().setEnd_time(
							end_show_tv.getText().toString());
				}
			}
		});
	}

	/**
	 * Looks up the views and wires their listeners. It must run first, because InitImage and
	 * initData use viewpager, image lookups and orderFragment_List, which are set here.
	 */
	private void init() {
		orderFragment_List = new ArrayList<Fragment>();
		login_rl = (RelativeLayout) findViewById(R.id.login_rl);
		not_login_rl = (RelativeLayout) findViewById(R.id.not_login_rl);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		order_type_ll = (LinearLayout) findViewById(R.id.order_type_ll);
		all_order_tv = (TextView) findViewById(R.id.all_order_tv);
		// Each label gets a clickListener holding its pager index. "All orders" starts red because
		// page 0 is the first page shown.
		all_order_tv.setOnClickListener(new clickListener(0));
		all_order_tv.setTextColor(getResources().getColor(R.color.navi_red));
		wait_pay_tv = (TextView) findViewById(R.id.wait_pay_tv);
		wait_pay_tv.setOnClickListener(new clickListener(1));
		account_paid_tv = (TextView) findViewById(R.id.account_paid_tv);
		account_paid_tv.setOnClickListener(new clickListener(2));
		delivered_tv = (TextView) findViewById(R.id.delivered_tv);
		delivered_tv.setOnClickListener(new clickListener(3));

		begin_rl = (RelativeLayout) findViewById(R.id.begin_rl);
		begin_rl.setOnClickListener(this);
		end_rl = (RelativeLayout) findViewById(R.id.end_rl);
		end_rl.setOnClickListener(this);
		begin_show_tv = (TextView) findViewById(R.id.begin_show_tv);
		end_show_tv = (TextView) findViewById(R.id.end_show_tv);

		mLogin = (TextView) findViewById(R.id.not_login_btn);
		select_order_iv = (ImageView) findViewById(R.id.select_order_iv);
		// Opens LoginActivity. When the user comes back, onResume checks the login state again and
		// switches the layouts.
		mLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The fragments get states "1" to "4", one per entry of tabTitles, so list index 0 (all
		// orders) has state "1".
		for (int i = 1; i <= tabTitles.size(); i++) {
			OrderSelectFragment orderFragment = new OrderSelectFragment();
			orderFragment.setState("" + i);
			orderFragment_List.add(orderFragment);
		}
		// 第一个为所有订单
		mySelectFragment = (OrderSelectFragment) orderFragment_List.get(0);
		// Before any page change, the query button targets page 0's fragment. This call stores the
		// same value that the line above already assigned.
		setMySelectFragment(mySelectFragment);
		// getItem hands out the fragments built above, by index. getCount is tied to the same
		// list, so it is 4.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {

				return orderFragment_List.get(position);
			}

			@Override
			public int getCount() {
				return orderFragment_List.size();
			}

		};

		viewpager.setAdapter(mAdapter);
		// The listener is created here, after InitImage has set offset, which the listener copies
		// into tabWidth.
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * Index of the last selected page. The next slide of the indicator starts from this tab.
	 */
	private int currIndex = 0;// 动画图片当前的位置
	private int bmpW;// 动画图片的宽度
	private int offset;// 动画图片偏移量
	private ImageView image_indicator;

	/**
	 * Computes offset as half of one quarter of the screen width minus 20dp. For example, a 1080px
	 * screen where 20dp is 60px gives (1080-60)/4/2 = 127, because integer division drops the .5.
	 * It then moves the indicator to the first tab at offset plus 5dp.
	 */
	private void InitImage() {
		image_indicator = (ImageView) findViewById(R.id.image_indicator);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.mipmap.order_tab).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = (screenW - ScreenUtil.dip2px(this, 20)) / 4 / 2;// 计算偏移量
		// No duration is set, so the indicator lands on the first tab without a visible slide.
		Animation animation = new TranslateAnimation(0, offset
				+ ScreenUtil.dip2px(this, 5), 0, 0);// 平移动画
		animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
		image_indicator.startAnimation(animation);

	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * One tab's width in pixels, copied from offset once, when the listener is created.
		 */
		private int tabWidth = offset * 2;// 图片偏移量

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Points the query target at the newly shown fragment before the dates are forwarded
			// below.
			OrderSelectFragment orderFragment = (OrderSelectFragment) orderFragment_List
					.get(position);
			setMySelectFragment(orderFragment);
			// Dates are forwarded only if both are set and a query has already been pressed.
			// Otherwise the new tab's fragment keeps whatever it held before.
			if (!begin_show_tv.getText().toString().equals("")
					&& !end_show_tv.getText().toString().equals("")
					&& queryPressed) {
				getMySelectFragment().setBegin_time(
						begin_show_tv.getText().toString());
				getMySelectFragment().setEnd_time(
						end_show_tv.getText().toString());
			}

			// The indicator slides from the previous tab to the new one. With offset 127, tabWidth 254
			// and 5dp as 15px, going from tab 0 to tab 2 moves it from 142 to 650.
			Animation animation = new TranslateAnimation(currIndex * tabWidth
					+ offset + ScreenUtil.dip2px(OrderSelectActivity.this, 5),
					tabWidth * position + offset
							+ ScreenUtil.dip2px(OrderSelectActivity.this, 5),
					0, 0);// 平移动画
			// currIndex is updated only after the animation is built, because the start x of the
			// slide uses the old index.
			currIndex = position;
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			animation.setDuration(200);// 动画持续时间0.2秒
			image_indicator.startAnimation(animation);
			// Marks the selected tab red and greys the other three. The same switch is repeated in
			// clickListener.
			switch (position) {
			case 0:
				all_order_tv.setTextColor(getResources().getColor(
						R.color.navi_red));
				wait_pay_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				account_paid_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				delivered_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				break;
			case 1:
				all_order_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				wait_pay_tv.setTextColor(getResources().getColor(
						R.color.navi_red));
				account_paid_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				delivered_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				break;
			case 2:
				all_order_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				wait_pay_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				account_paid_tv.setTextColor(getResources().getColor(
						R.color.navi_red));
				delivered_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				break;
			case 3:
				all_order_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				wait_pay_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				account_paid_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				delivered_tv.setTextColor(getResources().getColor(
						R.color.navi_red));
				break;
			default:
				break;

			}
		}

	}

	/**
	 * Selects a fixed pager index when its label is clicked. setCurrentItem fires onPageSelected
	 * when the page actually changes. The recolouring here also covers a click on the tab that is
	 * already shown.
	 */
	public class clickListener implements View.OnClickListener {
		private int index = 0;

		public clickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			viewpager.setCurrentItem(index);
			switch (index) {
			case 0:
				all_order_tv.setTextColor(getResources().getColor(
						R.color.navi_red));
				wait_pay_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				account_paid_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				delivered_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				break;
			case 1:
				all_order_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				wait_pay_tv.setTextColor(getResources().getColor(
						R.color.navi_red));
				account_paid_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				delivered_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				break;
			case 2:
				all_order_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				wait_pay_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				account_paid_tv.setTextColor(getResources().getColor(
						R.color.navi_red));
				delivered_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				break;
			case 3:
				all_order_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				wait_pay_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				account_paid_tv.setTextColor(getResources().getColor(
						R.color.font_gray));
				delivered_tv.setTextColor(getResources().getColor(
						R.color.navi_red));
				break;
			default:
				break;

			}
		}

	}

	@Override
	public void onClick(View v) {
		// begin_rl and end_rl open date pickers. Any other view is ignored.
		switch (v.getId()) {
		case R.id.begin_rl:
			final Calendar calendar = Calendar.getInstance();
			// No date-set listener is passed. The result is read from the picker inside the
			// replaced "done" button instead. The dialog opens on today, and setMaxDate below
			// blocks future dates.
			DatePickerDialog mDatePickerDialog = new DatePickerDialog(this,
					null, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			final DatePicker datePicker = mDatePickerDialog.getDatePicker();
			datePicker.setMaxDate(System.currentTimeMillis());

			mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// DatePicker months are zero-based, so 1 is added. For example, index
							// 2 becomes "3", which has length 1, so it becomes "03". A day of 15
							// stays "15".
							String month = datePicker.getMonth() + 1 + "";
							if (month.length() == 1) {
								month = "0" + (datePicker.getMonth() + 1);
							} else {
								month = datePicker.getMonth() + 1 + "";
							}
							String day = datePicker.getDayOfMonth() + "";
							if (day.length() == 1) {
								day = "0" + datePicker.getDayOfMonth();
							} else {
								day = datePicker.getDayOfMonth() + "";
							}
							beginTime = datePicker.getYear() + "-" + month
									+ "-" + day;

							// The label gets the same date without zero padding. The query button
							// sends this unpadded form to the fragment.
							begin_show_tv.setText(datePicker.getYear() + "-"
									+ (datePicker.getMonth() + 1) + "-"
									+ datePicker.getDayOfMonth());
						}
					});
			mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			mDatePickerDialog.show();
			break;
		case R.id.end_rl:
			// The end picker needs a start date first, because its minimum date comes from
			// beginTime.
			if (begin_show_tv.getText().toString().equals("")) {
				showMessage("请先设置起始日期");
				return;
			}
			final Calendar calendarEnd = Calendar.getInstance();
			DatePickerDialog mDatePickerDialogEnd = new DatePickerDialog(this,
					null, calendarEnd.get(Calendar.YEAR),
					calendarEnd.get(Calendar.MONTH),
					calendarEnd.get(Calendar.DAY_OF_MONTH));
			final DatePicker endDatePicker = mDatePickerDialogEnd
					.getDatePicker();
			endDatePicker.setMaxDate(System.currentTimeMillis());
			// If parsing fails, the stack trace is printed and the dialog still opens, with only
			// the maximum date set.
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				endDatePicker.setMinDate(sdf.parse(beginTime).getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			mDatePickerDialogEnd.setButton(DialogInterface.BUTTON_POSITIVE,
					"完成", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The end date is kept only in this label, unpadded, like the start
							// label.
							end_show_tv.setText(endDatePicker.getYear() + "-"
									+ (endDatePicker.getMonth() + 1) + "-"
									+ endDatePicker.getDayOfMonth());
						}
					});
			mDatePickerDialogEnd.setButton(DialogInterface.BUTTON_NEGATIVE,
					"取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			mDatePickerDialogEnd.show();
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onResume() {

		// 判断是否登录
		LoginBean loginBean = (LoginBean) FileUtil.getFile(this, "loginBean");
		if (loginBean == null) {// 没有登录
			not_login_rl.setVisibility(View.VISIBLE);
			login_rl.setVisibility(View.GONE);
		} else {
			not_login_rl.setVisibility(View.GONE);
			login_rl.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
}
