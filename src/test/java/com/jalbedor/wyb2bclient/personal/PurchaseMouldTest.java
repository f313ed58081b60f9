/*
 * Checks the purchase-template screen, an expandable list whose groups are templates and whose
 * children are their goods. The first group starts expanded, so three groups plus three children
 * give six positions. The first test follows one template through quantity changes, adding ticked
 * goods to the cart, deleting goods, and a search by name. The second shows that a batch the cart
 * refuses changes nothing, and the third checks loading after the screen is left mid-request.
 */
package com.jalbedor.wyb2bclient.personal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonElement;
import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.PurchaseMouldActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PurchaseMouldTest extends PersonalTestBase {

	@Test
	public void templatesShowTheirGoodsWhoseQuantitiesChangeAndGoToTheCartOrAreDeleted() {
		login();
		PurchaseMouldActivity activity = start(PurchaseMouldActivity.class);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandable_lv);
		waitUntil("the templates", () -> list.getCount() == 6);
		// 第一组展开:模板名、创建时间,三种商品
		assertEquals("创建时间：2016-03-01   09:30:00", text(row(list, 0), R.id.item_time_tv));
		assertEquals(asList("常用感冒药", "商品名称：连花清瘟胶囊", "商品名称：感冒灵颗粒", "商品名称：板蓝根颗粒", "心脑血管月度补货", "胃药补货"), column(list, R.id.item_name_tv));
		assertEquals("批发会员价：￥13.90", text(row(list, 1), R.id.member_money_textView));

		// 数量:+、- 按最小销售量(2)增减,不少于它;弹框里输入的须为它的倍数
		assertEquals("4", quantity(list, 1));
		// The quantity steps by the minimum sale of 2: from 4, + gives 6, and three − give 4, then
		// 2, then a refused step that keeps 2 and shows a toast.
		click(row(list, 1).findViewById(R.id.add_button));
		assertEquals("6", quantity(list, 1));
		click(row(list, 1).findViewById(R.id.resume_button));
		click(row(list, 1).findViewById(R.id.resume_button));
		click(row(list, 1).findViewById(R.id.resume_button));
		assertEquals("您的最少购买数量为：2,不能少于该数量", toast());
		assertEquals("2", quantity(list, 1));
		click(row(list, 1).findViewById(R.id.num_textView));
		Dialog count = dialog();
		EditText field = (EditText) count.findViewById(R.id.num_editText);
		assertEquals("2", field.getText().toString());
		// The dialog's + uses the same step, so 2 becomes 4 there too.
		click(count.findViewById(R.id.add_button));
		assertEquals("4", field.getText().toString());
		field.requestFocus();
		// 7 is not a multiple of 2, so OK is refused and the row keeps 2; the 8 typed below
		// passes.
		field.setText("7");
		click(count.findViewById(R.id.sure_button));
		assertEquals("当前商品输入值应该为2的倍数", toast());
		assertEquals("2", quantity(list, 1));
		click(row(list, 1).findViewById(R.id.num_textView));
		field = (EditText) dialog().findViewById(R.id.num_editText);
		field.requestFocus();
		field.setText("8");
		click(dialog().findViewById(R.id.sure_button));
		assertEquals("8", quantity(list, 1));

		// 勾选的加入购物车(按钮在每组最后一项)
		click(row(list, 3).findViewById(R.id.add_shop_cart_button));
		// Each group's add and delete buttons sit in its last child row, here position 3.
		assertEquals("请选择要加入购物车的商品", toast());
		tick(list, 1, R.id.child_select_cb);
		tick(list, 2, R.id.child_select_cb);
		click(row(list, 3).findViewById(R.id.add_shop_cart_button));
		waitForToast("加入购物车成功!");
		// Rows 1 and 2 go in with their quantities: goods 15 with the 8 typed above and goods 16
		// with 2.
		assertEquals("15×8 16×2", cart());

		// 从模板删去勾选的商品
		tick(list, 1, R.id.child_select_cb);
		tick(list, 2, R.id.child_select_cb);
		tick(list, 3, R.id.child_select_cb);
		// tick toggles, so rows 1 and 2, still ticked from the cart step, were cleared and only
		// row 3 is ticked; the template record then keeps goods 15 and 16.
		click(row(list, 3).findViewById(R.id.delete_product_button));
		confirm();
		waitForToast("删除产品成功");
		assertEquals(asList("15", "16"), templateGoods("1"));
		// Without the deleted child the list has five positions.
		waitUntil("the template reloaded", () -> list.getCount() == 5);
		assertEquals(asList("常用感冒药", "商品名称：连花清瘟胶囊", "商品名称：感冒灵颗粒", "心脑血管月度补货", "胃药补货"), column(list, R.id.item_name_tv));

		// 按名称找模板
		((EditText) activity.findViewById(R.id.mould_name_editText)).setText("胃药");
		click(activity.findViewById(R.id.select_button));
		// The search keeps one template with its two goods, and that group comes back expanded.
		waitUntil("the found template", () -> list.getCount() == 3);
		assertEquals(asList("胃药补货", "商品名称：奥美拉唑肠溶胶囊", "商品名称：三九胃泰颗粒"), column(list, R.id.item_name_tv));
		assertTrue(list.isGroupExpanded(0));
	}

	@Test
	public void aBatchTheCartCannotTakeIsRefusedWhole() {
		login();
		PurchaseMouldActivity activity = start(PurchaseMouldActivity.class);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandable_lv);
		waitUntil("the templates", () -> list.getCount() == 6);
		// Tapping group 0 collapses it, so position 1 is now the second template, which this tap
		// expands.
		tapRow(list, 0);
		tapRow(list, 1);
		assertEquals(asList("常用感冒药", "心脑血管月度补货", "商品名称：硝苯地平缓释片", "商品名称：苯磺酸氨氯地平片", "商品名称：阿托伐他汀钙片", "胃药补货"),
				column(list, R.id.item_name_tv));
		// 阿托伐他汀钙片最多卖10
		click(row(list, 4).findViewById(R.id.num_textView));
		EditText field = (EditText) dialog().findViewById(R.id.num_editText);
		field.requestFocus();
		field.setText("10");
		click(dialog().findViewById(R.id.sure_button));
		tick(list, 4, R.id.child_select_cb);
		// 10 is accepted, and goods 7 enters the cart at its maximum of 10.
		click(row(list, 4).findViewById(R.id.add_shop_cart_button));
		waitForToast("加入购物车成功!");
		assertEquals("7×10", cart());
		tick(list, 2, R.id.child_select_cb);
		// The second batch holds goods 7 again plus row 2; the whole batch is refused, so the cart
		// still holds only goods 7×10.
		click(row(list, 4).findViewById(R.id.add_shop_cart_button));
		waitForToast("加入购物车失败");
		assertEquals("7×10", cart());
	}

	private static String quantity(ExpandableListView list, int position) {
		return text(row(list, position), R.id.num_textView);
	}

	/**
	 * Reads the goods ids stored in a template's record on the test server.
	 */
	private List<String> templateGoods(String id) {
		List<String> ids = new ArrayList<>();
		for (JsonElement e : server.store().find("templates", "PlanTemplateId", id).getAsJsonArray("Goods")) {
			ids.add(e.getAsJsonObject().get("GoodsId").getAsString());
		}
		return ids;
	}

	@Test
	public void templatesLoadWhenTheScreenIsLeftAndReopenedWhileLoading() {
		login();
		PurchaseMouldActivity activity = leftWhileLoading(Robolectric.buildActivity(PurchaseMouldActivity.class));
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandable_lv);
		waitUntil("the templates", () -> list.getCount() == 6);
	}
}
