/*
 * Checks the member-data screen, whose title list switches between four parts: basic information,
 * details, business scope and customer addresses. The first test reads each part's fields after
 * tapping its title row. The other two hold the server store's lock while the business-scope
 * request is pending, then leave the screen or choose another part. They check that the grid still
 * fills once the lock is released.
 */
package com.jalbedor.wyb2bclient.personal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.GridView;
import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.personalCenter.MyDataActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyDataTest extends PersonalTestBase {

	@Test
	public void eachPartOfTheMemberDataComesFromItsMethod() {
		login();
		MyDataActivity activity = start(MyDataActivity.class);
		ListView titles = (ListView) activity.findViewById(R.id.title_listView);
		// The login name reading "test" marks the basic part as loaded; the eleven other fields
		// are then compared as one list, so both lists must keep the same order.
		waitUntil("basic information", () -> text(activity, R.id.login_name_textView).equals("test"));
		assertEquals(asList("张明", "李华", "张明", "广州康宁大药房", "020-38881234", "13800138002", "13800138001", "单体药店",
				"kangning@example.com", "510620", "增值税专用发票"), asList(text(activity, R.id.contact_name_tv),
				text(activity, R.id.purchase_name_textView), text(activity, R.id.receive_name_textView), text(activity, R.id.customer_name_textView),
				text(activity, R.id.telephone_textView), text(activity, R.id.purchase_phone_textView), text(activity, R.id.receiver_phone_textView),
				text(activity, R.id.companyType_textView), text(activity, R.id.email_textView), text(activity, R.id.zipCode_textView),
				text(activity, R.id.invoice_type_textView)));

		tapRow(titles, 1);
		// The details views exist only after the switch, hence the null check before the credit
		// text is read.
		waitUntil("details", () -> activity.findViewById(R.id.credet_tv) != null && text(activity, R.id.credet_tv).equals("50000"));
		// The line under a title marks the chosen part: row 1 now shows it and row 0 no longer
		// does.
		assertTrue(shown(row(titles, 1).findViewById(R.id.my_data_line)));
		assertFalse(shown(row(titles, 0).findViewById(R.id.my_data_line)));
		assertEquals("2015-06-18 10:24:36", text(activity, R.id.register_tv));
		// Only the form of the last-login time is checked, so any date and time written that way
		// passes.
		assertTrue(text(activity, R.id.last_login_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(asList("已激活", "中国工商银行广州天河支行", "1280", "正常", "广州康宁大药房", "192.168.1.20", "440106198001011234",
				"6222020200112345678"), asList(text(activity, R.id.email_state_tv), text(activity, R.id.bank_name_tv),
				text(activity, R.id.code_tv), text(activity, R.id.company_state_tv), text(activity, R.id.account_name_tv),
				text(activity, R.id.ip_tv), text(activity, R.id.identify_no_tv), text(activity, R.id.account_no_tv)));

		tapRow(titles, 2);
		waitUntil("business scope", () -> activity.findViewById(R.id.gridView) != null
				&& ((GridView) activity.findViewById(R.id.gridView)).getCount() == 3);
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		List<String> names = new ArrayList<>();
		// Each grid cell's first text is its scope name; the three cells give the three names
		// compared below.
		for (int i = 0; i < grid.getCount(); i++) {
			names.add(texts(row(grid, i)).get(0));
		}
		assertEquals(asList("化学药制剂", "中成药", "保健食品"), names);

		tapRow(titles, 3);
		waitUntil("customer addresses", () -> activity.findViewById(R.id.customer_address_tv) != null
				&& !text(activity, R.id.customer_address_tv).isEmpty());
		assertEquals("广东省广州市天河区天河路100号", text(activity, R.id.customer_address_tv));
		assertEquals("广东省广州市海珠区工业大道南88号", text(activity, R.id.receiver_address_tv));
	}

	@Test
	public void businessScopeLoadsWhenTheScreenIsLeftAndReopenedWhileLoading() {
		login();
		ActivityController<MyDataActivity> screen = Robolectric.buildActivity(MyDataActivity.class).setup();
		MyDataActivity activity = screen.get();
		waitUntil("basic information", () -> text(activity, R.id.login_name_textView).equals("test"));
		// Holding the store's lock keeps the business-scope request unanswered while the tap is
		// handled and the screen is paused and stopped.
		synchronized (server.store()) {
			tapRow((ListView) activity.findViewById(R.id.title_listView), 2);
			// Idling the main looper runs the tap's handler so the request goes out before the
			// screen stops.
			shadowOf(Looper.getMainLooper()).idle();
			screen.pause().stop();
		}
		// The lock is released before the screen comes back; the grid must still reach three
		// cells.
		screen.restart().resume();
		waitUntil("business scope", () -> ((GridView) activity.findViewById(R.id.gridView)).getCount() == 3);
	}

	@Test
	public void businessScopeLoadsWhenAnotherPartIsChosenWhileItLoadsAndItIsChosenAgain() {
		login();
		MyDataActivity activity = start(MyDataActivity.class);
		ListView titles = (ListView) activity.findViewById(R.id.title_listView);
		waitUntil("basic information", () -> text(activity, R.id.login_name_textView).equals("test"));
		synchronized (server.store()) {
			// The scope is chosen, then basic information is chosen while the scope request is
			// still held; choosing the scope again after release must load the grid.
			tapRow(titles, 2);
			shadowOf(Looper.getMainLooper()).idle();
			tapRow(titles, 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
		tapRow(titles, 2);
		waitUntil("business scope", () -> ((GridView) activity.findViewById(R.id.gridView)).getCount() == 3);
	}
}
