/*
 * Walks the tabs of MainActivity while logged out and checks that each one shows its own page and
 * title bar.
 */
package com.jalbedor.wyb2bclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.activity.MainActivity;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.fragment.ClassifyFragment;
import com.jalbedor.wyb2bclient.fragment.HomeMainFragment;
import com.jalbedor.wyb2bclient.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

	private MainActivity activity;

	@Test
	public void eachTabShowsItsPage() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(inFragment(activity, HomeMainFragment.class, R.id.index_ll).isShown());
		assertTrue(activity.findViewById(R.id.title_ll).isShown());

		// The cart tab sets its own title and shows the delete button; its login gate appears only
		// after the fragment has loaded, hence the wait.
		click(activity.findViewById(R.id.tab2_ll));
		assertEquals("购物车", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
		assertTrue(activity.findViewById(R.id.title_delete).isShown());
		waitUntil("cart's login gate", () -> inFragment(activity, CartFragment.class, R.id.not_login_rl).isShown());

		click(activity.findViewById(R.id.tab3_ll));
		assertTrue(activity.findViewById(R.id.title_ll).isShown());
		// The first-level class list fills from a server request, so the test waits for rows.
		ListView first = (ListView) inFragment(activity, ClassifyFragment.class, R.id.classify_first);
		waitUntil("first-level classes", () -> first.getAdapter().getCount() > 0);

		click(activity.findViewById(R.id.tab4_ll));
		assertEquals("个人中心", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
		// Mine also offers a login when logged out, and the delete button is hidden again once the
		// cart tab is left.
		waitUntil("mine's login offer", () -> inFragment(activity, MineFragment.class, R.id.not_login_rl).isShown());
		assertTrue(!activity.findViewById(R.id.title_delete).isShown());
	}
}
