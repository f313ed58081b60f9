/*
 * Checks the help screen's question list and its answer dialog. It also checks that a web-page
 * banner on the near-expiry screen opens the advertisement screen, which loads the URL it was
 * given.
 */
package com.jalbedor.wyb2bclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.AdvertisementWebViewActivity;
import com.jalbedor.wyb2bclient.activity.home.PeriodActivity;
import com.jalbedor.wyb2bclient.activity.home.help.HelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** 帮助中心 (HelpActivity) and the advertisement web page. */
public class HelpTest extends HomeTestBase {

	@Test
	public void helpListsTheQuestionsAndShowsAnAnswer() {
		HelpActivity help = start(HelpActivity.class);
		ListView list = (ListView) help.findViewById(R.id.help_listview);
		// Four positions, with the first question read at position 1.
		waitUntil("questions", () -> list.getCount() == 4);
		assertEquals("如何下单", list.getItemAtPosition(1));
		tapRow(list, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("如何下单", shadowOf(dialog).getTitle().toString());
		assertEquals("选好商品加入购物车,在购物车中结算并提交订单。", shadowOf(dialog).getMessage().toString().trim());
	}

	@Test
	public void bannerAdvertOpensItsWebPage() {
		PeriodActivity period = start(PeriodActivity.class);
		View header = period.getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager).getView();
		ViewPager pager = (ViewPager) header.findViewById(R.id.cycle_view_pager);
		// More than one pager child means the banner pictures have arrived; banner() then finds
		// the picture for goods id "0".
		waitUntil("banner", () -> pager.getChildCount() > 1);
		click(IndexTest.banner(header, "0"));
		Intent intent = started(period, AdvertisementWebViewActivity.class);
		// The started intent is fed into a new advertisement screen to check that its WebView
		// loaded exactly that URL.
		AdvertisementWebViewActivity page = Robolectric.buildActivity(AdvertisementWebViewActivity.class, intent).setup().get();
		assertEquals(intent.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
		// Either ad 3 or ad 4 is accepted for this banner.
		assertTrue(intent.getStringExtra("url").matches("http://127.0.0.1/ad/[34].html"));
	}
}
