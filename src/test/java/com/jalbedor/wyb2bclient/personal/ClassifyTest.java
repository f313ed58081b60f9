/*
 * Checks the three-level class browser, reached from the main screen's third tab and from the
 * all-classes screen. Both routes run the same browse steps, which use IntFunction to look up
 * views, so the checks do not depend on whether the lists sit in a fragment or in an activity.
 */
package com.jalbedor.wyb2bclient.personal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.MainActivity;
import com.jalbedor.wyb2bclient.activity.search.SearchAllClassifyActivity;
import com.jalbedor.wyb2bclient.activity.search.SearchLookForActivity;
import com.jalbedor.wyb2bclient.fragment.ClassifyFragment;

import java.util.function.IntFunction;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassifyTest extends PersonalTestBase {

	@Test
	public void theClassifyTabLeadsThroughThreeLevelsToTheGoodsOfAClass() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(activity.findViewById(R.id.tab3_ll));
		waitUntil("the Classify tab", () -> inFragment(activity, ClassifyFragment.class, R.id.classify_first) != null);
		// Views are looked up inside ClassifyFragment, because the tab shows its lists there
		// rather than in the activity itself.
		browse(activity, id -> inFragment(activity, ClassifyFragment.class, id));
	}

	@Test
	public void allClassesLeadThroughThreeLevelsToTheGoodsOfAClass() {
		SearchAllClassifyActivity activity = start(SearchAllClassifyActivity.class);
		browse(activity, activity::findViewById);
	}

	/** 第一级 → 第二级(该类在前) → 第三级(第二级的类在前) → 商品列表 */
	private void browse(Activity activity, IntFunction<View> view) {
		ListView first = (ListView) view.apply(R.id.classify_first), second = (ListView) view.apply(R.id.classify_second),
				third = (ListView) view.apply(R.id.classify_third);
		waitUntil("first level", () -> rows(first) == 3);
		assertEquals(asList("西药", "中成药", "保健品"), column(first, R.id.classify_first_text));
		// The shopping guide layout is expected to show only after a first-level class is chosen.
		assertFalse(shown(view.apply(R.id.layout_shopping_guide_hide)));

		tapRow(first, 1);
		waitUntil("second level", () -> rows(second) == 3);
		assertTrue(shown(view.apply(R.id.layout_shopping_guide_hide)));
		assertEquals(asList("中成药", "清热解毒", "感冒咳嗽"), column(second, R.id.classify_second_text));
		assertTrue(shown(row(first, 1).findViewById(R.id.classify_first_line)));
		assertFalse(shown(row(first, 0).findViewById(R.id.classify_first_line)));
		// The first row of a second level repeats the chosen class and has no arrow; tapping it
		// searches that class (id 2).
		assertFalse(shown(row(second, 0).findViewById(R.id.classify_second_arrow)));
		assertTrue(shown(row(second, 1).findViewById(R.id.classify_second_arrow)));
		tapRow(second, 0);
		assertEquals("2", started(activity, SearchLookForActivity.class).getStringExtra("classId"));

		tapRow(second, 2);
		waitUntil("third level", () -> shown(third) && rows(third) == 3);
		row(third, 0);
		assertEquals(asList("感冒咳嗽", "感冒药", "止咳药"), texts(third));
		tapRow(third, 2);
		assertEquals("222", started(activity, SearchLookForActivity.class).getStringExtra("classId"));
		tapRow(third, 0);
		// The third level likewise starts with its parent, so row 0 searches class 22 and row 2
		// searches 222.
		assertEquals("22", started(activity, SearchLookForActivity.class).getStringExtra("classId"));

		// 换一个第一级:第三级收起
		tapRow(first, 0);
		waitUntil("other second level", () -> rows(second) == 4);
		assertEquals(asList("西药", "抗感染药", "心脑血管", "消化系统"), column(second, R.id.classify_second_text));
		// Choosing another first-level class reloads the second level and hides the third.
		assertFalse(shown(third));
	}
}
