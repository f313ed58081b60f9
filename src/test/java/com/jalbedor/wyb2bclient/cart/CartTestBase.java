package com.jalbedor.wyb2bclient.cart;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.AppTestBase;
import com.jalbedor.wyb2bclient.app.MyApplication;
import com.unionpay.uppay.PayActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Cart, order and payment tests (on a phone-sized screen): cart lines put into the server's state, dialogs and gestures. */
@Config(qualifiers = "w360dp-h640dp")
public abstract class CartTestBase extends AppTestBase {

	/** Requests the app has sent and not yet had (and handled) the answer to. */
	private final AtomicInteger unanswered = new AtomicInteger();

	@Before
	public void countRequests() {
		MyApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
				unanswered.incrementAndGet();
			} else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
				unanswered.decrementAndGet();
			}
		});
	}

	@After
	public void resetUnionPay() {
		PayActivity.result = "cancel";
	}

	/** Waits until the screen has handled the answers to all it asked and, laid out anew, asks nothing more. */
	protected void settle() {
		waitUntil("the server's answers", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return unanswered.get() == 0;
		});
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

	/** Number of a cart line on the server. */
	protected int number(String cartId) {
		return server.store().find("cart", "CartId", cartId).get("Number").getAsInt();
	}

	/** The shown row of data line i (the list's first child is its pull-down header). */
	protected static View row(ListView list, int i) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lets the list lay out its rows anew
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Waits for an AlertDialog showing this message and taps its 确定. */
	protected void confirm(String message) {
		waitUntil("dialog " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fingers dragging the list up, each resting before lifting (no fling), until its end shows. */
	protected static void scrollToEnd(ListView list) {
		float x = list.getWidth() / 2f, top = list.getHeight() * 0.1f, bottom = list.getHeight() * 0.9f;
		for (int n = 0; n < 20 && list.getLastVisiblePosition() < list.getCount() - 1; n++) {
			long t = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
			for (int i = 1; i <= 5; i++) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, bottom - (bottom - top) * i / 5, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, top, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1001, MotionEvent.ACTION_UP, x, top, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** A finger pulling the view down from its top, far enough to refresh. */
	protected static void pullDown(View view) {
		float x = view.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 30; y <= 410; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 410, 0));
	}
}
