/*
 * Hosts the bottom tab bar and swaps fragments inside the R.id.fragment container. initView builds
 * two parallel lists, nav_items_ and arrayListFragment, where tab i always pairs with fragment i.
 * Three optional tabs are added only when the version record stored for AppConfig.versionName has
 * shielding set; the shop and user tabs are always added. A tab click marks that tab selected and
 * calls showImageFragment, which adds a fragment the first time it is shown and hides all the
 * others. A chat connection listener can raise a non-cancelable "logged in elsewhere" dialog whose
 * OK button logs the user out.
 */
package com.ixvovex.mall.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Version;
import com.ixvovex.mall.ui.MallApplication;
import com.ixvovex.mall.ui.fragments.FoundFragment;
import com.ixvovex.mall.ui.fragments.NewsChatFragment;
import com.ixvovex.mall.ui.fragments.ShopFragment;
import com.ixvovex.mall.ui.fragments.UnderstandingFragment;
import com.ixvovex.mall.ui.fragments.UserInfoFragment;
import com.ixvovex.mall.utils.AlarmDBHelper;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.LoginSaveInfo;
import com.ixvovex.mall.utils.ToastUtil;
import com.ixvovex.mall.utils.YuyuService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

	@InjectView(R.id.fand_view)
	LinearLayout foundView;
	@InjectView(R.id.home_view)
	LinearLayout classroomView;
	@InjectView(R.id.mall_view)
	LinearLayout shopView;
	@InjectView(R.id.mold_view)
	LinearLayout typeView;
	@InjectView(R.id.own_view)
	LinearLayout userInfo;
	private FragmentManager fm;
	private ArrayList<Fragment> arrayListFragment = new ArrayList<Fragment>();
	private ArrayList<LinearLayout> nav_items_ = new ArrayList<LinearLayout>();
	/**
	 * Set once the three optional tabs have been built; refreshUi then ignores type 62.
	 */
	private boolean isAdd = false;

	private AlarmDBHelper alarmDBHelper;
	/**
	 * Maps a fragment index to whether that fragment has already been added to the container.
	 */
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_);
		ButterKnife.inject(this);
		alarmDBHelper = new AlarmDBHelper(MainActivity.this,
				"version_manager.db");
		// The listener is kept in a field so onDestroy can unregister the same instance.
		connectionListener = new MyConnectionListener();
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		fm = getSupportFragmentManager();
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// initView also runs again from refreshUi, so both lists are rebuilt from empty and the
		// fragments of the earlier pass leave the container.
		for (Fragment old : arrayListFragment)
			fm.beginTransaction().remove(old).commit();
		nav_items_.clear();
		arrayListFragment.clear();

		Version version = alarmDBHelper.getVersion(AppConfig.versionName);
		// The optional tabs start hidden and are shown again only in the shielding branch below.
		foundView.setVisibility(View.GONE);
		classroomView.setVisibility(View.GONE);
		typeView.setVisibility(View.GONE);
		if (version != null) {
			LogUtils.i("MainActivity 83 version === " + version.shielding);
			if (version.shielding) {
				isAdd = true;
				foundView.setVisibility(View.VISIBLE);
				classroomView.setVisibility(View.VISIBLE);
				typeView.setVisibility(View.VISIBLE);
				nav_items_.add(foundView);
				nav_items_.add(classroomView);
				nav_items_.add(typeView);
				UnderstandingFragment understandingFragment = new UnderstandingFragment();
				arrayListFragment.add(understandingFragment);
				FoundFragment foundFragment = new FoundFragment();
				arrayListFragment.add(foundFragment);
				NewsChatFragment newsChatFragment = new NewsChatFragment();
				arrayListFragment.add(newsChatFragment);
			}
		}

		// With shielding, indices 0 to 4 pair found, classroom, type, shop and user with the
		// Understanding, Found, NewsChat, Shop and UserInfo fragments; without it, index 0 is shop
		// and index 1 is user.
		nav_items_.add(shopView);
		nav_items_.add(userInfo);

		ShopFragment shopFragment = new ShopFragment();
		arrayListFragment.add(shopFragment);
		UserInfoFragment userinfoFragment = new UserInfoFragment();
		arrayListFragment.add(userinfoFragment);

		for (int i = 0; i < nav_items_.size(); i++) {
			// Tab 0 is marked selected to match showImageFragment(0) at the end of this method.
			nav_items_.get(0).setSelected(true);
			nav_items_.get(i).setOnClickListener(new NavItemClickListener(i));

		}

		for (int u = 0; u < arrayListFragment.size(); u++) {
			// Every index of the new list starts as not added, so its fragment is added on first
			// show; keys left over from a longer earlier list are never read, because the loops
			// run to the list size.
			map.put(u, false);
		}

		// The "conflict" extra opens the dialog unless it is already up.
		if (getIntent().getBooleanExtra("conflict", false)
				&& !isConflictDialogShow)
			showConflictDialog();
		showImageFragment(0);
	}

	/**
	 * 导航栏切换页面
	 */
	public void showImageFragment(int fragment) {
		// Commits one transaction per fragment. map must hold an entry for every index, which
		// initView guarantees.
		for (int i = 0; i < arrayListFragment.size(); i++) {
			if (i == fragment) {
				// 判断这个fragment是否已经被添加了。
				if (!map.get(i)) {
					// 如果没有被添加就把这个Fragment对象添加到Framentlayout布局中
					fm.beginTransaction()
							.add(R.id.fragment, arrayListFragment.get(i))
							.commit();
					map.put(i, true);
				}
				fm.beginTransaction().show(arrayListFragment.get(i)).commit();
			} else {
				fm.beginTransaction().hide(arrayListFragment.get(i)).commit();
			}
		}
	}

	/**
	 * Each tab gets its own listener that carries the tab's position in both lists.
	 */
	private class NavItemClickListener implements View.OnClickListener {
		private int index = 0;

		public NavItemClickListener(int i) {
			this.index = i;
		}

		@Override
		public void onClick(View v) {
			LogUtils.i("MainActivity 144 index = " + index);
			for (int i = 0; i < nav_items_.size(); i++) {
				if (i == index)
					nav_items_.get(i).setSelected(true);
				else
					nav_items_.get(i).setSelected(false);
			}
			showImageFragment(index);
		}
	}

	public boolean isConflict = false;// 是否与已经在其他地方登录
	private boolean isOut = false;
	private boolean isConflictDialogShow;
	private AlertDialog.Builder conflictBuilder;

	/**
	 * 显示帐号在其他设备登陆dialog
	 */
	private void showConflictDialog() {
		// Set before the dialog is built so that initView's check does not open a second one.
		isConflictDialogShow = true;
		String st = getResources()
				.getString(R.string.Logoff_notification);
		if (!MainActivity.this.isFinishing()) {
			// Any exception thrown while building or showing the dialog is swallowed, and
			// isConflict then stays false.
			try {
				if (conflictBuilder == null)
					conflictBuilder = new AlertDialog.Builder(MainActivity.this);
				conflictBuilder.setTitle(st);
				conflictBuilder
						.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								// Clearing the builder here lets onDestroy skip it after the user
								// has confirmed.
								conflictBuilder = null;
								out();
							}
						});
				conflictBuilder.setCancelable(false);
				conflictBuilder.create().show();
				isConflict = true;
			} catch (Exception e) {
			}

		}

	}

	/**
	 * 退出
	 */
	private void out() {
		// Logs out of the service, clears the saved login and app config, opens LoginActivity, and
		// finishes this activity.
		YuyuService.logout();

		LoginSaveInfo.getInstance(this).clearUserInfo();
		startActivity(new Intent(this, LoginActivity.class));

		AppConfig.settings.setPass("");
		AppConfig.account.clearInfo();
		AppConfig.settings.setDeviceBind(false);
		MallApplication.getInstance().logout(null);
		LoginSaveInfo.getInstance(this).saveUserInfo("");
		AppConfig.sessionId = "";
		AppConfig.account.dataVo = null;
		AppManager.getAppManager().finishActivity(this);
	}

	protected void onDestroy() {
		super.onDestroy();

		if (conflictBuilder != null) {
			conflictBuilder.create().dismiss();
			conflictBuilder = null;
		}

		if (connectionListener != null) {
			// Unregisters the listener so that no disconnect callback reaches a destroyed
			// activity.
			EMChatManager.getInstance().removeConnectionListener(
					connectionListener);
		}

	}

	@Override
	protected void refreshUi(int action_type, int type) {
		// Rebuilds the tabs for action 2 when type is 59, or when type is 62 and the optional tabs
		// are not yet present; super.refreshUi runs in every case.
		if (action_type == 2) {
			if (type == 59
					|| (type == 62 && !isAdd)) {
				initView();
			}
		}
		super.refreshUi(action_type, type);
	}

	private MyConnectionListener connectionListener = null;

	/**
	 * 聊天服务器连接状态监听
	 */
	public class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			getResources().getString(
					R.string.can_not_connect_chat_server_connection);
			final String st2 = getResources().getString(
					R.string.the_current_network);
			// The dialog and toast are posted to the main thread through runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Code -1023 is ignored; -1014 opens the conflict dialog; -1001 shows a toast
					// only when the application reports that it is not connected.
					if (error != -1023) {
						if (error == -1014) {
							// 显示帐号在其他设备登陆dialog
							isOut = true;
							showConflictDialog();
						} else if (!MallApplication.getInstance().getConnected() && error == -1001) {
							ToastUtil.simpleToast(MainActivity.this, st2);
						}
					}
				}
			});
		}
	}

}
