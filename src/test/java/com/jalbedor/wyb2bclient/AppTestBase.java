package com.jalbedor.wyb2bclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.jalbedor.wyb2bclient.bean.LoginBean;
import com.jalbedor.wyb2bclient.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Runs the app under Robolectric against the server stand-in, started fresh for each test on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		System.setProperty(MyApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
		LoginActivity.dialog = null;
	}

	@After
	public void stopServer() {
		MyApplication.getInstance().getRequestQueue().stop();
		server.stop();
		// wyb2b.server stays on the stopped port: a request picked up now must not go to the fixed address
	}

	/** Runs the main looper until the condition holds (Volley answers on real threads). */
	protected void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected void waitForToast(String text) {
		waitUntil("toast " + text, () -> text.equals(toast()));
	}

	protected LoginBean loginBean() {
		return (LoginBean) FileUtil.getFile(RuntimeEnvironment.getApplication(), "loginBean");
	}

	/** Logs in through LoginActivity, as a person would. */
	protected LoginActivity login(String account, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_login_phone)).setText(account);
		((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
		activity.findViewById(R.id.btn_login_login).performClick();
		return activity;
	}

	protected void login() {
		login("test", "123456");
		waitUntil("login", () -> loginBean() != null);
	}

	protected static void click(View view) {
		view.performClick();
	}

	/** Starts a screen with String extras given as name, value, name, value ... */
	protected <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen and leaves it (stop) while the stand-in holds back its answers, then comes back to it. */
	protected <T extends Activity> T leftWhileLoading(ActivityController<T> screen) {
		synchronized (server.store()) {
			screen.setup().pause().stop();
		}
		return screen.restart().resume().get();
	}

	/** The screen the activity started last, checked for its class. */
	protected static Intent started(Activity activity, Class<?> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/** A view of a fragment (or of a fragment's child fragment) of the activity: the pages of a pager share ids. */
	protected static View inFragment(FragmentActivity activity, Class<? extends Fragment> type, int id) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment) && fragment.getView() != null) {
				return fragment.getView().findViewById(id);
			}
			for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
				if (type.isInstance(child) && child.getView() != null) {
					return child.getView().findViewById(id);
				}
			}
		}
		return null;
	}

	/** Lays the list out tall enough to hold every row (so each has a view) and gives the row at the position. */
	protected static View row(AbsListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 720, list.getMeasuredHeight());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps a list row. */
	protected static void tapRow(AbsListView list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	/** Texts of the visible TextViews under root, in layout order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
