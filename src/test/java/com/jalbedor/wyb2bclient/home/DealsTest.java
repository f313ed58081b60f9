/*
 * Exercises the near-expiry and seckill list screens: loading a page, paging once the end is
 * reached, reloading on a pull, switching between the running and upcoming tabs, per-row button
 * states, and the quick-buy button that writes a cart line and opens the cart. List counts are
 * written as deals plus 2, because the list holds two positions besides the deals and row 1 is the
 * first deal. scrollToEnd and pullDown replace finger gestures. One test holds the server store's
 * monitor while switching tabs so that the first tab's answer arrives late.
 */
package com.jalbedor.wyb2bclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.PeriodActivity;
import com.jalbedor.wyb2bclient.activity.home.SeckillActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.CartActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.PeriodDetailActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.SeckillDetailActivity;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefresLinearLayoutView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 近效期商品 (PeriodActivity) and 秒杀商品 (SeckillActivity): tabs, paging, row states, quick buy. */
public class DealsTest extends HomeTestBase {

	/** Scrolls the list a screen at a time to its last row and lets go. */
	static void scrollToEnd(ListView list, View pullView) {
		// Gives the list a fixed 720×1000 size so scrolling moves rows and getLastVisiblePosition
		// reports real positions. Afterwards the idle event is sent straight to the pull view,
		// which must implement OnScrollListener; the next page arrives after this event.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1000);
		// At most 50 steps of 500 pixels, stopping as soon as the last position is visible, so a
		// list that never reaches its end stops at the cap instead of looping.
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(500);
		}
		((AbsListView.OnScrollListener) pullView).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void periodTabsPagesStatesAndQuickBuy() {
		login();
		PeriodActivity period = start(PeriodActivity.class);
		ListView list = (ListView) period.findViewById(android.R.id.list);
		View pull = period.findViewById(R.id.listView);
		// 10 deals plus the two extra positions.
		waitUntil("first page", () -> list.getCount() == 10 + 2);
		View first = row(list, 1);
		assertEquals("阿托伐他汀钙片", text(first, R.id.period_list_title1));
		assertEquals("批号: 20150101", text(first, R.id.period_list_batchnum_tv));
		assertEquals("特价:￥18.00", text(first, R.id.period_list_price));
		assertEquals("已抢购40%", text(first, R.id.period_list_salenum));
		assertEquals("立即购买", text(first, R.id.period_list_submit));
		// Row 2 is sold out: its button reads 已售空 and is disabled.
		View soldOut = row(list, 2).findViewById(R.id.period_list_submit);
		assertEquals("已售空", ((TextView) soldOut).getText().toString());
		assertFalse(soldOut.isEnabled());

		scrollToEnd(list, pull);
		// The second page adds one deal, for 11 in all; pulling down then reloads only the first
		// page of 10.
		waitUntil("second page", () -> list.getCount() == 11 + 2);
		pullDown(pull, 600);
		waitUntil("reloaded first page", () -> list.getCount() == 10 + 2);

		click(period.findViewById(R.id.period_will_tv));
		// The upcoming tab has 2 deals. Their button reads 即将开始 and is disabled, but tapping the
		// row still opens the detail, passing type "0".
		waitUntil("upcoming", () -> list.getCount() == 2 + 2);
		View upcoming = row(list, 1).findViewById(R.id.period_list_submit);
		assertEquals("即将开始", ((TextView) upcoming).getText().toString());
		assertFalse(upcoming.isEnabled());
		tapRow(list, 1);
		Intent detail = started(period, PeriodDetailActivity.class);
		assertEquals("12", detail.getStringExtra("periodId"));
		assertEquals("0", detail.getStringExtra("type"));

		click(period.findViewById(R.id.period_now_tv));
		waitUntil("current", () -> list.getCount() == 10 + 2);
		// Quick buy on the first running deal writes one piece of goods 7 for period deal 1 and
		// then opens the cart.
		click(row(list, 1).findViewById(R.id.period_list_submit));
		waitForToast("加入购物车成功!");
		started(period, CartActivity.class);
		JsonObject line = cart().get(0);
		assertEquals("7", line.get("GoodsId").getAsString());
		assertEquals("1", line.get("PeriodId").getAsString());
		assertEquals(1, line.get("Number").getAsInt());
	}

	@Test
	public void seckillAsksGuestsToLogInThenBuysAndPages() {
		// The screen is built without logging in, so the first part sees the guest views; the same
		// controller is restarted after login.
		ActivityController<SeckillActivity> controller = Robolectric.buildActivity(SeckillActivity.class).setup();
		SeckillActivity seckill = controller.get();
		ListView list = (ListView) seckill.findViewById(android.R.id.list);
		waitUntil("first page", () -> list.getCount() == 10 + 2);
		View first = row(list, 1);
		assertEquals("硝苯地平缓释片", text(first, R.id.seckill_list_title1));
		// Guests see a text in place of the price, and tapping buy sends them to login.
		assertEquals("价格仅会员可见", text(first, R.id.seckill_list_price));
		assertEquals("已抢购37%", text(first, R.id.seckill_list_salenum));
		assertEquals("已抢光", text(row(list, 2), R.id.seckill_list_submit));
		click(first.findViewById(R.id.seckill_list_submit));
		started(seckill, LoginActivity.class);

		controller.pause().stop();
		login();
		controller.restart().start().resume();
		// After coming back logged in, the rows already on screen show the seckill price without
		// the screen being reopened.
		assertEquals("秒杀价:￥10.50", text(row(list, 1), R.id.seckill_list_price));
		click(row(list, 1).findViewById(R.id.seckill_list_submit));
		waitForToast("加入购物车成功!");
		started(seckill, CartActivity.class);
		assertEquals("1", cart().get(0).get("SeckillId").getAsString());

		click(seckill.findViewById(R.id.seckill_will_tv));
		waitUntil("upcoming", () -> list.getCount() == 3 + 2);
		assertEquals("即将开始", text(row(list, 1), R.id.seckill_list_submit));
		click(seckill.findViewById(R.id.seckill_now_tv));
		waitUntil("current", () -> list.getCount() == 10 + 2);
		scrollToEnd(list, seckill.findViewById(R.id.listView));
		waitUntil("second page", () -> list.getCount() == 11 + 2);
		// Position 11 is the eleventh deal, the one the second page added, so its id is 11.
		tapRow(list, 11);
		assertEquals("11", started(seckill, SeckillDetailActivity.class).getStringExtra("seckillId"));
		pullDown(seckill.findViewById(R.id.listView), 600);
		waitUntil("reloaded first page", () -> list.getCount() == 10 + 2);
	}

	@Test
	public void pagingStopsAfterTheLastPageAndRestartsOnTheOtherTab() {
		PeriodActivity period = start(PeriodActivity.class);
		ListView list = (ListView) period.findViewById(android.R.id.list);
		PullRefresLinearLayoutView pull = (PullRefresLinearLayoutView) period.findViewById(R.id.listView);
		waitUntil("first page", () -> list.getCount() == 10 + 2);
		click(period.findViewById(R.id.period_will_tv));
		waitUntil("upcoming", () -> list.getCount() == 2 + 2);
		// With only 2 upcoming deals the end view already reads 没有更多了, and scrolling to the end
		// loads nothing more.
		assertEquals("没有更多了", ((TextView) pull.getEndView()).getText().toString());
		scrollToEnd(list, pull);
		assertEquals("没有更多了", ((TextView) pull.getEndView()).getText().toString());

		// Back on the current tab, paging works again, so the no-more state belongs to the
		// upcoming tab only.
		click(period.findViewById(R.id.period_now_tv));
		waitUntil("current", () -> list.getCount() == 10 + 2);
		scrollToEnd(list, pull);
		waitUntil("second page", () -> list.getCount() == 11 + 2);
	}

	@Test
	public void quickBuyOverTheLimitIsRefused() {
		login();
		// Seeds a cart line for company 1, whose lines cart() reads: goods 7 in period deal 1,
		// with 20 pieces already held.
		JsonObject held = new JsonObject();
		held.addProperty("CartId", 1);
		held.addProperty("CompanyId", "1");
		held.addProperty("GoodsId", "7");
		held.addProperty("Number", 20);
		held.addProperty("SeckillId", "0");
		held.addProperty("PeriodId", "1");
		server.store().table("cart").add(held);
		PeriodActivity period = start(PeriodActivity.class);
		ListView list = (ListView) period.findViewById(android.R.id.list);
		waitUntil("first page", () -> list.getCount() == 10 + 2);
		// Quick buy on that same deal is refused: the toast shows, the held line stays at 20, and
		// no cart screen opens.
		click(row(list, 1).findViewById(R.id.period_list_submit));
		waitForToast("超出购买数量!");
		assertEquals(1, cart().size());
		assertEquals(20, cart().get(0).get("Number").getAsInt());
		assertNull(shadowOf(period).getNextStartedActivity());
	}

	@Test
	public void listsLoadWhenTheScreenIsLeftAndReopenedWhileLoading() {
		// leftWhileLoading hands back each screen, and rows must still reach both lists
		// afterwards.
		ListView period = (ListView) leftWhileLoading(Robolectric.buildActivity(PeriodActivity.class)).findViewById(android.R.id.list);
		ListView seckill = (ListView) leftWhileLoading(Robolectric.buildActivity(SeckillActivity.class)).findViewById(android.R.id.list);
		waitUntil("period page", () -> period.getCount() == 10 + 2);
		waitUntil("seckill page", () -> seckill.getCount() == 10 + 2);
	}

	@Test
	public void theCurrentTabsLateAnswerIsNotShownOnTheUpcomingTab() throws InterruptedException {
		SeckillActivity seckill;
		// Starting the screen and choosing the upcoming tab both happen while this thread holds
		// the store's monitor, so a server answer that needs the same monitor is held back until
		// the tab has changed.
		synchronized (server.store()) {
			seckill = start(SeckillActivity.class);
			Thread.sleep(300); // the current tab's request is out
			click(seckill.findViewById(R.id.seckill_will_tv));
		}
		ListView list = (ListView) seckill.findViewById(android.R.id.list);
		waitUntil("upcoming", () -> list.getCount() == 3 + 2);
		// Waiting and then idling the main looper lets any late answer for the current tab be
		// delivered; the list must still show the 3 upcoming deals.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3 + 2, list.getCount());
		assertEquals("即将开始", text(row(list, 1), R.id.seckill_list_submit));
	}
}
