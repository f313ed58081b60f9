/*
 * Wraps the WeChat SDK for checking installation, prompting a download, and sharing a web page to
 * a chat or the timeline. The constructor must run first. It stores the context and the registered
 * IWXAPI in static fields that every method reads, so each new instance replaces them for all
 * instances. sendReq builds a webpage message, wraps it in a SendMessageToWX request with a
 * time-based transaction id, and hands it to the API.
 */
package com.jalbedor.wyb2bclient.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalbedor.wyb2bclient.R;

/**
 * 微信的统称类。
 */

public class WXUnite {
	public static IWXAPI api;
	public static Context context;
	public static String APP_ID = "YOUR_WECHAT_APP_ID";// 微信id
	public WXUnite(Context rcontext) {
		context = rcontext;
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		// Registration runs before any sendReq, which depends on it.
		api.registerApp(APP_ID);
	}
	// 检查是否已安装微信。
	public boolean isWeiXinInstalled() {
		return api.isWXAppInstalled();
	}

	public void popDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("你还没有安装微信，无法使用此功能，使用微信可以方便的把你喜欢的作业分享给好友。");
		builder.setPositiveButton("下载微信", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				loadWeixinApp();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}

	public void loadWeixinApp() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse("http://weixin.qq.com/m"));
		context.startActivity(intent);
	}

	/**
	 * 发送请求
	 * @param url 发送的地址
	 * @param bitmap 分享图片
	 * @param title 标题
	 * @param descrip 描述
	 * @param toTimeline 是否发送到微信朋友圈
	 */
	public void sendReq(String url,Bitmap bitmap,String title,String descrip,boolean toTimeline) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if(title != null && title.length() > 0){
			msg.title = title;
		}
		// descrip must be non-null. A 300-character description keeps only characters 0 to 127.
		msg.description = descrip.length()>128?descrip.substring(0, 128):descrip;//描述截取前128个字符
		if(bitmap!=null){
			// Images over 40,000 pixels are cropped and scaled to 200x200, and
			// OPTIONS_RECYCLE_INPUT recycles the caller's bitmap. For example, 400x300 (120,000
			// pixels) is scaled, while 150x150 is used as is.
			msg.setThumbImage(bitmap.getWidth()*bitmap.getHeight()>200*200?ThumbnailUtils.extractThumbnail(bitmap, 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT):bitmap);
		}else{
			// Without a bitmap, the launcher icon becomes the thumbnail.
			msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene =toTimeline? SendMessageToWX.Req.WXSceneTimeline:
				SendMessageToWX.Req.WXSceneSession;
		 api.sendReq(req);//发送请求
	}

	/**
	 * 重载，不设置缩略图
	 * @param url 发送的地址
	 * @param title 标题
	 * @param toTimeline 是否发送到微信朋友圈
     */
	public void sendReq(String url,String title,boolean toTimeline) {
		// Unlike the other overload, this one sets no thumbnail or description and assigns the
		// title even when it is null or empty.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene =toTimeline? SendMessageToWX.Req.WXSceneTimeline:
				SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);//发送请求
	}

	private String buildTransaction(final String type) {
		// Appends the current millisecond time to the type, so "webpage" at 1000 ms gives
		// "webpage1000". Two calls in the same millisecond repeat the id.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
