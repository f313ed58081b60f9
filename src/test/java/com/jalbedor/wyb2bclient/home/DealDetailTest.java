/*
 * Drives the seckill and near-expiry detail screens against the test server, starting each with
 * the id and type extras a list row would pass, and checks their texts, quantity stepping, cart
 * writes and cart badge. Where a test keeps one controller, guest behaviour is checked first; the
 * screen is then paused and stopped, login() runs, and the same instance is restarted so it must
 * show member values. The answering and stop helpers point the app at a one-off HTTP server for a
 * single tap and then back again, so failed stock checks can be produced on demand.
 */
package com.jalbedor.wyb2bclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.PeriodDetailActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.SeckillDetailActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 秒杀详情 (SeckillDetailActivity) and 近效期详情 (PeriodDetailActivity), opened with the list's extras. */
public class DealDetailTest extends HomeTestBase {

	@Test
	public void seckillDetailCountsDownChecksQuantityAndAddsToCart() {
		// type "1" opens a running deal; the tests use "0" for a deal that has not started.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeckillDetailActivity.class)
				.putExtra("seckillId", "1").putExtra("type", "1");
		// setup() runs create, start and resume in one call; keeping the controller lets the test
		// cycle this same screen again after logging in.
		ActivityController<SeckillDetailActivity> controller = Robolectric.buildActivity(SeckillDetailActivity.class, intent).setup();
		SeckillDetailActivity detail = controller.get();
		waitUntil("deal", () -> text(detail, R.id.detail_content_title_name).length() > 0);
		assertEquals("硝苯地平缓释片", text(detail, R.id.detail_content_title_name));
		waitUntil("countdown", () -> text(detail, R.id.detail_end_time).length() > 0);
		// Before any line is added the cart badge stays hidden; it only appears after the add
		// further down.
		waitUntil("no badge", () -> !shown(detail.findViewById(R.id.detail_content_cart_num_tv)));
		// As a guest, adding to the cart opens the login screen instead of writing a cart line.
		click(detail.findViewById(R.id.detail_content_addtocart_tv));
		started(detail, LoginActivity.class);

		// Stopping, logging in and restarting the same instance checks that member-only values are
		// refreshed on return, not only when the screen is created.
		controller.pause().stop();
		login();
		controller.restart().start().resume();
		assertEquals("￥15.00", text(detail, R.id.detail_net_price));
		assertEquals("￥10.50", text(detail, R.id.detail_seckill_price));
		assertEquals("已抢购37件", text(detail, R.id.detail_seckill_num));
		assertEquals("已抢购37%", text(detail, R.id.detail_progress));
		// The end time is matched by pattern because it keeps counting down while the test runs;
		// the hour may read either 21 or 22.
		assertTrue(text(detail, R.id.detail_end_time), text(detail, R.id.detail_end_time).matches("距结束:2[12]时\\d\\d分\\d\\d秒"));

		// Plus does not change the number at once: the test waits until the shown quantity becomes
		// 2, which happens only after the stock check has answered.
		click(detail.findViewById(R.id.detail_content_plus));
		waitUntil("checked quantity", () -> text(detail, R.id.detail_content_quantity).equals("2"));
		click(detail.findViewById(R.id.detail_content_addtocart_tv));
		waitForToast("加入购物车成功!");
		// The server's cart for company 1 now holds a seckill line for deal 1 with the chosen
		// quantity of 2.
		JsonObject line = cart().get(0);
		assertEquals("1", line.get("SeckillId").getAsString());
		assertEquals(2, line.get("Number").getAsInt());
		// The badge counts cart lines, not pieces: one line of 2 pieces shows 1.
		waitUntil("badge", () -> text(detail, R.id.detail_content_cart_num_tv).equals("1"));
		assertTrue(shown(detail.findViewById(R.id.detail_content_cart_num_tv)));

		// Opening the evaluations section fills score_lv; this deal has exactly one evaluation.
		click(detail.findViewById(R.id.detail_content_score_ll));
		ListView scores = (ListView) detail.findViewById(R.id.score_lv);
		waitUntil("evaluations", () -> scores.getCount() == 1);
		assertEquals("效期新鲜", text(row(scores, 0), R.id.score_content));

		// Share opens a dialog with a grid of targets; grid position 3 is the one answered with
		// the WEIXIN toast.
		shadowOf(detail).clickMenuItem(R.id.action_share);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView)).performItemClick(null, 3, 3);
		waitForToast("WEIXIN 分享成功啦");
	}

	@Test
	public void seckillQuantityOverTheLimitIsRefusedByTheServer() {
		login();
		SeckillDetailActivity detail = start(SeckillDetailActivity.class, "seckillId", "11", "type", "1");// 每人限购 3
		waitUntil("deal", () -> text(detail, R.id.detail_content_quantity).equals("1"));
		// Each tap is confirmed before the next, so the quantity goes 1, 2, 3 without reaching the
		// limit.
		for (String n : new String[]{"2", "3"}) {
			click(detail.findViewById(R.id.detail_content_plus));
			waitUntil("quantity " + n, () -> text(detail, R.id.detail_content_quantity).equals(n));
		}
		// The tap past the limit shows a toast and leaves the quantity at 3, which is the amount
		// that then goes into the cart.
		click(detail.findViewById(R.id.detail_content_plus));
		waitForToast("超出最大购买数!");
		assertEquals("3", text(detail, R.id.detail_content_quantity));
		click(detail.findViewById(R.id.detail_content_addtocart_tv));
		waitForToast("加入购物车成功!");
		assertEquals(3, cart().get(0).get("Number").getAsInt());
	}

	@Test
	public void periodDetailShowsTheDealAndAddsToCart() {
		login();
		// Period deal 11 is running; its plus goes through the same wait-for-check step as the
		// seckill screen.
		PeriodDetailActivity detail = start(PeriodDetailActivity.class, "periodId", "11", "type", "1");
		waitUntil("deal", () -> text(detail, R.id.period_detail_name).length() > 0);
		assertEquals("阿莫西林胶囊", text(detail, R.id.period_detail_name));
		assertEquals("特价:￥6.25", text(detail, R.id.period_detail_price));
		assertEquals("￥12.50", text(detail, R.id.period_detail_net_price));
		assertEquals("批号: 20151111", text(detail, R.id.period_detail_batch));
		assertEquals("已抢购10%", text(detail, R.id.period_detail_sale_tv));
		// Two readings are accepted: exactly 2 days left (2天00时00分00秒), or anything within the
		// following minute (1天23时59分xx秒).
		waitUntil("countdown", () -> text(detail, R.id.period_detail_countdown).matches("距结束:(1天23时59分\\d\\d|2天00时00分00)秒"));
		ListView scores = (ListView) detail.findViewById(R.id.period_detail_score_lv);
		waitUntil("evaluations", () -> scores.getCount() == 3);
		assertEquals("包装完好", text(row(scores, 0), R.id.score_content));

		click(detail.findViewById(R.id.period_detail_plus));
		waitUntil("checked quantity", () -> text(detail, R.id.period_detail_quantity).equals("2"));
		click(detail.findViewById(R.id.period_detail_addtocart));
		waitForToast("加入购物车成功!");
		assertEquals("11", cart().get(0).get("PeriodId").getAsString());
		assertEquals(2, cart().get(0).get("Number").getAsInt());
		waitUntil("badge", () -> text(detail, R.id.period_detail_cart_num).equals("1"));

		// Deal 12 with type "0" has not started: the countdown runs towards the start, reading
		// either 1天00时00分00秒 or up to a minute less, and add-to-cart is disabled.
		PeriodDetailActivity upcoming = start(PeriodDetailActivity.class, "periodId", "12", "type", "0");
		waitUntil("countdown", () -> text(upcoming, R.id.period_detail_countdown).matches("距开始:(23时59分\\d\\d|1天00时00分00)秒"));
		assertFalse(upcoming.findViewById(R.id.period_detail_addtocart).isEnabled());
	}

	/** Sends the app's requests to a server that answers each one with this text as its <string>; stop() sends them back. */
	private HttpServer answering(String text) throws IOException {
		// Port 0 lets the system choose a free port, which is read back through getAddress() when
		// the app is pointed at this server.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			// Every path gets the same body, with the text wrapped in a <string> element.
			byte[] body = ("<string>" + text + "</string>").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			// The length passed is the UTF-8 byte count, not the character count: 系统繁忙 is 4
			// characters but 12 bytes.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		other.start();
		// The property is set only after start(), so the app's next request finds the server
		// already listening.
		System.setProperty(MyApplication.SERVER_PROPERTY, "http://127.0.0.1:" + other.getAddress().getPort());
		return other;
	}

	private void stop(HttpServer other) {
		other.stop(0);
		// Stopping with a delay of 0 drops the one-off server at once, and the app is pointed back
		// at the shared test server's port.
		System.setProperty(MyApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
	}

	/** Opens deal 1 and taps plus while the stock check answers with this text, which fails it. */
	private SeckillDetailActivity plusAnswered(String text) throws IOException {
		SeckillDetailActivity detail = start(SeckillDetailActivity.class, "seckillId", "1", "type", "1");
		// The quantity must read 1 before the servers are swapped, so the deal's own load is
		// answered normally and only the plus tap's check reaches the one-off server.
		waitUntil("deal", () -> text(detail, R.id.detail_content_quantity).equals("1"));
		HttpServer other = answering(text);
		click(detail.findViewById(R.id.detail_content_plus));
		// Both a non-list answer and an empty list end in this toast.
		waitForToast("加入购物车失败");
		stop(other);
		return detail;
	}

	@Test
	public void aStockCheckAnswerThatIsNoListIsAFailure() throws IOException {
		SeckillDetailActivity detail = plusAnswered("系统繁忙");
		// After a failed check the quantity stays at 1.
		assertEquals("1", text(detail, R.id.detail_content_quantity));
	}

	@Test
	public void aFailedStockCheckLeavesTheQuantityThatIsShown() throws IOException {
		login();
		SeckillDetailActivity detail = plusAnswered("[]");
		// With the check failed, adding still works and stores the quantity that is shown, 1.
		click(detail.findViewById(R.id.detail_content_addtocart_tv));
		waitForToast("加入购物车成功!");
		assertEquals(1, cart().get(0).get("Number").getAsInt());
	}

	@Test
	public void anUpcomingDealThatHasAlreadyEndedShowsItsEnd() {
		// Deal 15 is opened as upcoming even though its end has passed; the screen must show the
		// ended text and disable adding rather than count towards a start.
		SeckillDetailActivity detail = start(SeckillDetailActivity.class, "seckillId", "15", "type", "0");// 三天前开始,一天前结束
		waitUntil("end", () -> text(detail, R.id.detail_end_time).equals("秒杀结束"));
		assertFalse(detail.findViewById(R.id.detail_content_addtocart_tv).isEnabled());
	}
}
