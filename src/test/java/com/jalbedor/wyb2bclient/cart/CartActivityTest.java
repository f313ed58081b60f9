package com.jalbedor.wyb2bclient.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.CartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CartActivityTest extends CartTestBase {

	@Test
	public void cartShowsLinesAndTotalsTicked() {
		addToCart("3", 4, "0", "0");
		addToCart("5", 2, "1", "0");
		addToCart("14", 3, "0", "3");
		ActivityController<CartActivity> c = Robolectric.buildActivity(CartActivity.class).setup();
		CartActivity a = c.get();
		assertTrue(a.findViewById(R.id.not_login_rl).isShown());
		a.findViewById(R.id.not_login_btn).performClick();
		assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
		login();
		c.pause().resume();
		ListView list = a.findViewById(R.id.listview);
		waitUntil("cart lines", () -> a.findViewById(R.id.cart_content_rl).isShown());
		assertEquals(3, list.getAdapter().getCount() - 2);
		// 8.6*4 + 10.5*2 + 8.0*3 = 79.40
		assertEquals("￥79.40", text(a, R.id.tv_total_money));
		View row = list.getChildAt(2);
		System.out.println("ROW " + text(row, R.id.cart_list_title) + text(row, R.id.cart_list_price) + text(row, R.id.cart_list_seckill_period));
	}
}
