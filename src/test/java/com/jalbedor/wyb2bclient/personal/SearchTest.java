/*
 * Checks the search screens: the suggestion entry that opens the goods listing, the listing's
 * three orders, adding to the cart and opening products, and paging as the list ends. It also
 * covers the login and business-scope rules for adding, a late answer for a replaced order, and
 * the class screen loading after being left. The listing helper opens SearchLookForActivity with
 * one extra and waits for an exact row count, so each caller's count must match what the server
 * holds for that extra.
 */
package com.jalbedor.wyb2bclient.personal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.activity.search.SearchAllClassifyActivity;
import com.jalbedor.wyb2bclient.activity.search.SearchLookForActivity;
import com.jalbedor.wyb2bclient.activity.search.SearchLookForPromptActivity;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends PersonalTestBase {

	@Test
	public void theSearchEntrySuggestsAndListsGoodsByWordsClassOrBrandSortedToCartAndProduct() {
		login();
		SearchLookForPromptActivity entry = start(SearchLookForPromptActivity.class, "type", "0");
		ListView prompts = (ListView) entry.findViewById(R.id.prompt_listView);
		type(entry, R.id.prompt_editText, "颗粒");
		// Typing the words gives five suggestions; tapping the fourth passes its full name as the
		// condition, while the search button passes the typed words.
		waitUntil("suggestions", () -> rows(prompts) == 5);
		assertEquals(asList("三九胃泰颗粒", "板蓝根颗粒", "清开灵颗粒", "感冒灵颗粒", "感冒清热颗粒"), column(prompts, android.R.id.text1));
		tapRow(prompts, 3);
		assertEquals("感冒灵颗粒", started(entry, SearchLookForActivity.class).getStringExtra("condition"));
		click(entry.findViewById(R.id.prompt_search_tv));
		Intent words = started(entry, SearchLookForActivity.class);
		assertEquals("颗粒", words.getStringExtra("condition"));

		// The listing is built from the intent the entry started, so it searches for the typed
		// words.
		SearchLookForActivity listing = Robolectric.buildActivity(SearchLookForActivity.class, words).setup().get();
		ListView list = (ListView) listing.findViewById(R.id.listView);
		waitUntil("the goods", () -> rows(list) == 5);
		assertEquals(asList("三九胃泰颗粒", "板蓝根颗粒", "清开灵颗粒", "感冒灵颗粒", "感冒清热颗粒"), titles(list));
		assertEquals(asList("规格:20g*6袋", "华润三九医药股份有限公司", "价格:￥14.50"), asList(text(row(list, 1), R.id.look_for_specifications),
				text(row(list, 1), R.id.look_for_manufacturer), text(row(list, 1), R.id.look_for_price)));
		// Each sort clicks a header, waits for the new order and checks that the header is
		// selected; the last call returns to the default order.
		sort(listing, list, R.id.lookfor_price, "板蓝根颗粒", "感冒灵颗粒", "感冒清热颗粒", "三九胃泰颗粒", "清开灵颗粒");
		sort(listing, list, R.id.lookfor_num, "清开灵颗粒", "板蓝根颗粒", "感冒清热颗粒", "三九胃泰颗粒", "感冒灵颗粒");
		sort(listing, list, R.id.lookfor_default, "三九胃泰颗粒", "板蓝根颗粒", "清开灵颗粒", "感冒灵颗粒", "感冒清热颗粒");

		click(row(list, 2).findViewById(R.id.look_for_cart));
		waitForToast("加入购物车成功!");
		// Row 2 adds goods 12 five times.
		assertEquals("12×5", cart());
		tapRow(list, 3);
		assertEquals("14", started(listing, ProductDetailActivity.class).getStringExtra("goodsId"));
		// 返回:搜索入口也一起关闭
		click(listing.findViewById(R.id.back_rl));
		// Handing the listing's result code back to the entry makes the entry finish as well.
		shadowOf(entry).receiveResult(words, shadowOf(listing).getResultCode(), null);
		assertTrue(entry.isFinishing());

		assertEquals(asList("牛黄解毒片", "感冒清热颗粒", "川贝枇杷膏"), titles(listing("brandId", "3", 3)));
		assertEquals(asList("连花清瘟胶囊", "感冒灵颗粒", "双黄连口服液", "感冒清热颗粒", "急支糖浆", "川贝枇杷膏", "复方甘草片"),
				titles(listing("classId", "22", 7)));
	}

	@Test
	public void pagesLoadAsTheListEndsUntilTheLastPage() {
		// No login is needed to list; an empty condition loads pages of ten, reaching 20 rows
		// after the second page and 25 after the third, the last.
		ListView list = listing("condition", "", 10);
		TextView end = (TextView) ((PullRefreshListView) list).getEndView();
		scrollToEnd(list);
		waitUntil("page 2", () -> rows(list) == 20);
		assertEquals("加载更多", end.getText().toString());
		scrollToEnd(list);
		waitUntil("page 3", () -> rows(list) == 25);
		assertEquals("没有更多了", end.getText().toString());
		// A scroll after the last page loads nothing: the end text stays and row 25 is still the
		// last goods.
		scrollToEnd(list);
		assertEquals("没有更多了", end.getText().toString());
		assertEquals("云南白药胶囊", titles(list).get(24));
	}

	@Test
	public void addingFromTheListingNeedsALoginAndTheBusinessScope() {
		ListView list = listing("classId", "311", 3);
		// Logged out, the price is hidden and adding fails.
		assertEquals("价格仅会员可见", text(row(list, 1), R.id.look_for_price));
		click(row(list, 1).findViewById(R.id.look_for_cart));
		waitForToast("加入购物车失败!");

		// After logging in as demo the price shows, but that goods lies outside the member's
		// business scope, so nothing reaches the cart.
		login("demo", "654321");
		waitUntil("login", () -> loginBean() != null);
		list = listing("classId", "311", 3);
		assertEquals("价格:￥3.20", text(row(list, 1), R.id.look_for_price));
		click(row(list, 1).findViewById(R.id.look_for_cart));
		waitForToast("不在商品购买范围内!");
		assertTrue(server.store().table("cart").isEmpty());
	}

	@Test
	public void aLateAnswerInTheOldOrderIsNotShownWithTheNewOne() throws InterruptedException {
		SearchLookForActivity listing;
		// Holding the store's lock keeps the default order's request unanswered while the price
		// order is chosen.
		synchronized (server.store()) {
			listing = start(SearchLookForActivity.class, "condition", "颗粒");
			Thread.sleep(300); // the default order's request is out
			click(listing.findViewById(R.id.lookfor_price));
		}
		ListView list = (ListView) listing.findViewById(R.id.listView);
		waitUntil("sorted", () -> titles(list).equals(asList("板蓝根颗粒", "感冒灵颗粒", "感冒清热颗粒", "三九胃泰颗粒", "清开灵颗粒")));
		// This gives the late default-order answer time to arrive and run on the main looper; the
		// list must still hold exactly the five sorted rows.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, rows(list));
	}

	/** The goods listing opened with one extra, once it shows that many rows. */
	private ListView listing(String extra, String value, int count) {
		Activity listing = start(SearchLookForActivity.class, extra, value);
		ListView list = (ListView) listing.findViewById(R.id.listView);
		waitUntil("the goods", () -> rows(list) == count);
		return list;
	}

	/**
	 * Clicks a sort header, waits until the titles are in the given order, and checks that the
	 * header is marked selected.
	 */
	private void sort(Activity listing, ListView list, int by, String... names) {
		click(listing.findViewById(by));
		waitUntil("sorted", () -> titles(list).equals(asList(names)));
		assertTrue(listing.findViewById(by).isSelected());
	}

	private static List<String> titles(ListView list) {
		return column(list, R.id.look_for_title);
	}

	@Test
	public void allClassesLoadWhenTheScreenIsLeftAndReopenedWhileLoading() {
		// The class screen is left while its first request is pending and must still show three
		// first-level classes on return.
		SearchAllClassifyActivity activity = leftWhileLoading(Robolectric.buildActivity(SearchAllClassifyActivity.class));
		ListView first = (ListView) activity.findViewById(R.id.classify_first);
		waitUntil("first level", () -> rows(first) == 3);
	}
}
