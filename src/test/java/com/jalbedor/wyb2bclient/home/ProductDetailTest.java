/*
 * Checks the product detail screen against the test server. Each test opens a product and drives
 * its widgets: images, promotions, evaluations, quantity, cart, favourite and share. It then
 * asserts on the screen's text, the toasts and the rows the server store records. Some tests
 * change the store while a screen is open, then refresh or act again to see the change. Login is
 * done before opening where prices or the cart are needed. One test opens as a guest and logs in
 * between stopping and restarting the same screen.
 */
package com.jalbedor.wyb2bclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.GoodsImageActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 商品详情 (ProductDetailActivity), opened with the "goodsId" its callers give. */
public class ProductDetailTest extends HomeTestBase {

	/**
	 * Returns only after the name field is filled, so callers can read the other loaded fields at
	 * once.
	 */
	private ProductDetailActivity open(String goodsId) {
		ProductDetailActivity detail = start(ProductDetailActivity.class, "goodsId", goodsId);
		waitUntil("goods", () -> text(detail, R.id.detail_content_title_name).length() > 0);
		return detail;
	}

	@Test
	public void showsTheGoodsPromotionsAndEvaluationsAndAddsToCart() {
		login();
		ProductDetailActivity detail = open("12");
		assertEquals("白云山", text(detail, R.id.detail_content_title_brand));
		assertEquals("规格:10g*20袋", text(detail, R.id.detail_content_title_specifications));
		assertEquals("￥7.80", text(detail, R.id.detail_content_price));
		assertTrue(text(detail, R.id.content_tv).startsWith("板蓝根颗粒,10g*20袋"));
		assertEquals("最少购买5个", text(detail, R.id.detail_content_quantity_hint));
		assertTrue(shown(detail.findViewById(R.id.detail_content_title_iv)));
		// Logged in as company 1, a visit adds exactly one history row for goods 12 carrying
		// CompanyId 1. The guest test expects no row.
		waitUntil("visit recorded", () -> server.store().where("history", "GoodsId", "12").size() == 1);
		assertEquals("1", server.store().where("history", "GoodsId", "12").get(0).get("CompanyId").getAsString());

		ViewPager images = (ViewPager) detail.findViewById(R.id.cycle_view_pager);
		waitUntil("images", () -> images.getChildCount() > 1);
		click(images.getChildAt(1));
		Intent intent = started(detail, GoodsImageActivity.class);
		GoodsImageActivity gallery = Robolectric.buildActivity(GoodsImageActivity.class, intent).setup().get();
		assertEquals(2, ((ListView) gallery.findViewById(R.id.goods_image_lv)).getCount());

		waitUntil("promotions", () -> text(detail, R.id.detail_content_coupon_tv).equals("满100元打9折"));
		click(detail.findViewById(R.id.detail_content_coupon_rl));
		// The coupon row opens a dialog. Its list has two promotion rows followed by one gift row,
		// which is read through gift_tv instead of promotion_tv.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView promotions = (ListView) dialog.findViewById(R.id.listview);
		waitUntil("gift", () -> promotions.getCount() == 3);
		assertEquals(Arrays.asList("满100元打9折", "买20包送口罩", "医用口罩 10只装"),
				Arrays.asList(text(row(promotions, 0), R.id.promotion_tv), text(row(promotions, 1), R.id.promotion_tv),
						text(row(promotions, 2), R.id.gift_tv)));
		dialog.dismiss();

		click(detail.findViewById(R.id.detail_content_score_ll));
		ListView scores = (ListView) detail.findViewById(R.id.score_lv);
		waitUntil("evaluations", () -> scores.getCount() == 1);
		assertEquals("价格实惠", text(row(scores, 0), R.id.score_content));

		// Goods 12 starts at its minimum of 5, so one plus gives 10. After the cart add, the cart
		// keeps 10 while the field drops back to 5.
		click(detail.findViewById(R.id.detail_content_plus));
		assertEquals("10", text(detail, R.id.detail_content_quantity));
		click(detail.findViewById(R.id.detail_content_addtocart_tv));
		waitForToast("加入购物车成功!");
		assertEquals(10, cart().get(0).get("Number").getAsInt());
		assertEquals("5", text(detail, R.id.detail_content_quantity));
		waitUntil("badge", () -> text(detail, R.id.detail_content_cart_num_tv).equals("1"));

		synchronized (server.store()) { // the server may be answering the screen's requests meanwhile
			server.store().find("goods", "GoodsID", "12").addProperty("GoodsName", "板蓝根颗粒(新包装)");
		}
		// The pull on the refresh layout must reload the goods, so the name changed in the store
		// appears on screen.
		pullDown(detail.findViewById(R.id.refresh_linearlayout_view), 600);
		waitUntil("refreshed", () -> text(detail, R.id.detail_content_title_name).equals("板蓝根颗粒(新包装)"));
	}

	@Test
	public void quantityStepsByMinSaleWithinMinSaleAndMaxSale() {
		login();
		ProductDetailActivity detail = open("3");// MinSale 2, MaxSale 20
		// The quantity starts at MinSale 2, so minus is refused. Nine plus clicks step by 2,
		// giving 2 + 9×2 = 20, the MaxSale. A tenth click is refused and the value stays 20.
		click(detail.findViewById(R.id.detail_content_minus));
		assertEquals("最少购买2个", toast());
		for (int i = 0; i < 9; i++) {
			click(detail.findViewById(R.id.detail_content_plus));
		}
		assertEquals("20", text(detail, R.id.detail_content_quantity));
		click(detail.findViewById(R.id.detail_content_plus));
		assertEquals("最多购买20个", toast());
		assertEquals("20", text(detail, R.id.detail_content_quantity));

		// Typed values are checked on confirm: 7 is not a multiple of 2, and 22 is above 20. Only
		// 6 is accepted, and it closes the dialog.
		click(detail.findViewById(R.id.detail_content_quantity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText number = (EditText) dialog.findViewById(R.id.et_cart_modfiy_quantity);
		click(dialog.findViewById(R.id.iv_modfiy_plus));
		assertEquals("最多购买20个", toast());
		number.requestFocus();
		number.setText("7");
		click(dialog.findViewById(R.id.btn_modfiy_comfirm));
		assertEquals("购买数量为2的倍数", toast());
		number.requestFocus();
		number.setText("22");
		click(dialog.findViewById(R.id.btn_modfiy_comfirm));
		assertEquals("您的最大购买数量为：20,不能多于该数量", toast());
		number.requestFocus();
		number.setText("6");
		click(dialog.findViewById(R.id.btn_modfiy_comfirm));
		assertEquals("6", text(detail, R.id.detail_content_quantity));
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void favouriteIsAddedAndRemoved() {
		login();
		ProductDetailActivity detail = open("1");
		// Goods 1 starts outside the favourites and goods 6 inside, so the toggle is tried from
		// both starting states.
		assertEquals("收藏", text(detail, R.id.detail_content_favorites_tv));
		click(detail.findViewById(R.id.detail_content_favorites_ll));
		waitForToast("收藏成功");
		assertEquals("取消", text(detail, R.id.detail_content_favorites_tv));
		assertNotNull(server.store().find("collections", "GoodsId", "1"));
		click(detail.findViewById(R.id.detail_content_favorites_ll));
		waitForToast("取消收藏成功");
		assertEquals("收藏", text(detail, R.id.detail_content_favorites_tv));
		assertNull(server.store().find("collections", "GoodsId", "1"));

		ProductDetailActivity collected = open("6");
		assertEquals("取消", text(collected, R.id.detail_content_favorites_tv));
		click(collected.findViewById(R.id.detail_content_favorites_ll));
		waitUntil("removed", () -> text(collected, R.id.detail_content_favorites_tv).equals("收藏"));
		assertNull(server.store().find("collections", "GoodsId", "6"));
	}

	@Test
	public void guestSeesNoPriceLogsInThenBuysWithTheBadgeShown() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("goodsId", "5");
		// The controller is kept so the same screen can be stopped and restarted around the login,
		// as when coming back from LoginActivity.
		ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
		ProductDetailActivity detail = controller.get();
		waitUntil("goods", () -> text(detail, R.id.detail_content_title_name).length() > 0);
		assertEquals("价格仅会员可见", text(detail, R.id.detail_content_price));
		waitUntil("no badge", () -> !shown(detail.findViewById(R.id.detail_content_cart_num_tv)));
		click(detail.findViewById(R.id.detail_content_addtocart_tv));
		started(detail, LoginActivity.class);
		// A guest visit records no history row, and the cart click only starts LoginActivity.
		assertTrue(server.store().where("history", "GoodsId", "5").isEmpty());

		controller.pause().stop();
		login();
		// After the restart the test expects the member price and a working cart add without
		// reopening the screen.
		controller.restart().start().resume();
		assertEquals("￥15.00", text(detail, R.id.detail_content_price));
		click(detail.findViewById(R.id.detail_content_addtocart_tv));
		waitForToast("加入购物车成功!");
		assertEquals("5", cart().get(0).get("GoodsId").getAsString());
		waitUntil("badge", () -> text(detail, R.id.detail_content_cart_num_tv).equals("1"));
		assertTrue(shown(detail.findViewById(R.id.detail_content_cart_num_tv)));
	}

	@Test
	public void serverRefusalsShowTheirMessages() {
		// The demo account is stored as company 2. Goods 22 lies outside its business scope, so
		// the cart add is refused and company 2 gets no cart row.
		login("demo", "654321");
		waitUntil("login", () -> loginBean() != null);
		ProductDetailActivity detail = open("22");// 经营范围 3,demo 只有 1,2
		click(detail.findViewById(R.id.detail_content_addtocart_tv));
		waitForToast("不在商品购买范围内!");
		assertTrue(server.store().where("cart", "CompanyId", "2").isEmpty());

		synchronized (server.store()) {
			server.store().table("goods").remove(server.store().find("goods", "GoodsID", "22"));
		}
		// With goods 22 deleted from the store, the favourite toggle shows the server's message
		// and keeps its label. A freshly opened detail then shows the error layout instead of the
		// content.
		click(detail.findViewById(R.id.detail_content_favorites_ll));
		waitForToast("商品不存在");
		assertEquals("收藏", text(detail, R.id.detail_content_favorites_tv));
		ProductDetailActivity gone = start(ProductDetailActivity.class, "goodsId", "22");
		waitUntil("error page", () -> shown(gone.findViewById(R.id.detail_error_rl)));
		assertTrue(!shown(gone.findViewById(R.id.detail_content_rl)));
	}

	@Test
	public void shareGoesToEachOfTheFivePlatforms() {
		ProductDetailActivity detail = open("7");
		waitUntil("images", () -> ((ViewPager) detail.findViewById(R.id.cycle_view_pager)).getChildCount() > 1);
		// Grid position i is expected to share to platforms[i]. Each click closes the dialog, so
		// the menu item is clicked again every round.
		String[] platforms = {"SINA", "QQ", "QZONE", "WEIXIN", "WEIXIN_CIRCLE"};
		for (int i = 0; i < platforms.length; i++) {
			shadowOf(detail).clickMenuItem(R.id.action_share);
			Dialog dialog = ShadowDialog.getLatestDialog();
			GridView grid = (GridView) dialog.findViewById(R.id.gridView);
			assertEquals(5, grid.getAdapter().getCount());
			grid.performItemClick(null, i, i);
			assertTrue(!dialog.isShowing());
			waitForToast(platforms[i] + " 分享成功啦");
		}
	}

	@Test
	public void goodsWithoutPicturesCanBeShared() {
		// Goods 7's images are removed before the screen opens, and sharing to WEIXIN (grid
		// position 3) must still succeed.
		server.store().where("images", "GoodsId", "7").forEach(server.store().table("images")::remove);
		ProductDetailActivity detail = open("7");
		shadowOf(detail).clickMenuItem(R.id.action_share);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView)).performItemClick(null, 3, 3);
		waitForToast("WEIXIN 分享成功啦");
	}
}
