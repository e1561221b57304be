/*
 * Lets the user choose products to link, with a purchased tab and a collected tab sharing one
 * fragment container. product starts as a copy of AppConfig.arrayList. Tapping 完成 stores product
 * into AppConfig.arrayList and finishes with result code 55, while the back button finishes and
 * leaves AppConfig.arrayList as it was. Switching tabs replaces the container's fragment and flips
 * which tab label is selected.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.ui.fragments.CollectionFragment;
import com.ixvovex.mall.ui.fragments.ShoppedFragment;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class RelevancyActivity extends SwipeBackActivity implements View.OnClickListener {

	@InjectView(R.id.navigation_bar)
	RelativeLayout bar;

	@InjectView(R.id.navigationbar_title)
	TextView title;

	@InjectView(R.id.navigationbar_left)
	LinearLayout back;

	@InjectView(R.id.navigationbar_right_text)
	TextView titleRight;

	@InjectView(R.id.navigationbar_right)
	LinearLayout right;

	@InjectView(R.id.my_shopped)
	TextView shopped;

	@InjectView(R.id.my_collection)
	TextView collection;
	// 我购买的
	private ShoppedFragment shoppedFragment;
	// 我收藏的
	private CollectionFragment collectionFragment;

	private FragmentManager fm;
	private Intent intent;

	/**
	 * Products chosen on this screen; on 完成 it becomes AppConfig.arrayList.
	 */
	public List<ProductBean> product = new ArrayList<ProductBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_relevancy);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		intent = getIntent();
		// Works on a copy of the shared list when one exists, so only "完成" changes it. Otherwise
		// product keeps its own empty list.
		if (AppConfig.arrayList != null) {
			product = new ArrayList<ProductBean>(AppConfig.arrayList);
		}

		bar.setBackgroundResource(R.color.btn_color);
		title.setText("关联商品");
		back.setOnClickListener(this);
		titleRight.setText("完成");
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);

		shopped.setOnClickListener(this);
		collection.setOnClickListener(this);
		setSelect(true);
		collectionFragment = new CollectionFragment();
		// isSelect is static, so this setting applies to every instance of each fragment class,
		// not just the ones created here.
		CollectionFragment.isSelect = true;
		shoppedFragment = new ShoppedFragment();
		ShoppedFragment.isSelect = true;
		fm = getSupportFragmentManager();
		// The purchased tab shows first, matching setSelect(true).
		fm.beginTransaction().replace(R.id.fragment_relevancy, shoppedFragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_shopped:
			setSelect(true);
			// The same two fragment instances are reused on every switch, and replace swaps which
			// one fills the container.
			fm.beginTransaction().replace(R.id.fragment_relevancy, shoppedFragment).commit();
			break;
		case R.id.my_collection:
			setSelect(false);
			fm.beginTransaction().replace(R.id.fragment_relevancy, collectionFragment).commit();
			break;
		case R.id.navigationbar_left:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.navigationbar_right:
			intent = new Intent();
			// AppConfig.arrayList now refers to this same list object. The empty intent carries no
			// data, so the caller reads the selection from AppConfig.
			AppConfig.arrayList = product;
			setResult(55, intent);
			AppManager.getAppManager().finishActivity(this);
			break;

		default:
			break;
		}
	}

	/**
	 * true selects the purchased tab and false the collected one, so exactly one tab is always
	 * selected.
	 */
	private void setSelect(boolean b) {
		shopped.setSelected(b);
		collection.setSelected(!b);
	}
}
