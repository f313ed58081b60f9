package com.jalbedor.wyb2bclient.personal;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.MyRatingActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderDetailActivity;

import org.junit.Test;

public class RatingTest extends PersonalTestBase {

	@Test
	public void theRatingScreenShowsTheBatchNumberAndTheExpiryDate() {
		login();
		OrderDetailActivity order = start(OrderDetailActivity.class, "orderId", "1001", "orderState", "5");
		click(order.findViewById(R.id.goods_list_tv));
		ListView goods = (ListView) order.findViewById(R.id.listView);
		waitUntil("the order's goods", () -> goods.isShown() && goods.getCount() == 2);
		click(row(goods, 1).findViewById(R.id.evaluate_button));
		MyRatingActivity rating = follow(order, MyRatingActivity.class).get();
		assertEquals("硝苯地平缓释片", text(rating, R.id.name_tv));
		assertEquals("批号：20160605", text(rating, R.id.goods_no_tv));
		assertEquals("有效期：2027-06-28", text(rating, R.id.goods_time_tv));
	}
}
