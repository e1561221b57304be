/*
 * Builds a titled screen whose navigation bar shows one right-hand button and whose tab layout
 * drives a pager of four child fragments. initView runs from onCreateView after injection. It
 * styles the bar and attaches a pager adapter that creates a fragment per position and takes
 * titles from tabStr, then links the tabs to the pager. The right button opens the post editor
 * when a session id is set and the login screen otherwise.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.ui.activity.EditorPostActivity;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.SizeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UnderstandingFragment extends BaseFragment implements View.OnClickListener {
	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigationbar_right)
	LinearLayout right;
	@InjectView(R.id.navigationbar_right_image)
	ImageView rightImg;
	@InjectView(R.id.navigationbar_right_text)
	TextView rightText;
	@InjectView(R.id.navigation_bar)
	RelativeLayout navigation_bar;
	@InjectView(R.id.tabpager)
	ViewPager viewPage;
	@InjectView(R.id.id_tab_layout)
	TabLayout tabLayout;
	private ViewGroup.LayoutParams params;
	private ArrayList<TextView> tagList = new ArrayList<TextView>();
	/**
	 * Tab titles; the array length sets the page count, and each index gives the title of the page
	 * at that position.
	 */
	private String[] tabStr = {"精选","全球","同城","关注"};
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * Source of pages for ViewAdapter, read by index.
	 */
	private ArrayList<Fragment> arrayListFragment = new ArrayList<Fragment>();
	private Intent intent;
	private Context context;
	private FragmentManager fm;
	private SelectFoundFragment selectFragment;
	private GlobalFragment globalFragment;
	private LocalFragment localFragment;
	private AttentionFragment attentionFragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.title_and_load, container, false);
		context = getActivity();
		ButterKnife.inject(this,view);
		// Must follow injection, since initView uses the bound views.
		initView();
		return view;
	}

	private void initView() {
		navigation_bar.setBackgroundResource(R.color.btn_color);
		title.setText("悟性");
		back.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		// Resizes the right image to a 25dp square, converted to pixels.
		params = rightImg.getLayoutParams();
		params.width = SizeUtil.dp2px(25);
		params.height = params.width;
		rightImg.setLayoutParams(params);
		rightImg.setImageResource(R.drawable.yuyu_sy_zsbk_title_edit_normal);
		// The child manager keeps the pages' fragments nested under this fragment.
		fm = getChildFragmentManager();
		viewPage.setAdapter(new FragmentPagerAdapter(fm) {
			@Override
			public Fragment getItem(int position) {
				BaseFragment fragment = null;
	            switch (position) {
				case 0:
					fragment = new SelectFoundFragment();
					break;
				case 1:
					fragment = new GlobalFragment();
					break;
				case 2:
					fragment = new LocalFragment();
					break;
				default:
					fragment = new AttentionFragment();
					break;
				}
	            return fragment;
			}
			@Override
			public CharSequence getPageTitle(int position) {
				return tabStr[position];
			}
			@Override
			public int getCount() {
				return tabStr.length;
			}
		});
		// Creates one tab per adapter page, titled by getPageTitle, and keeps tab and page
		// selection in step.
		tabLayout.setupWithViewPager(viewPage);
	}

	@Override
	public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationbar_right:
			// Without a session id the tap goes to login instead of the editor.
			if(TextUtils.isEmpty(AppConfig.sessionId)){
				login();
				break;
				}
			intent = new Intent(context, EditorPostActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void login(){
		intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Serves the fragments already in arrayListFragment by position, with the list size as the
	 * page count.
	 */
	class ViewAdapter extends FragmentPagerAdapter {
		private FragmentManager fm;

		public ViewAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return arrayListFragment.get(position);
		}

		@Override
		public int getCount() {
			return arrayListFragment.size();
		}
	}

	/**
	 * Marks only the tag at its index as selected, clearing the rest, then shows the page at that
	 * index.
	 */
	public class NavItemClickListener implements View.OnClickListener {
		private int index = 0;

		public NavItemClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			for (int i = 0; i < tagList.size(); i++) {
				if (i == index) {
					tagList.get(i).setSelected(true);
				} else {
					tagList.get(i).setSelected(false);
				}
			}
			viewPage.setCurrentItem(index);
		}
	}
}
