/*
 * Holds the process-wide Volley queue and configures the image loader at startup. getInstance
 * returns the object stored in onCreate. The queue is built on first use with a HurlStack whose
 * URL rewriter passes every request through rewrite.
 */
package com.jalbedor.wyb2bclient.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.jalbedor.wyb2bclient.cycleview.CycleViewUtils;

/**
 * 应用入口：全局的Volley请求队列和图片加载器
 */
public class MyApplication extends Application {

	/** 设置此系统属性（如 http://127.0.0.1:8020）时，发往固定服务地址的请求改发到该地址 */
	public static final String SERVER_PROPERTY = "wyb2b.server";
	private static final String[] FIXED_SERVERS = {"https://203.0.113.10:8020", "https://203.0.113.1:8020"};

	private static MyApplication instance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		CycleViewUtils.configImageLoader(this);
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
				@Override
				public String rewriteUrl(String originalUrl) {
					return rewrite(originalUrl);
				}
			}));
		}
		return mRequestQueue;
	}

	static String rewrite(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0) {
			return url;
		}
		for (String fixed : FIXED_SERVERS) {
			// The property is read on each call, so a change applies to later requests. Requiring
			// the slash means only an exact server prefix is redirected, and a bare server URL
			// passes unchanged; e.g. with the property set to S, F + "/a/b" becomes S + "/a/b".
			if (url.startsWith(fixed + "/")) {
				return server + url.substring(fixed.length());
			}
		}
		return url;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(tag);
		getRequestQueue().add(req);
	}

	/**
	 * Does nothing before the queue exists, since no request can be pending then.
	 */
	public void cancelPendingRequests(Object tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
}
