/*
 * Checks two screens against the test server. The coupon list must show each coupon kind with its
 * own mark and fetch a second page when it is dragged to its end. The WeChat pay callback activity
 * must pass the response from its start intent to a registered listener, finish, and broadcast the
 * result code and error text.
 */
package com.jalbedor.wyb2bclient.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.CouponManagerActivity;
import com.jalbedor.wyb2bclient.view.pullRefreshView.PullRefreshListView;
import com.jalbedor.wyb2bclient.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CouponsAndWeChatTest extends CartTestBase {

	@Test
	public void couponsByKindInPagesLoadedByScrolling() {
		// Seven copies of coupon 2, with ids 101 to 107, bring the count to the 13 that the
		// second-page check expects, which is more than the 10 a first page holds.
		for (int i = 1; i <= 7; i++) { // 共 13 张
			JsonObject c = server.store().find("coupons", "CompanyCouponsId", "2").deepCopy();
			c.addProperty("CompanyCouponsId", String.valueOf(100 + i));
			server.store().table("coupons").add(c);
		}
		login();
		CouponManagerActivity a = Robolectric.buildActivity(CouponManagerActivity.class).setup().get();
		ListView list = a.findViewById(R.id.listView);
		// The adapter holds two entries besides the coupons, so 10 coupons give a count of 12.
		waitUntil("first page", () -> list.isShown() && list.getAdapter().getCount() == 10 + 2);
		// 现金券"减"、折扣券"折"、运费券"免"、赠积分券"赠"
		String[] kinds = {"减", "折", "免", "赠"};
		for (int i = 0; i < kinds.length; i++) {
			assertEquals(kinds[i], text(row(list, i), R.id.big_name_tv));
		}
		assertEquals("现金券", text(row(list, 0), R.id.item_name_tv));
		assertEquals("订单满100元可用,立减10元", text(row(list, 0), R.id.detail_name_textView));
		assertTrue(text(row(list, 0), R.id.item_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// A drag without a fling reaches the end of the list, and the test expects that to fetch
		// the three remaining coupons (13 + 2); the end view then says nothing more is left.
		scrollToEnd(list);
		waitUntil("second page", () -> list.getAdapter().getCount() == 13 + 2);
		assertEquals("没有更多了", ((TextView) ((PullRefreshListView) list).getEndView()).getText().toString());
	}

	@Test
	public void weChatsPayResultReachesOnRespAndIsBroadcast() {
		List<BaseResp> told = new ArrayList<>();
		// The listener is static, so the finally block clears it for the tests that follow, even
		// when an assertion fails.
		WXPayEntryActivity.setPayResult(told::add);
		try {
			BaseResp resp = new BaseResp(5);
			resp.errCode = -2;
			resp.errStr = "用户取消";
			Bundle extras = new Bundle();
			resp.toBundle(extras);
			WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(extras)).setup().get();
			assertEquals(-2, told.get(0).errCode);
			assertTrue(a.isFinishing());
			List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
			Intent result = sent.get(sent.size() - 1);
			assertEquals("com.jalbedor.user.WXPayResultReceiver", result.getAction());
			assertEquals(-2, result.getIntExtra("com.jalbedor.user.WXPayResultReceiver", 0));
			assertEquals("用户取消", result.getStringExtra("error"));
		} finally {
			WXPayEntryActivity.setPayResult(null);
		}
	}
}
