/*
 * Runs the cart inside MainActivity's second tab against the stub server, covering the list,
 * ticks, quantity changes, opening a line, refresh, settlement and deletion, and then the quantity
 * limits. cart() looks up the CartFragment's view each time it is called. openTab opens the tab,
 * logs in through its offer when asked to, and waits until cart lines show. The second test checks
 * that each refused change gives a toast and leaves the stored quantities unchanged.
 */
package com.jalbedor.wyb2bclient.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.MainActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.GenerateOrdersActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.PeriodDetailActivity;
import com.jalbedor.wyb2bclient.bean.CartListBean;
import com.jalbedor.wyb2bclient.fragment.CartFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The cart as MainActivity's second tab. */
public class CartTabTest extends CartTestBase {

	private MainActivity main;

	private View cart() {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof CartFragment) {
				return f.getView();
			}
		}
		return null;
	}

	private ListView openTab(boolean loggedIn) {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		main = c.get();
		click(main.findViewById(R.id.tab2_ll));
		if (!loggedIn) {
			waitUntil("login offer", () -> cart().findViewById(R.id.not_login_rl).isShown());
			click(cart().findViewById(R.id.not_login_btn));
			started(main, LoginActivity.class);
			login();
			c.pause().resume();
		}
		waitUntil("cart lines", () -> cart().findViewById(R.id.cart_content_rl).isShown());
		return cart().findViewById(R.id.listview);
	}

	@Test
	public void cartTabListsTicksChangesOpensRefreshesDeletesAndSettles() {
		String plain = addToCart("12", 20, "0", "0");
		String period = addToCart("7", 2, "0", "1");
		ListView list = openTab(false);
		View tab = cart();
		// Two sale texts on one product are joined with a line break.
		assertEquals("满100元打9折\n买20包送口罩", text(row(list, 0), R.id.cart_list_sale_tv));
		assertEquals("[近效期]", text(row(list, 1), R.id.cart_list_seckill_period));
		// 7.80×20 + 18.00×2
		assertEquals("￥192.00", text(tab, R.id.tv_total_money));
		// Unticking the 7.80×20 line leaves only 18.00×2 = 36.00.
		click(row(list, 0).findViewById(R.id.cart_list_cb));
		assertEquals("￥36.00", text(tab, R.id.tv_total_money));
		click(tab.findViewById(R.id.ll_all_sel));
		assertEquals("￥192.00", text(tab, R.id.tv_total_money));

		// Minus takes 20 to 15, so the total becomes 7.80×15 + 36.00 = 153.00.
		click(row(list, 0).findViewById(R.id.cart_list_minus));
		waitUntil("minus", () -> "15".equals(text(row(list, 0), R.id.cart_list_quantity)));
		assertEquals(15, number(plain));
		assertEquals("￥153.00", text(tab, R.id.tv_total_money));
		click(row(list, 0).findViewById(R.id.cart_list_quantity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's plus raises 15 back to 20 before the confirm saves it.
		click(dialog.findViewById(R.id.iv_modfiy_plus));
		click(dialog.findViewById(R.id.btn_modfiy_comfirm));
		waitUntil("dialog's plus", () -> number(plain) == 20);

		list.performItemClick(row(list, 1), 2, 0);
		started(main, PeriodDetailActivity.class);
		addToCart("1", 1, "0", "0");
		pullDown(list);
		waitUntil("refreshed list", () -> list.getAdapter().getCount() == 3 + 2);

		// Settlement hands the lines to GenerateOrdersActivity in the intent's bundle under bean;
		// three lines arrive here.
		click(tab.findViewById(R.id.btn_settlement));
		Intent settle = started(main, GenerateOrdersActivity.class);
		@SuppressWarnings("unchecked")
		ArrayList<CartListBean> lines = (ArrayList<CartListBean>) settle.getBundleExtra("bundle").getSerializable("bean");
		assertEquals(3, lines.size());

		// With everything unticked first, the title delete is refused with a toast.
		click(tab.findViewById(R.id.cb_all_sel));
		click(main.findViewById(R.id.title_delete));
		assertEquals("请选择要删除的商品!", toast());
		click(row(list, 1).findViewById(R.id.cart_list_cb));
		click(main.findViewById(R.id.title_delete));
		confirm("是否删除选择商品");
		waitForToast("删除成功!");
		waitUntil("list without the line", () -> list.getAdapter().getCount() == 2 + 2);
		assertNull(server.store().find("cart", "CartId", period));
	}

	@Test
	public void quantityStaysWithinMinSaleAndMaxSaleInStepsOfMinSale() {
		login();
		String line = addToCart("3", 2, "0", "0");   // 起订 2,最多 20
		String seckill = addToCart("5", 10, "1", "0"); // 秒杀限购 10
		ListView list = openTab(true);
		// Minus at the minimum of 2 is refused with a toast and the row keeps its value; plus on
		// the seckill line at its limit of 10 is refused the same way.
		click(row(list, 0).findViewById(R.id.cart_list_minus));
		assertEquals("数量不能小于2", toast());
		assertEquals("10", text(row(list, 1), R.id.cart_list_quantity));
		click(row(list, 1).findViewById(R.id.cart_list_plus));
		assertEquals("数量不能大于10", toast());

		click(row(list, 0).findViewById(R.id.cart_list_quantity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText count = dialog.findViewById(R.id.et_cart_modfiy_quantity);
		// In the dialog, minus at 2, the odd 7, 22 above the maximum, and plus from 20 are each
		// refused with their own toast, and the dialog stays open.
		click(dialog.findViewById(R.id.iv_modfiy_minus));
		assertEquals("您的最少购买数量为：2,不能少于该数量", toast());
		count.setText("7");
		click(dialog.findViewById(R.id.btn_modfiy_comfirm));
		assertEquals("购买数量为2的倍数", toast());
		count.setText("22");
		click(dialog.findViewById(R.id.btn_modfiy_comfirm));
		assertEquals("您的最大购买数量为：20,不能多于该数量", toast());
		count.setText("20");
		click(dialog.findViewById(R.id.iv_modfiy_plus));
		assertEquals("您的最大购买数量为：20,不能多于该数量", toast());
		assertTrue(dialog.isShowing());
		// None of the refused changes reached the store.
		assertEquals(2, number(line));
		assertEquals(10, number(seckill));
	}
}
