/*
 * Static helpers: null-or-empty checks for strings and collections, decimal-based double
 * arithmetic, and an 11-digit mobile number check.
 */
package com.jalbedor.wyb2bclient.utils;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * 常用工具类
 */
public class CommonUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/** 精确加法 */
	public static double add(double v1, double v2) {
		// BigDecimal.valueOf uses each double's shortest decimal form, so add(0.1, 0.2) returns
		// 0.3 rather than 0.30000000000000004.
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}

	/** 精确减法 */
	public static double sub(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	/** 精确乘法 */
	public static double mul(double v1, double v2) {
		return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
	}

	/** 是否是11位的手机号码 */
	public static boolean isMobilePhoneNum(String phone) {
		// Matches exactly 11 digits: a 1, then 3 to 9, then nine more digits; null gives false.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
