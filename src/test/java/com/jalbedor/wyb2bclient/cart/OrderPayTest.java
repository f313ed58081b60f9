/*
 * Tests OrderPayActivity for order 1004, which has 133.00 to pay. Coupon, points, funds and
 * account period each lower the amount left, UnionPay covers any rest, and the pay password is
 * verified before confirming. The helpers tap a payment row and check the new total, enter and
 * verify the password, or confirm and relay UnionPay's answer; each calls settle so the server's
 * answers are handled before assertions. PayActivity.result decides UnionPay's answer, and the
 * base class puts it back to cancel after each test.
 */
package com.jalbedor.wyb2bclient.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.cart.OrderPayActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderSelectActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class OrderPayTest extends CartTestBase {

	/**
	 * open sets this field and every helper uses it, so open must run first in each test.
	 */
	private OrderPayActivity a;

	/** Opens payment of order 1004 (133.00 to pay) as its caller does, logged in as company 1. */
	private void open() {
		login();
		Intent intent = new Intent().putExtra("orderId", "1004").putExtra("realPayPrice", 133.0);
		a = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
		settle();
	}

	/** Taps a payment row; the amount still to pay is then the given one. */
	private void tap(int id, String total) {
		// Tapping the same row a second time takes that payment off again, as the funds test shows
		// when the total returns to 83.00.
		click(a.findViewById(id));
		settle();
		assertEquals(total, text(a, R.id.order_pay_total));
	}

	private void password(String pwd) {
		((EditText) a.findViewById(R.id.order_pay_pwd_et)).setText(pwd);
		// The verify button sends the password to the server, and settle waits for the answer that
		// decides whether confirm becomes enabled.
		click(a.findViewById(R.id.order_pay_pwd_btn));
		settle();
	}

	private boolean checked(int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	/** Confirms, and hands the UnionPay stand-in's answer back to the pay screen. */
	private void confirmAndPayAtUnionPay() {
		click(a.findViewById(R.id.generate_confirm_tv));
		confirm("是否确认支付");
		// Polls because UnionPay is started only after confirming, once the server has answered.
		waitUntil("UnionPay opened", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
		IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(10, pay.requestCode);
		assertTrue(!pay.intent.getStringExtra(PayActivity.EXTRA_TN).isEmpty());
		PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
		// Robolectric does not deliver results between activities, so PayActivity's result is
		// passed to the pay screen by hand.
		shadowOf(a).receiveResult(pay.intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
	}

	private JsonObject order() {
		return server.store().find("orders", "OrderId", "1004");
	}

	@Test
	public void couponAndPointsPayPartAndUnionPayIsAskedForTheRest() {
		open();
		assertEquals("￥133.00", text(a, R.id.order_pay_total));
		assertEquals("1280", text(a, R.id.order_pay_score_tv));
		assertEquals("提示：请于24小时内完成订单，否则视为订单无效", text(a, R.id.alert_textView));
		Spinner coupons = a.findViewById(R.id.order_pay_coupon_sp);
		assertEquals("满100减10元", texts(coupons.getSelectedView()).get(0));
		assertFalse(checked(R.id.order_pay_coupon_cb));

		click(a.findViewById(R.id.order_pay_coupon_ll));
		// Ticking the coupon row and then choosing the second spinner entry applies the 9.5
		// discount coupon.
		coupons.setSelection(1);
		settle();
		// 9.5 折:133.00 × 5% = 6.65
		assertEquals("￥126.35", text(a, R.id.order_pay_total));
		assertEquals("已使用9.5折券,抵扣￥6.65", toast());
		assertTrue(checked(R.id.order_pay_coupon_cb));
		// 1280 积分按 100 积分抵 1 元
		tap(R.id.order_pay_score_ll, "￥113.55");
		assertEquals("-￥12.80", text(a, R.id.order_pay_score_tv1));
		click(a.findViewById(R.id.order_pay_payment_ll));
		assertTrue(checked(R.id.order_pay_payment_cb));
		// Confirm stays disabled until the password has been verified.
		assertFalse(a.findViewById(R.id.generate_confirm_tv).isEnabled());
		password("888888");
		assertTrue(a.findViewById(R.id.generate_confirm_tv).isEnabled());

		confirmAndPayAtUnionPay();
		assertEquals("银联支付取消", toast());
		assertFalse(a.isFinishing());
		assertEquals("1", order().get("State").getAsString());
		// A cancelled UnionPay payment leaves the order in state 1, yet the coupon and points are
		// already spent: 6.65 + 12.80 = 19.45 is recorded as paid.
		assertEquals(19.45, order().get("PaidPrice").getAsDouble(), 0);
		assertEquals("1", server.store().find("coupons", "CompanyCouponsId", "2").get("IsUse").getAsString());
		assertEquals("0", server.store().find("companyInfo", "CompanyId", "1").get("Integral").getAsString());
	}

	@Test
	public void fundsAndAccountPeriodShareTheAmountAndPayItInFull() {
		server.store().find("companyInfo", "CompanyId", "1").addProperty("Amount", "50.00");
		open();
		// Funds of 50.00 pay part of the order: 133.00 − 50.00 = 83.00, and 0.00 funds remain.
		tap(R.id.order_pay_amount_ll, "￥83.00");
		assertEquals("-￥50.00", text(a, R.id.order_pay_amount_tv1));
		assertEquals("￥0.00", text(a, R.id.order_pay_amount_tv));
		// Points take off 12.80 more (70.20); the second tap returns them and the total goes back
		// to 83.00.
		tap(R.id.order_pay_score_ll, "￥70.20");
		tap(R.id.order_pay_score_ll, "￥83.00");
		assertEquals("1280", text(a, R.id.order_pay_score_tv));
		// The account period covers the remaining 83.00, and its shown balance drops to 1917.00,
		// so it held 2000.00 before.
		tap(R.id.order_pay_period_ll, "￥0.00");
		assertEquals("-￥83.00", text(a, R.id.order_pay_period_tv1));
		assertEquals("￥1917.00", text(a, R.id.order_pay_period_tv));
		// With nothing left to pay, UnionPay cannot be chosen.
		assertFalse(a.findViewById(R.id.order_pay_payment_cb).isEnabled());
		click(a.findViewById(R.id.order_pay_payment_ll));
		assertEquals("不需要选择银联支付", toast());

		password("888888");
		assertTrue(a.findViewById(R.id.generate_confirm_tv).isEnabled());
		click(a.findViewById(R.id.generate_confirm_tv));
		confirm("是否确认支付");
		// Paying without UnionPay shows a success dialog, which must be confirmed before the
		// screen finishes with payResult true.
		confirm("支付成功");
		assertTrue(a.isFinishing());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("payResult", false));
		assertEquals("0.00", server.store().find("companyInfo", "CompanyId", "1").get("Amount").getAsString());
		assertEquals(1917.0, server.store().find("accounts", "CompanyId", "1").get("AccountPeriod").getAsDouble(), 0);
		// 50.00 from funds + 83.00 from the account period = 133.00 paid.
		assertEquals(133.0, order().get("PaidPrice").getAsDouble(), 0);
	}

	@Test
	public void aWrongPayPasswordPaysNothing() {
		open();
		// 先选银联再选积分抵扣,确认键不经密码验证就可按:服务器要支付密码
		click(a.findViewById(R.id.order_pay_payment_ll));
		assertTrue(a.findViewById(R.id.generate_confirm_tv).isEnabled());
		tap(R.id.order_pay_score_ll, "￥120.20");
		click(a.findViewById(R.id.generate_confirm_tv));
		confirm("是否确认支付");
		settle();
		// The password was never verified, so the server refuses, and neither the paid price nor
		// the points change.
		assertEquals("支付密码错误", toast());
		assertEquals(0.0, order().get("PaidPrice").getAsDouble(), 0);
		assertEquals("1280", server.store().find("companyInfo", "CompanyId", "1").get("Integral").getAsString());

		// Clears earlier toasts so that the next check sees only the toast from the failed
		// verification.
		ShadowToast.reset();
		password("123456");
		assertEquals("支付密码错误", toast());
		// A rejected password keeps confirm disabled and leaves the field editable for another
		// try.
		assertFalse(a.findViewById(R.id.generate_confirm_tv).isEnabled());
		assertTrue(a.findViewById(R.id.order_pay_pwd_et).isEnabled());
	}

	@Test
	public void onlyUnionPayPaysTheOwedRestAndItsSuccessEndsThePayment() {
		open();
		click(a.findViewById(R.id.order_pay_wechat_ll));
		assertTrue(a.findViewById(R.id.generate_confirm_tv).isEnabled());
		click(a.findViewById(R.id.generate_confirm_tv));
		// WeChat alone enables confirm, but the 133.00 still has to go through UnionPay.
		assertEquals("您还需要银联支付", toast());

		click(a.findViewById(R.id.order_pay_payment_ll));
		// Choosing UnionPay unticks WeChat.
		assertFalse(checked(R.id.order_pay_wechat_cb));
		// Makes UnionPay answer success in this test only; the base class puts cancel back
		// afterwards.
		PayActivity.result = "success";
		confirmAndPayAtUnionPay();
		assertEquals("银联支付成功", toast());
		assertTrue(a.isFinishing());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("payResult", false));
		// A successful payment also opens the order list and leaves a transaction number on the
		// order.
		assertEquals(OrderSelectActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertTrue(order().has("Tn"));
	}

	@Test
	public void aCouponTakenOffAgainIsNotUsedByThePayment() {
		open();
		Spinner coupons = a.findViewById(R.id.order_pay_coupon_sp);
		click(a.findViewById(R.id.order_pay_coupon_ll));
		coupons.setSelection(1);
		settle();
		assertEquals("￥126.35", text(a, R.id.order_pay_total));
		// Tapping the coupon row again removes the discount, and the total returns to 133.00.
		tap(R.id.order_pay_coupon_ll, "￥133.00");
		assertFalse(checked(R.id.order_pay_coupon_cb));
		click(a.findViewById(R.id.order_pay_payment_ll));
		confirmAndPayAtUnionPay();
		// Unlike in the first test, the coupon stays unused after the cancelled UnionPay payment.
		assertEquals("0", server.store().find("coupons", "CompanyCouponsId", "2").get("IsUse").getAsString());
	}
}
