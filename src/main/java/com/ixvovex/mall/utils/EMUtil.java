/*
 * Logs the current user into the Easemob chat service through a lazily created shared instance.
 * logEM takes the user name from AppConfig's saved login and reports the outcome to a listener. On
 * success it saves the credentials to AppConfig.settings, loads groups and conversations, and
 * seeds two fixed contact entries into the local database. On an invalid user/password error it
 * creates the account and retries the login with the same callback.
 */
package com.ixvovex.mall.utils;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.ixvovex.mall.R;
import com.ixvovex.mall.easemob.db.UserDao;
import com.ixvovex.mall.easemob.utils.EaseUser;
import com.ixvovex.mall.listener.YuyuLoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信UTIL
 * 
 */
public class EMUtil {
	static String user = "demo_user";
	static String pas = "PLACEHOLDER_PASSWORD";
	private static EMUtil emUtil;
	
	/**
	 * Static, although logEM sets it through the instance. Each logEM call replaces it, so only
	 * the latest caller is notified.
	 */
	private static YuyuLoginListener listener;
	
	/**
	 * Creates the single shared instance on the first call and returns it afterwards.
	 */
	public static EMUtil getInstence(){
		if(emUtil==null){
			emUtil = new EMUtil();
			
		}
		return emUtil;
	}
	public void logEM(final Context context,YuyuLoginListener listener){
		this.listener=listener;

		try {

			// The chat user name is the logged-in user's id. A null userInfo here lands in the
			// catch block, which reports failure to the listener.
			user = AppConfig.userInfo.getUserInfo().getUser().getId()+"";
			pas="123456";
			LogUtils.i("EMUTIles 35 user == " + user);
			EMChatManager.getInstance().login(user, pas, new EMCallBack() {
				@Override
				public void onSuccess() {
					LogUtils.i(" ==================== 环信登录成功 ======================");
					// Credentials are saved only after a successful login.
					AppConfig.settings.setEMUSER(user);
					AppConfig.settings.setEMPass(pas);

					// 加载所有群
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();

					// 开始储存通讯录
					initializeContacts(context);
					
					if (EMUtil.this.listener != null) {
						EMUtil.this.listener.loginSuccess();
					}
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, String message) {
					LogUtils.e("环信 登录失败 EMUtil 57 code == " + code + " message = " + message);
					// 账号不存在，先注册
					if (code == EMChatManager.INVALID_PASSWORD_USERNAME) {
						register(user, pas, this);
					}else{
						if(EMUtil.this.listener!=null){
							EMUtil.this.listener.loginFailure(message);
						}
					}
					
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("EMUtil 87 e == "+e);
			if(EMUtil.this.listener!=null){
				EMUtil.this.listener.loginFailure(e.getMessage());
			}
		}
	}
	
	/**
	 * If createAccountOnServer throws EaseMobException, the listener receives the failure and no
	 * login is attempted.
	 */
	private static void register(final String name, final String pwd, EMCallBack callBack) {
		try {
			EMChatManager.getInstance().createAccountOnServer(name, pwd);
			// 注册后登录，结果由 callBack 告诉 listener
			EMChatManager.getInstance().login(name, pwd, callBack);
		} catch (EaseMobException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.loginFailure(e.getMessage());
			}
		}
	}

	/**
	 * init contacts
	 */
	private static void initializeContacts(Context context) {
		// Keyed by user name, so each fixed entry appears once; only these two entries are saved.
		Map<String, EaseUser> userlist = new HashMap<String, EaseUser>();
		// 添加user"申请与通知"
		EaseUser newFriends = new EaseUser();
		newFriends.setUsername("item_new_friends");
		String strChat = context.getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		EaseUser groupUser = new EaseUser();
		String strGroup = context.getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		userlist.put("item_groups", groupUser);
		UserDao dao = new UserDao(context);
		List<EaseUser> users = new ArrayList<EaseUser>(userlist.values());
		dao.saveContactList(users);
	}
}
