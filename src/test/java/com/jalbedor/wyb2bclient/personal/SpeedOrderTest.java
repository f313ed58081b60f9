/*
 * Checks the quick-order screen, where goods found as the member types are picked into a second
 * list, counted, totalled, deleted and added to the cart. The fields hold the screen and its two
 * lists. open sets all three, and every test calls it except the one that builds the screen itself
 * and sets only activity and results. search types one character at a time and waits for each
 * answer, and pick moves a result into the picked list. Flash-sale and near-expiry picks are
 * checked by the server, so tests wait for them to appear.
 */
package com.jalbedor.wyb2bclient.personal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.home.cart.CartActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.SpeedOrderActivity;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SpeedOrderTest extends PersonalTestBase {

	private SpeedOrderActivity activity;
	private ListView results, picked;

	@Test
	public void goodsFoundAsYouTypeArePickedCountedTotalledDeletedAndAddedToTheCart() {
		login();
		open();
		waitUntil("the member's header", () -> !text(activity, R.id.phone_tv).isEmpty());
		assertEquals(asList("test", "李华", "13800138002"), asList(text(activity, R.id.login_name_tv),
				text(activity, R.id.contact_name_tv), text(activity, R.id.phone_tv)));

		search("硝苯", 2);
		assertEquals(asList("硝苯地平缓释片", "硝苯地平缓释片"), column(results, R.id.item_name_tv));
		// Of the two results, only the second, a flash-sale line, shows an icon.
		assertFalse(shown(row(results, 1).findViewById(R.id.item_icon_iv)));
		assertTrue(shown(row(results, 2).findViewById(R.id.item_icon_iv)));
		pick(1);
		search("板蓝根", 1);
		pick(1);
		search("硝苯", 2);
		pick(1);
		// Picking the same goods a second time is refused with a toast.
		assertEquals("您已添加过该商品", toast());
		search("硝苯", 2);
		pick(2);
		waitUntil("the flash sale checked and picked", () -> rows(picked) == 3);
		search("阿托伐他汀", 2);
		pick(2);
		waitUntil("the near-expiry deal checked and picked", () -> rows(picked) == 4);
		assertEquals(asList("硝苯地平缓释片", "板蓝根颗粒", "[秒杀]硝苯地平缓释片", "[近效期]阿托伐他汀钙片"), column(picked, R.id.item_name_tv));
		// Each picked line keeps its own kind of price: member, flash-sale or near-expiry.
		assertEquals(asList("会员价格：15.00", "会员价格：7.80", "秒杀价格：10.50", "近效期价格：18.00"), column(picked, R.id.money_tv));

		// 数量:+、- 按最小销售量;弹框输入
		click(row(picked, 0).findViewById(R.id.add_button));
		// Row 0 went from 1 to 2 above. Row 1 steps by its minimum of 5: from 5 to 10, back to 5,
		// then refused at 5; the dialog then sets 15.
		click(row(picked, 1).findViewById(R.id.add_button));
		click(row(picked, 1).findViewById(R.id.resume_button));
		click(row(picked, 1).findViewById(R.id.resume_button));
		assertEquals("您的最少购买数量为：5,不能少于该数量", toast());
		click(row(picked, 1).findViewById(R.id.num_textView));
		Dialog count = dialog();
		((EditText) count.findViewById(R.id.num_editText)).setText("15");
		click(count.findViewById(R.id.sure_button));
		assertEquals(asList("2", "15", "1", "1"), column(picked, R.id.num_textView));

		// 合计:勾选的行按各自价格
		click(activity.findViewById(R.id.select_all_checkBox));
		// With all rows ticked, 2×15.00 + 15×7.80 + 10.50 + 18.00 = 175.50; unticking row 0 takes
		// off 30.00, leaving 145.50.
		assertEquals("总金额：￥175.50", text(activity, R.id.select_all_checkBox));
		tick(picked, 0, R.id.item_check_cb);
		assertEquals("总金额：￥145.50", text(activity, R.id.select_all_checkBox));
		tick(picked, 0, R.id.item_check_cb);

		// 删除勾选的两行,其余加入购物车
		click(activity.findViewById(R.id.select_all_checkBox));
		// Select-all was clicked again just above and unticked every row, so delete with nothing
		// ticked only shows a toast.
		shadowOf(activity).clickMenuItem(R.id.action_delete);
		assertEquals("您还未选择要删除的商品", toast());
		tick(picked, 2, R.id.item_check_cb);
		tick(picked, 3, R.id.item_check_cb);
		shadowOf(activity).clickMenuItem(R.id.action_delete);
		confirm();
		assertEquals(asList("硝苯地平缓释片", "板蓝根颗粒"), column(picked, R.id.item_name_tv));
		tick(picked, 0, R.id.item_check_cb);
		tick(picked, 1, R.id.item_check_cb);
		// Rows 0 and 1 remain, giving 30.00 + 117.00 = 147.00; they reach the cart as goods 5×2
		// and 12×15, and the cart screen is started.
		assertEquals("总金额：￥147.00", text(activity, R.id.select_all_checkBox));
		click(activity.findViewById(R.id.add_shopping_car_rl));
		waitForToast("加入购物车成功");
		assertEquals("5×2 12×15", cart());
		started(activity, CartActivity.class);
	}

	@Test
	public void loggedOutItOffersLogin() {
		open();
		assertTrue(shown(activity.findViewById(R.id.not_login_rl)));
		click(activity.findViewById(R.id.not_login_btn));
		started(activity, LoginActivity.class);
	}

	@Test
	public void theServerRefusesDealsOverTheLimitTheDialogNeedsANumberAndDeletedLinesAreNotSent() {
		login();
		open();
		// 已售完的秒杀不能选
		search("三九胃泰", 2);
		// The sold-out flash sale is refused when picked.
		pick(2);
		waitForToast("该商品购买数量已达到最大值");
		// 每人限购10:弹框和 + 都由服务器查
		search("硝苯", 2);
		pick(2);
		waitUntil("the flash sale picked", () -> rows(picked) == 1);
		// 弹框里清空数量:不改
		click(row(picked, 0).findViewById(R.id.num_textView));
		((EditText) dialog().findViewById(R.id.num_editText)).setText("");
		// An emptied field leaves the quantity at 1.
		click(dialog().findViewById(R.id.sure_button));
		assertEquals("1", text(row(picked, 0), R.id.num_textView));
		click(row(picked, 0).findViewById(R.id.num_textView));
		((EditText) dialog().findViewById(R.id.num_editText)).setText("12");
		// 12 is over the limit of 10, so the server refuses it and the row keeps 1; the 10 below
		// is accepted.
		click(dialog().findViewById(R.id.sure_button));
		waitForToast("该商品已达到最大值");
		assertEquals("1", text(row(picked, 0), R.id.num_textView));
		click(row(picked, 0).findViewById(R.id.num_textView));
		((EditText) dialog().findViewById(R.id.num_editText)).setText("10");
		click(dialog().findViewById(R.id.sure_button));
		waitUntil("ten allowed", () -> text(row(picked, 0), R.id.num_textView).equals("10"));
		// Clearing the toasts makes waitForToast wait for the toast from the + click, not the
		// earlier one.
		clearToasts();
		click(row(picked, 0).findViewById(R.id.add_button));
		waitForToast("该商品已达到最大值");
		assertEquals("10", text(row(picked, 0), R.id.num_textView));
		tick(picked, 0, R.id.item_check_cb);
		// 10 × 10.50 = 105.00.
		assertEquals("总金额：￥105.00", text(activity, R.id.select_all_checkBox));

		// 删光勾选的行后,加入购物车不再送出它们
		shadowOf(activity).clickMenuItem(R.id.action_delete);
		confirm();
		// The ticked row is deleted, leaving no rows and a zero total, so adding to the cart sends
		// nothing and the cart stays empty.
		assertEquals(0, rows(picked));
		assertEquals("总金额：￥0.00", text(activity, R.id.select_all_checkBox));
		click(activity.findViewById(R.id.add_shopping_car_rl));
		assertEquals("您还未选择需要加入购物车的商品", toast());
		assertEquals("", cart());
	}

	@Test
	public void aSearchStillLoadingWhenTheScreenIsLeftEndsOnReturn() {
		login();
		ActivityController<SpeedOrderActivity> screen = Robolectric.buildActivity(SpeedOrderActivity.class).setup();
		activity = screen.get();
		results = (ListView) activity.findViewById(R.id.search_listView);
		// Holding the store lock keeps the search for the typed words unanswered while the screen
		// is paused and stopped; on return the search must end with one result.
		synchronized (server.store()) {
			type(activity, R.id.search_editText, "板蓝根");
			screen.pause().stop();
		}
		screen.restart().resume();
		waitUntil("results for 板蓝根", () -> shown(results) && rows(results) == 1);
	}

	@Test
	public void wordsTypedWhileASearchLoadsAreSearchedWhenItEnds() {
		login();
		open();
		// Three words are typed while the first search is held; once the lock is released, the
		// results must be those of the last word.
		synchronized (server.store()) {
			type(activity, R.id.search_editText, "硝");
			type(activity, R.id.search_editText, "硝苯");
			type(activity, R.id.search_editText, "板蓝根");
		}
		waitUntil("results for 板蓝根", () -> shown(results) && rows(results) == 1
				&& text(row(results, 1), R.id.item_name_tv).equals("板蓝根颗粒"));
	}

	@Test
	public void theTotalIsShownWhereACommaIsTheDecimalPoint() {
		login();
		open();
		search("板蓝根", 1);
		pick(1);
		// The tick runs under a German default locale, where a comma is the decimal point; the
		// total must still read 39.00, five of 7.80, with a dot. The finally block restores the
		// locale so later code sees the old one.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			tick(picked, 0, R.id.item_check_cb);
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals("总金额：￥39.00", text(activity, R.id.select_all_checkBox));
	}

	private void open() {
		activity = start(SpeedOrderActivity.class);
		results = (ListView) activity.findViewById(R.id.search_listView);
		picked = (ListView) activity.findViewById(R.id.select_list_view);
	}

	/** Types the words a character at a time, each once the server answered the one before, and waits for that many results. */
	private void search(String words, int count) {
		// Each prefix waits until the progress bar is gone, so requests are answered one at a
		// time; the final wait also needs the first result's name to contain the words.
		for (int i = 1; i <= words.length(); i++) {
			((EditText) activity.findViewById(R.id.search_editText)).setText(words.substring(0, i));
			waitUntil("the answer to " + words.substring(0, i), () -> !shown(activity.findViewById(R.id.progressbar)));
		}
		waitUntil("results for " + words, () -> shown(results) && rows(results) == count
				&& text(row(results, 1), R.id.item_name_tv).contains(words));
	}

	private void pick(int position) {
		tapRow(results, position);
		// Fetching row 0 of the picked list makes it lay out the new line.
		row(picked, 0);
	}
}
