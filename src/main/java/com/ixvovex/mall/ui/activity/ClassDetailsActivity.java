/*
 * Shows one channel's posts in three tabs, each using the same list fragment: in its default mode,
 * in "created" mode and in "replied" mode. initView reads the Channel from the launching intent,
 * wires the title bar and builds the fragments at the same positions as their tab labels. A tab's
 * listener selects only its own label and calls showImageFragment, which adds a fragment the first
 * time it is chosen and after that only shows or hides it. The right title-bar button opens the
 * post editor, or the login screen when there is no session.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.ui.fragments.ClassRoomAllFragment;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 *	课程详情
 */
public class ClassDetailsActivity extends SwipeBackActivity implements View.OnClickListener{

	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigation_bar)
	RelativeLayout bar;
	@InjectView(R.id.forumNewsPost)TextView all;
	@InjectView(R.id.forumNews) TextView news;
	@InjectView(R.id.forumHots)	TextView hots;
	@InjectView(R.id.navigationbar_right)
	LinearLayout right;
	@InjectView(R.id.navigationbar_right_image)
	ImageView rightImg;
	@InjectView(R.id.navigationbar_right_text)
	TextView rightText;

	private Intent intent;
	/**
	 * Tab labels in the order all, news, hots; a label's index is also the index of its fragment
	 * in arrayListFragment.
	 */
	private ArrayList<TextView> nav_items_ = new ArrayList<TextView>();;
	private ArrayList<Fragment> arrayListFragment=new ArrayList<Fragment>();
	private FragmentManager fm;//Fragment 管理者对象
	private ViewGroup.LayoutParams params;
	/**
	 * Maps a fragment index to whether that fragment has been added to the container yet; initView
	 * sets every index to false.
	 */
	private Map<Integer,Boolean> map=new HashMap<Integer,Boolean>();
	private Channel channel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forum_topic_content_view);
		setActivity(this);
		ButterKnife.inject(this);
		initView();
	}
	
	private void initView() {
		bar.setBackgroundResource(R.color.btn_color);
		rightText.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		// Resizes the right icon to a 25dp square: the height copies the width, already converted
		// to pixels.
		params=rightImg.getLayoutParams();
		params.width= SizeUtil.dp2px(25);
		params.height=params.width;
		rightImg.setLayoutParams(params);
		rightImg.setImageResource(R.drawable.yuyu_sy_zsbk_title_edit_normal);

		fm = getSupportFragmentManager();
		// A recreated screen (after a rotation) gets back the old tabs' fragments, without their
		// mode; they go at once, before they load, and the three below take their place.
		for (Fragment restored : fm.getFragments()) {
			fm.beginTransaction().remove(restored).commitNow();
		}
		intent=getIntent();
		Bundle bundle=intent.getExtras();
		if(bundle!=null){
			// The caller must put a Channel under "channel", since its name is read just below.
			channel = (Channel) bundle.getSerializable("channel");
		}
		title.setText(channel.getName());
		back.setOnClickListener(this);
		nav_items_.add(all);
		nav_items_.add(news);
		nav_items_.add(hots);
		ClassRoomAllFragment classRoomAll=new ClassRoomAllFragment();
		arrayListFragment.add(classRoomAll);
		ClassRoomAllFragment classRoomCreated = new ClassRoomAllFragment();
		classRoomCreated.setMode("created");
		arrayListFragment.add(classRoomCreated);
		ClassRoomAllFragment classRoomReplied = new ClassRoomAllFragment();
		classRoomReplied.setMode("replied");
		arrayListFragment.add(classRoomReplied);
		// Tab 0 starts selected, and each listener keeps the index it was built with.
		for (int i = 0; i < nav_items_.size(); i++) {
			nav_items_.get(0).setSelected(true);
			nav_items_.get(i).setOnClickListener(new NavItemClickListener(i));
		}
		for (int i = 0; i <arrayListFragment.size() ; i++) {
			map.put(i,false);
		}
		// Only the first tab's fragment is added now; the others wait until their tab is tapped.
		showImageFragment(0);
	}
	
	private class NavItemClickListener implements View.OnClickListener {
		
		
		private int index = 0;

		public NavItemClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View view) {
			LogUtils.i("MainActivity 144 index = " + index);

			for (int i = 0; i < nav_items_.size(); i++) {

				if(i == index) {
					nav_items_.get(i).setSelected(true);
				} else {
					nav_items_.get(i).setSelected(false);
				}
			}
			showImageFragment(index);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.navigationbar_left:
				AppManager.getAppManager().finishActivity(this);
				break;
			case R.id.navigationbar_right:
				// A null or empty session id means no one is logged in. LoginActivity then opens
				// on top of this screen, which stays open.
				if(TextUtils.isEmpty(AppConfig.sessionId))
				{
					login();
				}else{
					intent=new Intent(this,EditorPostActivity.class);
					intent.putExtra("type",channel.getType());
					startActivity(intent);
				}
				break;
		}
	}
	private void login(){
		intent = new Intent(ClassDetailsActivity.this,LoginActivity.class);
		startActivity(intent);
	}
	/**
	 * Example: the first call with 1 adds and shows fragment 1 and hides 0 and 2. A later call
	 * with 0 only shows 0, because it was added at start, and hides 1 and 2. Each change is its
	 * own commit, run later in the order it was made. An index outside 0..2 hides all three.
	 */
	public void showImageFragment(int fragment) {
		for(int i=0;i<arrayListFragment.size();i++){
			if(i==fragment){
				if(!map.get(i)){
					fm.beginTransaction().add(R.id.fragment_class, arrayListFragment.get(i)).commit();
					map.put(i,true);
				}
				fm.beginTransaction().show(arrayListFragment.get(i)).commit();
			}else{
				fm.beginTransaction().hide(arrayListFragment.get(i)).commit();
			}
		}
	}
	public  Channel getChannel(){
		return channel;
	}
}
