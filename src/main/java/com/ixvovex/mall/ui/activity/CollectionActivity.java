/*
 * Shows either the product favourites or the post favourites in one container under a title bar,
 * chosen by the boolean extra "collectionType". initView picks the fragment and the title,
 * replaces the container's content with that fragment and wires the back button to close the
 * screen through AppManager.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.ui.fragments.CollectionFragment;
import com.ixvovex.mall.ui.fragments.InvitationCollectionFragment;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

/**
 * 
 *	收藏夹
 */
public class CollectionActivity extends SwipeBackActivity implements View.OnClickListener{



	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.navigation_bar)
	RelativeLayout navigationBar;
	@InjectView(R.id.fragment_content)
	FrameLayout frameLayout;
	private Intent intent;
	private boolean collectionType;
	private FragmentManager fm;//Fragment 管理者对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_fragment_title);
		ButterKnife.inject(this);
		initView();
	}
	
	private void initView() {

		intent=getIntent();
		// A missing extra reads as false, so the post favourites are the default.
		collectionType=intent.getBooleanExtra("collectionType",false);
		fm=getSupportFragmentManager();
		if(collectionType){
			CollectionFragment mCollectionFragment=new CollectionFragment();
			// isSelect is a static flag shared by every CollectionFragment; it is set back to
			// false here before the fragment is shown.
			CollectionFragment.isSelect=false;
			title.setText("商品收藏");
			// replace, not add, so a fragment restored after recreation is swapped for the new one
			// instead of being stacked under it.
			fm.beginTransaction().replace(R.id.fragment_content, mCollectionFragment).commit();
		}else{
			title.setText("帖子收藏");
			InvitationCollectionFragment mInvitationCollectionFragment=new InvitationCollectionFragment();
			fm.beginTransaction().replace(R.id.fragment_content, mInvitationCollectionFragment).commit();

		}
		navigationBar.setBackgroundResource(R.color.btn_color);
		back.setOnClickListener(this);

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.navigationbar_left:
				AppManager.getAppManager().finishActivity(this);
				break;

		}
	}
}
