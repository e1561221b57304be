/*
 * Search screen that fills the single container of the fragment layout with a ClassifyFragment and
 * adds no logic of its own beyond registering itself through setActivity.
 */
package com.ixvovex.mall.ui.activity;

import android.os.Bundle;

import com.ixvovex.mall.R;
import com.ixvovex.mall.ui.fragments.ClassifyFragment;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

/**
 * 搜索Activity，搜索页面
 */
public class SearchActivity extends SwipeBackActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.fragment);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new ClassifyFragment()).commit();
	}
}
