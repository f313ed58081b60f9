package com.jalbedor.wyb2bclient.personal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.AppTestBase;
import com.jalbedor.wyb2bclient.widget.WheelView;
import com.jalbedor.wyb2bclient.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Helpers for the personal centre's tests: screens started as their callers start them, rows, dialogs, gestures. */
public abstract class PersonalTestBase extends AppTestBase {

	/** Opens the screen the activity started, with the intent it gave. */
	protected static <T extends Activity> ActivityController<T> follow(Activity activity, Class<T> type) {
		return Robolectric.buildActivity(type, started(activity, type)).setup();
	}

	/** The texts of the data rows (not the header and footer) with the given text id. */
	protected static List<String> column(ListView list, int id) {
		List<String> out = new ArrayList<>();
		for (int p = list.getHeaderViewsCount(); p < list.getCount() - list.getFooterViewsCount(); p++) {
			out.add(text(row(list, p), id));
		}
		return out;
	}

	/** Data rows of a list (without header and footer). */
	protected static int rows(AdapterView<?> list) {
		int n = list.getCount();
		if (list instanceof ListView) {
			n -= ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount();
		}
		return n;
	}

	/** Scrolls to the last row and lets the finger go, as a person reaching the end of the list. */
	protected static void scrollToEnd(ListView list) {
		row(list, list.getCount() - 1);
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The dialog shown last. */
	protected static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("a dialog", dialog);
		return dialog;
	}

	/** Taps a button of the last alert dialog (DialogInterface.BUTTON_POSITIVE …). */
	protected static void answer(int which) {
		Dialog dialog = dialog();
		(dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
				: ((android.support.v7.app.AlertDialog) dialog).getButton(which)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void confirm() {
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** Drags a wheel up by the given number of items and lets go. */
	protected static void spin(View wheel, int items) {
		int h = (int) (40 * wheel.getResources().getDisplayMetrics().density + 0.5f);
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 1000, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 1000 - items * h, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 1000 - items * h, 0));
	}

	/** The texts a wheel offers (its adapter's items). */
	protected static List<String> wheel(View wheel) {
		WheelViewAdapter adapter = ReflectionHelpers.getField(wheel, "mViewAdapter");
		List<String> out = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
			out.add(((TextView) adapter.getItem(i, null, null)).getText().toString());
		}
		return out;
	}

	/** The text a wheel shows as chosen. */
	protected static String chosen(View wheel) {
		return wheel(wheel).get(((WheelView) wheel).getCurrentItem());
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Company 1's cart as "goods×number" in the order added, with "/k" seckill or "/p" period ids. */
	protected String cart() {
		StringBuilder sb = new StringBuilder();
		for (JsonObject line : mine("cart")) {
			sb.append(sb.length() > 0 ? " " : "").append(line.get("GoodsId").getAsString()).append("×").append(line.get("Number").getAsInt());
			sb.append("0".equals(line.get("SeckillId").getAsString()) ? "" : "/k" + line.get("SeckillId").getAsString());
			sb.append("0".equals(line.get("PeriodId").getAsString()) ? "" : "/p" + line.get("PeriodId").getAsString());
		}
		return sb.toString();
	}

	/** Ticks the checkbox of a list row; the list then draws again, as after a tap. */
	protected static void tick(ListView list, int position, int checkBoxId) {
		click(row(list, position).findViewById(checkBoxId));
		row(list, position);
	}

	/** Forgets the toasts shown so far, so that the next waitForToast waits for a new one. */
	protected static void clearToasts() {
		ShadowToast.reset();
	}

	/** Records of a table for company 1. */
	protected List<JsonObject> mine(String table) {
		return server.store().where(table, "CompanyId", "1");
	}
}
