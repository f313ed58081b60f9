/*
 * Tests the order list, order detail and rating screens against the test server.
 * OrderSelectActivity holds one OrderSelectFragment per state tab. The orders and rows helpers
 * find a tab's list by its query state and count its data lines; rows returns −1 while the list is
 * absent or hidden, so waitUntil keeps polling. The tests cover paging, switching tabs, filtering
 * by a date range picked in DatePickerDialogs, opening and cancelling orders, paying from the
 * detail screen, rating a received item, and screens left and reopened while still loading.
 */
package com.jalbedor.wyb2bclient.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.cart.OrderPayActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.MyRatingActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderDetailActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderSelectActivity;
import com.jalbedor.wyb2bclient.fragment.OrderSelectFragment;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class OrdersTest extends CartTestBase {

	/** The list of the order page with this query state ("1" all … "4" to ship). */
	private static ListView orders(OrderSelectActivity a, String state) {
		// Every fragment is cast to OrderSelectFragment. The method returns null when no tab has
		// the state yet, and rows turns that into −1.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (((OrderSelectFragment) f).getState().equals(state)) {
				return f.getView().findViewById(R.id.order_select_lv);
			}
		}
		return null;
	}

	private int rows(OrderSelectActivity a, String state) {
		ListView list = orders(a, state);
		// Subtracts the two adapter entries that are not orders, so a count of 12 means 10 rows.
		return list == null || !list.isShown() ? -1 : list.getAdapter().getCount() - 2;
	}

	private void pickDate(LocalDate day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0 while LocalDate months start at 1, so a day in March is set
		// with month 2.
		dialog.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the date callback on the main looper before the next click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private OrderDetailActivity detail(String orderId, String state) {
		Intent intent = new Intent().putExtra("orderId", orderId).putExtra("orderState", state);
		OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		// Polls until the server's answer has filled in the order id text.
		waitUntil("order's details", () -> !text(a, R.id.order_id).isEmpty());
		return a;
	}

	@Test
	public void ordersByTabDateRangeAndPagesAndARowOpensTheOrder() {
		// Ten copies of order 1005, with ids 2001 to 2010 and dated 41 to 50 days ago, fill the
		// paging but fall outside the one-week range picked later.
		for (int i = 1; i <= 10; i++) {
			JsonObject old = server.store().find("orders", "OrderId", "1005").deepCopy();
			old.addProperty("OrderId", String.valueOf(2000 + i));
			old.addProperty("OrderTime", LocalDateTime.now().minusDays(40 + i).withNano(0).toString());
			server.store().table("orders").add(old);
		}
		login();
		OrderSelectActivity a = Robolectric.buildActivity(OrderSelectActivity.class).setup().get();
		// The first page holds 10 orders, and the second page brings the total to 16.
		waitUntil("first page of all orders", () -> rows(a, "1") == 10);
		View first = row(orders(a, "1"), 0);
		assertEquals("1006", text(first, R.id.no_tv));
		assertEquals("待付款", text(first, R.id.state_tv));
		assertEquals("￥44.50", text(first, R.id.money_tv));
		String time = server.store().find("orders", "OrderId", "1006").get("OrderTime").getAsString();
		// The list shows the stored time with the date and the time of day on separate lines.
		assertEquals(time.replace('T', '\n'), text(first, R.id.time_tv));
		scrollToEnd(orders(a, "1"));
		waitUntil("second page", () -> rows(a, "1") == 16);

		// the pager also loads the page beside the shown one
		click(a.findViewById(R.id.wait_pay_tv));
		waitUntil("orders to pay", () -> rows(a, "2") == 2 && rows(a, "3") == 3);
		click(a.findViewById(R.id.account_paid_tv));
		waitUntil("paid orders", () -> rows(a, "3") == 3 && rows(a, "4") == 1);
		click(a.findViewById(R.id.delivered_tv));
		waitUntil("orders to ship", () -> rows(a, "4") == 1);
		assertEquals("1002", text(row(orders(a, "4"), 0), R.id.no_tv));

		click(a.findViewById(R.id.all_order_tv));
		click(a.findViewById(R.id.end_rl));
		// An end date cannot be chosen before a start date has been set.
		assertEquals("请先设置起始日期", toast());
		click(a.findViewById(R.id.begin_rl));
		pickDate(LocalDate.now().minusDays(7));
		click(a.findViewById(R.id.end_rl));
		pickDate(LocalDate.now());
		click(a.findViewById(R.id.select_order_iv));
		waitUntil("orders of the last week", () -> rows(a, "1") == 3);

		ListView all = orders(a, "1");
		all.performItemClick(row(all, 1), 2, 0);
		Intent open = started(a, OrderDetailActivity.class);
		assertEquals("1004", open.getStringExtra("orderId"));
		assertEquals("1", open.getStringExtra("orderState"));
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
		waitUntil("order's details", () -> !text(d, R.id.order_id).isEmpty());
		assertTrue(text(d, R.id.order_id).endsWith("1004"));
		assertEquals("133.00", text(d, R.id.sure_tv));
		assertEquals("张明", text(d, R.id.receive_name_tv));
		// The bottom bar shows on the detail tab of an unpaid order and is hidden once the goods
		// tab is open.
		assertTrue(d.findViewById(R.id.bottom_ll).isShown());
		click(d.findViewById(R.id.goods_list_tv));
		waitUntil("order's goods", () -> {
			ListView goods = d.findViewById(R.id.listView);
			return goods != null && goods.isShown() && goods.getAdapter().getCount() == 2;
		});
		View goods = ((ListView) d.findViewById(R.id.listView)).getChildAt(0);
		assertEquals("头孢克肟分散片", text(goods, R.id.name_tv));
		assertEquals("批号：20160302", text(goods, R.id.no_tv));
		assertFalse(d.findViewById(R.id.bottom_ll).isShown());
	}

	@Test
	public void cancellingAnUnpaidOrderAndOneThatCannotBeCancelled() {
		login();
		OrderDetailActivity a = detail("1004", "1");
		click(a.findViewById(R.id.cancel_order_tv));
		confirm("是否取消该订单？");
		waitForToast("订单已取消");
		assertTrue(a.isFinishing());
		// Cancelling sets state 6 and raises the static refresh flags of the all-orders and to-pay
		// tabs. The flags are cleared again so later tests start from false.
		assertEquals("6", server.store().find("orders", "OrderId", "1004").get("State").getAsString());
		assertTrue(OrderSelectFragment.allOrderisCanRefresh && OrderSelectFragment.waitPayisCanRefresh);
		OrderSelectFragment.allOrderisCanRefresh = OrderSelectFragment.waitPayisCanRefresh = false;

		// An order in state 2 shows no bottom bar.
		assertFalse(detail("1002", "2").findViewById(R.id.bottom_ll).isShown());
		OrderDetailActivity b = detail("1006", "1");
		// The state changes on the server after the details have loaded, so the screen still
		// offers cancelling and the server has to refuse it.
		synchronized (server.store()) { // the server may be answering the screen's requests meanwhile
			server.store().find("orders", "OrderId", "1006").addProperty("State", "2");
		}
		click(b.findViewById(R.id.cancel_order_tv));
		confirm("是否取消该订单？");
		waitForToast("只有待付款的订单可以取消");
		assertFalse(b.isFinishing());
		assertEquals("2", server.store().find("orders", "OrderId", "1006").get("State").getAsString());
	}

	@Test
	public void payingAnUnpaidOrderFromItsDetail() {
		login();
		OrderDetailActivity a = detail("1004", "1");
		assertEquals("133.00", text(a, R.id.sure_tv));
		click(a.findViewById(R.id.pay_order_tv));
		// The pay screen is started for a result with the 133.00 taken from the detail.
		IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(133.0, open.intent.getDoubleExtra("realPayPrice", 0), 0);
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, open.intent).setup().get();
		settle();
		click(pay.findViewById(R.id.order_pay_amount_ll));
		settle();
		// Funds cover the whole 133.00, so nothing is left to pay.
		assertEquals("￥0.00", text(pay, R.id.order_pay_total));
		((EditText) pay.findViewById(R.id.order_pay_pwd_et)).setText("888888");
		click(pay.findViewById(R.id.order_pay_pwd_btn));
		settle();
		click(pay.findViewById(R.id.generate_confirm_tv));
		confirm("是否确认支付");
		confirm("支付成功");
		assertTrue(pay.isFinishing());

		// The pay result is handed back by hand. The detail then hides its bottom bar and later
		// shows the order as paid.
		shadowOf(a).receiveResult(open.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertFalse(a.findViewById(R.id.bottom_ll).isShown());
		waitUntil("the order shown paid", () -> "已付款".equals(text(a, R.id.state_tv)));
		assertEquals("2", server.store().find("orders", "OrderId", "1004").get("State").getAsString());
		// 3367.00 left means the funds held 3500.00 before the 133.00 was taken.
		assertEquals("3367.00", server.store().find("companyInfo", "CompanyId", "1").get("Amount").getAsString());
	}

	@Test
	public void ratingAReceivedItemMarksItRated() {
		login();
		// Order 1001 in state 5 has two items, and the first is already rated.
		ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderId", "1001").putExtra("orderState", "5")).setup();
		OrderDetailActivity a = c.get();
		click(a.findViewById(R.id.goods_list_tv));
		ListView goods = a.findViewById(R.id.listView);
		waitUntil("order's goods", () -> goods.isShown() && goods.getAdapter().getCount() == 2);
		assertEquals("已评价", text(row(goods, 0), R.id.evaluate_button));
		assertFalse(row(goods, 0).findViewById(R.id.evaluate_button).isEnabled());
		View second = row(goods, 1);
		assertEquals("去评价", text(second, R.id.evaluate_button));
		// An item still to be rated has a red button.
		assertEquals(a.getResources().getColor(R.color.navi_red), ((TextView) second.findViewById(R.id.evaluate_button)).getCurrentTextColor());
		click(second.findViewById(R.id.evaluate_button));
		Intent rate = started(a, MyRatingActivity.class);

		MyRatingActivity r = Robolectric.buildActivity(MyRatingActivity.class, rate).setup().get();
		assertEquals("硝苯地平缓释片", text(r, R.id.name_tv));
		assertEquals("批号：20160605", text(r, R.id.goods_no_tv));
		assertEquals("有效期：2027-06-28", text(r, R.id.goods_time_tv));
		((RatingBar) r.findViewById(R.id.ratingBar)).setRating(4);
		((EditText) r.findViewById(R.id.evaluate_editText)).setText("降压效果稳定");
		click(r.findViewById(R.id.evaluate_button));
		waitForToast("评论成功");
		assertTrue(r.isFinishing());
		// The new comment gets id 8 and is tied to goods 5, the second item.
		JsonObject comment = server.store().find("comments", "CommentId", "8");
		assertEquals(4, comment.get("Score").getAsInt());
		assertEquals("5", comment.get("GoodsId").getAsString());
		assertEquals("降压效果稳定", comment.get("Content").getAsString());

		// Pausing and resuming makes the detail fetch its goods again. The rated item then shows
		// as rated, with its button disabled.
		c.pause().resume();
		waitUntil("item rated", () -> "已评价".equals(text(row(goods, 1), R.id.evaluate_button)));
		assertFalse(row(goods, 1).findViewById(R.id.evaluate_button).isEnabled());
	}

	@Test
	public void ordersLoadWhenTheScreenIsLeftAndReopenedWhileLoading() {
		login();
		// The list must still fill in after the screen is left and reopened while it is loading.
		OrderSelectActivity a = leftWhileLoading(Robolectric.buildActivity(OrderSelectActivity.class));
		waitUntil("all orders", () -> rows(a, "1") > 0);
	}

	@Test
	public void detailsLoadWhenTheScreenIsLeftAndReopenedWhileLoading() {
		login();
		OrderDetailActivity d = leftWhileLoading(Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderId", "1004").putExtra("orderState", "1")));
		waitUntil("order's details", () -> !text(d, R.id.order_id).isEmpty());
	}

	@Test
	public void goodsLoadWhenTheScreenIsLeftAndReopenedWhileLoading() {
		login();
		OrderDetailActivity d = leftWhileLoading(Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderId", "1004").putExtra("orderState", "1")));
		ListView goods = d.findViewById(R.id.listView);
		// The goods count is awaited without opening the goods tab.
		waitUntil("order's goods", () -> goods.getAdapter().getCount() == 2);
	}

	@Test
	public void anOrderWhoseTimeHasNoTimeOfDayShowsItsDetails() {
		// An order time with no time of day must not stop the details from showing.
		server.store().find("orders", "OrderId", "1004").addProperty("OrderTime", "2016-05-03");
		login();
		assertTrue(text(detail("1004", "1"), R.id.order_id).endsWith("1004"));
	}
}
