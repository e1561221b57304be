/*
 * Holds process-wide static configuration and state that the rest of the app reads directly.
 * Initialize, called with an Activity, must run before most fields are usable. It fills version
 * info, screen metrics and storage directories, then loads saved location and login data, creates
 * the account and starts a background load of the emotion maps. Push setup, manifest metadata
 * lookup and APK install are separate entry points. The stored context field is only ever filled
 * from the application context. All fields are static and shared by every caller, with no locking.
 */
package com.ixvovex.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.ixvovex.mall.Services.MyPushIntentService;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.EmotionKeyVal;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.cache.ImageCache;
import com.ixvovex.mall.easemob.utils.SDCardUtil;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.ui.MallApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用程序配置
 * 
 */
public class AppConfig {
	public static boolean isLogUtil = false;
	public static AppAccount account;
	/**
	 * Filled lazily from the application context by getMetaDataValue and installApk; Initialize's
	 * parameter shadows it and does not fill it.
	 */
	private static Context context;
	public static boolean initialize = false;
	public static String device_token;
	public static Bitmap work_photo;
	public static String sessionId;

	/**
	 * Root of the chosen storage area, ending in '/'. Initialize creates cache_dir, account_dir
	 * and download_dir under it; it stays null until then, or when no writable cache directory
	 * exists.
	 */
	public static String app_data_dir = null;
	public static String cache_dir = null;
	public static String account_dir = null;
	public static boolean bind_mobile = false;
	private static PushAgent pushAgent;
	public static String download_dir = null;// 文件下载
	public static String downloadImg = null;// 图片下载保存地址

	public static float density;
	public static int screen_width;
	public static int screen_height;
	public static int emotion_size = 15;
	public static double latitude = 0;
	public static double longitude = 0;

	public static String address;
	public static String city;
	public static String code;
	public static int versionCode;
	public static String versionName;

	static public Map<String, String> EX_MAP = new HashMap<String, String>();// 经典表情
	static public Map<String, String> LXH_MAP = new HashMap<String, String>();// 栏星花表情
	/**
	 * Merged lookup from emotion key to drawable name, used by EmotionUtil. initEmotion fills it
	 * on a worker thread, so it may still be empty right after Initialize returns.
	 */
	static public Map<String, String> EM_MAP = new HashMap<String, String>();// 所有表情
	static private Object[] keys;
	/**
	 * initEmotion replaces this map rather than filling it; it then holds the mapping read from
	 * info.plist.
	 */
	public static Map<String, String> D_MAP = new HashMap<String, String>();// 表情顺序
	/**
	 * Ordered entries from info.plist, followed by those from lxh_info.plist.
	 */
	public static ArrayList<EmotionKeyVal> emotionUtilArrayList = new ArrayList<EmotionKeyVal>();// 顺序

	public static final String USER_INFO = "user.dat";
	public static LoginSaveInfo userInfo = null;
	public static AppSettings settings = null;
	public static List<ProductBean> arrayList;
	public static List<Channel> channelArrayList;

	public static boolean isDevice = false; // 是否为设备被挤出

	public static ImageCache cache = null;

	// 本地缓存目录
	public static final int max_sdcard_files_count = 10000;
	/**
	 * 1024*1024*1024 = 1,073,741,824 is computed in int arithmetic and still fits below
	 * Integer.MAX_VALUE (2,147,483,647) before widening to long.
	 */
	public static final long max_sdcard_cache_size = 1024 * 1024 * 1024;
	public static final int clearto_sdcard_files_count = 2000;
	/**
	 * 64 * 1024 * 1024 = 67,108,864 bytes.
	 */
	public static final long clearto_sdcard_cache_size = 64 * 1024 * 1024;

	public static void Initialize(Activity context) {

		// Set before any other work, so it reads true even if a later step throws.
		initialize = true;

		try {
			// If the package lookup fails, the exception is swallowed and versionName stays null
			// and versionCode stays 0.
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = pinfo.versionName;
			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {}
	
		// Width and height come from this Activity's default display; density is read from
		// resources.
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		density = context.getResources().getDisplayMetrics().density;

		// Must be created before the latitude, longitude, address and city reads below.
		settings = new AppSettings(context);

		// 存储目录，

		File f;
		// An existing account/ folder inside the internal cache counts as found. External storage
		// is then skipped, and the internal cache root, which already holds that folder, is chosen
		// below.
		boolean find_cache = false;
		f = context.getCacheDir();
		if (f.exists() && f.isDirectory() && f.canWrite()) {
			f = new File(f.getAbsolutePath() + "/account/");
			if (f.exists() && f.isDirectory()) {
				find_cache = true;
			}
		}
		// External cache is tried only when no internal account/ folder was found and external
		// storage is mounted. A null or unusable directory leaves app_data_dir null, so the
		// internal fallback below runs.
		if (find_cache == false && isExitsSdcard()) {
			/**
			 * 这里很奇怪 拿到的是 ： 应用程序/Android/data/yourpackagename/cache
			 * 
			 * 需要在manifest 文件增加读写SD 的权限
			 */
			f = context.getExternalCacheDir();
			if (f != null) {
				if (f.exists() && f.isDirectory() && f.canWrite()) {
					app_data_dir = f.getAbsolutePath() + "/";
				} else {
					app_data_dir = null;
				}
			} else {
				app_data_dir = null;
			}
			if (app_data_dir != null) {
				cache_dir = SDCardUtil.createDir(app_data_dir + "cache/");
				account_dir = SDCardUtil.createDir(app_data_dir + "account/");
				download_dir = SDCardUtil.createDir(app_data_dir + "Download/");
				// The image folder sits at the storage card root, not under app_data_dir.
				downloadImg = SDCardUtil.createDir(StringUtil.getSDCard() + "/yuyu_images/");
				
			}
		}
		// Reached when external storage was skipped or unusable. If app_data_dir already holds a
		// value from an earlier Initialize call, that value and its subfolders are kept.
		if (app_data_dir == null) {
			f = context.getCacheDir();
			if (f.exists() && f.isDirectory() && f.canWrite()) {
				app_data_dir = f.getAbsolutePath() + "/";
			} else {
				app_data_dir = null;
			}
			if (app_data_dir != null) {
				cache_dir = SDCardUtil.createDir(app_data_dir + "cache/");
				account_dir = SDCardUtil.createDir(app_data_dir + "account/");
				download_dir = SDCardUtil.createDir(app_data_dir + "Download/");
				downloadImg = SDCardUtil.createDir(StringUtil.getSDCard() + "/YUYU_images/");
			}
		}
		Location.startGetLocation();

		// 初始化文件缓存
		cache = new ImageCache();
		latitude = settings.getLatitude();
		longitude = settings.getLongitude();
		address = settings.getAddress();
		city = settings.getCity();
		userInfo = LoginSaveInfo.getInstance(context);
		account = new AppAccount();

		// Runs last and returns at once; the emotion data arrives later on a worker thread.
		initEmotion(context);
	}

	/**
	 * 获取表情符号数据
	 */
	private static void initEmotion(final Activity context) {
		// A fresh cached pool is created on each call and runs just this one task.
		ExecutorService mCachedThreadPool = Executors.newCachedThreadPool();
		mCachedThreadPool.execute(new Runnable() {
			public void run() {
				try {
					// The list is cleared first, so a repeat call does not append duplicates.
					// EM_MAP is not cleared, so earlier entries remain and are overwritten by key.
					emotionUtilArrayList.clear();
					D_MAP = PullUtil.getEmotionMap(context.getAssets().open(
							"info.plist"));
					LXH_MAP = PullUtil.getEmotionMap(context.getAssets().open(
							"lxh_info.plist"));
					keys = D_MAP.keySet().toArray();
					for (int i = 0; i < D_MAP.size(); i++) {
						EM_MAP.put((String) keys[i], D_MAP.get(keys[i]));
					}
					// Entries from lxh_info.plist are put after those from info.plist, so on a
					// duplicate key the lxh value wins.
					keys = LXH_MAP.keySet().toArray();
					for (int i = 0; i < LXH_MAP.size(); i++) {
						EM_MAP.put((String) keys[i], LXH_MAP.get(keys[i]));
					}
					emotionUtilArrayList.addAll(PullUtil
							.getEmotionList(context.getAssets().open(
									"info.plist")));
					emotionUtilArrayList.addAll(PullUtil
							.getEmotionList(context.getAssets().open(
									"lxh_info.plist")));
				} catch (Exception e) {
					// Any read or parse failure is only logged; the maps and list keep whatever
					// was filled before the failure.
					LogUtils.e("Appconfig 185 e == " + e);
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 初始化推送
	 */
	public static void initPushService(Context context) {
		pushAgent = PushAgent.getInstance(context);
		// The handler service is registered before the agent is enabled.
		pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		pushAgent.enable();
		// Read right after enabling, through the application context rather than the passed one.
		device_token = UmengRegistrar
				.getRegistrationId(MallApplication.getContext());
		LogUtils.i("AppConfig 53 device_token == " + device_token);
	}

	/**
	 * Does nothing until initPushService has created the agent.
	 */
	public static void stopPushService() {
		if (pushAgent != null)
			pushAgent.disable();
	}

	/**
	 * Reports false until initPushService has created the agent.
	 */
	public static boolean isEnabled() {
		return pushAgent == null ? false : pushAgent.isEnabled();
	}

	public static boolean isExitsSdcard() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 得到AndroidManifest.xml中标签的内容
	 * 
	 */
	public static String getMetaDataValue(String metaName) {
		// Returns null for an empty name or on any failure, including a missing metaData bundle,
		// since every exception is swallowed.
		String value = null;
		ApplicationInfo appInfo;
		try {
			if (!StringUtil.isStringEmpty(metaName)) {
				if (context == null) {
					context = MallApplication.getContext();
				}
				appInfo = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				value = appInfo.metaData.getString(metaName);
			}
		} catch (Exception e) {}

		return value;
	}

	/**
	 * 暂存下载的APK文件
	 */
	private static File saveFilePath;
	public static String downloadApkFileName = "YuYuMall_";
	public static String downloadApkUrl = "/apk/YuYuMall.apk";
	public static boolean WX = false;
	public static boolean PAY_SUCCESS = false; // 支付完成

	/**
	 * 安装下载的新版本
	 */
	public static void installApk() {
		// The target file is fixed at the first call from download_dir and downloadApkFileName;
		// later changes to either are ignored.
		if (saveFilePath == null) {
			saveFilePath = new File(download_dir, downloadApkFileName);
		}
		Intent intent = new Intent();
		// NEW_TASK is required because the context may be the application context rather than an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(saveFilePath), type);
		if (context == null) {
			context = MallApplication.getContext();
		}
		context.startActivity(intent);
	}
}
