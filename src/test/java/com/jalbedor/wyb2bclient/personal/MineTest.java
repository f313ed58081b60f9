/*
 * Drives the main screen's Mine tab through one whole session under Robolectric. It checks the
 * logged-out panel, logs in through the login screen the tab opens, checks that each
 * personal-centre entry starts its own screen, and logs out through a confirm dialog. A single
 * MainActivity is kept for every step, so each later check depends on the state the earlier steps
 * left behind.
 */
package com.jalbedor.wyb2bclient.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.activity.MainActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.ChooseReceiveAddressActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.CollectionGoodsActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.CouponManagerActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.GoodsBrowseHistoryActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.MyDataActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.OrderSelectActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.PurchaseHistoryActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.PurchaseMouldActivity;
import com.jalbedor.wyb2bclient.activity.personalCenter.SpeedOrderActivity;
import com.jalbedor.wyb2bclient.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineTest extends PersonalTestBase {

	@Test
	public void mineTabOffersLoginOpensEachScreenAndLogsOut() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = main.get();
		click(activity.findViewById(R.id.tab4_ll));
		// The fragment is attached only after the tab click, so the test waits until its
		// logged-out panel can be found before asserting on it.
		waitUntil("the Mine tab", () -> inFragment(activity, MineFragment.class, R.id.not_login_rl) != null);
		assertTrue(shown(mine(activity, R.id.not_login_rl)));
		assertFalse(shown(mine(activity, R.id.login_ll)));

		// 未登录:点登录进登录页,登录后回到个人中心
		click(mine(activity, R.id.not_login_btn));
		// follow builds LoginActivity from the very intent the main screen started, so the login
		// screen gets the extras its caller gave.
		LoginActivity login = follow(activity, LoginActivity.class).get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText("test");
		((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
		click(login.findViewById(R.id.btn_login_login));
		waitUntil("login", () -> login.isFinishing());
		// Pausing and resuming the main screen lets the fragment redraw for the new login; the two
		// asserts then expect the logged-in panel in place of the logged-out one.
		main.pause().resume();
		assertFalse(shown(mine(activity, R.id.not_login_rl)));
		assertTrue(shown(mine(activity, R.id.login_ll)));

		// entries and screens are read pairwise by index, so the i-th entry must open the i-th
		// screen, and a new entry needs its screen at the same place.
		int[] entries = {R.id.order_select_rl, R.id.my_data_rl, R.id.my_collection_rl, R.id.buy_history_rl, R.id.goods_browse_record_rl,
				R.id.purchase_mould_rl, R.id.speed_order_rl, R.id.coupon_manager_rl, R.id.address_manager_rl};
		Class<?>[] screens = {OrderSelectActivity.class, MyDataActivity.class, CollectionGoodsActivity.class, PurchaseHistoryActivity.class,
				GoodsBrowseHistoryActivity.class, PurchaseMouldActivity.class, SpeedOrderActivity.class, CouponManagerActivity.class,
				ChooseReceiveAddressActivity.class};
		for (int i = 0; i < entries.length; i++) {
			click(mine(activity, entries[i]));
			started(activity, screens[i]);
		}

		// 退出:取消不退出,确定则忘记登录
		click(mine(activity, R.id.exit_button));
		assertEquals("确定退出该账号?", shadowOf((AlertDialog) dialog()).getMessage().toString());
		// Cancelling must keep the login, so loginBean() is still non-null afterwards.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(loginBean() != null);
		click(mine(activity, R.id.exit_button));
		// Confirming the same dialog forgets the login, and the fragment returns to its logged-out
		// panel.
		confirm();
		assertNull(loginBean());
		assertTrue(shown(mine(activity, R.id.not_login_rl)));
		assertFalse(shown(mine(activity, R.id.login_ll)));
	}

	/**
	 * Looks the id up inside the MineFragment the main screen shows, not among the activity's own
	 * views.
	 */
	private static View mine(MainActivity activity, int id) {
		return inFragment(activity, MineFragment.class, id);
	}
}
