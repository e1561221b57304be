/*
 * Hosts the free-trial screen. initView styles the bar and a round "?" button, places
 * FreeHomeFragment in fragment_free and selects the home tab. Tab taps replace the fragment only
 * when the other tab is showing, so tapping the current tab does nothing. Opening the applications
 * tab needs a non-empty AppConfig.sessionId; without one, LoginActivity starts and the tab stays
 * as it was. The "?" button opens WebViewActivity on a help page bundled in the assets.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.ui.fragments.FreeHomeFragment;
import com.ixvovex.mall.ui.fragments.MyApplyFragment;
import com.ixvovex.mall.ui.webview.WebViewActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

/**
 * Two tabs, free home and my applications, swap fragments in one container; myApplyShown records which
 * one shows.
 */
public class FreeTrailActivity extends SwipeBackActivity implements View.OnClickListener {

	@InjectView(R.id.navigationbar_right)
	LinearLayout right;
	@InjectView(R.id.navigationbar_right_text)
	TextView rightTxt;
	
	@InjectView(R.id.navigation_bar)
	RelativeLayout bar;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigationbar_title)
	TextView title;
	
	@InjectView(R.id.my_free)
	LinearLayout myFree;
	@InjectView(R.id.free_home)
	LinearLayout freeHome;
	
	private FragmentManager fm;
	private Intent intent;
	private boolean myApplyShown;
	private ViewGroup.LayoutParams params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_twoce_grid);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		 right.setVisibility(View.VISIBLE);
		 right.setOnClickListener(this);
		 back.setOnClickListener(this);
		 rightTxt.setBackgroundResource(R.drawable.shape_white_border);
		 rightTxt.setTextColor(getResources().getColor(R.color.white));
		 rightTxt.setText("?");
		 // The existing layout params are resized to 25 dp per side, converted to pixels by
		 // SizeUtil, and set back so the view takes the new size.
		 params = rightTxt.getLayoutParams();
		 params.width = SizeUtil.dp2px(25);
		 params.height = SizeUtil.dp2px(25);
		 rightTxt.setLayoutParams(params);
		 
		 freeHome.setOnClickListener(this);
		 myFree.setOnClickListener(this);
		 
		 bar.setBackgroundResource(R.color.btn_color);
		 fm = getSupportFragmentManager();
		 fm.beginTransaction()
		 .replace(R.id.fragment_free, new FreeHomeFragment())
		 .commit();
		// Passing false matches the FreeHomeFragment just placed and sets the title and tab
		// selection to the home tab.
		setSelect(false);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.my_free:
			// A null or empty sessionId counts as logged out.
			if (TextUtils.isEmpty(AppConfig.sessionId)) {
				login();
			} else {
				if (!myApplyShown) {
					setSelect(true);
					fm.beginTransaction()
					 .replace(R.id.fragment_free, new MyApplyFragment())
					 .commit();
				}
			}
			break;
		case R.id.free_home:
			if (myApplyShown) {
				setSelect(false);
				fm.beginTransaction()
				 .replace(R.id.fragment_free, new FreeHomeFragment())
				 .commit();
			}
			break;
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.navigationbar_right:
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "file:///android_asset/html/apply_help.html");
			intent.putExtra("name", "试用流程");
			startActivity(intent);
			break;
		default:break;
		}
	}

	/**
	 * LoginActivity is started without waiting for a result, so after logging in the user has to
	 * tap the tab again.
	 */
	private void login() {
		intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
	/**
	 * Keeps the title, myApplyShown and both tab selections in step; true selects my applications.
	 */
	private void setSelect(boolean isSelect) {
		if (!isSelect) {
			title.setText("免费大厅");
		} else {
			title.setText("我的申请");
		}
		myApplyShown = isSelect;
		myFree.setSelected(isSelect);
		freeHome.setSelected(!isSelect);
	}
}
