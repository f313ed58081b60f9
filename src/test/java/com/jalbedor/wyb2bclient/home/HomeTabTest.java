/*
 * Checks MainActivity's home tab: each of the eight tiles starts its own screen, the mine tile
 * switches the pager, and the nine want-goods tiles fill in and open product details. Two tests
 * cover timing: taps made before the goods arrive must open nothing, and the goods must still load
 * after the screen was left while loading.
 */
package com.jalbedor.wyb2bclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.MainActivity;
import com.jalbedor.wyb2bclient.activity.home.IndexActivity;
import com.jalbedor.wyb2bclient.activity.home.OrationActivity;
import com.jalbedor.wyb2bclient.activity.home.PeriodActivity;
import com.jalbedor.wyb2bclient.activity.home.SalespromotionActivity;
import com.jalbedor.wyb2bclient.activity.home.SeckillActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.activity.home.help.HelpActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderSelectActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.SpeedOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab of MainActivity: the tiles page and the want-goods page beside it. */
public class HomeTabTest extends HomeTestBase {

	@Test
	public void eachTileOpensItsScreenAndMineSwitchesTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// tiles and screens are parallel arrays: the tile at index i must start screens[i], so
		// both must keep the same order and length.
		int[] tiles = {R.id.index_ll, R.id.order_ll, R.id.seckill_ll, R.id.specialprice_ll, R.id.salespromotion_ll,
				R.id.rapidorder_ll, R.id.oration_ll, R.id.help_ll};
		Class<?>[] screens = {IndexActivity.class, OrderSelectActivity.class, SeckillActivity.class, PeriodActivity.class,
				SalespromotionActivity.class, SpeedOrderActivity.class, OrationActivity.class, HelpActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			click(main.findViewById(tiles[i]));
			started(main, screens[i]);
		}
		click(main.findViewById(R.id.mypharmacy_ll));
		// The mine tile starts no screen; it moves the main pager to page 3.
		assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void wantGoodsShowsNineNamedGoodsAndOpensTheTappedOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil("want goods", () -> text(main, R.id.want9_tv).length() > 0);
		int[] names = {R.id.want1_tv, R.id.want2_tv, R.id.want3_tv, R.id.want4_tv, R.id.want5_tv, R.id.want6_tv,
				R.id.want7_tv, R.id.want8_tv, R.id.want9_tv};
		for (int id : names) {
			assertEquals(false, text(main, id).isEmpty());
		}
		// 未登录时按销量排:第 3 个的名字与打开的商品一致
		String third = text(main, R.id.want3_tv);
		click(main.findViewById(R.id.want3_ll));
		String goodsId = started(main, ProductDetailActivity.class).getStringExtra("goodsId");
		// The id carried by the intent is looked up in the server's goods table to confirm that
		// the opened goods has the name shown on the tile.
		assertEquals(third, server.store().find("goods", "GoodsID", goodsId).get("GoodsName").getAsString());
	}

	@Test
	public void wantTilesTappedBeforeTheirGoodsArriveOpenNothing() {
		// While this thread holds the store's monitor, a server that locks it cannot answer the
		// want goods, so both taps land on empty tiles.
		synchronized (server.store()) {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			click(main.findViewById(R.id.want1_ll));
			click(main.findViewById(R.id.want9_ll));
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}

	@Test
	public void wantGoodsLoadWhenTheScreenIsLeftAndReopenedWhileLoading() {
		// The nine names must still appear on the screen that leftWhileLoading returns.
		MainActivity main = leftWhileLoading(Robolectric.buildActivity(MainActivity.class));
		waitUntil("want goods", () -> text(main, R.id.want9_tv).length() > 0);
	}
}
