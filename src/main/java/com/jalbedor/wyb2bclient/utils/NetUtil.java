/*
 * Connectivity check through ConnectivityManager, plus a pass-through that hands a server response
 * string to UnionpayUtil.getJson.
 */
package com.jalbedor.wyb2bclient.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalbedor.wyb2bclient.service.payment.unionpay.UnionpayUtil;

/**
 * 网络工具类
 */
public class NetUtil {

	/** 当前是否有可用的网络 */
	public static boolean isConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// False when the system service or the active network is missing, or when the network is
		// not connected.
		return info != null && info.isConnected();
	}

	/** 取出服务器返回的XML中string标签的内容 */
	public static String getJson(String xml) {
		return UnionpayUtil.getJson(xml);
	}
}
