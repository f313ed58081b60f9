/*
 * Checks the screen of goods bought before: its four rows and their fields, adding ticked rows or
 * all rows to the cart, opening a product, and loading after the screen is left mid-request.
 */
package com.jalbedor.wyb2bclient.personal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.PurchaseHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PurchaseHistoryTest extends PersonalTestBase {

	@Test
	public void boughtGoodsGoToTheCartTickedOrAllAndOpenTheirProduct() {
		login();
		PurchaseHistoryActivity activity = start(PurchaseHistoryActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.listView);
		waitUntil("the bought goods", () -> rows(list) == 4);
		assertEquals(asList("通心络胶囊", "板蓝根颗粒", "阿莫西林胶囊", "硝苯地平缓释片"), column(list, R.id.item_name_tv));
		assertEquals(asList("生产厂家：广州白云山和记黄埔中药有限公司", "规格：10g*20袋", "￥7.80"),
				asList(text(row(list, 2), R.id.place_tv), text(row(list, 2), R.id.format_tv), text(row(list, 2), R.id.money_tv)));

		// With nothing ticked, adding only shows a toast and sends nothing.
		click(activity.findViewById(R.id.add_shopping_car_rl));
		assertEquals("请选择要加入购物车的商品", toast());
		tick(list, 1, R.id.item_check_cb);
		tick(list, 2, R.id.item_check_cb);
		click(activity.findViewById(R.id.add_shopping_car_rl));
		waitForToast("加入购物车成功!");
		// Ticking rows 1 and 2 adds goods 8 once and goods 12 five times.
		assertEquals("8×1 12×5", cart());

		click(activity.findViewById(R.id.select_all_rl));
		// Fetching a row again lets the list redraw after select-all, as tick does after a tap.
		row(list, 1);
		click(activity.findViewById(R.id.add_shopping_car_rl));
		// Select-all adds every row again: goods 8 and 12 add up to 2 and 10, and goods 1 and 5
		// follow in the order added.
		waitUntil("all four added", () -> cart().equals("8×2 12×10 1×1 5×1"));

		tapRow(list, 3);
		assertEquals("1", started(activity, ProductDetailActivity.class).getStringExtra("goodsId"));
	}

	@Test
	public void theListLoadsWhenTheScreenIsLeftAndReopenedWhileLoading() {
		login();
		PurchaseHistoryActivity activity = leftWhileLoading(Robolectric.buildActivity(PurchaseHistoryActivity.class));
		ListView list = (ListView) activity.findViewById(R.id.listView);
		waitUntil("the bought goods", () -> rows(list) == 4);
	}
}
