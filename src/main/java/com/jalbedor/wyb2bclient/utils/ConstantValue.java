/*
 * Holds the app's fixed values as public static final fields of one class with no methods: SDK
 * keys, storage names and paths, the service base address, an environment flag and the names of
 * the web-service operations. Every field is a compile-time constant, so Java inlines its value
 * into each class that reads it. After changing a value here, rebuild all callers, not just this
 * class. Operation names are plain strings, and SERVER_ADDRESS ends with a slash, so concatenating
 * it with one of them gives a path under the service directory.
 */
package com.jalbedor.wyb2bclient.utils;

/**
 * 常量
 *
 */
public class ConstantValue {
	/**
	 * Application key string for a third-party SDK; kept here so every caller reads the same
	 * value.
	 */
	public static final String APP_KEY = "YOUR_QQ_APP_ID";
	/**
	 * Lowercase literal; any equals comparison against it is case-sensitive.
	 */
	public static final String APP_TYPE = "android";	//用于区分是什么手机系统
	/**
	 * This is a key name, not the flag value itself; renaming it means anything stored under the
	 * old key is no longer found through this constant.
	 */
	public static final String APP_FIRST_START = "isFirst";
	/**
	 * Store name that pairs with keys such as APP_FIRST_START; changing it makes lookups open a
	 * different store, which starts out empty.
	 */
	public static final String SHARE_NAME = "WYB2BCLIENT";
	/**
	 * HTTPS base on a non-default port; the trailing slash lets an operation name such as LOGIN be
	 * appended without adding a separator.
	 */
	public static final String SERVER_ADDRESS = "https://203.0.113.10:8020/AppService/FunctionDirectory.asmx/"; //商户访问地址
	/**
	 * Despite the name this is a single comma; passed to String.split it is a regex that matches
	 * one literal comma, since a comma is not special in Java regex, e.g.
	 * "a,b".split(regularExpression) gives [a, b].
	 */
	public static final String regularExpression = ",";
	/**
	 * Shares its value with CLIENT_TYPE but is a separate constant, so the two can change
	 * independently.
	 */
	public static final String App_ID = "1";					//用于区别不同的客户端
	public static final String area_code = "2101";
	public static final String CLIENT_TYPE = "1";
	/**
	 * Differs from GENERALLOTSADDTOCART by the "sp" prefix and the case of "to"; operation names
	 * are compared as exact strings, so the two are not interchangeable.
	 */
	public static final String SPBATCHADDTOCART = "spBatchAddtoCart";//购物车原批量添加接口

	/**
	 * Both paths start and end with '/', so a base directory without a trailing slash, then this,
	 * then a file name, gives exactly one separator at each join.
	 */
	public static final String OFF_LINE_DATA_PATH = "/offline_data/";
	public static final String SD_PATH_CACHE_IMAGE = "/com.jalbedor.b2b/cache/images/";
	
	public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";		//微信APPID
	/**
	 * If used as an intent action, the sending and registering sides must use this exact string
	 * for the result to arrive.
	 */
	public static final String WX_PAY_RESULT_RECEIVER 
										= "com.jalbedor.user.WXPayResultReceiver";

	/** 通过微博分享的官网发布的应用在第三方平台申请到分享所需的参数***************************************************************** */
	public static final String WB_App_KEY = "YOUR_WEIBO_APP_KEY";				//新浪微博分享的官网发布的应用在新浪申请到的App key
	/**
	 * 控制测试环境和生产环境的
	 */
	public static final boolean PT_AVAILABLE = true;					//true 为生产环境

	/**以下全部为WebService的接口名*****************************************************************************/
	public static final String PERIODLIST = "PeriodList";				//账期分页（正在・开始）
	public static final String SECKILLLIST = "SeckillList";				//秒杀分页（开始・正在・过期（当前月份））
	/**
	 * Operation names are sent exactly as written, spelling included; keep them matching the
	 * service's method names character for character.
	 */
	public static final String PERIODDETAIL = "GetPeriodGoodDatail";			//账期信息
	public static final String SECKILLDETAIL = "GetSeckillGoodDatail";			//秒杀信息
	public static final String INDEXCLASS = "QueryIndexClassList";			//首页推荐
	public static final String SALESPROMOTION = "QuerySaleRuleGoodsList";		//联通分页
	public static final String CLASSIFYFIRST = "QueryGoodsClassList";			//一级分类
	public static final String CLASSIFYSECOND = "QueryGoodsClassByParentId";	//二级分类
	public static final String GOODSBYID = "GoodsById";							//商品信息
	public static final String GOODSIMGBYID = "GoodsImgById";					//商品图片
	public static final String GOODSBRAND = "GoodsBrand";						//品牌说明
	public static final String LOOKFOR = "GoodsLookFor";						//找货中心
	public static final String LOOKFORPROMPT = "GoodsLookForPrompt";			//找货中心提示
	public static final String DEBUGLOG = "SystemLog";							//自动上报
	public static final String WANTGOODS = "WantGoods";							//补货决策
	public static final String CARTDELBATCH = "CartDelBatch";					//批量删除
	/**
	 * Kept exactly as spelled here, for the same exact-match reason as the other operation names.
	 */
	public static final String CHECKADDRESS = "CheckAdress";						// 校验地址
	/**
	 * The suffixed variants (_Seckill, _Period) are separate operations from plain AddToCartSave;
	 * pick the one matching the goods type.
	 */
	public static final String ADDTOCARTSECKILL = "AddToCartSave_Seckill";		//加入购物车(秒杀)
	public static final String CARTLISTCOUNT = "CartListCount";					//购物车商品数
	public static final String ADDTOCARTPERIOD = "AddToCartSave_Period";		//加入购物车(账期)
	public static final String CARTDEL = "CartDel";								//购物车删除
	public static final String CARTLIST = "CartList";							//购物车列表
	public static final String UPDATACARTLIST = "UpdateCompanyCartNumber";		//修改购物车商品数量
	public static final String ADDTOCART = "AddToCartSave";						//加入购物车
	/**
	 * Carries the same comment as ADDTOCART but names a different operation, AddtoCartX.
	 */
	public static final String THREEADDSHOPCART = "AddtoCartX";					//加入购物车
	public static final String ADDORDER = "AddOrder";							//添加订单
	public static final String HELP = "HelpCenterList";							//帮助中心
	public static final String CONSULTEDLIST = "ConsultedList";					//咨询分页
	public static final String CONSULTED = "Consulted";							//提交咨询
	public static final String CONSULTEDTYPELIST = "ConsultedTypeList";			//咨询类型
	public static final String QUICKSEARCHRESULT = "QueryQuickGoodsList";		//快捷搜索
	public static final String SCOPEBUSSINESS = "QueryCompanyBusinessScope";	//经营范围
	public static final String BASICINFORMATION = "QueryCompanyBase";			//基本信息
	public static final String DETAILNFORMATION = "QueryCompanyDatail";			//详细信息
	public static final String QUERYGOODSLIST = "QueryCompanyOrderGoodsList";	//查询指定单号最近有用销售货号
	public static final String GENERALLOTSADDTOCART = "BatchAddtoCart";			//一般批量
	public static final String FINDPERIODNUM = "FindPeriodNum";					//获取可购买商品剩余数量(账期)
	public static final String FINDSECKILLNUM = "FindSeckillNum";					//获取可购买商品剩余数量(秒杀)
	public static final String ADDCOLLECTION = "AddGoodsCollection";			//添加收藏
	public static final String DELCOLLECTION = "DelGoodsCollection";			//删除收藏
	public static final String GOODSEVALUATEBYDI = "GoodsEvaluateById";			//商品评价
	public static final String GOODSCOLLECTION = "GoodsCollection";				//商品收藏
	public static final String PURCHASEHISTROY = "PayOverGood";					//购买历史
	public static final String GOODBROWSEHISTORY = "GoodsHistory";				//商品浏览记录
	public static final String ADDGOODSHISTORY = "AddGoodsHistory";				//添加商品最近浏览
	public static final String DELGOODSBROWSEHISTORY = "DelGoodsHistory";		//批量删除最近浏览
	public static final String QUERYCOMPANYORDERLIST = "QueryCompanyOrderList";	//订单查询
	public static final String QUERYBASICINFORMATION = "QueryCompanyOrderDatail";	//订单详情
	public static final String PURCHASEMODELDETAIL = "PlanTemplateDatailList";	//采购模板
	public static final String DELETEMODELTEMPLATE = "DelPlanTemplate";			//删除采购模板
	public static final String CANCELORDER = "CancelOrder";						//取消订单
	/**
	 * The comment covers both reading and editing, yet EditCompanyAddress is a separate constant
	 * below.
	 */
	public static final String CUSTOMERADDRESS = "GetCompanyAddress";			//获取地址、编辑地址
	public static final String DELCOMPANYADDRESS = "DelCompanyAddress"; 		//删除客户定制地址
	public static final String EDITCOMPANYADDRESS = "EditCompanyAddress"; 		//编辑客户定制地址
	public static final String ADDRECEIVEADDRESS = "AddCompanyAddress";			//将客户从第三方调起的地址信息添加到wy
	public static final String ACCOUNTPERIOD = "GetCompanyAccountPeriod";		//账期额度
	public static final String AMOUNT = "GetCompanyAmount";						//账户资金
	public static final String INTEGRAL = "GetCompanyIntegral";					//积分将利
	public static final String PAYPWD = "ValidateCompanyPaypwd";				//密码验证
	public static final String GENERATEORDERS = "GenerateOrders";				//提交订单
	public static final String PAYTIME = "GetOrderCancelTime";					//取消订单时间
	public static final String ADVERTISEMENTCLASS = "QueryAdvertisementClassList";//登入时广告地址
	public static final String GETPROVINCE = "QueryProvinceList";				//获取省
	public static final String GETCITY = "QueryCityList";						//获取市
	public static final String GETAREA = "QueryAreaList";						//获取区
	public static final String ADVERTISEMENTUP = "QueryAdvertisementUpList";	//在线即时采购
	public static final String CHINAPAY = "ChinaPay";							//银联支付
	public static final String CHINAPAYRETURN = "ChinaPayReturn";				//银联支付返回
	
	public static final String IMMEDIATEPAYMENT = "ImmediatePayment";			//在线支付
	public static final String ADDEVALUATE = "AddComment";						//添加评价
	public static final String STANDARDTIME = "GetStandardTime";				//获取当前服务器时间
	/**
	 * Distinct from PERIODLIST and SECKILLLIST even though the comments describe them alike.
	 */
	public static final String ADVERTISEMENTPERIODUP = "QueryAdvertisementPeriodUpList";	//账期分页
	public static final String ADVERTISEMENTSECKILLUP = "QueryAdvertisementSeckillUpList";	//秒杀分页
	public static final String DAYSPAYMENT = "OrderPaymentDaysPayment";			//老客户账期支付
	public static final String ACCOUNTPAYMENT = "OrderAccountPayment";			//账户资金支付
	public static final String COUPONSPAYMENT = "OrderCouponsPayment";			//优惠券支付
	public static final String INTEGRALPAYMENT = "OrderIntegralPayment";		//积分支付
	public static final String ORDERCOPONSLIST = "GetCompanyOrderCouponsList";	//选择优惠卷
	public static final String QUERYCOUPONS = "QueryCompanyCouponsList";		//客户优惠券信息
	/**
	 * Login operation name; follows the same exact-string rule as the rest.
	 */
	public static final String LOGIN = "Login";
	public static final String GOODSFORGIFT = "GoodsForGift";					//赠品
	public static final String GOODSPROMOTIONBYID = "GoodsPromotionById";		//当前商品的促销信息
}
