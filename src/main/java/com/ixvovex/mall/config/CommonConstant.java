/*
 * Groups the app ids and keys for the WeChat, QQ, Weibo, Renren and Alipay integrations as public
 * static final strings. Being compile-time constants, they are inlined into every class that reads
 * them, so changing one needs those classes rebuilt.
 */
package com.ixvovex.mall.config;

/**
 * 第三方平台的应用标识与密钥（占位值）
 */
public class CommonConstant {
	// 微信
	public static final String WEIXIN_APPID = "wx0000000000000000";
	public static final String WEIXIN_APPSECRET = "weixin-app-secret-placeholder";
	public static final String MCH_ID = "0000000000";
	public static final String API_KEY = "weixin-pay-api-key-placeholder";
	// QQ
	public static final String MAPPID = "100000000";
	// 新浪微博
	public static final String WEIBO_APPID = "1000000000";
	// 人人
	public static final String RENREN_APP_ID = "100000";
	/**
	 * Renren needs three values: the app id above, this API key and the secret key below.
	 */
	public static final String RENREN_API_KEY = "renren-api-key-placeholder";
	public static final String RENREN_SECRET_KEY = "renren-secret-key-placeholder";
	// 支付宝
	public static final String ALIPAY_PARTNER = "2088000000000000";
	public static final String ALIPAY_SELLER = "seller@example.com";
}
