/*
 * Wraps the mall server's HTTP endpoints and the WeChat OAuth endpoints. Each method builds a
 * request body with fastjson, usually from a HashMap and sometimes from RequestData, Page or
 * Update beans. It posts the body through HttpUtils with a session id and turns the JSON text that
 * comes back into beans inside a ResponseData, a ResponseInfo or a plain list. The literal reply
 * "requestError" marks a failed request, while a non-empty "error" key or a "clientMessage" object
 * carries a server refusal, and each method maps these onto the code and msg of its result. The
 * session id comes from one of three places: the static AppConfig.sessionId, a LoginSaveInfo built
 * from the instance's Context, or an empty string for calls made without a login. Instance methods
 * that read the Context need an object built with the one-argument constructor or getInstance.
 */
package com.ixvovex.mall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvovex.mall.bean.Active;
import com.ixvovex.mall.bean.AddressBean;
import com.ixvovex.mall.bean.Advertise;
import com.ixvovex.mall.bean.Cart;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.Comment;
import com.ixvovex.mall.bean.Device;
import com.ixvovex.mall.bean.FeedBack;
import com.ixvovex.mall.bean.FreeFetchItem;
import com.ixvovex.mall.bean.Head;
import com.ixvovex.mall.bean.Order;
import com.ixvovex.mall.bean.OrderItem;
import com.ixvovex.mall.bean.Page;
import com.ixvovex.mall.bean.PersonalData;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.bean.ProductContent;
import com.ixvovex.mall.bean.ProductDesc;
import com.ixvovex.mall.bean.ProductDetailBean;
import com.ixvovex.mall.bean.ProductSizeColor;
import com.ixvovex.mall.bean.ProductTypeBean;
import com.ixvovex.mall.bean.RequestData;
import com.ixvovex.mall.bean.RequestDevice;
import com.ixvovex.mall.bean.RequestUser;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.bean.Update;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.bean.UserLable;
import com.ixvovex.mall.bean.UserNews;
import com.ixvovex.mall.bean.VersionInfo;
import com.ixvovex.mall.bean.WXToken;
import com.ixvovex.mall.bean.WithProductBean;
import com.ixvovex.mall.config.CommonConstant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YuyuService {
	/**
	 * Holds the one cached instance handed out by getInstance. That instance keeps the Context it
	 * was first created with.
	 */
	private static YuyuService yuyuService;
	/**
	 * Used for the device id and for LoginSaveInfo. It stays null when the no-argument constructor
	 * is used, so instance methods that touch the device id or LoginSaveInfo need an object built
	 * with a Context.
	 */
	private Context context;

	public YuyuService(Context context) {
		this.context = context;
	}
	
	/**
	 * Leaves context null. Only methods that never read the context work on an object made this
	 * way.
	 */
	public YuyuService() {
	}

	/**
	 * Creates the instance lazily on the first call. Every later call returns that same object,
	 * and the Context passed on those later calls is ignored.
	 */
	public static YuyuService getInstance(Context context) {
		if (yuyuService == null) {
			yuyuService = new YuyuService(context);
		}
		return yuyuService;
	}

	/***********************************************************************************************************************
	 *                                                                       控制器 /user
	 *                                                                   登录
	 ***********************************************************************************************************************/

	/***
	 * 用户登录
	 */
	public ResponseData login(String loginCode, String loginPassword) {
		// Login sends a user part and a device part in one RequestData. The source "self" marks a
		// password login, while loginByThirdParty puts the platform name in the same field.
		RequestData loginVo = new RequestData();
		RequestUser user = new RequestUser();

		user.setLoginCode(loginCode);
		// The password goes into the body only after MD5Utils.GetMD5Code. registe and
		// forgotPassWord do the same, so the server receives the same transformed form of a
		// password on every path.
		user.setLoginPassword(MD5Utils.GetMD5Code(loginPassword));
		user.setSource("self");
		loginVo.setUser(user);

		// The local device id fills both deviceId and token, so the push token sent here is the
		// same value as the device id.
		String deviceId = NetUtils.getLocaldeviceId(context);
		RequestDevice device = new RequestDevice();
		device.setMobileOS("Android");
		device.setDeviceId(deviceId);
		device.setToken(deviceId);
		loginVo.setUserDevice(device);

		String strJson = JSON.toJSONString(loginVo);
		String uri = "/user/login";
		// Sent with an empty session id, because login is the call that produces one. On success
		// the reply carries the new sessionId.
		String jsonResult = HttpUtils.httpPost(uri, strJson, "");
		// Logs only the reply length, which is 0 for a null reply, and never the reply body.
		LogUtils.i("YuyuService 100 jsonResult length === " + (jsonResult == null ? 0 : jsonResult.length()));
		
		ResponseData dataVo = new ResponseData();
		// A null reply skips parsing entirely, so the caller gets an empty ResponseData with no
		// user and no session id and must check those fields to detect failure.
		if (jsonResult != null) {
			try {
				if (jsonResult.length() > 0) {
					// 设备
					String deviceTmp = JSON.parseObject(jsonResult).getString(
							"userDevice");
					// Here the device is read from the key userDevice, whereas loginByThirdParty
					// and bindDevice read it from the key device.
					Device deviceObj = JSON.parseObject(deviceTmp, Device.class);

					// sessionId
					String sessionId = JSON.parseObject(jsonResult).getString(
							"sessionId");
					// 用户
					String userTmp = JSON.parseObject(jsonResult).getString(
							"user");
					User userObj = JSON.parseObject(userTmp, User.class);

					// 消息
					String message = JSON.parseObject(jsonResult).getString(
							"message");
					
					//用户地址

					String userAdrssTmp = JSON.parseObject(jsonResult).getString(
							"userAdrss");
					// The address is optional. When the userAdrss key is missing or empty, the
					// address field is not set at all.
					if (!TextUtils.isEmpty(userAdrssTmp)) {
						AddressBean userAdrss = JSON.parseObject(userAdrssTmp,
								AddressBean.class);
						dataVo.setUserAdrss(userAdrss);
					}

					dataVo.setDevice(deviceObj);
					dataVo.setUser(userObj);
					// An empty sessionId is skipped, so a blank value is never stored. Callers can
					// treat a null session id on the result as a failed login.
					if (!TextUtils.isEmpty(sessionId)) {
						dataVo.setSessionId(sessionId);
					}
					dataVo.setMsg(message);

				}
			} catch (Exception e) {
				// Any exception during parsing is logged and swallowed. The setters for device,
				// user, session and message run only after all parsing succeeds, so on failure
				// dataVo holds at most the address.
				e.printStackTrace();
				LogUtils.i("YuyuService 116 e == " + e);
			}
		}

		return dataVo;
	}

	/**
	 * 第三方登录
	 * 
	 * @param loginCode
	 * @param loginToken
	 * @param thirdParty
	 * @param userName
	 * @param avatar
	 * @param sex
	 * @return
	 */
	public ResponseData loginByThirdParty(String loginCode, String loginToken,
			String thirdParty, String userName, String avatar, String sex) {
		// Third-party login reuses the /user/login endpoint. The platform name goes in source and
		// the platform token in loginToken instead of a hashed password, along with avatar, gender
		// and display name.
		RequestData loginVo = new RequestData();
		RequestUser user = new RequestUser();
		user.setLoginCode(loginCode);
		user.setLoginToken(loginToken);
		user.setSource(thirdParty);
		user.setAvatar(avatar);
		// sex must be a decimal integer string such as "1". Integer.parseInt throws
		// NumberFormatException for values like "" or "male", and that exception reaches the
		// caller before any request is sent.
		user.setGender(Integer.parseInt(sex));
		user.setName(userName);
		loginVo.setUser(user);
		// Builds the same device part as login, with the device id doubling as the token.
		String deviceId = NetUtils.getLocaldeviceId(context);
		RequestDevice device = new RequestDevice();
		device.setMobileOS("Android");
		device.setDeviceId(deviceId);
		device.setToken(deviceId);
		loginVo.setUserDevice(device);
		String strJson = JSON.toJSONString(loginVo);
		String uri = "/user/login";
		String jsonResult = HttpUtils.httpPost(uri, strJson, "");
		ResponseData dataVo = new ResponseData();
		// The requestError marker is checked before parsing, and there is no try/catch here, so a
		// parse exception from a malformed reply propagates to the caller.
		if (jsonResult != null && jsonResult.length() > 0 && !jsonResult.equals("requestError")) {
			// 设备
			String deviceTmp = JSON.parseObject(jsonResult).getString("device");
			Device deviceObj = JSON.parseObject(deviceTmp, Device.class);
			// sessionId
			String sessionId = JSON.parseObject(jsonResult).getString(
					"sessionId");
			// 用户
			String userTmp = JSON.parseObject(jsonResult).getString("user");
			User userObj = JSON.parseObject(userTmp, User.class);
			// 消息
			String message = JSON.parseObject(jsonResult).getString("message");

			// 用户地址
			String userAdrssTmp = JSON.parseObject(jsonResult).getString(
					"userAdrss");
			AddressBean userAdrss = JSON.parseObject(userAdrssTmp,
					AddressBean.class);

			dataVo.setDevice(deviceObj);
			// The display name passed in replaces whatever name the server returned, so the result
			// always shows the third-party name.
			userObj.setName(userName);
			dataVo.setUser(userObj);
			dataVo.setUserAdrss(userAdrss);
			dataVo.setSessionId(sessionId);
			dataVo.setMsg(message);

		}

		return dataVo;
	}

	/**
	 * 获取微信AccessToken
	 * 
	 * @param code
	 * @return
	 */
	public ResponseInfo getWXToken(String code) {
		// Builds the OAuth code-exchange URL from the configured app credentials and the
		// authorization code. The values are concatenated as they are, so code must already be
		// URL-safe.
		String requestUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+ CommonConstant.WEIXIN_APPID
				+ "&secret="
				+ CommonConstant.WEIXIN_APPSECRET
				+ "&code="
				+ code
				+ "&grant_type=authorization_code";
		// This request goes to a full external URL through HttpUtils.httpRequest, rather than the
		// relative-path httpPost used for every mall endpoint.
		String jsonResult = HttpUtils.httpRequest(requestUrl);

		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			// The requestError marker maps to code 400 with a fixed failure text and no data.
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				// A non-empty error field becomes the numeric code. For example, "40029" gives
				// code 40029, while a non-numeric value makes Integer.valueOf throw
				// NumberFormatException.
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					// Without an error field, the whole reply is mapped onto WXToken, returned as
					// data with code 200.
					WXToken wxToken = JSON.parseObject(jsonResult,
							WXToken.class);
					responseInfo.code = 200;
					responseInfo.data = wxToken;
				}

			}
		}

		return responseInfo;
	}

	/**
	 * 获取微信UserInfo
	 * 
	 * @param accessToken
	 * @param openid
	 * @return
	 */
	public ResponseInfo getWXUserInfo(String accessToken, String openid) {
		// Queries the user profile with the access token and openid, which typically come from a
		// prior getWXToken result. The values are concatenated into the URL as they are.
		String requestUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ accessToken + "&openid=" + openid;
		String jsonResult = HttpUtils.httpRequest(requestUrl);
		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			// Logs the full reply text before it is interpreted.
			LogUtils.i("getWXToken: ", jsonResult);
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					WXToken wxToken = JSON.parseObject(jsonResult,
							WXToken.class);
					responseInfo.code = 200;
					responseInfo.data = wxToken;
				}

			}
		}

		return responseInfo;
	}

	/***
	 * 用户注册
	 */
	public ResponseData registe(String loginCode, String loginPassword,
			String valCode, String avatar, String name) {
		// Registration builds the same user and device parts as login and adds valCode, the
		// verification code the user received after getMobileCode.
		RequestData loginVo = new RequestData();
		RequestUser user = new RequestUser();

		user.setLoginCode(loginCode);
		user.setLoginPassword(MD5Utils.GetMD5Code(loginPassword));
		user.setSource("self");
		user.setAvatar(avatar);
		// name is only set when non-empty. Otherwise the RequestUser keeps its default for that
		// field.
		if (!TextUtils.isEmpty(name))
			user.setName(name);
		loginVo.setUser(user);

		String deviceId = NetUtils.getLocaldeviceId(context);
		RequestDevice userDevice = new RequestDevice();
		userDevice.setMobileOS("Android");
		userDevice.setDeviceId(deviceId);
		userDevice.setToken(deviceId);
		loginVo.setUserDevice(userDevice);

		loginVo.setValCode(valCode);

		String strJson = JSON.toJSONString(loginVo);
		String uri = "/user/newRegister";
		// Sent with an empty session id; the reply supplies the new session.
		String jsonResult = HttpUtils.httpPost(uri, strJson, "");

		ResponseData dataVo = new ResponseData();
		try {
			// This reply is read with org.json rather than fastjson. sessionId, device and user
			// are nested under a data object, while message sits at the top level.
			JSONObject object = new JSONObject(jsonResult);
			// The org.json getJSONObject and getString calls throw JSONException when data,
			// device, user or sessionId is missing. The catch below then returns an empty
			// ResponseData.
			JSONObject obj = object.getJSONObject("data");

			JSONObject deviceTep = obj.getJSONObject("device");
			JSONObject userTep = obj.getJSONObject("user");

			String sessionId = obj.getString("sessionId");
			String message = "";
			// message is optional and defaults to an empty string when absent.
			if (object.has("message")) {
				message = object.getString("message");
			}
			// Each device field is copied only when its key is present, so a partial device object
			// still yields a Device with the remaining fields left at their defaults.
			Device device = new Device();
			if (deviceTep.has("deviceId")) {
				device.setDeviceId(deviceTep.getString("deviceId"));
			}
			if (deviceTep.has("id")) {
				device.setId(deviceTep.getInt("id"));
			}
			if (deviceTep.has("mobileOS")) {
				device.setMobileOS(deviceTep.getString("mobileOS"));
			}
			if (deviceTep.has("type")) {
				device.setType(deviceTep.getInt("type"));
			}
			if (deviceTep.has("userId")) {
				device.setUserId(deviceTep.getInt("userId"));
			}
			// User fields follow the same rule as the device fields: only present keys are copied,
			// and avatar and gender from the request are not echoed back unless the server sends
			// them.
			User u = new User();
			if (userTep.has("config")) {
				u.setConfig(userTep.getString("config"));
			}
			if (userTep.has("gender")) {
				u.setGender(userTep.getInt("gender"));
			}
			if (userTep.has("id")) {
				u.setId(userTep.getInt("id"));
			}
			if (userTep.has("loginCode")) {
				u.setLoginCode(userTep.getString("loginCode"));
			}
			if (userTep.has("loginPassword")) {
				u.setLoginPassword(userTep.getString("loginPassword"));
			}
			if (userTep.has("loginToken")) {
				u.setLoginToken(userTep.getString("loginToken"));
			}
			if (userTep.has("name")) {
				u.setName(userTep.getString("name"));
			}
			if (userTep.has("source")) {
				u.setSource(userTep.getString("source"));
			}

			dataVo.setSessionId(sessionId);
			dataVo.setDevice(device);
			dataVo.setUser(u);
			dataVo.setMsg(message);
		} catch (JSONException e) {
			// A malformed or incomplete reply is only logged. Callers detect failure by the
			// missing session id or user on the returned object.
			e.printStackTrace();
			LogUtils.e("888", " Yuyuserice reg 291 == " + e);
		}

		return dataVo;
	}

	
	/**
	 * 获取用户信息
	 * @param id 用户id
	 * @return
	 */
	
	public static ResponseData getUserInfo(long id) {
		// Static, so it takes its session from AppConfig.sessionId rather than from LoginSaveInfo,
		// and it can be called without an instance.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		String strJson = JSON.toJSONString(map);
		String uri = "/user/info";
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);

		ResponseData dataVo = new ResponseData();
		// A null or empty reply returns an empty ResponseData, while requestError returns null
		// below, so callers must guard against both outcomes.
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				// Returning null here, rather than an object, is the only failure signal for a
				// failed request.
				dataVo = null;
			} else {
				// The reply's userAdrss, user, userLables and channels keys fill the four parts of
				// the returned ResponseData.
				String addressTmp = JSON.parseObject(jsonResult).getString(
						"userAdrss");
				AddressBean addressObj = JSON.parseObject(addressTmp,
						AddressBean.class);

				String userTmp = JSON.parseObject(jsonResult).getString("user");
				User userObj = JSON.parseObject(userTmp, User.class);

				String userLables = JSON.parseObject(jsonResult).getString(
						"userLables");
				List<UserLable> userLable = JSON.parseArray(userLables,
						UserLable.class);

				String channels = JSON.parseObject(jsonResult).getString(
						"channels");
				List<Channel> channel = JSON.parseArray(channels, Channel.class);
				dataVo.setUser(userObj);
				dataVo.setUserAdrss(addressObj);
				dataVo.setChannels(channel);
				dataVo.setUserLable(userLable);
			}
		}

		return dataVo;

	}

	/**
	 * 编辑用户信息
	 * @param user 用户
	 * @param userAdrss 用户地址
	 * @return
	 */
	public static ResponseInfo editUserInfo(User user, AddressBean userAdrss) {
		// Sends the address and user fields as two nested string maps. Numbers are converted to
		// text, so an id of 42 and a gender of 1 go out as "42" and "1".
		String uri = "/user/edit";

		Map<String, String> mapAddres = new HashMap<String, String>();
		// Both user and userAdrss must be non-null, because their getters are called before any
		// request is made.
		mapAddres.put("receiverAddress", userAdrss.getReceiverAddress());
		mapAddres.put("receiverName", userAdrss.getReceiverName());
		mapAddres.put("receiverMobile", userAdrss.getReceiverMobile());

		Map<String, String> mapUser = new HashMap<String, String>();
		mapUser.put("id", String.valueOf(user.getId()));
		mapUser.put("name", user.getName());
		mapUser.put("gender", String.valueOf(user.getGender()));
		mapUser.put("avatar", user.getAvatar());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userAdrss", mapAddres);
		map.put("user", mapUser);

		String strJson = JSON.toJSONString(map);
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);

		ResponseInfo responseInfo = new ResponseInfo();
		ResponseData dataVo = new ResponseData();
		// Follows the shared reply rules: requestError gives 400, a non-empty error gives its
		// numeric value and msg, and anything else is parsed as the updated profile.
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String addressTmp = JSON.parseObject(jsonResult).getString(
							"userAdrss");
					AddressBean addressObj = JSON.parseObject(addressTmp,
							AddressBean.class);
					String addr = addressObj.getReceiverAddress() != null ? addressObj.getReceiverAddress() : "";
					try {
						String gb2312AsUtf8 = new String(addr.getBytes("GB2312"),
								"UTF-8");
						System.out.println(gb2312AsUtf8);
						String utf8AsGbk = new String(addr.getBytes("UTF-8"), "GBK");
						System.out.println(utf8AsGbk);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// On success, data is a ResponseData holding the user and address the server
					// sent back after the edit.
					String userTmp = JSON.parseObject(jsonResult).getString(
							"user");
					User userObj = JSON.parseObject(userTmp, User.class);
					dataVo.setUser(userObj);
					dataVo.setUserAdrss(addressObj);
					responseInfo.data = dataVo;
					responseInfo.code = 200;
				}

			}
		}

		return responseInfo;

	}
	/**
	 * 注销
	 */
	public static void logout() {

		// Posts an empty body with the current AppConfig session. The reply is not read, so a
		// failed logout is invisible to the caller.
		String uri = "/user/logout";
		HttpUtils.httpPost(uri, "", AppConfig.sessionId);


	}

	/**
	 * 重置密码
	 * @param mobile 手机号
	 * @return
	 */
	public ResponseInfo getUserForgotPwd(String mobile) {
		// Sent with an empty session id. On success, the reply's status string is wrapped in a
		// Head and returned as data.
		String uri = "/user/forgot/pwd";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);

		String strJson = JSON.toJSONString(map);
		new LoginSaveInfo(context);
		String sessionId ="";

		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		Head head = new Head();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				// A non-empty error wins over status. Only a reply without an error key reaches
				// the status branch.
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {

					String status = JSON.parseObject(jsonResult).getString(
							"status");
					head.setStatus(status);

					responseInfo.code = 200;
					responseInfo.data = head;
				}

			}
		}

		return responseInfo;
	}
	/***********************************************************************************************************************
	 *                                                                       控制器 /user
	 *                                                               item/favorite
	 ***********************************************************************************************************************/

	/**
	 * 商品商品收藏夹
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */

	public List<ProductBean> getUserFavoriteItem(int pageNo, int pageSize) {
		// Starts as an empty list, so a null, empty or requestError reply returns an empty list
		// rather than null.
		List<ProductBean> favoritemLst = new ArrayList<ProductBean>();
		// 每页多少条数据,第几页
		Map<String, Object> map = new HashMap<String, Object>();
		// Paging goes as flat pageSize and pageNo keys here, not as a nested Page bean.
		map.put("pageSize", pageSize);
		map.put("pageNo", pageNo);
		String strJson = JSON.toJSONString(map);

		String uri = "/user/item/favorite";
		// The session id comes from the stored login through LoginSaveInfo. This requires a
		// Context and a saved login whose getUserInfo result is non-null.
		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId = loginSaveInfo.getUserInfo().getSessionId();
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);

		if (jsonResult != null && jsonResult.length() > 0 && !jsonResult.equals("requestError")) {
			// Only the items array is read. Any total or error field in the reply is ignored.
			String dataTmp = JSON.parseObject(jsonResult).getString("items");
			favoritemLst = JSON.parseArray(dataTmp, ProductBean.class);
		}

		return favoritemLst;

	}

	/**
	 * 商品加入收藏
	 * @param itemId 商品id
	 * @return
	 */
	public static Head insertFavoriteItem(int itemId) {
		// Adds one product to the favourites under the AppConfig session. The whole reply is
		// mapped onto Head. On failure a blank Head comes back, so callers read its fields to tell
		// the outcome.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("itemId", itemId);

		String strJson = JSON.toJSONString(map);
		String uri = "/user/item/favorite/insert";
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		Head head = new Head();
		if (jsonResult != null && jsonResult.length() > 0 && !jsonResult.equals("requestError")) {
			head = JSON.parseObject(jsonResult, Head.class);
		}

		return head;

	}

	/**
	 * 从收藏中删除
	 * @param itemId 商品id
	 * @return
	 */
	public static Head deleteFavoriteItem(int itemId) {

		// Mirrors insertFavoriteItem against the delete endpoint, with the same blank-Head result
		// on failure.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("itemId", itemId);

		String strJson = JSON.toJSONString(map);
		String uri = "/user/item/favorite/delete";
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);

		Head head = new Head();
		if (jsonResult != null && jsonResult.length() > 0 && !jsonResult.equals("requestError")) {
			head = JSON.parseObject(jsonResult, Head.class);
		}

		return head;

	}

	/***********************************************************************************************************************
	 *  首页                                                                     控制器 /active/activeList
	 *                                                    获取进行中的限时抢购
	 ***********************************************************************************************************************/

	/**
	 * 获取正在进行中的限时抢购
	 *
	 * @return
	 */
	public ResponseInfo getActiveList() {
		// Posts an empty JSON object with no session. The reply is expected to be a bare array of
		// Active records.
		Map<String, Object> map = new HashMap<String, Object>();
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost("/active/activeList", strJson,
				"");

		ResponseInfo responseInfo = new ResponseInfo();
		List<Active> activeLst = new ArrayList<Active>();
		// Only a successful parse sets a code. On a null, empty or requestError reply, the
		// ResponseInfo keeps its defaults and carries no msg.
		if (jsonResult != null && jsonResult.length() > 0
				&& !jsonResult.equals("requestError")) {

			activeLst = JSON.parseArray(jsonResult, Active.class);
			responseInfo.code = 200;
			responseInfo.data = activeLst;

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 *  首页                                                                 控制器 /ad/positionId
	 ***********************************************************************************************************************/

	/**
	 * 获取广告列表
	 * 
	 * @param num
	 * @param positionId
	 * @return
	 */
	public ResponseInfo getAdvertiseList(int num, int positionId) {
		// Asks for up to num adverts at one position slot, with no session id. The reply is a bare
		// array of Advertise records.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("num", num);
		map.put("positionId", positionId);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost("/ad/positionId", strJson, "");

		ResponseInfo responseInfo = new ResponseInfo();
		List<Advertise> adverLst = new ArrayList<Advertise>();
		if (jsonResult != null && jsonResult.length() > 0) {
			// requestError gives code 400 without a message. Unlike most methods here, no error
			// key is checked before the array parse.
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
			} else {

				adverLst = JSON.parseArray(jsonResult, Advertise.class);
				responseInfo.code = 200;
				responseInfo.data = adverLst;
			}
		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 *                                                                      控制器 /item/list
	 ***********************************************************************************************************************/

	/**
	 * 获取商品列表
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public ResponseInfo getItemList(int pageNo, int pageSize) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The page numbers travel in a nested Page bean under the key page, and the list is
		// fetched without a session.
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost("/item/list", strJson, "");
		ResponseInfo responseInfo = new ResponseInfo();
		List<ProductBean> productBeanLst = new ArrayList<ProductBean>();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				// Here either an error key or a msg key counts as failure. With only msg present,
				// the code falls back to 400; for example, a reply of {"msg":"x"} gives code 400
				// and msg "x".
				if (error != null || msg != null) {
					responseInfo.code = error != null ? Integer.valueOf(error) : 400;
					responseInfo.msg = msg;
					return responseInfo;
				}
				String totalTmp = JSON.parseObject(jsonResult).getString(
						"total");
				String itemsTmp = JSON.parseObject(jsonResult).getString(
						"items");
				productBeanLst = JSON.parseArray(itemsTmp, ProductBean.class);
				responseInfo.code = 200;
				responseInfo.data = productBeanLst;
				// total must be present and numeric. Integer.valueOf throws NumberFormatException
				// when the key is missing or not a decimal number.
				responseInfo.total = Integer.valueOf(totalTmp);
			}
		}

		return responseInfo;

	}
	/***********************************************************************************************************************
	 * 控制器 /item/cat/root
	 ***********************************************************************************************************************/

	/**
	 * 主类目表	 
	 */
	public List<ProductTypeBean> getTypeRootList() {
		// Posts an empty body with no session and prints the raw reply to standard output before
		// parsing it.
		String jsonResult = HttpUtils.httpPost("/item/cat/root", "", "");
		List<ProductTypeBean> typeList = new ArrayList<ProductTypeBean>();
		if (jsonResult != null && jsonResult.length() > 0) {
			System.out.println(jsonResult);
			// Returns null on requestError but an empty list on a null or empty reply, so callers
			// must handle both.
			if (jsonResult.equals("requestError")) {
				return null;
			} else {
				typeList = JSON.parseArray(jsonResult, ProductTypeBean.class);
			}
		}
		return typeList;
	}

	/***********************************************************************************************************************
	 * 获取商品类目二级列表
	 * 
	 * @param itemId
	 * @return
	 */
	public List<ProductTypeBean> getTypeChildList(String itemId) {
		// The parent category id is put into the path, so an itemId of "12" calls
		// /item/cat/child/12. As in getTypeRootList, requestError returns null.
		String jsonResult = HttpUtils.httpPost("/item/cat/child/" + itemId, "", "");
		List<ProductTypeBean> typeList = new ArrayList<ProductTypeBean>();
		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				return null;
			} else {
				typeList = JSON
						.parseArray(jsonResult, ProductTypeBean.class);
			}
		}
		return typeList;

	}

	/***********************************************************************************************************************
	 *                                               /active/item/items
	 ***********************************************************************************************************************/

	/**
	 *  功能描述：返回当前活动下的所有商品
	 *  @param pageNo
	 *  @param pageSize
	 *  @param activeId
	 *  @return ResponseInfo
	 */
	public static ResponseInfo getActiveItemsList(int pageNo, int pageSize,
			int activeId) {
		// Static, so it uses AppConfig.sessionId. The activeId goes beside the nested page, and
		// the reply follows the same rules as getItemList, including the msg-only failure and a
		// required numeric total.
		Map<String, Object> map = new HashMap<String, Object>();
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);
		map.put("activeId", activeId);
		String strJson = JSON.toJSONString(map);

		String uri = "/active/item/items";
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);

		ResponseInfo responseInfo = new ResponseInfo();
		List<ProductBean> productBeanLst = new ArrayList<ProductBean>();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null || msg != null) {
					responseInfo.code = error != null ? Integer.valueOf(error) : 400;
					responseInfo.msg = msg;
					return responseInfo;
				}
				String totalTmp = JSON.parseObject(jsonResult).getString(
						"total");
				String itemsTmp = JSON.parseObject(jsonResult).getString(
						"items");
				productBeanLst = JSON.parseArray(itemsTmp, ProductBean.class);
				responseInfo.code = 200;
				responseInfo.data = productBeanLst;
				responseInfo.total = Integer.valueOf(totalTmp);
			}
		}

		return responseInfo;

	}
	/***********************************************************************************************************************
	 *  控制器 /item/catId
	 ***********************************************************************************************************************/

	/**
	 * 获取某类目列表
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param catId
	 * @return
	 */
	public ResponseInfo getItemCatList(int pageNo, int pageSize, int catId) {
		// Lists one category's products page by page under the AppConfig session. The raw reply is
		// logged before it is parsed.
		Map<String, Object> map = new HashMap<String, Object>();
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);
		map.put("catId", catId);
		String strJson = JSON.toJSONString(map);
		String uri = "/item/catId";
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);

		LogUtils.i("YuyuService 797 jsonResult === " + jsonResult);

		ResponseInfo responseInfo = new ResponseInfo();
		List<ProductBean> productBeanLst = new ArrayList<ProductBean>();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				// Either key signals failure, as in getItemList, so a reply that carries a msg
				// alongside items is still treated as an error.
				if (error != null || msg != null) {
					responseInfo.code = error != null ? Integer.valueOf(error) : 400;
					responseInfo.msg = msg;
					return responseInfo;
				}
				String totalTmp = JSON.parseObject(jsonResult).getString(
						"total");
				String itemsTmp = JSON.parseObject(jsonResult).getString(
						"items");
				productBeanLst = JSON.parseArray(itemsTmp, ProductBean.class);
				// 商品列表
				responseInfo.code = 200;
				responseInfo.data = productBeanLst;
				responseInfo.total = Integer.valueOf(totalTmp);
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 *                                                        控制器 /item/search
	 ***********************************************************************************************************************/

	/**
	 * 搜索商品
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param keyword
	 *            关键词
	 * @return
	 */
	public ResponseInfo getItemSearchList(int pageNo, int pageSize,
			String keyword) {
		// keyword is sent as given. The rules match getItemList, except that requestError also
		// sets a failure message.
		Map<String, Object> map = new HashMap<String, Object>();
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);
		map.put("keyword", keyword);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost("/item/search", strJson, "");
		ResponseInfo responseInfo = new ResponseInfo();
		List<ProductBean> productBeanLst = new ArrayList<ProductBean>();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败！";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null || msg != null) {
					responseInfo.code = error != null ? Integer.valueOf(error) : 400;
					responseInfo.msg = msg;
					return responseInfo;
				}
				String totalTmp = JSON.parseObject(jsonResult).getString(
						"total");
				String itemsTmp = JSON.parseObject(jsonResult).getString(
						"items");
				productBeanLst = JSON.parseArray(itemsTmp, ProductBean.class);
				responseInfo.code = 200;
				responseInfo.data = productBeanLst;
				responseInfo.total = Integer.valueOf(totalTmp);
			}
		}
		return responseInfo;

	}

/***********************************************************************************************************************
	 *                                                      控制器 /item/{id}
	 ***********************************************************************************************************************/

	/**
	 * 商品内容
	 * 
	 * @param id
	 *            商品id
	 * @return
	 */
	public ResponseInfo getItem(int id) {
		// 商品内容
		String uri = "/item/" + id;
		// The product id goes in the path and the body is empty. The AppConfig session lets the
		// server personalise the reply, for example with favourite state.
		String jsonResult = HttpUtils.httpPost(uri, "", AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		List<ProductSizeColor> colorLst = new ArrayList<ProductSizeColor>();
		List<ProductSizeColor> typeLst = new ArrayList<ProductSizeColor>();
		List<ProductSizeColor> sizeLst = new ArrayList<ProductSizeColor>();
		ProductDetailBean productDetail = new ProductDetailBean();

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("message");

				// Failure is read from the message key here, not msg. Any non-empty message ends
				// the call with code 400, and the error key is not consulted.
				if (msg != null && msg.length() > 0) {
					responseInfo.code = 400;
					responseInfo.msg = msg;
					return responseInfo;
				}

				// 活动
				String activeTmp = JSON.parseObject(jsonResult).getString(
						"active");
				Active active = JSON.parseObject(activeTmp, Active.class);

				// 商品内容颜色、尺码等内容
				String nameSpecificationMap = JSON.parseObject(jsonResult)
						.getString("nameSpecificationMap");

				// The colour and size options sit inside nameSpecificationMap under the Chinese
				// keys for colour (颜色) and size (尺码). When the map is absent, both lists stay
				// empty rather than null.
				if (nameSpecificationMap != null) {
					String colorTmp = JSON.parseObject(nameSpecificationMap)
							.getString("颜色");
					colorLst = JSON.parseArray(colorTmp,
							ProductSizeColor.class);

					String sizeTmp = JSON.parseObject(nameSpecificationMap)
							.getString("尺码");
					sizeLst = JSON.parseArray(sizeTmp, ProductSizeColor.class);
				}

				// 商品详情
				ProductBean productBean = JSON.parseObject(jsonResult,
						ProductBean.class);
				// 搭配
				String withPackagesTmp = JSON.parseObject(jsonResult).getString(
						"withPackages");

				List<WithProductBean> withProductBean = JSON.parseArray(
						withPackagesTmp, WithProductBean.class);

				// ProductDetailBean bundles the activity, the product, the colour and size option
				// lists and the bundled packages into one data object with code 200.
				productDetail.setActive(active);
				productDetail.setProduct(productBean);
				productDetail.setProductColor(colorLst);
				productDetail.setProductSize(sizeLst);
				productDetail.setWithProductBean(withProductBean);
				responseInfo.code = 200;
				responseInfo.data = productDetail;

			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 * 控制器 /item/desc
	 ***********************************************************************************************************************/

	/**
	 * 商品描述
	 * 
	 * @param id
	 *            商品id
	 * @return
	 */
	public ResponseInfo getItemDesc(int id) {
		// The product id goes in the path and the body is empty. The raw reply is logged before
		// parsing.
		String uri = "/item/desc/" + id;
		String jsonResult = HttpUtils.httpPost(uri, "", AppConfig.sessionId);
		LogUtils.i("YuyuService 953 jsonResult 商品详情 == " + jsonResult);
		ResponseInfo responseInfo = new ResponseInfo();
		List<ProductContent> productContentLst = new ArrayList<ProductContent>();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				// Only a non-empty error key signals failure here. A msg without an error does not
				// stop parsing.
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}
				// 商品描述
				String contentTmp = JSON.parseObject(jsonResult).getString(
						"content");

				// The description is two levels deep: a content object whose contents array holds
				// the ProductContent entries.
				String contentsLstTmp = JSON.parseObject(contentTmp).getString(
						"contents");
				productContentLst = JSON.parseArray(contentsLstTmp,
						ProductContent.class);

				// ProductDesc is first filled from the top-level reply and then given the parsed
				// content list, which replaces whatever the mapping set for that field.
				ProductDesc productDesc = JSON.parseObject(jsonResult,
						ProductDesc.class);
				productDesc.setProductContentLst(productContentLst);

				responseInfo.code = 200;
				responseInfo.data = productDesc;
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 * 控制器 /item/relation/items
	 ***********************************************************************************************************************/

	/**
	 * 达人推荐
	 * 
	 * @param type
	 * @param itemId
	 *            商品id
	 * @return
	 */
	public ResponseInfo getItemrRelationItems(int type, int itemId) {
		// Asks for products related to one item with a type selector, without a session. The reply
		// is a bare array of products, and no error or msg check is made before parseArray.
		String uri = "/item/relation/items";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", type);
		map.put("itemId", itemId);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, "");
		ResponseInfo responseInfo = new ResponseInfo();
		List<ProductBean> productLst = new ArrayList<ProductBean>();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				productLst = JSON.parseArray(jsonResult, ProductBean.class);
				responseInfo.code = 200;
				responseInfo.data = productLst;
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 *                                      控制器 /item/comment/itemId  
	 ***********************************************************************************************************************/
	
	/** 
	 * 获取所有商品评论
	 * @param pageSize
	 * @param pageNo
	 * @param itemId
	 * @return
	 */
	public ResponseInfo getItemrCommentItem(int pageSize, int pageNo, int itemId) {
		// The arguments come in the order pageSize, pageNo, unlike most paged methods here, which
		// take pageNo first.
		String uri = "/item/comment/itemId";
		Map<String, Object> map = new HashMap<String, Object>();
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);
		map.put("itemId", itemId);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, "");
		ResponseInfo responseInfo = new ResponseInfo();
		List<Comment> commentLst = new ArrayList<Comment>();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				// The count comes from total, which must be numeric, and the list comes from
				// itemComments.
				String totalTmp = JSON.parseObject(jsonResult).getString(
						"total");

				String itemComments = JSON.parseObject(jsonResult).getString(
						"itemComments");
				commentLst = JSON.parseArray(itemComments, Comment.class);

				responseInfo.code = 200;
				responseInfo.data = commentLst;
				responseInfo.total = Integer.valueOf(totalTmp);
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 * 控制器 /item/comment/insert
	 ***********************************************************************************************************************/

	/**
	 * 发表商品的评论
	 * 
	 * @param commentContent
	 *            评论内容
	 * @param itemId
	 *            商品Id
	 * @return
	 */
	public ResponseInfo insertItemComment(String commentContent, int itemId) {
		// Posting a comment needs the stored login session from LoginSaveInfo. On success the
		// reply is returned as a Head.
		String uri = "/item/comment/insert";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("commentContent", commentContent);
		map.put("itemId", itemId);
		String strJson = JSON.toJSONString(map);

		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId = loginSaveInfo.getUserInfo().getSessionId();
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				Head head = JSON.parseObject(jsonResult, Head.class);
				responseInfo.code = 200;
				responseInfo.data = head;
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 * 控制器 /orders/insert
	 ***********************************************************************************************************************/

	/**
	 * 创建订单
	 * 
	 * @return
	 */
	public ResponseInfo insertOrder(List<OrderItem> orderItems) {
		// Sends the order lines as orderItemList under the stored login session. On success, the
		// whole reply is mapped onto Order and returned as data.
		String uri = "/orders/insert";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderItemList", orderItems);
		String strJson = JSON.toJSONString(map);

		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId = loginSaveInfo.getUserInfo().getSessionId();
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				Order order = JSON.parseObject(jsonResult, Order.class);
				responseInfo.code = 200;
				responseInfo.data = order;
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 * 控制器 /orders/carInsert
	 ***********************************************************************************************************************/

	/**
	 * 加入购物车
	 * 
	 * @return
	 */
	public ResponseInfo insertCarOrder(List<OrderItem> orderItems) {
		// Same body and reply handling as insertOrder, but posted to the cart endpoint with an
		// empty session id.
		String uri = "/orders/carInsert";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderItemList", orderItems);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, "");
		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				Order order = JSON.parseObject(jsonResult, Order.class);
				responseInfo.code = 200;
				responseInfo.data = order;
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 * 控制器 /orders/list
	 ***********************************************************************************************************************/

	/**
	 * 获取个人中心所有订单
	 * 
	 * @param pageNo
	 *            当前页
	 * @param pageSize
	 *            每页显示数量
	 * 
	 * @return
	 */
	public static ResponseInfo getOrderList(int pageNo, int pageSize) {

		// Paging is sent as flat pageNo and pageSize keys, not a nested Page, under the AppConfig
		// session.
		String uri = "/orders/list";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		List<Order> orderLst = new ArrayList<Order>();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				// The total comes from count and the list from listOrders. count must be a decimal
				// number or Integer.valueOf throws.
				String count = JSON.parseObject(jsonResult).getString("count");
				String listOrders = JSON.parseObject(jsonResult).getString(
						"listOrders");
				orderLst = JSON.parseArray(listOrders, Order.class);

				responseInfo.code = 200;
				responseInfo.data = orderLst;
				responseInfo.total = Integer.valueOf(count);
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 * 控制器 /orders/byId
	 ***********************************************************************************************************************/

	/**
	 * 获取订单详情
	 * 
	 * @return
	 */
	public static ResponseInfo getOrderById(int ordersId) {

		// Fetches one order under the AppConfig session. On success, the whole reply is mapped
		// onto Order.
		String uri = "/orders/byId";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ordersId", ordersId);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		Order order = new Order();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				order = JSON.parseObject(jsonResult, Order.class);

				responseInfo.code = 200;
				responseInfo.data = order;
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 * 控制器 /orders/cancel  取消订单
	 ***********************************************************************************************************************/

	/**
	 * 取消订单
	 * 
	 * @return
	 */
	public ResponseInfo cancelOrderById(int ordersId) {

		// Uses the stored login session from LoginSaveInfo, unlike deleteOrderById, which uses
		// AppConfig.sessionId. The two only agree when both hold the same session.
		String uri = "/orders/cancel";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ordersId", ordersId);
		String strJson = JSON.toJSONString(map);

		LoginSaveInfo saveInfo =new LoginSaveInfo(context);
		String sessionId = saveInfo.getUserInfo().getSessionId();
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				Head head = JSON.parseObject(jsonResult, Head.class);
				responseInfo.code = 200;
				responseInfo.data = head;
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 * 控制器 /orders/delete 删除订单
	 ***********************************************************************************************************************/

	/**
	 * 删除订单
	 * 
	 * @return
	 */
	public static ResponseInfo deleteOrderById(int ordersId) {

		// Static, so it relies on AppConfig.sessionId. On success, the reply comes back as a Head.
		String uri = "/orders/delete";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ordersId", ordersId);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				Head head = JSON.parseObject(jsonResult, Head.class);
				responseInfo.code = 200;
				responseInfo.data = head;
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 * 控制器 /orders/payment 支付订单
	 ***********************************************************************************************************************/

	/**
	 * 支付订单
	 * 
	 * @return
	 */
	public ResponseInfo payOrderById(int ordersId, String transactionNo) {

		// Reports a completed payment for an order with the given transaction number, under the
		// stored login session. On success, the reply is returned as a Head.
		String uri = "/orders/payment";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ordersId", ordersId);
		map.put("transactionNo", transactionNo);
		String strJson = JSON.toJSONString(map);
		LogUtils.i("payOrderById:", uri);

		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId = loginSaveInfo.getUserInfo().getSessionId();
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				Head head = JSON.parseObject(jsonResult, Head.class);
				responseInfo.code = 200;
				responseInfo.data = head;
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 *  控制器 /feedback 意见反馈
	 ***********************************************************************************************************************/

	/**
	 * 意见反馈
	 * 
	 * @return
	 */
	public static ResponseInfo submitFeedBack(FeedBack feedBack) {

		// Copies every FeedBack field into the body, including the topic, channel and bad-user ids
		// that tie a report to content. feedBack must not be null.
		String uri = "/feedback";

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("email", feedBack.getEmail());
		map.put("mobile", feedBack.getMobile());
		map.put("feedback", feedBack.getFeedback());
		map.put("feedbackType", feedBack.getFeedbackType());
		map.put("topicId", feedBack.getTopicId());
		map.put("channelId", feedBack.getChannelId());
		map.put("badUserId", feedBack.getBadUserId());
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);

		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				Head head = JSON.parseObject(jsonResult, Head.class);
				responseInfo.code = 200;
				responseInfo.data = head;
			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 *  控制器 /user/device 现有设备补绑
	 ***********************************************************************************************************************/

	/**
	 * 绑定当前设备，返回设备、用户、sessionId 与用户地址
	 */
	public ResponseData bindDevice() {
		// Binds the local device to the server without a session id and reads back device, user,
		// sessionId and address, so it can restore a session from the device alone.
		String uri = "/user/device";
		Map<String, Object> map = new HashMap<String, Object>();
		String deviceId = NetUtils.getLocaldeviceId(context);
		map.put("mobileOS", "Android");
		map.put("deviceId", deviceId);
		String strJson = JSON.toJSONString(map);
		String jsonResult = HttpUtils.httpPost(uri, strJson, "");
		ResponseData dataVo = new ResponseData();
		if (jsonResult != null) {
			try {
				// An empty reply leaves dataVo empty. Any parse exception is printed and
				// swallowed, and because the setters run last, a failure returns an empty object.
				if (jsonResult.length() > 0) {

					// 设备
					String deviceTmp = JSON.parseObject(jsonResult).getString(
							"device");
					Device deviceObj = JSON.parseObject(deviceTmp, Device.class);

					// sessionId
					String sessionId = JSON.parseObject(jsonResult).getString(
							"sessionId");
					// 用户
					String userTmp = JSON.parseObject(jsonResult).getString(
							"user");
					User userObj = JSON.parseObject(userTmp, User.class);

					// 用户地址
					String userAdrssTmp = JSON.parseObject(jsonResult)
							.getString("userAdrss");
					AddressBean addressObj = JSON.parseObject(userAdrssTmp,
							AddressBean.class);

					dataVo.setDevice(deviceObj);
					dataVo.setUser(userObj);
					dataVo.setSessionId(sessionId);
					dataVo.setUserAdrss(addressObj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return dataVo;
	}

	/***********************************************************************************************************************
	 *                                                            控制器 /appversion/newVersion
	 ***********************************************************************************************************************/

	/**
	 * APP自动升级
	 */
	public static ResponseInfo getAppInfo(String flavors) {

		// appId and platform are fixed values, and the build flavour string is sent as channelId.
		String uri = "/appversion/newVersion";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", "android_phone_xguang");
		map.put("platform", "android");
		map.put("channelId", flavors);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);

		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				// The version record sits under data. A reply without that key still yields code
				// 200 with null data, so callers must null-check the VersionInfo.
				String dataTmp = JSON.parseObject(jsonResult).getString("data");
				VersionInfo versionInfo = JSON.parseObject(dataTmp,
						VersionInfo.class);
				responseInfo.data = versionInfo;
				responseInfo.code = 200;

			}

		}

		return responseInfo;

	}

	/***********************************************************************************************************************
	 *                                                   控制器 /ordersItem/list
	 *           			           购物车
	 ***********************************************************************************************************************/

	/**
	 * 购物车列表
	 */
	public ResponseInfo getCartList() {

		// Reads the cart under the stored login session with an empty body.
		String uri = "/ordersItem/list";
		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId =  loginSaveInfo.getUserInfo().getSessionId();

		String jsonResult = HttpUtils.httpPost(uri, "", sessionId);

		ResponseInfo responseInfo = new ResponseInfo();
		List<Cart> cartLst = new ArrayList<Cart>();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				// 返回对象时可能是错误信息，返回数组时是购物车列表
				if (jsonResult.startsWith("{")) {
					String error = JSON.parseObject(jsonResult).getString(
							"error");
					String msg = JSON.parseObject(jsonResult).getString("msg");
					if (error != null && error.length() > 0) {
						responseInfo.code = Integer.valueOf(error);
						responseInfo.msg = msg;
						return responseInfo;
					}
				}

				// Reached for an array reply, or for an object reply without a non-empty error. In
				// the object case, parseArray receives a JSON object rather than an array.
				cartLst = JSON.parseArray(jsonResult, Cart.class);
				responseInfo.code = 200;
				responseInfo.data = cartLst;
			}

		}

		return responseInfo;

	}

	/**
	 * 加入购物车
	 * 
	 * @param strJson
	 *            请求内容
	 * @return
	 */
	public static ResponseInfo insertCar(String strJson) {
		// The caller supplies the complete JSON body. The reply goes through code, which shares
		// the Head-on-success handling.
		String uri = "/ordersItem/insert";
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		return code(jsonResult);

	}

	/**
	 * 修改购物车
	 * 
	 * @param id
	 *            修改的数据ID
	 * @param num
	 *            修改后的数量
	 * @return
	 */
	public ResponseInfo updateCarNum(int id, int num) {
		// Sets the quantity of one cart line to num, sent with an empty session id.
		String uri = "/ordersItem/updateNum";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("num", num);
		String strJson = JSON.toJSONString(map);
		String jsonResult = HttpUtils.httpPost(uri, strJson, "");
		return code(jsonResult);
	}

	/**
	 * Shared reply handler used by insertCar and updateCarNum. requestError gives 400, a non-empty
	 * error gives its numeric value and msg, and any other reply is mapped onto Head with code
	 * 200. A null or empty reply leaves the defaults.
	 */
	private static ResponseInfo code(String jsonResult) {
		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				Head head = JSON.parseObject(jsonResult, Head.class);
				responseInfo.code = 200;
				responseInfo.data = head;
			}

		}

		return responseInfo;
	}

	/**
	 * 删除购物车
	 * 
	 * @return
	 */
	public ResponseInfo deleteCar(int id) {
		// Removes one cart line by id with an empty session id. It repeats the same reply handling
		// as code.
		String uri = "/ordersItem/delete";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, "");

		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				Head head = JSON.parseObject(jsonResult, Head.class);
				responseInfo.code = 200;
				responseInfo.data = head;
			}

		}

		return responseInfo;
	}

	/***********************************************************************************************************************
	 * /free/item/list 限免商品列表
	 ***********************************************************************************************************************/

	public ResponseInfo freeItemList(int pageSize, int pageNo) {

		// The parameters come as pageSize then pageNo. Both the request body and the reply are
		// written to the log.
		String uri = "/free/item/list";
		Map<String, Object> map = new HashMap<String, Object>();
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);
		String strJson = JSON.toJSONString(map);

		LogUtils.e("freeItemList:", strJson);
		String jsonResult = HttpUtils.httpPost(uri, strJson, "");
		ResponseInfo responseInfo = new ResponseInfo();
		List<FreeFetchItem> freeItemList = new ArrayList<FreeFetchItem>();
		if (jsonResult != null && jsonResult.length() > 0) {

			LogUtils.i("freeItemList: ", jsonResult);
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				// The list sits under freeFetchItemList. No total is read, so callers cannot tell
				// the page count from this result.
				String freeFetchItems = JSON.parseObject(jsonResult).getString(
						"freeFetchItemList");
				freeItemList = JSON.parseArray(freeFetchItems, FreeFetchItem.class);

				responseInfo.code = 200;
				responseInfo.data = freeItemList;
			}

		}

		return responseInfo;
	}

	/***********************************************************************************************************************
	 * /free/user/apply 限免领取
	 ***********************************************************************************************************************/

	public ResponseInfo freeUserapply(int fetchItemId, int applyType,
			int topicId) {

		// Applies for a free item with an apply type and topic id, under the stored login session.
		// On success, the reply comes back as a Head.
		String uri = "/free/user/apply";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fetchItemId", fetchItemId);
		map.put("applyType", applyType);
		map.put("topicId", topicId);
		String strJson = JSON.toJSONString(map);

		LogUtils.e("freeUserapply:", strJson);
		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId = loginSaveInfo.getUserInfo().getSessionId();

		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			LogUtils.i("freeItemList: ", jsonResult);
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				Head head = JSON.parseObject(jsonResult, Head.class);

				responseInfo.code = 200;
				responseInfo.data = head;
			}

		}

		return responseInfo;
	}

	/***********************************************************************************************************************
	 * /user/valCode 获取手机验证码
	 ***********************************************************************************************************************/
	/**
	 * 获取手机验证码
	 * 
	 * @param mobile
	 * @param valType
	 * @return
	 */
	public ResponseInfo getMobileCode(String mobile, String valType) {
		// Requests a verification code for the mobile number, with valType sent to the server as
		// given. The code is later passed to registe or forgotPassWord.
		String uri = "/user/valCode";
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("valType", valType);
		String json = JSON.toJSONString(map);
		String jsonResult = HttpUtils.httpPost(uri, json, "");
		ResponseInfo responseInfo = new ResponseInfo();
		if (!TextUtils.isEmpty(jsonResult)) {
			LogUtils.i("freeItemList: ", jsonResult);
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				// The reply must carry a clientMessage object. Its code and msgContent become the
				// result's code and msg, and no data is set.
				com.alibaba.fastjson.JSONObject obj = JSON.parseObject(jsonResult).getJSONObject(
						"clientMessage");

				Integer error = obj.getInteger("code");
				String msg = obj.getString("msgContent");

				responseInfo.code = error;
				responseInfo.msg = msg;
			}
		}
		return responseInfo;
	}

	/***********************************************************************************************************************
	 * /user/forgotPass
	 ***********************************************************************************************************************/
	/**
	 * 忘记密码
	 */
	public ResponseInfo forgotPassWord(String valCode, String mobile,
			String newPass, String rePass) {
		// Both passwords pass through MD5Utils.GetMD5Code before sending, so any match check on
		// the server compares the transformed values. The reply is read from clientMessage as in
		// getMobileCode.
		String uri = "/user/forgotPass";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("valCode", valCode);
		map.put("mobile", mobile);
		map.put("newPass", MD5Utils.GetMD5Code(newPass));
		map.put("rePass", MD5Utils.GetMD5Code(rePass));
		String json = JSON.toJSONString(map);
		String jsonResult = HttpUtils.httpPost(uri, json, "");
		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				com.alibaba.fastjson.JSONObject object = JSON.parseObject(jsonResult).getJSONObject(
						"clientMessage");
				String msg = object.getString("msgContent");
				Integer code = object.getInteger("code");
				responseInfo.code = code;
				responseInfo.msg = msg;
			}
		}
		return responseInfo;
	}
	/***********************************************************************************************************************
	 * /user/updateToken 更新token
	 ***********************************************************************************************************************/
	/**
	 *  更新token
	 * @param token
	 */
	public void UpdateToken(String token) {
		// Does nothing for a null or empty token. Otherwise it posts the token under the AppConfig
		// session and only logs the reply.
		if (!TextUtils.isEmpty(token)) {
			String uri = "/user/updateToken";
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", token);
			String json = JSON.toJSONString(hashMap);
			String jsonResult = HttpUtils.httpPost(uri, json, AppConfig.sessionId);
			LogUtils.i("YuyuService 1824 jsonResult = " + jsonResult);
		}
	}
	/***********************************************************************************************************************
	 * /user/viewOther  查看别个用户信息
	 ***********************************************************************************************************************/
	/**
	 * 查看别个用户
	 * @return
	 */
	public ResponseInfo getPersionalData(long userId) {
		// Fetches another user's public profile under the AppConfig session. code and msg always
		// come from clientMessage.
		String uri = "/user/viewOther";
		Map<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("userId",userId);
		String json = JSON.toJSONString(hashMap);
		String jsonResult = HttpUtils.httpPost(uri, json, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				com.alibaba.fastjson.JSONObject object = JSON.parseObject(jsonResult).getJSONObject("clientMessage");
				String msg = object.getString("msgContent");
				Integer code = object.getInteger("code");

				responseInfo.code = code;
				responseInfo.msg = msg;

				try {
					// data is only filled when msgContent is exactly "OK". The user, channels and
					// labels come from the nested data object, and any parse failure is logged,
					// leaving code and msg set but no data.
					if (msg.equals("OK")) {
					 PersonalData personalData = new PersonalData();
					 String  str = JSON.parseObject(jsonResult).getString("data");
					 User user = JSON.parseObject(JSON.parseObject(str).getString("user"),User.class);
					 personalData.setUser(user);
					 List<Channel> channels = JSON.parseArray(JSON.parseObject(str).getString("channels"),Channel.class);
					 personalData.setChannels(channels);
					 personalData.setUserLables(JSON.parseArray(JSON.parseObject(str).getString("userLables"),UserLable.class));
					 responseInfo.data = personalData;
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.i("YuyiService 1882 e === " + e);
				}
			}
		}
		return responseInfo;
	}

	/***********************************************************************************************************************
	 * /user/viewTopic  用户查看帖子
	 ***********************************************************************************************************************/
	/**
	 * @param pageNo
	 * @param pageSize
	 * @param userId
	 * @return
	 * @Description 获取帖子列表
	 */
	public ResponseInfo getUserTopic(int pageNo, int pageSize, long userId) {
		// Paging goes in a nested Page with the target userId beside it, and the raw reply is
		// logged.
		String uri = "/user/viewTopic";
		Map<String, Object> map = new HashMap<String, Object>();
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);
		map.put("userId",userId);
		String json = JSON.toJSONString(map);
		String response = HttpUtils.httpPost(uri, json, AppConfig.sessionId);
		LogUtils.i("YuyuService 1919 获取帖子列表 response == " + response);
		ResponseInfo responseInfo = new ResponseInfo();
		if (!TextUtils.isEmpty(response)) {
			if (response.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(response).getString("error");
				String msg = JSON.parseObject(response).getString("msg");

				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
					return responseInfo;
				}

				// The posts come from topics. A missing key yields a null list, which is still
				// returned with code 200.
				List<Topic> topic = JSON.parseArray(JSON.parseObject(response).getString("topics"), Topic.class);
				try {
					// total is optional here: a parse failure is printed, and total keeps the
					// value ResponseInfo started with.
					responseInfo.total = JSON.parseObject(response).getIntValue("total");
				} catch (Exception e) {
					e.printStackTrace();
				}
				responseInfo.code = 200;
				responseInfo.data = topic;
			}
		} else {
			// Unlike most methods in this class, an empty or null reply produces an explicit code
			// 400 with a message.
			responseInfo.code = 400;
			responseInfo.msg = "未知错误";
		}
		return responseInfo;
	}

	/**
	 * @Description 获取达人等级
	 * @return
	 */
	public static ResponseInfo getScore(long userId) {
		// Reads a user's level and score under the AppConfig session.
		String uri = "/user/score/show";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId",userId);
		String json = JSON.toJSONString(map);
		String response = HttpUtils.httpPost(uri, json, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		if (!TextUtils.isEmpty(response)) {
			if (response.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				// getIntValue gives 0 for a missing key, so a reply of {} yields level 0 and score
				// 0 with code 200.
				int level  = JSON.parseObject(response).getIntValue("level");
				int score = JSON.parseObject(response).getIntValue("score");
				Map<String,Integer> integerMap = new HashMap<>();
				integerMap.put("level",level);
				integerMap.put("score",score);
				responseInfo.code = 200;
				responseInfo.data = integerMap;
			}
		} else {
			responseInfo.code = 400;
			responseInfo.msg = "未知错误";
		}
		return responseInfo;
	}

	/***********************************************************************************************************************
	 * /friend/fnum
	 ***********************************************************************************************************************/
	/**
	 * @Description 获取关注数量
	 * @return
	 */
	public static ResponseInfo getFriend(long userId) {
		// Reads the follow counts for a user under the AppConfig session.
		String uri = "/friend/fnum";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId",userId);
		String json = JSON.toJSONString(map);
		String response = HttpUtils.httpPost(uri, json, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		if (!TextUtils.isEmpty(response)) {
			if (response.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				// The keys are renamed in the returned map: attentionMe becomes face and
				// myAttention becomes attention, and a missing count reads as 0.
				int face  = JSON.parseObject(response).getIntValue("attentionMe");
				int attention = JSON.parseObject(response).getIntValue("myAttention");
				Map<String,Integer> integerMap = new HashMap<>();
				integerMap.put("face",face);
				integerMap.put("attention",attention);
				responseInfo.code = 200;
				responseInfo.data = integerMap;
			}
		} else {
			responseInfo.code = 400;
			responseInfo.msg = "未知错误";
		}
		return responseInfo;
	}

	/***********************************************************************************************************************
	 * /user/chatUser
	 ***********************************************************************************************************************/
	/**
	 * @Description 获取聊天资料
	 * @return
	 */
	public static ResponseInfo getUserContent(int... userID) {
		String uri = "/user/chatUser";
		StringBuffer sb = new StringBuffer();
		// The ids are joined with commas; for example, (3, 7, 12) builds "3,7,12," and the
		// trailing comma is cut below. At least one id is required, because with none substring(0,
		// -1) throws StringIndexOutOfBoundsException.
		for (int i = 0; i < userID.length; i++) {
			sb.append(userID[i]);
			sb.append(",");
		}
		Map<String,String> map  = new HashMap<>();
		// 去掉末尾的逗号
		map.put("name",sb.substring(0,sb.length() - 1));
		String json = JSON.toJSONString(map);
		String str = HttpUtils.httpPost(uri, json, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		// The reply is a bare array of UserNews. No error key is checked before parsing.
		if (!TextUtils.isEmpty(str) && !str.equals("requestError")) {
			List<UserNews> userNewses = JSON.parseArray(str, UserNews.class);
			responseInfo.code = 200;
			responseInfo.data = userNewses;
		} else {
			responseInfo.code = 400;
			// The failure text is stored in data, not msg, so callers checking msg see nothing
			// here.
			responseInfo.data = "未知错误";
		}
		return responseInfo;
	}

	/***********************************************************************************************************************
	 * /item/favItem
	 ***********************************************************************************************************************/
	/**
	 * @Description 获取收藏
	 * @return
	 */
	public static ResponseInfo getCollectionList(int pageNo){
		// The page size is fixed at 10, so callers choose only the page number.
		String uri = "/item/favItem";
		Map<String,Object> map = new HashMap<String, Object>();
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(10);
		map.put("page",page);
		String json = JSON.toJSONString(map);
		String jsonResult = HttpUtils.httpPost(uri,json,AppConfig.sessionId);
		ResponseInfo info = new ResponseInfo();
		if(!TextUtils.isEmpty(jsonResult) && !jsonResult.equals("requestError")) {
			com.alibaba.fastjson.JSONObject object = JSON.parseObject(jsonResult).getJSONObject("clientMessage");
			String msg = object.getString("msgContent");
			Integer code = object.getInteger("code");
			// Any code other than 200 ends the call with that code and msgContent. On 200, items
			// and total are both read from the data object.
			if (code != 200){
				info.code = code;
				info.msg = msg;
			}else {
				String str = JSON.parseObject(jsonResult).getJSONObject("data").getString("items");
				List<ProductBean> productBeans = JSON.parseArray(str, ProductBean.class);
				info.code = 200;
				info.data = productBeans;
				int count = JSON.parseObject(jsonResult).getJSONObject("data").getIntValue("total");
				info.total = count;
			}
		}else {
			info.code = 400;
			info.msg = "未知错误";
		}
		return info;
	}

	/***********************************************************************************************************************
	 * /item/hasBuy
	 ***********************************************************************************************************************/
	/**
	 * @Description 获取已买列表
	 * @return
	 */
	public static ResponseInfo getShoppedList(int pageNo){
		// Same request and reply shape as getCollectionList, against the purchased-items endpoint
		// with a fixed page size of 10.
		String uri = "/item/hasBuy";
		Map<String,Object> map = new HashMap<String, Object>();
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(10);
		map.put("page",page);
		String json = JSON.toJSONString(map);
		String jsonResult = HttpUtils.httpPost(uri,json,AppConfig.sessionId);
		ResponseInfo info = new ResponseInfo();
		if(!TextUtils.isEmpty(jsonResult) && !jsonResult.equals("requestError")) {
			com.alibaba.fastjson.JSONObject object = JSON.parseObject(jsonResult).getJSONObject("clientMessage");
			String msg = object.getString("msgContent");
			Integer code = object.getInteger("code");
			if (code != 200){
				info.code = code;
				info.msg = msg;
			}else {
				String str = JSON.parseObject(jsonResult).getJSONObject("data").getString("items");
				List<ProductBean> productBeans = JSON.parseArray(str, ProductBean.class);
				int total =JSON.parseObject(jsonResult).getJSONObject("data").getIntValue("total");
				info.code = 200;
				info.data = productBeans;
				info.total = total;
			}
		}else {
			info.code = 400;
			info.msg = "未知错误";
		}
		return info;
	}
	/***********************************************************************************************************************
	 * /orders/insert
	 ***********************************************************************************************************************/

	/**
	 * @Description 获取订单号
	 * @param map
	 * @return
	 */
	public static ResponseInfo getOrderId(Map<String,Object> map) {
		// Posts to the same /orders/insert endpoint as insertOrder, but with a caller-built body,
		// and reads only id and orderNum.
		String uri  = "/orders/insert";
		String json = JSON.toJSONString(map);
		String strResult = HttpUtils.httpPost(uri,json,AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		// Any non-empty reply that is not requestError counts as success. A missing id comes back
		// as 0 from getIntValue.
		if (!TextUtils.isEmpty(strResult) && !strResult.equals("requestError")) {
			com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(strResult);
				Map<String,Object> order = new HashMap<>();
				order.put("id",jsonObject.getIntValue("id"));
				order.put("orderNum",jsonObject.getString("orderNum"));
				responseInfo.code = 200;
				responseInfo.data = order;
		}else {
			responseInfo.code = 400;
			responseInfo.msg = "未知错误";
		}
		return responseInfo;
	}

	/***********************************************************************************************************************
	 * /orders/update
	 ***********************************************************************************************************************/

	/**
	 * @Description 更新订单支付方式与配送方式，返回支付参数
	 * @param id
	 * @param payType
	 * @param expressType
	 * @return
	 */
	public static ResponseInfo UpdatePay(long id,int payType,int expressType) {
		// Sends the chosen pay and express types for an order, wrapped under the key orders as an
		// Update bean.
		String uri = "/orders/update";
		Update update = new Update();
		update.setId(id);
		update.setExpressType(expressType);
		update.setPayType(payType);
		Map<String,Object> map = new HashMap<>();
		map.put("orders",update);
		String json = JSON.toJSONString(map);
		String strResult = HttpUtils.httpPost(uri,json,AppConfig.sessionId);
		ResponseInfo info = new ResponseInfo();

		if (!TextUtils.isEmpty(strResult) && !strResult.equals("requestError")) {
			com.alibaba.fastjson.JSONObject object = JSON.parseObject(strResult).getJSONObject("clientMessage");
			int code =  object.getIntValue("code");
			String msg = object.getString("msgContent");
			// On code 200 with a data object, the three payment fields prepay_id, nonce_str and
			// timestamp are copied into a map for the payment step.
			if (code == 200) {
				com.alibaba.fastjson.JSONObject data = JSON.parseObject(strResult).getJSONObject("data");
				if (data != null) {
					Map<String, Object> objectMap = new HashMap<>();
					objectMap.put("prepay_id", data.getString("prepay_id"));
					objectMap.put("nonce_str", data.getString("nonce_str"));
					objectMap.put("timestamp", data.getString("timestamp"));
					info.code = 200;
					info.data = objectMap;
				} else {
					info.code = code;
					info.msg = msg;
				}
			}else {
					info.code = code;
					info.msg = msg;
			}
		}else  {
			info.code = 400;
			info.msg = "未知错误";
		}
		return info;
	}

	/***********************************************************************************************************************
	 * /friend/add
	 ***********************************************************************************************************************/
	/**
	 * @Description 接口 关注
	 * @param toId
	 * @param fromId
	 */
	public static ResponseInfo attention(long toId,long fromId) {
		// Sends the follow request from fromId to toId under the AppConfig session.
		String uri = "/friend/add";
		Map<String ,Object> map = new HashMap<>();
		map.put("toId", toId);
		map.put("fromId", fromId);
		String json = JSON.toJSONString(map);
		String strResult = HttpUtils.httpPost(uri,json,AppConfig.sessionId);
		ResponseInfo info = new ResponseInfo();
		if (!TextUtils.isEmpty(strResult) && !strResult.equals("requestError")) {
			// status is passed back as data without being inspected, so code is 200 for every
			// reply that parses, whatever the status says.
			String  string = JSON.parseObject(strResult).getString("status");
			info.code = 200;
			info.data = string;
		}else {
			info.msg = "未知错误";
			info.code = 400;
		}
		return info;
	}


	
}
