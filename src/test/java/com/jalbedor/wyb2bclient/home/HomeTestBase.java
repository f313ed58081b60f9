package com.jalbedor.wyb2bclient.home;


import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalbedor.wyb2bclient.AppTestBase;

import java.util.List;


/** Helpers for the home area's tests: screens started as their callers start them, texts, rows, gestures. */
public abstract class HomeTestBase extends AppTestBase {

	/** Drags a finger down the view by dy pixels and lifts it. */
	protected static void pullDown(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
	}

	/** The cart lines of company 1 in the server's state. */
	protected List<JsonObject> cart() {
		return server.store().where("cart", "CompanyId", "1");
	}
}
