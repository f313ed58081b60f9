/*
 * Checks the medicine home page: its three floors of goods, brand grid, banner and ad, each
 * opening its own screen; prices hidden from guests and shown after login; and the error page when
 * a floor is short of goods. banner() is also used by other tests to find the pager child whose
 * AdvImgInfo tag carries a given goods id. Two timing tests tap before the data arrives or leave
 * the screen while it is loading.
 */
package com.jalbedor.wyb2bclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.AdvertisementWebViewActivity;
import com.jalbedor.wyb2bclient.activity.home.IndexActivity;
import com.jalbedor.wyb2bclient.activity.home.detail.ProductDetailActivity;
import com.jalbedor.wyb2bclient.activity.search.SearchLookForActivity;
import com.jalbedor.wyb2bclient.cycleview.AdvImgInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 药品主页 (IndexActivity): floors, brands, banner and ad. */
public class IndexTest extends HomeTestBase {

	/** The banner picture showing the advert for that goods id ("0" = a web page). */
	static View banner(View root, String goodsId) {
		// Searches the pager's current children by their AdvImgInfo tag and fails the test with an
		// AssertionError if none matches.
		ViewPager pager = (ViewPager) root.findViewById(R.id.cycle_view_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			AdvImgInfo info = (AdvImgInfo) pager.getChildAt(i).getTag();
			if (goodsId.equals(info.getAdvGoodsId())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no banner picture for goods " + goodsId);
	}

	@Test
	public void floorsBrandsBannerAndAdOpenTheirScreens() {
		login();
		IndexActivity index = start(IndexActivity.class);
		// floor3_title3 is treated as the last text to be filled, so once it has text all floors
		// are loaded.
		waitUntil("floors", () -> text(index, R.id.floor3_title3).length() > 0);
		assertTrue(shown(index.findViewById(R.id.index_content_sv)));
		assertEquals("阿莫西林胶囊", text(index, R.id.floor1_title1));
		assertEquals("￥12.50", text(index, R.id.floor1_price11));
		assertEquals("/16.00", text(index, R.id.floor1_price12));
		assertEquals("云南白药胶囊", text(index, R.id.floor3_title3));
		// 封面 http://127.0.0.1/img/1.png 由替身送来:单色,颜色由名字算出
		ImageView cover = index.findViewById(R.id.floor1_image1);
		// The expected pixel is the name's hashCode with its top byte forced to 0xff, which makes
		// it fully opaque.
		waitUntil("cover picture", () -> cover.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(0, 0) == (0xff000000 | "1.png".hashCode()));
		click(index.findViewById(R.id.floor2_rl_click6));
		assertEquals("20", started(index, ProductDetailActivity.class).getStringExtra("goodsId"));

		GridView brands = (GridView) index.findViewById(R.id.gridView1);
		waitUntil("brands", () -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
		// Grid position 1 is the second brand, whose id is 2.
		brands.performItemClick(null, 1, 1);
		assertEquals("2", started(index, SearchLookForActivity.class).getStringExtra("brandId"));

		waitUntil("banner", () -> ((ViewPager) index.findViewById(R.id.cycle_view_pager)).getChildCount() > 1);
		// The "0" picture opens a web page, and the "16" picture opens product 16.
		click(banner(index.findViewById(R.id.index_content_sv), "0"));
		assertEquals("http://127.0.0.1/ad/1.html", started(index, AdvertisementWebViewActivity.class).getStringExtra("url"));
		click(banner(index.findViewById(R.id.index_content_sv), "16"));
		assertEquals("16", started(index, ProductDetailActivity.class).getStringExtra("goodsId"));

		// The single ad block opens product 22.
		click(index.findViewById(R.id.advertisement));
		assertEquals("22", started(index, ProductDetailActivity.class).getStringExtra("goodsId"));
	}

	@Test
	public void pricesShowOnlyToMembers() {
		ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
		IndexActivity index = controller.get();
		waitUntil("floors", () -> text(index, R.id.floor3_title3).length() > 0);
		assertEquals("价格仅会员可见", text(index, R.id.floor1_price11));
		assertEquals("价格仅会员可见", text(index, R.id.floor2_price61));
		// For guests the second price field is hidden entirely.
		assertFalse(shown(index.findViewById(R.id.floor1_price12)));

		controller.pause().stop();
		login();
		// After login the restarted screen shows the prices and the second field again.
		controller.restart().start().resume();
		assertEquals("￥15.00", text(index, R.id.floor1_price21));
		assertEquals("￥28.00", text(index, R.id.floor2_price61));
		assertTrue(shown(index.findViewById(R.id.floor1_price12)));
	}

	@Test
	public void floorsLoadWhenTheScreenIsLeftAndReopenedWhileLoading() {
		IndexActivity index = leftWhileLoading(Robolectric.buildActivity(IndexActivity.class));
		waitUntil("floors", () -> text(index, R.id.floor3_title3).length() > 0);
	}

	@Test
	public void floorsAndAdTappedBeforeTheirGoodsArriveOpenNothing() {
		// The store's monitor is held while the screen starts and the three spots are tapped, so
		// none of them can start a screen before its goods arrive.
		synchronized (server.store()) {
			IndexActivity index = start(IndexActivity.class);
			click(index.findViewById(R.id.floor1_rl_click1));
			click(index.findViewById(R.id.floor2_rl_click6));
			click(index.findViewById(R.id.advertisement));
			assertNull(shadowOf(index).getNextStartedActivity());
		}
	}

	@Test
	public void aFloorWithTooFewGoodsShowsTheErrorPageAlsoAfterComingBack() {
		server.store().table("indexFloors").remove(0);// 第一层只剩两个
		login();
		ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
		IndexActivity index = controller.get();
		// A short floor shows the error view, and after a full stop-and-restart cycle the content
		// must stay hidden rather than reappear.
		waitUntil("error page", () -> shown(index.findViewById(R.id.index_error_rl)));
		controller.pause().stop().restart().start().resume();
		assertFalse(shown(index.findViewById(R.id.index_content_sv)));
	}
}
