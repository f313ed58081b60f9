/*
 * Converts dp to pixels and reads the display size in pixels from the context's resources.
 */
package com.jalbedor.wyb2bclient.utils;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

	/** dp转为px */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 45dp at density 1.5 gives 67.5
		// + 0.5, which is 68.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
