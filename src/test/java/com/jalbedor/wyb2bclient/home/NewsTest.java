/*
 * Checks the news screens against the test server. The tab strip shows three type names, and a tab
 * click moves the pager to the page fragment for that type. That page lists the type's articles,
 * and a row starts the detail screen with the article's id and title. The last two tests check
 * that types and article text still load after leftWhileLoading leaves a screen mid-load.
 */
package com.jalbedor.wyb2bclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.home.OrationActivity;
import com.jalbedor.wyb2bclient.activity.home.OrationDetailActivity;
import com.jalbedor.wyb2bclient.bean.ConsultedTypeListBean;
import com.jalbedor.wyb2bclient.fragment.OrationItemFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 医药快讯: a tab per news type, the articles of the type, an article's content. */
public class NewsTest extends HomeTestBase {

	@Test
	public void tabsPerTypeListTheirArticlesAndOpenOne() {
		OrationActivity news = start(OrationActivity.class);
		ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
		waitUntil("news types", () -> pager.getAdapter() != null);
		// The indicator's first child holds one view per tab, so the texts of its children give
		// the tab names in order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) news.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(Arrays.asList("行业资讯", "政策法规", "用药常识"), texts(tabs));

		click(tabs.getChildAt(1));
		assertEquals(1, pager.getCurrentItem());
		OrationItemFragment page = null;
		for (Fragment f : news.getSupportFragmentManager().getFragments()) {
			if (f instanceof OrationItemFragment
					&& "2".equals(((ConsultedTypeListBean) f.getArguments().getSerializable("arg")).getNewsTypeId())) {
				page = (OrationItemFragment) f;
			}
		}
		ListView list = (ListView) page.getView().findViewById(R.id.listView);
		waitUntil("articles", () -> list.getAdapter().getCount() > 2);
		// The list has four articles plus two extra rows. The titles at positions 1 and 4 show the
		// articles fill positions 1 to 4.
		assertEquals(4 + 2, list.getCount());
		assertEquals("药品经营质量管理规范解读", list.getItemAtPosition(1));
		assertEquals("零售药店分级分类管理办法", list.getItemAtPosition(4));

		tapRow(list, 2);
		Intent intent = started(news, OrationDetailActivity.class);
		assertEquals("14", intent.getStringExtra("newsId"));
		assertEquals("处方药网络销售新规", intent.getStringExtra("title"));

		// The intent captured from the list row is replayed, so the detail screen gets exactly the
		// extras the list sent.
		OrationDetailActivity detail = Robolectric.buildActivity(OrationDetailActivity.class, intent).setup().get();
		waitUntil("article", () -> text(detail, R.id.text_view).length() > 0);
		assertTrue(text(detail, R.id.text_view).startsWith("处方药网络销售新规"));
		assertEquals("处方药网络销售新规", text(detail, R.id.actionbar_title_tv));
	}

	@Test
	public void typesLoadWhenTheScreenIsLeftAndReopenedWhileLoading() {
		OrationActivity news = leftWhileLoading(Robolectric.buildActivity(OrationActivity.class));
		ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
		waitUntil("news types", () -> pager.getAdapter() != null);
	}

	@Test
	public void articleLoadsWhenTheDetailIsLeftAndReopenedWhileLoading() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrationDetailActivity.class)
				.putExtra("newsId", "14").putExtra("title", "处方药网络销售新规");
		OrationDetailActivity detail = leftWhileLoading(Robolectric.buildActivity(OrationDetailActivity.class, intent));
		waitUntil("article", () -> text(detail, R.id.text_view).length() > 0);
	}
}
