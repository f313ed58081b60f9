/*
 * Checks the promotion list against the test server. The first test adds rules to fill two pages,
 * then checks a row, paging to the end marker, opening a product and refreshing. The second starts
 * with no rules, waits for the empty message, restores the rules and expects a pull-down to load
 * them.
 */
package com.jalbedor.wyb2bclient.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.SalespromotionActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import org.junit.Test;

/** 促销商品 (SalespromotionActivity): pages of the goods with sale rules; a row opens the product. */
public class SalesPromotionTest extends HomeTestBase {

	@Test
	public void pagesOfPromotedGoodsOpenTheProduct() {
		// 另给 8 个商品加上促销规则,共 12 个:两页
		for (String goodsId : new String[]{"1", "2", "4", "5", "6", "8", "9", "10"}) {
			JsonObject rule = new JsonObject();
			rule.addProperty("GoodsId", goodsId);
			rule.addProperty("Describe", "满20盒减10元");
			server.store().table("promotions").add(rule);
		}
		login();
		SalespromotionActivity sales = start(SalespromotionActivity.class);
		PullRefreshListView list = (PullRefreshListView) sales.findViewById(R.id.sales_listView);
		// Ten goods fill the first page, and the list counts two rows besides them; goods start at
		// position 1.
		waitUntil("first page", () -> list.getCount() == 10 + 2);
		assertEquals("阿莫西林胶囊", text(row(list, 1), R.id.item_name_tv));
		assertEquals("头孢拉定胶囊", text(row(list, 3), R.id.item_name_tv));
		assertEquals("满10盒减5元", text(row(list, 3), R.id.item_describe_tv));
		assertEquals("规格：0.25g*24粒", text(row(list, 3), R.id.format_tv));
		assertEquals("价格:￥8.60", text(row(list, 3), R.id.price_tv));

		DealsTest.scrollToEnd(list, list);
		// The twelve goods give 12 + 2 rows. Goods with two rules show them joined by a newline.
		waitUntil("second page", () -> list.getCount() == 12 + 2);
		assertEquals("满100元打9折\n买20包送口罩", text(row(list, 11), R.id.item_describe_tv));
		assertEquals("没有更多了", ((TextView) list.getEndView()).getText().toString());
		tapRow(list, 12);
		assertEquals("16", started(sales, ProductDetailActivity.class).getStringExtra("goodsId"));
		pullDown(list, 600);
		// A refresh starts again from the first page, so the count returns to 10 + 2.
		waitUntil("refreshed", () -> list.getCount() == 10 + 2);
	}

	@Test
	public void afterAnEmptyFirstPageAPullDownLoadsTheNewPromotions() {
		JsonArray rules = server.store().table("promotions");
		// Rules are removed from the store's own array, so the server sees the empty table; the
		// deep copy keeps them for restoring.
		JsonArray all = rules.deepCopy();
		while (rules.size() > 0) {
			rules.remove(0);
		}
		SalespromotionActivity sales = start(SalespromotionActivity.class);
		PullRefreshListView list = (PullRefreshListView) sales.findViewById(R.id.sales_listView);
		waitUntil("empty page", () -> text(sales, R.id.error_tv).equals("暂无促销商品"));
		synchronized (server.store()) {
			rules.addAll(all);
		}
		pullDown((View) list.getParent(), 600);
		waitUntil("promotions", () -> list.getCount() > 2);
	}
}
