package com.jalbedor.wyb2bclient.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.AppTestBase;

import org.junit.After;
import org.robolectric.shadows.ShadowAlertDialog;

import com.unionpay.uppay.PayActivity;

/** Cart, order and payment tests: cart lines put into the server's state, dialogs and gestures. */
public abstract class CartTestBase extends AppTestBase {

	@After
	public void resetUnionPay() {
		PayActivity.result = "cancel";
	}

	/** Puts a line into company 1's cart on the server, as the add-to-cart methods do; returns its CartId. */
	protected String addToCart(String goodsId, int number, String seckillId, String periodId) {
		JsonObject line = new JsonObject();
		int id = server.store().nextId("cart", "CartId");
		line.addProperty("CartId", id);
		line.addProperty("CompanyId", "1");
		line.addProperty("GoodsId", goodsId);
		line.addProperty("Number", number);
		line.addProperty("SeckillId", seckillId);
		line.addProperty("PeriodId", periodId);
		server.store().table("cart").add(line);
		return String.valueOf(id);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The latest AlertDialog, after checking its message. */
	protected static AlertDialog alert(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		org.junit.Assert.assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/** Taps 确定 on the AlertDialog showing this message. */
	protected static void confirm(String message) {
		alert(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The activity the given one started last (consumed). */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A finger pulling the view down from its top, far enough to refresh. */
	protected static void pullDown(View view) {
		float x = view.getWidth() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 30; y <= 410; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 410, 0));
	}
}
