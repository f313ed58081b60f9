/*
 * Drives the path from cart to order. CartActivity ticks and settles lines, the order confirmation
 * screen is built from the intent that CartActivity starts, and submitting writes an order to the
 * test server and starts OrderPayActivity for a result. The tests check the price breakdown
 * (goods, freight by delivery province, promotions), changing the address through
 * ChooseReceiveAddressActivity, and which cart lines remain afterwards. They also check that a
 * German number format on screen does not change the amount handed to payment.
 */
package com.jalbedor.wyb2bclient.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.cart.CartActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.GenerateOrdersActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.OrderPayActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.ChooseReceiveAddressActivity;
import com.jalbedor.wyb2bclient.bean.ChooseReceiveAddressBean;
import com.jalbedor.wyb2bclient.bean.GoodsPromotionGiftBean;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class GenerateOrdersTest extends CartTestBase {

	/**
	 * settleCart sets this and the first test reads it after payment; pausing and resuming the
	 * cart makes it fetch its lines again.
	 */
	private ActivityController<CartActivity> cart;

	/** Settles the cart in CartActivity with the given lines unticked, and opens the confirmation it starts. */
	private GenerateOrdersActivity settleCart(int... untick) {
		login();
		cart = Robolectric.buildActivity(CartActivity.class).setup();
		CartActivity c = cart.get();
		ListView list = c.findViewById(R.id.listview);
		waitUntil("cart lines", () -> c.findViewById(R.id.cart_content_rl).isShown());
		// Indices count data lines in the order addToCart stored them, and each click unticks one
		// line before settling.
		for (int i : untick) {
			click(row(list, i).findViewById(R.id.cart_list_cb));
		}
		click(c.findViewById(R.id.btn_settlement));
		// The confirmation screen is built from the intent CartActivity started, as the system
		// would launch it.
		GenerateOrdersActivity a = Robolectric.buildActivity(GenerateOrdersActivity.class, started(c, GenerateOrdersActivity.class)).setup().get();
		waitUntil("order and address", () -> a.findViewById(R.id.generate_content_rl).isShown()
				&& !text(a, R.id.generate_address_title).isEmpty());
		return a;
	}

	@Test
	public void confirmingTheTickedLinesMakesTheOrderAndOpensPayment() {
		String promo = addToCart("3", 10, "0", "0");
		String seckill = addToCart("5", 2, "1", "0");
		String period = addToCart("14", 3, "0", "3");
		// Unticking index 1 leaves out the seckill line, so the order holds only the promotion
		// line and the period line.
		GenerateOrdersActivity a = settleCart(1);

		assertEquals(2, ((ListView) a.findViewById(R.id.generate_lv)).getAdapter().getCount());
		// 8.60×10 − 5(满10盒减5元) + 8.00×3 = 105.00,未满广东省包邮额 200 元,运费 10 元
		assertEquals("￥110.00", text(a, R.id.generate_price_total));
		assertEquals("￥10.00", text(a, R.id.generate_price_freight));
		assertEquals("-￥5.00", text(a, R.id.generate_price_coupon));
		assertEquals("105", text(a, R.id.generate_price_score));
		assertEquals("￥115.00", text(a, R.id.generate_total_tv));
		assertEquals("张明", text(a, R.id.generate_address_title));
		assertEquals("广东省广州市天河区天河路100号", text(a, R.id.generate_address_content));
		assertEquals("满10盒减5元", text(a, R.id.generate_coupon_content));
		click(a.findViewById(R.id.generate_coupon_rl));
		// The promotions dialog is the latest AlertDialog. Dismissing it lets the submit
		// confirmation become the latest one, which is the dialog that confirm waits for.
		ListView promotions = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.listview);
		assertEquals("满10盒减5元", ((GoodsPromotionGiftBean) promotions.getAdapter().getItem(0)).getName());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		click(a.findViewById(R.id.generate_submit_tv));
		confirm("是否提交订单");
		waitForToast("提交订单成功!");
		// Submitting starts payment for a result, and the order id in that intent finds the new
		// order in the server store.
		IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(OrderPayActivity.class.getName(), pay.intent.getComponent().getClassName());
		JsonObject order = server.store().find("orders", "OrderId", pay.intent.getStringExtra("orderId"));
		assertEquals("1", order.get("State").getAsString());
		assertEquals(115.0, order.get("RealPayPrice").getAsDouble(), 0);
		assertEquals(115.0, pay.intent.getDoubleExtra("realPayPrice", 0), 0);
		assertEquals(2, order.getAsJsonArray("Goods").size());
		// The ordered lines are removed from the server's cart, while the unticked seckill line
		// stays.
		assertNull(server.store().find("cart", "CartId", promo));
		assertNull(server.store().find("cart", "CartId", period));
		assertNotNull(server.store().find("cart", "CartId", seckill));
		// A RESULT_OK that carries payResult false still finishes the confirmation screen.
		shadowOf(a).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("payResult", false));
		assertTrue(a.isFinishing());
		// 回到购物车:只剩未勾选的秒杀行
		cart.pause().resume();
		ListView lines = cart.get().findViewById(R.id.listview);
		waitUntil("cart without the ordered lines", () -> lines.getAdapter().getCount() == 1 + 2);
		assertEquals("[秒杀]", text(row(lines, 0), R.id.cart_list_seckill_period));
	}

	@Test
	public void freightIsChargedBelowTheChosenAddressesFreeFreightAmount() {
		addToCart("8", 5, "0", "0");
		// A copy of address 2 moved to Beijing becomes address 9, a third address whose province
		// has other freight rules.
		JsonObject beijing = server.store().find("addresses", "CompanyAddressID", "2").deepCopy();
		beijing.addProperty("CompanyAddressID", "9");
		beijing.addProperty("ProvinceId", "11");
		beijing.addProperty("ProvinceName", "北京市");
		beijing.addProperty("CityName", "北京市");
		beijing.addProperty("AreaName", "朝阳区");
		server.store().table("addresses").add(beijing);
		GenerateOrdersActivity a = settleCart();
		// 42.00×5 = 210.00,满广东省的 200 元包邮
		assertEquals("￥0.00", text(a, R.id.generate_price_freight));
		assertEquals("￥210.00", text(a, R.id.generate_total_tv));

		click(a.findViewById(R.id.generate_address_rl));
		IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("1", choose.intent.getStringExtra("cartAddress"));
		// The chooser is built from the intent the confirmation screen started. Robolectric does
		// not pass results between activities, so the chooser's result is handed back with
		// receiveResult.
		ChooseReceiveAddressActivity chooser = Robolectric.buildActivity(ChooseReceiveAddressActivity.class, choose.intent).setup().get();
		ListView addresses = chooser.findViewById(R.id.address_listView);
		waitUntil("addresses", () -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 3);
		int i = 0;
		// Looks up address 9 by id instead of assuming its position; the earlier wait for three
		// addresses makes sure the adapter is loaded.
		while (!"9".equals(((ChooseReceiveAddressBean) addresses.getAdapter().getItem(i)).getCompanyAddressID())) {
			i++;
		}
		addresses.performItemClick(null, i, 0);
		shadowOf(a).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		// 北京市满 500 元包邮,运费 20 元
		assertEquals("北京市北京市朝阳区中山五路20号", text(a, R.id.generate_address_content));
		// 210.00 stays below Beijing's free-freight amount, so 20.00 freight brings the total to
		// 230.00.
		assertEquals("￥20.00", text(a, R.id.generate_price_freight));
		assertEquals("￥230.00", text(a, R.id.generate_total_tv));

		click(a.findViewById(R.id.generate_submit_tv));
		confirm("是否提交订单");
		waitForToast("提交订单成功!");
		IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
		JsonObject order = server.store().find("orders", "OrderId", pay.intent.getStringExtra("orderId"));
		// The saved order carries the freight, the total and the chosen address 9.
		assertEquals(20.0, order.get("Freight").getAsDouble(), 0);
		assertEquals(230.0, order.get("RealPayPrice").getAsDouble(), 0);
		assertEquals("9", order.get("CompanyAddressID").getAsString());

		// 感冒灵颗粒 11.50×10 = 115.00,未满 200 元,但"满10盒包邮":运费算进优惠,应付不加运费
		addToCart("16", 10, "0", "0");
		// A second settle opens a new cart and confirmation screen. The 115.00 total matches only
		// the new line: 115.00 + 10.00 freight − 10.00 offset.
		GenerateOrdersActivity free = settleCart();
		assertEquals("￥10.00", text(free, R.id.generate_price_freight));
		assertEquals("-￥10.00", text(free, R.id.generate_price_coupon));
		assertEquals("￥115.00", text(free, R.id.generate_total_tv));
	}

	@Test
	public void withACommaForTheDecimalPointTheMadeOrderStillOpensPayment() {
		addToCart("3", 10, "0", "0");
		login();
		CartActivity c = Robolectric.buildActivity(CartActivity.class).setup().get();
		waitUntil("cart lines", () -> c.findViewById(R.id.cart_content_rl).isShown());
		click(c.findViewById(R.id.btn_settlement));
		// 确认订单页按德语的数字格式(小数点为逗号)显示金额
		Locale locale = Locale.getDefault();
		// German is the default locale only while buildActivity constructs the screen. The finally
		// block restores it before setup, so the rest of this test and later tests run in the
		// original locale, yet the total is still expected with a comma.
		Locale.setDefault(Locale.GERMANY);
		ActivityController<GenerateOrdersActivity> screen;
		try {
			screen = Robolectric.buildActivity(GenerateOrdersActivity.class, started(c, GenerateOrdersActivity.class));
		} finally {
			Locale.setDefault(locale);
		}
		GenerateOrdersActivity a = screen.setup().get();
		// 8.60 × 10 − 5.00 + 10.00 freight = 91.00, shown as 91,00. The payment intent must still
		// carry 91.0 as a double.
		waitUntil("order and address", () -> text(a, R.id.generate_total_tv).equals("￥91,00"));
		click(a.findViewById(R.id.generate_submit_tv));
		confirm("是否提交订单");
		waitForToast("提交订单成功!");
		IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(OrderPayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(91.0, pay.intent.getDoubleExtra("realPayPrice", 0), 0);
	}
}
