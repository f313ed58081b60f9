/*
 * Drives CartActivity against the stub server. The first test goes from the logged-out prompt
 * through login to a listed cart, then covers ticking lines against the total, changing quantities
 * by button and by dialog, opening each kind of line, pull-to-refresh and deletion. The second
 * test checks that a tap where a deleted row was, made before the reloaded cart arrives, is
 * handled and the cart still reloads. Adapter counts are the cart lines plus two, and item
 * positions are the row index plus one.
 */
package com.jalbedor.wyb2bclient.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.CartActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.PeriodDetailActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.SeckillDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CartActivityTest extends CartTestBase {

	@Test
	public void cartActivityListsTicksChangesOpensRefreshesAndDeletes() {
		String plain = addToCart("3", 4, "0", "0");
		addToCart("5", 2, "1", "0");
		String period = addToCart("14", 3, "0", "3");
		ActivityController<CartActivity> c = Robolectric.buildActivity(CartActivity.class).setup();
		CartActivity a = c.get();
		assertTrue(a.findViewById(R.id.not_login_rl).isShown());
		click(a.findViewById(R.id.not_login_btn));
		started(a, LoginActivity.class);
		login();
		// Pausing and resuming after the login lets the open screen load the cart with the saved
		// login.
		c.pause().resume();
		ListView list = a.findViewById(R.id.listview);
		waitUntil("cart lines", () -> a.findViewById(R.id.cart_content_rl).isShown());

		assertEquals("头孢拉定胶囊", text(row(list, 0), R.id.cart_list_title));
		assertEquals("满10盒减5元", text(row(list, 0), R.id.cart_list_sale_tv));
		assertEquals("[秒杀]", text(row(list, 1), R.id.cart_list_seckill_period));
		assertEquals("￥10.50", text(row(list, 1), R.id.cart_list_price));
		assertEquals("[近效期]", text(row(list, 2), R.id.cart_list_seckill_period));
		assertEquals("￥8.00", text(row(list, 2), R.id.cart_list_price));
		// 8.60×4 + 10.50×2 + 8.00×3
		assertEquals("￥79.40", text(a, R.id.tv_total_money));
		// Unticking the 10.50×2 line leaves 79.40 - 21.00 = 58.40 and clears the select-all box.
		click(row(list, 1).findViewById(R.id.cart_list_cb));
		assertEquals("￥58.40", text(a, R.id.tv_total_money));
		assertTrue(!((android.widget.CheckBox) a.findViewById(R.id.cb_all_sel)).isChecked());
		// The select-all row ticks every line again, while a click on the box itself, with all
		// lines ticked, unticks them all.
		click(a.findViewById(R.id.ll_all_sel));
		assertEquals("￥79.40", text(a, R.id.tv_total_money));
		click(a.findViewById(R.id.cb_all_sel));
		assertEquals("￥0.00", text(a, R.id.tv_total_money));

		// 加减以起订量 2 为步长，对话框里可直接输入
		click(row(list, 0).findViewById(R.id.cart_list_plus));
		// The plus takes 4 to 6, and both the row and the stored line must show it.
		waitUntil("plus", () -> "6".equals(text(row(list, 0), R.id.cart_list_quantity)));
		assertEquals(6, number(plain));
		click(row(list, 0).findViewById(R.id.cart_list_quantity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText count = dialog.findViewById(R.id.et_cart_modfiy_quantity);
		count.requestFocus();
		count.setText("12");
		click(dialog.findViewById(R.id.btn_modfiy_comfirm));
		waitUntil("typed quantity", () -> "12".equals(text(row(list, 0), R.id.cart_list_quantity)));
		assertEquals(12, number(plain));
		click(row(list, 0).findViewById(R.id.cart_list_minus));
		// Minus takes 12 back by one step to 10; only the stored value is awaited.
		waitUntil("minus", () -> number(plain) == 10);

		// Each kind of line opens its own detail screen, and the seckill and period lines pass
		// their ids as extras.
		list.performItemClick(row(list, 0), 1, 0);
		started(a, ProductDetailActivity.class);
		list.performItemClick(row(list, 1), 2, 0);
		Intent seckill = started(a, SeckillDetailActivity.class);
		assertEquals("1", seckill.getStringExtra("seckillId"));
		list.performItemClick(row(list, 2), 3, 0);
		Intent deal = started(a, PeriodDetailActivity.class);
		assertEquals("3", deal.getStringExtra("periodId"));

		addToCart("1", 1, "0", "0");
		pullDown(list);
		// The fourth line, added on the server, shows only after a pull-down: four lines plus two.
		waitUntil("refreshed list", () -> list.getAdapter().getCount() == 4 + 2);

		// Ticking row 2 and deleting removes one line, the period line, from both the list and the
		// store.
		click(row(list, 2).findViewById(R.id.cart_list_cb));
		shadowOf(a).clickMenuItem(R.id.action_delete);
		confirm("是否删除选择商品");
		waitForToast("删除成功!");
		waitUntil("list without the line", () -> list.getAdapter().getCount() == 3 + 2);
		assertNull(server.store().find("cart", "CartId", period));
	}

	@Test
	public void theListEmptiedByADeletionCanBeTouchedBeforeTheCartReloads() {
		addToCart("3", 4, "0", "0");
		addToCart("5", 2, "1", "0");
		login();
		CartActivity a = Robolectric.buildActivity(CartActivity.class).setup().get();
		ListView list = a.findViewById(R.id.listview);
		waitUntil("cart lines", () -> a.findViewById(R.id.cart_content_rl).isShown());
		// The row's centre is taken before the deletion, while that row still exists.
		View second = row(list, 1);
		float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
		click(second.findViewById(R.id.cart_list_cb));
		shadowOf(a).clickMenuItem(R.id.action_delete);
		confirm("是否删除选择商品");
		waitForToast("删除成功!");
		// 新的购物车还没回来时,手指点到原来第二行的地方
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at that spot reach the list while it may still hold the
		// removed row; the test needs the dispatch to pass and the cart to come back with one
		// line.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		waitUntil("the cart reloaded", () -> list.getAdapter().getCount() == 1 + 2);
	}
}
