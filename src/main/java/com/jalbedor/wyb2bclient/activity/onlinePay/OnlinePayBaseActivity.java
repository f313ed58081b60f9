package com.jalbedor.wyb2bclient.activity.onlinePay;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.utils.ConstantValue;

/**
 * 在线支付页面的基类
 */
public class OnlinePayBaseActivity extends BaseActivity {

	/**
	 * 微信接口，类加载时创建并注册（不需要Context），
	 * 所以WXPayEntryActivity不经过本页面也能直接使用
	 */
	public static IWXAPI msgApi = WXAPIFactory.createWXAPI(null, ConstantValue.WX_APP_ID);

	static {
		msgApi.registerApp(ConstantValue.WX_APP_ID);
	}
}
