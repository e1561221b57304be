/*
 * Hosts a ClassRoomFragment in the plain fragment layout; each onCreate, including one after
 * recreation, replaces whatever the container holds with a new instance.
 */
package com.ixvovex.mall.ui.activity;

import android.os.Bundle;

import com.ixvovex.mall.R;
import com.ixvovex.mall.ui.fragments.ClassRoomFragment;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

/**
 * 
 *	课堂页面，承载 ClassRoomFragment
 */
public class ClassRoomActivity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment);
		setActivity(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new ClassRoomFragment()).commit();
	}
}
