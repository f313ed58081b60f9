/*
 * Checks the browsing history and favourites lists for company 1. A product detail is opened first
 * so the visit and the favourite are stored. The test then ticks rows, adds them to the cart,
 * removes them, and opens a product. Results are read back from the store through goods and
 * cart(). The favourites list reloads after a result comes back from a product where the favourite
 * was removed.
 */
package com.jalbedor.wyb2bclient.personal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.CollectionGoodsActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.GoodsBrowseHistoryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CollectionAndHistoryTest extends PersonalTestBase {

	@Test
	public void goodsAProductRecordedAreListedRemovedAddedToTheCartAndOpened() {
		login();
		// 看过一个商品并收藏它
		ActivityController<ProductDetailActivity> product = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("goodsId", "22")).setup();
		// The visit and the favourite for goods 22 are stored only once the detail screen has
		// loaded.
		waitUntil("the visit recorded", () -> goods("history").contains("22"));
		click(product.get().findViewById(R.id.detail_content_favorites_ll));
		waitUntil("the favourite recorded", () -> text(product.get(), R.id.detail_content_favorites_tv).equals("取消"));
		assertTrue(goods("collections").contains("22"));
		product.pause().stop();

		GoodsBrowseHistoryActivity history = start(GoodsBrowseHistoryActivity.class);
		ListView visited = (ListView) history.findViewById(R.id.listView);
		waitUntil("the visits", () -> rows(visited) == 4);
		assertEquals(asList("维生素C片", "川贝枇杷膏", "奥美拉唑肠溶胶囊", "头孢克肟分散片"), column(visited, R.id.item_name_tv));
		tick(visited, 2, R.id.item_check_cb);
		click(history.findViewById(R.id.add_shopping_car_rl));
		waitForToast("加入购物车成功!");
		assertEquals("20×1", cart());
		// Ticking row 2 again clears the earlier tick, so only rows 3 and 4 go, leaving 4 − 2 = 2.
		tick(visited, 2, R.id.item_check_cb);
		tick(visited, 3, R.id.item_check_cb);
		tick(visited, 4, R.id.item_check_cb);
		removeTicked(history);
		waitUntil("two removed", () -> rows(visited) == 2);
		assertEquals(asList("20", "22"), goods("history"));
		tapRow(visited, 1);
		assertEquals("22", started(history, ProductDetailActivity.class).getStringExtra("goodsId"));

		CollectionGoodsActivity collection = start(CollectionGoodsActivity.class);
		ListView list = (ListView) collection.findViewById(R.id.listView);
		waitUntil("the favourites", () -> rows(list) == 3);
		assertEquals(asList("维生素C片", "连花清瘟胶囊", "苯磺酸氨氯地平片"), column(list, R.id.item_name_tv));
		tick(list, 1, R.id.item_check_cb);
		tick(list, 2, R.id.item_check_cb);
		// Earlier toasts are cleared so the wait below looks at the toast from this cart add.
		clearToasts();
		click(collection.findViewById(R.id.add_shopping_car_rl));
		waitForToast("加入购物车成功!");
		// The cart keeps the earlier 20×1 and adds the two ticked favourites after it.
		assertEquals("20×1 22×5 15×2", cart());
		removeTicked(collection);
		waitUntil("two removed", () -> rows(list) == 1);
		assertEquals(asList("6"), goods("collections"));
		// 打开商品,在那里取消收藏后回来:列表重新加载
		tapRow(list, 1);
		Intent opened = started(collection, ProductDetailActivity.class);
		assertEquals("6", opened.getStringExtra("goodsId"));
		ActivityController<ProductDetailActivity> product6 = Robolectric.buildActivity(ProductDetailActivity.class, opened).setup();
		ProductDetailActivity six = product6.get();
		waitUntil("shown as a favourite", () -> text(six, R.id.detail_content_favorites_tv).equals("取消"));
		click(six.findViewById(R.id.detail_content_favorites_ll));
		waitUntil("the favourite removed", () -> text(six, R.id.detail_content_favorites_tv).equals("收藏"));
		assertTrue(goods("collections").isEmpty());
		shadowOf(six).clickMenuItem(android.R.id.home);
		product6.pause().stop();
		// The detail screen's result code and intent are handed back to the favourites screen, as
		// on return, which makes the list reload.
		shadowOf(collection).receiveResult(opened, shadowOf(six).getResultCode(), shadowOf(six).getResultIntent());
		waitUntil("the list reloaded empty", () -> text(collection, R.id.error_tv).equals("暂无商品收藏"));
		assertTrue(shown(collection.findViewById(R.id.error_rl)));
	}

	private void removeTicked(Activity activity) {
		// Earlier toasts are cleared so the wait at the end looks at the toast from this delete.
		clearToasts();
		shadowOf(activity).clickMenuItem(R.id.action_delete);
		confirm();
		waitForToast("删除成功!");
	}

	/** Company 1's goods in a table, in the order recorded. */
	private List<String> goods(String table) {
		List<String> ids = new ArrayList<>();
		for (JsonObject o : mine(table)) {
			ids.add(o.get("GoodsId").getAsString());
		}
		return ids;
	}
}
