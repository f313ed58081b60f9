/*
 * Formats a remaining duration in milliseconds as days, hours, minutes and seconds.
 */
package com.jalbedor.wyb2bclient.utils;

/**
 * 时间工具类
 */
public class TimeTool {

	/** 剩余时间（毫秒）的文字，如 1天02时03分04秒 */
	public static String getDifference(long millis) {
		long seconds = Math.max(millis, 0) / 1000;
		long days = seconds / 86400;
		// Example: 93784000 ms is 93784 s, giving 1 day and "02时03分04秒"; negative input clamps to
		// 0 and gives "00时00分00秒".
		String text = String.format("%02d时%02d分%02d秒", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
		return days > 0 ? days + "天" + text : text;
	}
}
