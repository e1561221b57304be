/*
 * Shipment-tracking screen. The carrier code and tracking number from the intent's "logistics" and
 * "logisticsNo" extras build a URL, which is fetched on a background thread. The JSON fields
 * resultcode, reason and result are parsed into a ResponseInfo holding a Logistics. The handler
 * receives it as what 99 and switches the ViewFlipper from child 0 (loading) to 1 on code 200 or 2
 * otherwise. On success it fills the list adapter and the carrier header text.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Logistics;
import com.ixvovex.mall.bean.LogisticsItem;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.ui.adapters.CheckLogisticsAdapter;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.HttpUtils;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheckLogisticsActivity extends SwipeBackActivity implements View.OnClickListener {

	@InjectView(R.id.navigation_bar)
	RelativeLayout bar;
	@InjectView(R.id.navigationbar_left)
	LinearLayout back;
	@InjectView(R.id.navigationbar_title)
	TextView title;
	@InjectView(R.id.view_flipper)
	ViewFlipper viewFlipper;
	@InjectView(R.id.list_view)
	ListView listView;
	@InjectView(R.id.hint_txt)
	TextView hintTxt;
	private Intent intent;
	private String logistics, logisticsNo;
	private ExecutorService executorService;
	private CheckLogisticsAdapter adapter;
	/**
	 * Replaced with the fetched list when a lookup succeeds.
	 */
	private List<LogisticsItem> logisticsItems = new ArrayList<LogisticsItem>();
	private Message message = new Message();
	private LayoutInflater inflater;
	/**
	 * Text view inside the list header; setData writes the carrier and tracking number into it.
	 */
	private TextView content;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 99:
				ResponseInfo info = (ResponseInfo) msg.obj;
				// Any code other than 200 shows child 2.
				if (info.code == 200) {
					// Child 1 is shown as soon as the code is 200, even when data turns out to be
					// null.
					viewFlipper.setDisplayedChild(1);
					Logistics logistics = (Logistics) info.data;
					if (logistics != null) {
						logisticsItems = logistics.getList();
						// A null list leaves the adapter unset, but the header text is still
						// filled.
						if (logisticsItems != null) {
							LogUtils.i("CheckLogisticsActivity 116 size ====== " + logisticsItems.size());
							adapter = new CheckLogisticsAdapter(CheckLogisticsActivity.this, R.layout.logistics_item,
									logisticsItems);
							listView.setAdapter(adapter);
						}
						setData(logistics);
					}
				} else {
					viewFlipper.setDisplayedChild(2);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(this);
		setContentView(R.layout.activity_check_logistics);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		intent = getIntent();
		title.setText("物流信息");
		back.setOnClickListener(this);
		bar.setBackgroundResource(R.color.btn_color);
		logistics = intent.getStringExtra("logistics");
		logisticsNo = intent.getStringExtra("logisticsNo");
		executorService = Executors.newCachedThreadPool();
		// Child 0 stays visible until the handler gets the result.
		viewFlipper.setDisplayedChild(0);
		inflater = getLayoutInflater();
		// The header reuses the item layout with is_view hidden.
		View view = inflater.inflate(R.layout.logistics_item, null);
		view.findViewById(R.id.is_view).setVisibility(View.GONE);
		content = (TextView) view.findViewById(R.id.content);
		// The header is added here, before the handler calls setAdapter, because older ListView
		// versions accept headers only before an adapter is set.
		listView.addHeaderView(view);
		getLogistics();
	}

	/**
	 * Builds two lines, carrier and tracking number, and colors the two five-character labels.
	 */
	private void setData(Logistics logistics) {
		StringBuffer sb = new StringBuffer();
		sb.append("承运公司:");
		String company = logistics.getCompany();
		sb.append(company);
		sb.append("\n");
		String no = logistics.getNo();
		sb.append("物流单号:");
		sb.append(no);
		SpannableStringBuilder builder = new SpannableStringBuilder(sb);
		// a span object can only be attached once, so each label gets its own
		ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.black_60));
		ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.black_60));
		// Colors indices 0 to 5, the first label.
		builder.setSpan(span1, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// Locates the second label from the end. With company "AB" and no "123": sb is 5+2+1+5+3 =
		// 16 chars, so the span runs from 16-5-3 = 8 to 16-3 = 13.
		builder.setSpan(span2, sb.length() - 5 - no.length(), sb.length() - no.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		content.setText(builder);
	}

	private void getLogistics() {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				String url = StringUtil.getLogisticsUrl(logistics, logisticsNo);
				String data = HttpUtils.httpRequest(url);
				LogUtils.i("CheckLogsticsActiviy 155 data == " + data);
				ResponseInfo info = new ResponseInfo();
				try {
					if (!TextUtils.isEmpty(data)) {
						// The body is parsed once for each field read.
						String code = JSON.parseObject(data).getString("resultcode");
						String msg = JSON.parseObject(data).getString("reason");
						// A non-numeric resultcode throws here and ends in the catch below.
						info.code = Integer.parseInt(code);
						info.msg = msg;
						// Success is recognised by comparing the string to "200" before result is
						// read.
						if (code.equals("200")) {
							JSONObject obj = JSON.parseObject(data).getJSONObject("result");
							Logistics logistics = new Logistics();
							List<LogisticsItem> logisticsItems = JSON.parseArray(obj.getString("list"), LogisticsItem.class);
							LogUtils.i("Check  166666 ======" + logisticsItems.size());
							logistics.setList(logisticsItems);
							logistics.setCom(obj.getString("com"));
							logistics.setCompany(obj.getString("company"));
							logistics.setNo(obj.getString("no"));
							// A non-numeric status also throws and turns the whole lookup into a
							// failure.
							logistics.setStatus(Integer.parseInt(obj.getString("status")));
							info.data = logistics;
						}
					}
				} catch (RuntimeException e) {
					// A body that is not the service's JSON, or lacks a field read above, is a
					// failed lookup.
					info = new ResponseInfo();
				}
				// A result is always posted, whether the lookup succeeded or failed, so the
				// loading child is always replaced.
				message = handler.obtainMessage();
				message.what = 99;
				message.obj = info;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back view has this listener, so no other click needs handling.
		if (v == back) {
			AppManager.getAppManager().finishActivity(this);
		}
	}
}
